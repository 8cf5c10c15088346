/*
 * Binds the note text, its clickable container and the separator line of
 * OtherPlanPrivewAdapter.NotesViewHolder to views found in the note row, and nulls those fields on
 * unbind.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class OtherPlanPrivewAdapter$NotesViewHolder_ViewBinding implements Unbinder {
  private OtherPlanPrivewAdapter.NotesViewHolder target;

  public OtherPlanPrivewAdapter$NotesViewHolder_ViewBinding(OtherPlanPrivewAdapter.NotesViewHolder target,
      View source) {
    this.target = target;

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", LanTingXiHeiTextView.class);
    target.rlNote = Utils.findRequiredViewAsType(source, R.id.rlNote, "field 'rlNote'", RelativeLayout.class);
    // viewLine is typed View, so only its presence in the layout is checked.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    OtherPlanPrivewAdapter.NotesViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.rlNote = null;
    target.viewLine = null;
  }
}
