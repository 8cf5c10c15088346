/*
 * Looks up the four views a DiscoverListAdapter2.RecommendHolder needs from its item layout and
 * nulls them again on unbind. The binding keeps the holder until unbind runs, and it throws if
 * unbind is called again after that.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tianxy.hjk.R;

public class DiscoverListAdapter2$RecommendHolder_ViewBinding implements Unbinder {
  private DiscoverListAdapter2.RecommendHolder target;

  public DiscoverListAdapter2$RecommendHolder_ViewBinding(DiscoverListAdapter2.RecommendHolder target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", SimpleDraweeView.class);
    // viewClick and rlView are taken as plain Views, so any view type with these ids satisfies the
    // lookup.
    target.viewClick = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick'");
    target.rlView = Utils.findRequiredView(source, R.id.rlView, "field 'rlView'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverListAdapter2.RecommendHolder target = this.target;
    // The null check is what makes a repeated unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.viewClick = null;
    target.rlView = null;
    target.tvName = null;
  }
}
