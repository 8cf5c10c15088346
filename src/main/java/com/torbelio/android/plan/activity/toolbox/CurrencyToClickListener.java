package com.torbelio.android.plan.activity.toolbox;

import android.view.View;

import com.torbelio.android.plan.activity.common.CurrencyListActivity;
import com.umeng.analytics.MobclickAgent;

final class CurrencyToClickListener implements View.OnClickListener {
  private final ToolBoxExchangeActivity activity;

  @Override
  public void onClick(View view) {
    ToolBoxExchangeActivity instance = activity;
    MobclickAgent.onEvent(instance, "exchangerate_currenciesto");
    // Request code 2457 marks this as the target currency, as opposed to 2184 for the source.
    CurrencyListActivity.startWithDefault(instance, instance.toRate.unit_name, 2457);
  }

  CurrencyToClickListener(ToolBoxExchangeActivity activity) {
    this.activity = activity;
  }
}
