/*
 * Fills the note row's five fields from the inflated view and nulls them on unbind. tvNote comes
 * from R.id.tvStr1, the same ID the note-title binding uses; spv must be a ShowPhotoView and
 * tvNote a LanTingXiHeiTextView, otherwise the lookup throws an IllegalStateException naming the
 * field.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.tianxy.hjk.R;

public class PlanOneDayRecyclerListAdapter2$NoteViewHotler_ViewBinding implements Unbinder {
  private PlanOneDayRecyclerListAdapter2.NoteViewHotler target;

  public PlanOneDayRecyclerListAdapter2$NoteViewHotler_ViewBinding(
      PlanOneDayRecyclerListAdapter2.NoteViewHotler target, View source) {
    this.target = target;

    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvStr1, "field 'tvNote'", LanTingXiHeiTextView.class);
    // rlNoteMain stays a plain View because the adapter only attaches click handlers to it and,
    // below API level 21, sets its background colour.
    target.rlNoteMain = Utils.findRequiredView(source, R.id.rlNoteMain, "field 'rlNoteMain'");
    target.tvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tvNoteTitle, "field 'tvNoteTitle'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", ShowPhotoView.class);
  }

  @Override
  public void unbind() {
    PlanOneDayRecyclerListAdapter2.NoteViewHotler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNote = null;
    target.rlNoteMain = null;
    target.tvNoteTitle = null;
    target.ivLogo = null;
    target.spv = null;
  }
}
