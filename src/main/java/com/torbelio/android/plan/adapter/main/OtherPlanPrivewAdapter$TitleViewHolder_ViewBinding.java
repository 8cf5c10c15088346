/*
 * Attaches the day-header views of OtherPlanPrivewAdapter.TitleViewHolder to a title row and
 * detaches them on unbind. These are the two date texts, the city text, the background view, the
 * nothing-to-do block and the line.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class OtherPlanPrivewAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private OtherPlanPrivewAdapter.TitleViewHolder target;

  public OtherPlanPrivewAdapter$TitleViewHolder_ViewBinding(OtherPlanPrivewAdapter.TitleViewHolder target, View source)
  {
    this.target = target;

    target.tvDateStr = Utils.findRequiredViewAsType(source, R.id.tvDateStr, "field 'tvDateStr'", LanTingXiHeiTextView.class);
    target.tvDateStr2 = Utils.findRequiredViewAsType(source, R.id.tvDateStr2, "field 'tvDateStr2'", LanTingXiHeiTextView.class);
    target.tvCityStr = Utils.findRequiredViewAsType(source, R.id.tvCityStr, "field 'tvCityStr'", LanTingXiHeiTextView.class);
    // viewBg and viewLine are plain View fields, so only their existence in the layout is
    // enforced, not their class.
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.rlNoThingToDo = Utils.findRequiredViewAsType(source, R.id.rlNoThingToDo, "field 'rlNoThingToDo'", RelativeLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    OtherPlanPrivewAdapter.TitleViewHolder target = this.target;
    // Guards against unbinding twice; target is nulled right after this check, so the field
    // clearing below runs at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateStr = null;
    target.tvDateStr2 = null;
    target.tvCityStr = null;
    target.viewBg = null;
    target.rlNoThingToDo = null;
    target.viewLine = null;
  }
}
