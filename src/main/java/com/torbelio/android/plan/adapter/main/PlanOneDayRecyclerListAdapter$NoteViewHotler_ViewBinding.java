/*
 * Binds the note row holder's text, bottom spacer, container and photo strip from the inflated
 * note layout, and nulls all four in unbind. A missing id or a view of the wrong class makes the
 * constructor throw IllegalStateException.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter$NoteViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter.NoteViewHotler target;

  public PlanOneDayRecyclerListAdapter$NoteViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter.NoteViewHotler target, View source) {
    this.target = target;

    // As in the note-title row, tvNote is looked up under R.id.tvStr1.
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvStr1, "field 'tvNote'", LanTingXiHeiTextView.class);
    target.bottomSpace = Utils.findRequiredView(source, R.id.bottomSpace, "field 'bottomSpace'");
    target.rlNoteMain = Utils.findRequiredView(source, R.id.rlNoteMain, "field 'rlNoteMain'");
    // spv must be a ShowPhotoView, because the adapter sets its photo URIs and its photo click
    // listener.
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", ShowPhotoView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter.NoteViewHotler target = this.target;
    // This null check makes unbind usable only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.bottomSpace = null;
    target.rlNoteMain = null;
    target.spv = null;
  }
}
