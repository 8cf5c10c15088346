/*
 * Binds the section-title holder that the comment, deal, station and food headers all share: an
 * icon, the title text, two spacer views and the title container. Every lookup is required. unbind
 * nulls the same five fields and throws if called again.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderNextTitle_ViewBinding implements Unbinder {
  private PoiDetailRcyAdapter.ViewHolderNextTitle target;

  public PoiDetailRcyAdapter$ViewHolderNextTitle_ViewBinding(
      PoiDetailRcyAdapter.ViewHolderNextTitle target, View source) {
    this.target = target;

    target.ivNextIcon = Utils.findRequiredViewAsType(source, R.id.ivNextIcon, "field 'ivNextIcon'", ImageView.class);
    target.tvNextTitle = Utils.findRequiredViewAsType(source, R.id.tvNextTitle, "field 'tvNextTitle'", TextView.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.viewEmpty2 = Utils.findRequiredView(source, R.id.viewEmpty2, "field 'viewEmpty2'");
    // The view is cast to RelativeLayout, so the rlTitle id in the title layout must be that
    // widget or a subclass of it.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'viewTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderNextTitle target = this.target;
    // A second unbind throws here, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNextIcon = null;
    target.tvNextTitle = null;
    target.viewEmpty = null;
    target.viewEmpty2 = null;
    target.viewTitle = null;
  }
}
