/*
 * Connects the views of OtherPlanPrivewAdapter.TrafficViewHolder to a traffic row and clears them
 * on unbind. These are its icon, container, two place texts, traffic strip, and top and bottom
 * point views.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class OtherPlanPrivewAdapter$TrafficViewHolder_ViewBinding implements Unbinder {
  private OtherPlanPrivewAdapter.TrafficViewHolder target;

  public OtherPlanPrivewAdapter$TrafficViewHolder_ViewBinding(OtherPlanPrivewAdapter.TrafficViewHolder target,
      View source) {
    this.target = target;

    target.ivTraffic = Utils.findRequiredViewAsType(source, R.id.ivTraffic, "field 'ivTraffic'", ImageView.class);
    target.rlTraffic = Utils.findRequiredViewAsType(source, R.id.rlTraffic, "field 'rlTraffic'", RelativeLayout.class);
    // The from and to fields are read from ids tvPlace1 and tvPlace2, so the field names do not
    // match the layout ids. Keep the @BindView annotations in the adapter in step with these
    // lookups.
    target.tvPlanFrom = Utils.findRequiredViewAsType(source, R.id.tvPlace1, "field 'tvPlanFrom'", LanTingXiHeiTextView.class);
    target.tvPlanTo = Utils.findRequiredViewAsType(source, R.id.tvPlace2, "field 'tvPlanTo'", LanTingXiHeiTextView.class);
    target.llPoiTraffic = Utils.findRequiredView(source, R.id.llPoiTraffic, "field 'llPoiTraffic'");
    target.ivPointTop = Utils.findRequiredView(source, R.id.ivPointTop, "field 'ivPointTop'");
    target.ivPointBottom = Utils.findRequiredView(source, R.id.ivPointBottom, "field 'ivPointBottom'");
  }

  @Override
  public void unbind() {
    OtherPlanPrivewAdapter.TrafficViewHolder target = this.target;
    // A second call throws because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTraffic = null;
    target.rlTraffic = null;
    target.tvPlanFrom = null;
    target.tvPlanTo = null;
    target.llPoiTraffic = null;
    target.ivPointTop = null;
    target.ivPointBottom = null;
  }
}
