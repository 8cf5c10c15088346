/*
 * Binds the no-hotel row's clickable container and its deal badge into the holder and clears both
 * on unbind; rlNoHotelMain is kept as a plain View, while ivHotelDeal must be an ImageView.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter2$NoHotelViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter2.NoHotelViewHotler target;

  public PlanOneDayRecyclerListAdapter2$NoHotelViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter2.NoHotelViewHotler target, View source) {
    this.target = target;

    target.rlNoHotelMain = Utils.findRequiredView(source, R.id.rlNoHotelMain, "field 'rlNoHotelMain'");
    target.ivHotelDeal = Utils.findRequiredViewAsType(source, R.id.ivHotelDeal, "field 'ivHotelDeal'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter2.NoHotelViewHotler target = this.target;
    // Throws if unbind already ran, because the target was nulled on that first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoHotelMain = null;
    target.ivHotelDeal = null;
  }
}
