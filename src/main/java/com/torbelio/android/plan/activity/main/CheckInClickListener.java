/*
 * Click handler that opens the plan sign-in screen from the main activity when the network is up,
 * logging an analytics event first. Offline, it shows a no-network toast instead.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

final class CheckInClickListener implements View.OnClickListener {

    private final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable()) {
            MobclickAgent.onEvent(activity, "PersonalCenter_checkin");
            PlanSignInActivity.start(activity);
        } else {
            try {
                // Any failure while showing the toast is swallowed, so the click never throws.
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable t) {
            }
        }
    }

    /* package */CheckInClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
