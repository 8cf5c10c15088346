/*
 * Fills the view fields of OtherPlanPrivewAdapter.HotelViewHolder from a hotel row view and clears
 * them on unbind. Each lookup throws when its id is missing, and findRequiredViewAsType also
 * rejects a view of the wrong class. The description string names the field in the error.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class OtherPlanPrivewAdapter$HotelViewHolder_ViewBinding implements Unbinder {
  private OtherPlanPrivewAdapter.HotelViewHolder target;

  public OtherPlanPrivewAdapter$HotelViewHolder_ViewBinding(OtherPlanPrivewAdapter.HotelViewHolder target, View source)
  {
    this.target = target;

    target.tvHotelName = Utils.findRequiredViewAsType(source, R.id.tvHotelName, "field 'tvHotelName'", LanTingXiHeiTextView.class);
    target.tvHotelCost = Utils.findRequiredViewAsType(source, R.id.tvHotelCost, "field 'tvHotelCost'", LanTingXiHeiTextView.class);
    target.ivHotelPhoto = Utils.findRequiredViewAsType(source, R.id.ivHotelPhoto, "field 'ivHotelPhoto'", SimpleDraweeView.class);
    target.rlHotel = Utils.findRequiredViewAsType(source, R.id.rlHotel, "field 'rlHotel'", RelativeLayout.class);
    // The traffic strip and the two point views are plain View fields, so any widget class in the
    // layout is accepted for them.
    target.llPoiTraffic = Utils.findRequiredView(source, R.id.llPoiTraffic, "field 'llPoiTraffic'");
    target.ivPointTop = Utils.findRequiredView(source, R.id.ivPointTop, "field 'ivPointTop'");
    target.ivPointBottom = Utils.findRequiredView(source, R.id.ivPointBottom, "field 'ivPointBottom'");
    target.ivHotelDeal = Utils.findRequiredViewAsType(source, R.id.ivHotelDeal, "field 'ivHotelDeal'", ImageView.class);
  }

  @Override
  public void unbind() {
    OtherPlanPrivewAdapter.HotelViewHolder target = this.target;
    // Reading target before nulling it lets the fields below be cleared, while a repeated call
    // still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHotelName = null;
    target.tvHotelCost = null;
    target.ivHotelPhoto = null;
    target.rlHotel = null;
    target.llPoiTraffic = null;
    target.ivPointTop = null;
    target.ivPointBottom = null;
    target.ivHotelDeal = null;
  }
}
