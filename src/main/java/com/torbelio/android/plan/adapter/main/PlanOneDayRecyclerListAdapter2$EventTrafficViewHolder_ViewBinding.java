/*
 * Wires the three views of the transport-link row into the holder's fields and nulls them on
 * unbind. The holder's field names differ from the layout IDs: ivEventTraffic and tvEventTraffic
 * are looked up under R.id.ivPoiTraffic and R.id.tvPoiTraffic.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter2$EventTrafficViewHolder_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter2.EventTrafficViewHolder target;

  public PlanOneDayRecyclerListAdapter2$EventTrafficViewHolder_ViewBinding(
      PlanOneDayRecyclerListAdapter2.EventTrafficViewHolder target, View source) {
    this.target = target;

    target.ivEventTraffic = Utils.findRequiredViewAsType(source, R.id.ivPoiTraffic, "field 'ivEventTraffic'", ImageView.class);
    target.tvEventTraffic = Utils.findRequiredViewAsType(source, R.id.tvPoiTraffic, "field 'tvEventTraffic'", TextView.class);
    target.llPoiTraffic = Utils.findRequiredViewAsType(source, R.id.llPoiTraffic, "field 'llPoiTraffic'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter2.EventTrafficViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call finds null and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEventTraffic = null;
    target.tvEventTraffic = null;
    target.llPoiTraffic = null;
  }
}
