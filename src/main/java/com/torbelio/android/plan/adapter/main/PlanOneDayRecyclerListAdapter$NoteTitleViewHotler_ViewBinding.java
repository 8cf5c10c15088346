/*
 * Binds the note-title holder's single text field and releases it in unbind; calling unbind twice
 * throws IllegalStateException.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter$NoteTitleViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter.NoteTitleViewHotler target;

  public PlanOneDayRecyclerListAdapter$NoteTitleViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter.NoteTitleViewHotler target, View source) {
    this.target = target;

    // The field named tvNote is looked up under R.id.tvStr1 and must be a LanTingXiHeiTextView, or
    // the constructor throws.
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvStr1, "field 'tvNote'", LanTingXiHeiTextView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter.NoteTitleViewHotler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
  }
}
