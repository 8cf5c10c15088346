/*
 * Connects the empty-state holder's ivTrip field to its ImageView through a Butter Knife lookup,
 * and clears that field again in unbind.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter$EmptyViewHotler_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled; unbind sets it to null, so a second unbind call is detected.
   */
  private PlanOneDayRecyclerListAdapter.EmptyViewHotler target;

  public PlanOneDayRecyclerListAdapter$EmptyViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter.EmptyViewHotler target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the inflated row has no R.id.ivTrip view,
    // or if that view is not an ImageView.
    target.ivTrip = Utils.findRequiredViewAsType(source, R.id.ivTrip, "field 'ivTrip'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter.EmptyViewHotler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTrip = null;
  }
}
