/*
 * Binds the header holder's plan name and plan date text views by id when constructed, and clears
 * both on unbind, which throws if the bindings were already cleared.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PlanPreviewAdapter2$PlanHeadViewHolder_ViewBinding implements Unbinder {
  private PlanPreviewAdapter2.PlanHeadViewHolder target;

  public PlanPreviewAdapter2$PlanHeadViewHolder_ViewBinding(PlanPreviewAdapter2.PlanHeadViewHolder target,
      View source) {
    this.target = target;

    // Both lookups need a TextView at the id. A missing view makes construction fail.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tvPlanName, "field 'tvPlanName'", TextView.class);
    target.tvPlanDate = Utils.findRequiredViewAsType(source, R.id.tvPlanDate, "field 'tvPlanDate'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanPreviewAdapter2.PlanHeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanDate = null;
  }
}
