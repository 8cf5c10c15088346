/*
 * Binds the deal-row holder's title, view count, picture, two price labels and clickable root to
 * their ids in the deal layout. Construction throws if any of them is missing or has the wrong
 * type. unbind nulls them and may run only once.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderDealItem_ViewBinding implements Unbinder {
  private PoiDetailRcyAdapter.ViewHolderDealItem target;

  public PoiDetailRcyAdapter$ViewHolderDealItem_ViewBinding(
      PoiDetailRcyAdapter.ViewHolderDealItem target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tvViews, "field 'tvViews'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", SimpleDraweeView.class);
    target.tvListPrice = Utils.findRequiredViewAsType(source, R.id.tvListPrice, "field 'tvListPrice'", TextView.class);
    target.tvBuyPrice = Utils.findRequiredViewAsType(source, R.id.tvBuyPrice, "field 'tvBuyPrice'", TextView.class);
    // viewClick is the row root, llRoot. The adapter puts the deal's click listener on it, so a
    // tap anywhere on the row reports the deal.
    target.viewClick = Utils.findRequiredView(source, R.id.llRoot, "field 'viewClick'");
  }

  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderDealItem target = this.target;
    // Throws if an earlier call already cleared the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvViews = null;
    target.ivPic = null;
    target.tvListPrice = null;
    target.tvBuyPrice = null;
    target.viewClick = null;
  }
}
