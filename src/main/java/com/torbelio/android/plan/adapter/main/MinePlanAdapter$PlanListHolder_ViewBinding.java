/*
 * Wires the eleven views that a MinePlanAdapter.PlanListHolder uses to the ids in its item layout,
 * then clears them on unbind. The constructor resolves each id under source and checks its type.
 * unbind nulls every field and drops its holder reference, and it refuses to run a second time.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class MinePlanAdapter$PlanListHolder_ViewBinding implements Unbinder {
  private MinePlanAdapter.PlanListHolder target;

  public MinePlanAdapter$PlanListHolder_ViewBinding(MinePlanAdapter.PlanListHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required. A layout that lacks one of these ids, or declares it with
    // another type, makes construction throw before the holder is usable.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", SimpleDraweeView.class);
    target.tvPlanTotalDay = Utils.findRequiredViewAsType(source, R.id.tvPlanTotalDay, "field 'tvPlanTotalDay'", LanTingXiHeiTextView.class);
    target.tvPlanStartDay = Utils.findRequiredViewAsType(source, R.id.tvPlanStartDay, "field 'tvPlanStartDay'", LanTingXiHeiTextView.class);
    target.tvPlanTitile = Utils.findRequiredViewAsType(source, R.id.tvPlanTitile, "field 'tvPlanTitile'", LanTingXiHeiTextView.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.ivStatus, "field 'ivStatus'", ImageView.class);
    target.tvShareUserName = Utils.findRequiredViewAsType(source, R.id.tvShareUserName, "field 'tvShareUserName'", LanTingXiHeiTextView.class);
    target.llPlanDay = Utils.findRequiredViewAsType(source, R.id.llPlanDay, "field 'llPlanDay'", LinearLayout.class);
    // llPlanTitle is checked as a RelativeLayout, so its view in the layout must be a
    // RelativeLayout or a subclass of it.
    target.llPlanTitle = Utils.findRequiredViewAsType(source, R.id.llPlanTitle, "field 'llPlanTitle'", RelativeLayout.class);
    // viewClick and rlNamePanel are fetched untyped, so only their presence is checked.
    target.viewClick = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick'");
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.rlNamePanel = Utils.findRequiredView(source, R.id.rlNamePanel, "field 'rlNamePanel'");
  }

  @Override
  public void unbind() {
    MinePlanAdapter.PlanListHolder target = this.target;
    // Calling unbind after the bindings are already cleared throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvPlanTotalDay = null;
    target.tvPlanStartDay = null;
    target.tvPlanTitile = null;
    target.ivStatus = null;
    target.tvShareUserName = null;
    target.llPlanDay = null;
    target.llPlanTitle = null;
    target.viewClick = null;
    target.ivEdit = null;
    target.rlNamePanel = null;
  }
}
