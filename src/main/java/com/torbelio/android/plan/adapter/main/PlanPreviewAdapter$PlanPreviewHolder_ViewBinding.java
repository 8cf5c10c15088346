/*
 * Connects each view field of a PlanPreviewAdapter.PlanPreviewHolder to the view with the matching
 * id in a row layout, and clears those fields again on unbind. The constructor must run before the
 * holder touches its views, and unbind may run only once.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class PlanPreviewAdapter$PlanPreviewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The first unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PlanPreviewAdapter.PlanPreviewHolder target;

  public PlanPreviewAdapter$PlanPreviewHolder_ViewBinding(PlanPreviewAdapter.PlanPreviewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. ButterKnife's
    // required lookup throws if the view is missing, and its message names the field.
    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tvWeekDay, "field 'tvWeekDay'", LanTingXiHeiTextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", LanTingXiHeiTextView.class);
    target.tvNoStartTime = Utils.findRequiredViewAsType(source, R.id.tvNoStartTime, "field 'tvNoStartTime'", LanTingXiHeiTextView.class);
    target.tvPlanCity = Utils.findRequiredViewAsType(source, R.id.tvPlanCity, "field 'tvPlanCity'", LanTingXiHeiTextView.class);
    target.tvDayInfo = Utils.findRequiredViewAsType(source, R.id.tvDayInfo, "field 'tvDayInfo'", LanTingXiHeiTextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", LinearLayout.class);
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    // The field and id names differ here: ivPlanHas is bound to R.id.ivPlanHasPoi.
    target.ivPlanHas = Utils.findRequiredViewAsType(source, R.id.ivPlanHasPoi, "field 'ivPlanHas'", ImageView.class);
    target.llContext = Utils.findRequiredViewAsType(source, R.id.llContext, "field 'llContext'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PlanPreviewAdapter.PlanPreviewHolder target = this.target;
    // Because target is cleared before the fields, a repeated call fails here instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeekDay = null;
    target.tvDay = null;
    target.tvNoStartTime = null;
    target.tvPlanCity = null;
    target.tvDayInfo = null;
    target.rlMain = null;
    target.viewTop = null;
    target.ivPlanHas = null;
    target.llContext = null;
  }
}
