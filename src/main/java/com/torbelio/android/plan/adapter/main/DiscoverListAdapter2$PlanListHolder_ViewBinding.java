/*
 * Connects each annotated view field of a DiscoverListAdapter2.PlanListHolder to its matching
 * child view in an item layout, and later clears them. The constructor looks up every id in source
 * and writes the view straight into the holder. unbind nulls the same fields and drops its holder
 * reference, so each binding can be cleared exactly once.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class DiscoverListAdapter2$PlanListHolder_ViewBinding implements Unbinder {
  private DiscoverListAdapter2.PlanListHolder target;

  /**
   * source must be the inflated item root. Each id is searched for beneath it.
   */
  public DiscoverListAdapter2$PlanListHolder_ViewBinding(DiscoverListAdapter2.PlanListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has a
    // different type. Removing or retyping any of these views in the layout therefore breaks
    // holder creation.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", SimpleDraweeView.class);
    target.ivAvater = Utils.findRequiredViewAsType(source, R.id.ivAvater, "field 'ivAvater'", SimpleDraweeView.class);
    target.tvPlanTotalDay = Utils.findRequiredViewAsType(source, R.id.tvPlanTotalDay, "field 'tvPlanTotalDay'", TextView.class);
    target.tvPlanStartDay = Utils.findRequiredViewAsType(source, R.id.tvPlanStartDay, "field 'tvPlanStartDay'", LanTingXiHeiTextView.class);
    target.tvPlanTitile = Utils.findRequiredViewAsType(source, R.id.tvPlanTitile, "field 'tvPlanTitile'", LanTingXiHeiTextView.class);
    target.tvPlanCityStr = Utils.findRequiredViewAsType(source, R.id.tvPlanCityStr, "field 'tvPlanCityStr'", LanTingXiHeiTextView.class);
    target.tvLooks = Utils.findRequiredViewAsType(source, R.id.tvLooks, "field 'tvLooks'", LanTingXiHeiTextView.class);
    // viewClick is fetched without a type check because the holder only needs it as a plain View.
    target.viewClick = Utils.findRequiredView(source, R.id.viewClick, "field 'viewClick'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscoverListAdapter2.PlanListHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding stops holding the
    // holder even if a later step fails.
    this.target = null;

    target.ivPhoto = null;
    target.ivAvater = null;
    target.tvPlanTotalDay = null;
    target.tvPlanStartDay = null;
    target.tvPlanTitile = null;
    target.tvPlanCityStr = null;
    target.tvLooks = null;
    target.viewClick = null;
    target.tvUserName = null;
  }
}
