/*
 * Looks up every view of the event row inside source, stores each in the matching EventViewHolder
 * field, and nulls all of them when unbind runs. One layout carries a place block, a transport-leg
 * block and a bottom link strip, so all twenty-five fields are filled at once even though a bound
 * row shows only some of them. Each lookup throws an IllegalStateException carrying its field
 * description when the ID is absent or the view has another type, so the layout must contain every
 * ID listed.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentalor.view.FrescoImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter2$EventViewHolder_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter2.EventViewHolder target;

  public PlanOneDayRecyclerListAdapter2$EventViewHolder_ViewBinding(
      PlanOneDayRecyclerListAdapter2.EventViewHolder target, View source) {
    this.target = target;

    // findRequiredView without a type argument stores a plain View, which is enough for the
    // containers the adapter only shows, hides or gives click listeners.
    target.rlMain = Utils.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.rlTrafficNum = Utils.findRequiredView(source, R.id.rlTrafficNum, "field 'rlTrafficNum'");
    target.ivTrafficFlag = Utils.findRequiredViewAsType(source, R.id.ivTrafficFlag, "field 'ivTrafficFlag'", FrescoImageView.class);
    target.tvTrafficNum = Utils.findRequiredViewAsType(source, R.id.tvTrafficNum, "field 'tvTrafficNum'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.rlTraffic = Utils.findRequiredView(source, R.id.rlTraffic, "field 'rlTraffic'");
    target.tvLeftStr1 = Utils.findRequiredViewAsType(source, R.id.tvLeftStr1, "field 'tvLeftStr1'", TextView.class);
    target.tvLeftStr2 = Utils.findRequiredViewAsType(source, R.id.tvLeftStr2, "field 'tvLeftStr2'", TextView.class);
    target.tvRightStr1 = Utils.findRequiredViewAsType(source, R.id.tvRightStr1, "field 'tvRightStr1'", TextView.class);
    target.tvRightStr2 = Utils.findRequiredViewAsType(source, R.id.tvRightStr2, "field 'tvRightStr2'", TextView.class);
    target.ivTypeFlag = Utils.findRequiredViewAsType(source, R.id.ivTypeFlag, "field 'ivTypeFlag'", ImageView.class);
    // The field rlRightTraffic is filled from R.id.rlRight, not from an ID of the same name.
    target.rlRightTraffic = Utils.findRequiredView(source, R.id.rlRight, "field 'rlRightTraffic'");
    target.rlPoi = Utils.findRequiredViewAsType(source, R.id.rlPoi, "field 'rlPoi'", RelativeLayout.class);
    // tvStr2 and tvStr3 must be LanTingXiHeiTextView instances in the layout, or the typed lookup
    // throws.
    target.tvStr2 = Utils.findRequiredViewAsType(source, R.id.tvStr2, "field 'tvStr2'", LanTingXiHeiTextView.class);
    target.tvStr3 = Utils.findRequiredViewAsType(source, R.id.tvStr3, "field 'tvStr3'", LanTingXiHeiTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.ivPoiPhoto = Utils.findRequiredViewAsType(source, R.id.ivPoiPhoto, "field 'ivPoiPhoto'", SimpleDraweeView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.flPhoto = Utils.findRequiredView(source, R.id.flPhoto, "field 'flPhoto'");
    // The ID and the field differ only in case: R.id.ivHotelDeal goes into ivHoteldeal.
    target.ivHoteldeal = Utils.findRequiredViewAsType(source, R.id.ivHotelDeal, "field 'ivHoteldeal'", ImageView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // These three lookups use the same IDs and field names as the transport-link row binding, so
    // both layouts share the strip's IDs.
    target.ivEventTraffic = Utils.findRequiredViewAsType(source, R.id.ivPoiTraffic, "field 'ivEventTraffic'", ImageView.class);
    target.tvEventTraffic = Utils.findRequiredViewAsType(source, R.id.tvPoiTraffic, "field 'tvEventTraffic'", TextView.class);
    target.llPoiTraffic = Utils.findRequiredViewAsType(source, R.id.llPoiTraffic, "field 'llPoiTraffic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter2.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the holder release its views; unbind may run only once, since the
    // null-target check above throws on a repeat.
    target.rlMain = null;
    target.rlTrafficNum = null;
    target.ivTrafficFlag = null;
    target.tvTrafficNum = null;
    target.tvTips = null;
    target.rlTraffic = null;
    target.tvLeftStr1 = null;
    target.tvLeftStr2 = null;
    target.tvRightStr1 = null;
    target.tvRightStr2 = null;
    target.ivTypeFlag = null;
    target.rlRightTraffic = null;
    target.rlPoi = null;
    target.tvStr2 = null;
    target.tvStr3 = null;
    target.ivLogo = null;
    target.ivPoiPhoto = null;
    target.ivTag = null;
    target.flPhoto = null;
    target.ivHoteldeal = null;
    target.llPrice = null;
    target.tvPrice = null;
    target.ivEventTraffic = null;
    target.tvEventTraffic = null;
    target.llPoiTraffic = null;
  }
}
