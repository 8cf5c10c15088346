/*
 * Binds the no-hotel row holder's container view and hotel-deal icon with Butter Knife, and nulls
 * both in unbind, which may be called only once.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter$NoHotelViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter.NoHotelViewHotler target;

  public PlanOneDayRecyclerListAdapter$NoHotelViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter.NoHotelViewHotler target, View source) {
    this.target = target;

    // rlNoHotelMain is taken as a plain View; the adapter sets its click listener on it, and
    // before Lollipop its background as well.
    target.rlNoHotelMain = Utils.findRequiredView(source, R.id.rlNoHotelMain, "field 'rlNoHotelMain'");
    target.ivHotelDeal = Utils.findRequiredViewAsType(source, R.id.ivHotelDeal, "field 'ivHotelDeal'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter.NoHotelViewHotler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoHotelMain = null;
    target.ivHotelDeal = null;
  }
}
