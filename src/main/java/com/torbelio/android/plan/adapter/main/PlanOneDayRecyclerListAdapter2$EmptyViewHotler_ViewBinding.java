/*
 * Fills the empty-row holder's single image field from the inflated row view and clears it again
 * on unbind, so the holder drops its view reference.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter2$EmptyViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter2.EmptyViewHotler target;

  public PlanOneDayRecyclerListAdapter2$EmptyViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter2.EmptyViewHotler target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming field 'ivTrip' if the row lacks R.id.ivTrip or that
    // view is not an ImageView.
    target.ivTrip = Utils.findRequiredViewAsType(source, R.id.ivTrip, "field 'ivTrip'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter2.EmptyViewHotler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTrip = null;
  }
}
