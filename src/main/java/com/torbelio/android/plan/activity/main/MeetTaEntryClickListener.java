/*
 * Click handler for the MeetTa entry on the main activity. It first needs a network connection.
 * Logged-in users then go to the MeetTa detail screen and everyone else goes to login. Offline, it
 * only shows a no-network toast.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.toolbox.meet.MeetTaDetailActivity;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.tianxy.hjk.R;

final class MeetTaEntryClickListener implements View.OnClickListener {

    private final MainActivity activity;

    @Override
    public final void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (QyerApplication.getUserManager().getUser().isLogin()) {
                MeetTaDetailActivity.start(activity);
            } else {
                // A guest ends at the login flow; no pending action is kept here, so after login
                // the entry has to be tapped again.
                LoginLauncher.startLoginClearTask(activity);
            }
        } else {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable t) {
            }
        }
    }

    /* package */MeetTaEntryClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
