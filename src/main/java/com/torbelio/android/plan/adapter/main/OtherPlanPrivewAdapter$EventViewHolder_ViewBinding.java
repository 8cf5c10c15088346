/*
 * Looks up each view that OtherPlanPrivewAdapter.EventViewHolder declares with @BindView in a row
 * view, stores it in the holder's fields, and clears those fields again on unbind. The constructor
 * does every lookup at once. A layout that lacks one of these ids therefore fails when the binding
 * is built, not later when the field is used. Each binding can be unbound once.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class OtherPlanPrivewAdapter$EventViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is what makes a second unbind call fail.
   */
  private OtherPlanPrivewAdapter.EventViewHolder target;

  public OtherPlanPrivewAdapter$EventViewHolder_ViewBinding(OtherPlanPrivewAdapter.EventViewHolder target,
      View source) {
    this.target = target;

    target.tvStr1 = Utils.findRequiredViewAsType(source, R.id.tvStr1, "field 'tvStr1'", LanTingXiHeiTextView.class);
    target.tvStr2 = Utils.findRequiredViewAsType(source, R.id.tvStr2, "field 'tvStr2'", LanTingXiHeiTextView.class);
    target.tvStr3 = Utils.findRequiredViewAsType(source, R.id.tvStr3, "field 'tvStr3'", LanTingXiHeiTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ivPoiPhoto = Utils.findRequiredViewAsType(source, R.id.ivPoiPhoto, "field 'ivPoiPhoto'", SimpleDraweeView.class);
    // Field name and view id differ here: ivEventTraffic is read from R.id.ivPoiTraffic, and
    // tvEventTraffic below is read from R.id.tvPoiTraffic. Renaming one of these ids means editing
    // the matching @BindView in the adapter too.
    target.ivEventTraffic = Utils.findRequiredViewAsType(source, R.id.ivPoiTraffic, "field 'ivEventTraffic'", ImageView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.tvEventTraffic = Utils.findRequiredViewAsType(source, R.id.tvPoiTraffic, "field 'tvEventTraffic'", TextView.class);
    target.rlPoi = Utils.findRequiredViewAsType(source, R.id.rlPoi, "field 'rlPoi'", RelativeLayout.class);
    target.llPoiTraffic = Utils.findRequiredViewAsType(source, R.id.llPoiTraffic, "field 'llPoiTraffic'", LinearLayout.class);
    // rlMain and flPhoto are looked up without a type check because their fields are plain View.
    target.rlMain = Utils.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.flPhoto = Utils.findRequiredView(source, R.id.flPhoto, "field 'flPhoto'");
    target.ivHoteldeal = Utils.findRequiredViewAsType(source, R.id.ivHotelDeal, "field 'ivHoteldeal'", ImageView.class);
  }

  @Override
  public void unbind() {
    OtherPlanPrivewAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStr1 = null;
    target.tvStr2 = null;
    target.tvStr3 = null;
    target.ivLogo = null;
    target.ivPoiPhoto = null;
    target.ivEventTraffic = null;
    target.ivTag = null;
    target.tvEventTraffic = null;
    target.rlPoi = null;
    target.llPoiTraffic = null;
    target.rlMain = null;
    target.flPhoto = null;
    target.ivHoteldeal = null;
  }
}
