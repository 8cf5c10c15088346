/*
 * Binds the activity's annotated views and click handlers, Butter Knife style. The constructor
 * looks up each view by id in source, assigns it to the matching activity field, and attaches
 * debouncing click listeners that call OnAdoptclick and OnNoAdoptclick. unbind reverses this: it
 * nulls the fields and detaches both listeners.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tianxy.hjk.R;

public class EditPlanShakeOptResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private EditPlanShakeOptResultActivity target;

  /**
   * The two clicked views are kept so unbind can remove their listeners.
   */
  private View adoptView;
  private View noAdoptView;

  public EditPlanShakeOptResultActivity_ViewBinding(EditPlanShakeOptResultActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, and the quoted field or
    // method name appears in that error.
    target.llTip = Utils.findRequiredViewAsType(source, R.id.llTip, "field 'llTip'", LinearLayout.class);
    target.ivShake = Utils.findRequiredViewAsType(source, R.id.ivShake, "field 'ivShake'", ImageView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", LinearLayout.class);
    target.llResult = Utils.findRequiredViewAsType(source, R.id.llResult, "field 'llResult'", LinearLayout.class);
    target.ivPlanAir = Utils.findRequiredViewAsType(source, R.id.ivPlanAir, "field 'ivPlanAir'", ImageView.class);
    target.tvDiffDistance = Utils.findRequiredViewAsType(source, R.id.tvDiffDistance, "field 'tvDiffDistance'", TextView.class);
    target.ivAfOpt = Utils.findRequiredViewAsType(source, R.id.ivAfOpt, "field 'ivAfOpt'", SimpleDraweeView.class);
    target.ivBfOpt = Utils.findRequiredViewAsType(source, R.id.ivBfOpt, "field 'ivBfOpt'", SimpleDraweeView.class);
    target.ivPlanBgCloud = Utils.findRequiredViewAsType(source, R.id.ivPlanBgCloud, "field 'ivPlanBgCloud'", ImageView.class);
    target.ivPlanFgCloud = Utils.findRequiredViewAsType(source, R.id.ivPlanFgCloud, "field 'ivPlanFgCloud'", ImageView.class);
    target.tvTipAfOpt = Utils.findRequiredViewAsType(source, R.id.tvTipAfOpt, "field 'tvTipAfOpt'", TextView.class);
    target.tvTipBfOpt = Utils.findRequiredViewAsType(source, R.id.tvTipBfOpt, "field 'tvTipBfOpt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAdopt, "method 'OnAdoptclick'");
    adoptView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a double tap starts only one adopt request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnAdoptclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoAdopt, "method 'OnNoAdoptclick'");
    noAdoptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnNoAdoptclick();
      }
    });
  }

  @Override
  public void unbind() {
    EditPlanShakeOptResultActivity target = this.target;
    // A second unbind call fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTip = null;
    target.ivShake = null;
    target.rlProgress = null;
    target.llResult = null;
    target.ivPlanAir = null;
    target.tvDiffDistance = null;
    target.ivAfOpt = null;
    target.ivBfOpt = null;
    target.ivPlanBgCloud = null;
    target.ivPlanFgCloud = null;
    target.tvTipAfOpt = null;
    target.tvTipBfOpt = null;

    // Detaching the listeners stops a later click from calling into the unbound activity.
    adoptView.setOnClickListener(null);
    adoptView = null;
    noAdoptView.setOnClickListener(null);
    noAdoptView = null;
  }
}
