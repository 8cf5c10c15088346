/*
 * Fills the traffic-row holder's four view fields from the inflated layout with Butter Knife
 * lookups, and nulls them again in unbind. The constructor has to run before the holder's fields
 * are read, and unbind may run only once.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter$EventTrafficViewHolder_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter.EventTrafficViewHolder target;

  public PlanOneDayRecyclerListAdapter$EventTrafficViewHolder_ViewBinding(
      PlanOneDayRecyclerListAdapter.EventTrafficViewHolder target, View source) {
    this.target = target;

    // The image and text fields use the R.id.ivPoiTraffic and R.id.tvPoiTraffic ids, the same ids
    // the event row binds, so both layouts must declare views under those ids.
    target.ivEventTraffic = Utils.findRequiredViewAsType(source, R.id.ivPoiTraffic, "field 'ivEventTraffic'", ImageView.class);
    target.tvEventTraffic = Utils.findRequiredViewAsType(source, R.id.tvPoiTraffic, "field 'tvEventTraffic'", TextView.class);
    target.llPoiTraffic = Utils.findRequiredViewAsType(source, R.id.llPoiTraffic, "field 'llPoiTraffic'", LinearLayout.class);
    // rlMain is looked up as a plain View with no class check, so any view type is accepted under
    // this id.
    target.rlMain = Utils.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter.EventTrafficViewHolder target = this.target;
    // A second call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEventTraffic = null;
    target.tvEventTraffic = null;
    target.llPoiTraffic = null;
    target.rlMain = null;
  }
}
