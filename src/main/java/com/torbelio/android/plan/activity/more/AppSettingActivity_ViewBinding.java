/*
 * ButterKnife binding for AppSettingActivity. The constructor looks up each required view in
 * source and assigns four display views and five row views to the activity's fields. It gives all
 * seven rows a debounced click listener that calls the activity's doClick. The privacy and logout
 * rows have no field, so only this class keeps them. unbind clears the fields and detaches every
 * listener, and it may run only once.
 */
package com.torbelio.android.plan.activity.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalor.view.switchbutton.Switch;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class AppSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here marks the bindings as already cleared.
   */
  private AppSettingActivity target;

  /**
   * Row views are kept so unbind can remove the listeners set on them.
   */
  private View rlCacheView;

  private View rlCurrencyView;

  private View rlPushView;

  private View rlUpdateView;

  private View rlTestView;

  private View rlPrivacyView;

  private View rlLogoutView;

  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.tvCacheCount = Utils.findRequiredViewAsType(source, R.id.tvCacheCount, "field 'tvCacheCount'", LanTingXiHeiTextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", LanTingXiHeiTextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", LanTingXiHeiTextView.class);
    target.switchPush = Utils.findRequiredViewAsType(source, R.id.switchPush, "field 'switchPush'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rlCache, "field 'rlCache' and method 'doClick'");
    target.rlCache = view;
    rlCacheView = view;
    // DebouncingOnClickListener drops taps that arrive before its pending click has been handled,
    // so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCurrency, "field 'rlCurrency' and method 'doClick'");
    target.rlCurrency = view;
    rlCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPushNotify, "field 'rlPush' and method 'doClick'");
    target.rlPush = view;
    rlPushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlUpdate, "field 'rlUpdate' and method 'doClick'");
    target.rlUpdate = view;
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTest, "field 'toTestActivity' and method 'doClick'");
    target.toTestActivity = view;
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // Privacy and logout are click-only bindings, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.rlPrivacy, "method 'doClick'");
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlLogout, "method 'doClick'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppSettingActivity target = this.target;
    // A second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacheCount = null;
    target.tvVersion = null;
    target.tvCurrency = null;
    target.switchPush = null;
    target.rlCache = null;
    target.rlCurrency = null;
    target.rlPush = null;
    target.rlUpdate = null;
    target.toTestActivity = null;

    // Removing the listeners stops the anonymous listeners, which hold the activity, from keeping
    // it reachable through the views.
    rlCacheView.setOnClickListener(null);
    rlCacheView = null;
    rlCurrencyView.setOnClickListener(null);
    rlCurrencyView = null;
    rlPushView.setOnClickListener(null);
    rlPushView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
  }
}
