/*
 * Looks up the three views that AccountCountryAreaCodeActivity marks with BindView and assigns
 * them to its fields; a view that is missing or of the wrong type makes the lookup fail. unbind
 * clears those fields again.
 */
package com.torbelio.android.plan.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class AccountCountryAreaCodeActivity_ViewBinding implements Unbinder {
  private AccountCountryAreaCodeActivity target;

  public AccountCountryAreaCodeActivity_ViewBinding(AccountCountryAreaCodeActivity target,
      View source) {
    this.target = target;

    target.mCountryListView = Utils.findRequiredViewAsType(source, R.id.lv_country, "field 'mCountryListView'", ListView.class);
    target.mLlAlpha = Utils.findRequiredViewAsType(source, R.id.ll_alpha, "field 'mLlAlpha'", LinearLayout.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_show_number, "field 'mTvIntro'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountCountryAreaCodeActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountryListView = null;
    target.mLlAlpha = null;
    target.mTvIntro = null;
  }
}
