/*
 * Resolves the nine views that OtherPlanPrivewAdapter.PoiViewHolder uses for a point-of-interest
 * row and releases them on unbind. The views are the status icon, the name, the traffic label and
 * icon, the photo, the traffic and item containers, and the top and bottom point views. All
 * lookups run in the constructor, so a missing or wrongly typed view shows up as soon as the
 * holder is bound to a row.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class OtherPlanPrivewAdapter$PoiViewHolder_ViewBinding implements Unbinder {
  private OtherPlanPrivewAdapter.PoiViewHolder target;

  public OtherPlanPrivewAdapter$PoiViewHolder_ViewBinding(OtherPlanPrivewAdapter.PoiViewHolder target, View source) {
    this.target = target;

    // Here every widget id matches its field name, unlike the event and traffic bindings.
    target.ivIconStatus = Utils.findRequiredViewAsType(source, R.id.ivIconStatus, "field 'ivIconStatus'", ImageView.class);
    target.tvPoiName = Utils.findRequiredViewAsType(source, R.id.tvPoiName, "field 'tvPoiName'", LanTingXiHeiTextView.class);
    target.tvPoiTraffic = Utils.findRequiredViewAsType(source, R.id.tvPoiTraffic, "field 'tvPoiTraffic'", LanTingXiHeiTextView.class);
    target.ivPoiPhoto = Utils.findRequiredViewAsType(source, R.id.ivPoiPhoto, "field 'ivPoiPhoto'", SimpleDraweeView.class);
    target.ivPoiTrafficType = Utils.findRequiredViewAsType(source, R.id.ivPoiTrafficType, "field 'ivPoiTrafficType'", ImageView.class);
    target.llPoiTraffic = Utils.findRequiredViewAsType(source, R.id.llPoiTraffic, "field 'llPoiTraffic'", LinearLayout.class);
    target.llPoiItem = Utils.findRequiredViewAsType(source, R.id.llPoiItem, "field 'llPoiItem'", LinearLayout.class);
    target.ivPointTop = Utils.findRequiredView(source, R.id.ivPointTop, "field 'ivPointTop'");
    target.ivPointBottom = Utils.findRequiredView(source, R.id.ivPointBottom, "field 'ivPointBottom'");
  }

  @Override
  public void unbind() {
    OtherPlanPrivewAdapter.PoiViewHolder target = this.target;
    // Throws on a repeated call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIconStatus = null;
    target.tvPoiName = null;
    target.tvPoiTraffic = null;
    target.ivPoiPhoto = null;
    target.ivPoiTrafficType = null;
    target.llPoiTraffic = null;
    target.llPoiItem = null;
    target.ivPointTop = null;
    target.ivPointBottom = null;
  }
}
