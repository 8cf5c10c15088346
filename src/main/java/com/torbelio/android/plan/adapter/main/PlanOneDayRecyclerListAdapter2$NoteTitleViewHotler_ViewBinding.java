/*
 * Binds the note-title holder's one text field, tvNote, from the view with ID R.id.tvStr1, which
 * must be a LanTingXiHeiTextView, and clears it on unbind.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter2$NoteTitleViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter2.NoteTitleViewHotler target;

  public PlanOneDayRecyclerListAdapter2$NoteTitleViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter2.NoteTitleViewHotler target, View source) {
    this.target = target;

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvStr1, "field 'tvNote'", LanTingXiHeiTextView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter2.NoteTitleViewHotler target = this.target;
    // A second unbind finds the target already null and throws an IllegalStateException rather
    // than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
  }
}
