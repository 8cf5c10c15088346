/*
 * Binds the eight view fields of PlanPreviewAdapter2's day holder to views in the day row layout,
 * and clears them on unbind. llContext is looked up as a plain View with no cast, matching the
 * holder's View field.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class PlanPreviewAdapter2$PlanPreviewHolder_ViewBinding implements Unbinder {
  private PlanPreviewAdapter2.PlanPreviewHolder target;

  public PlanPreviewAdapter2$PlanPreviewHolder_ViewBinding(PlanPreviewAdapter2.PlanPreviewHolder target,
      View source) {
    this.target = target;

    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tvWeekDay, "field 'tvWeekDay'", LanTingXiHeiTextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", LanTingXiHeiTextView.class);
    target.tvNoStartTime = Utils.findRequiredViewAsType(source, R.id.tvNoStartTime, "field 'tvNoStartTime'", LanTingXiHeiTextView.class);
    target.tvPlanCity = Utils.findRequiredViewAsType(source, R.id.tvPlanCity, "field 'tvPlanCity'", LanTingXiHeiTextView.class);
    target.tvDayInfo = Utils.findRequiredViewAsType(source, R.id.tvDayInfo, "field 'tvDayInfo'", LanTingXiHeiTextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", LinearLayout.class);
    // ivPlanHas maps to the differently named id R.id.ivPlanHasPoi.
    target.ivPlanHas = Utils.findRequiredViewAsType(source, R.id.ivPlanHasPoi, "field 'ivPlanHas'", ImageView.class);
    target.llContext = Utils.findRequiredView(source, R.id.llContext, "field 'llContext'");
  }

  @Override
  public void unbind() {
    PlanPreviewAdapter2.PlanPreviewHolder target = this.target;
    // A null target means unbind already ran. Clearing it before the fields makes a repeat call
    // fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekDay = null;
    target.tvDay = null;
    target.tvNoStartTime = null;
    target.tvPlanCity = null;
    target.tvDayInfo = null;
    target.rlMain = null;
    target.ivPlanHas = null;
    target.llContext = null;
  }
}
