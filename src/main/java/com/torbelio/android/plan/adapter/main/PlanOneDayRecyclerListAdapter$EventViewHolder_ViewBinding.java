/*
 * Binds all fifteen view fields of the event-row holder to views in the inflated row. Each lookup
 * throws IllegalStateException, naming the field, when its id is missing or the view has the wrong
 * class. unbind releases the holder, nulls every field and throws if it is called a second time.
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

public class PlanOneDayRecyclerListAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter.EventViewHolder target;

  public PlanOneDayRecyclerListAdapter$EventViewHolder_ViewBinding(
      PlanOneDayRecyclerListAdapter.EventViewHolder target, View source) {
    this.target = target;

    // The three text fields must be LanTingXiHeiTextView instances, or a subclass of it, in the
    // layout under these ids, or the typed lookup fails.
    target.tvStr1 = Utils.findRequiredViewAsType(source, R.id.tvStr1, "field 'tvStr1'", LanTingXiHeiTextView.class);
    target.tvStr2 = Utils.findRequiredViewAsType(source, R.id.tvStr2, "field 'tvStr2'", LanTingXiHeiTextView.class);
    target.tvStr3 = Utils.findRequiredViewAsType(source, R.id.tvStr3, "field 'tvStr3'", LanTingXiHeiTextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    // ivPoiPhoto must be a Fresco SimpleDraweeView, because the adapter loads the picture into it
    // with setImageURI.
    target.ivPoiPhoto = Utils.findRequiredViewAsType(source, R.id.ivPoiPhoto, "field 'ivPoiPhoto'", SimpleDraweeView.class);
    target.ivEventTraffic = Utils.findRequiredViewAsType(source, R.id.ivPoiTraffic, "field 'ivEventTraffic'", ImageView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.ivTag, "field 'ivTag'", ImageView.class);
    target.tvEventTraffic = Utils.findRequiredViewAsType(source, R.id.tvPoiTraffic, "field 'tvEventTraffic'", TextView.class);
    target.rlPoi = Utils.findRequiredViewAsType(source, R.id.rlPoi, "field 'rlPoi'", RelativeLayout.class);
    target.llPoiTraffic = Utils.findRequiredViewAsType(source, R.id.llPoiTraffic, "field 'llPoiTraffic'", LinearLayout.class);
    // rlMain and flPhoto are bound as plain Views without a cast; the adapter only changes their
    // background or visibility.
    target.rlMain = Utils.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
    target.flPhoto = Utils.findRequiredView(source, R.id.flPhoto, "field 'flPhoto'");
    // The field spelled ivHoteldeal maps to R.id.ivHotelDeal; the two names differ only in letter
    // case.
    target.ivHoteldeal = Utils.findRequiredViewAsType(source, R.id.ivHotelDeal, "field 'ivHoteldeal'", ImageView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above instead of
    // nulling the fields again.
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
    target.llPrice = null;
    target.tvPrice = null;
  }
}
