/*
 * Handles the confirm button of the reminder time picker. It reads the picked value from the
 * dialog's tag as text, puts it on the reminder broadcast intent and stores it as the sign-in
 * alarm time. It then reports it to the page's JavaScript callback with status 1, closes the
 * dialog and shows a toast.
 */
package com.torbelio.android.plan.activity.main;

import android.content.Intent;

import com.rentalor.util.BroadcastUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.tianxy.hjk.R;

final class AlarmTimePickedListener implements BaseDialog.ButtonClickListener {
    final PlanSignInActivity activity;
    final Intent intent;
    final String callback;
    AlarmTimePickedListener(PlanSignInActivity activity, Intent intent, String callback) {
        this.activity = activity;
        this.intent = intent;
        this.callback = callback;
    }

    @Override
    public final void onClick(BaseDialog dialog) {
        String value = dialog.tag.toString();
        BroadcastUtils.putExtra(this.intent, value);
        QyerApplication.getLocationManager().setSignInAlarmTime(value);
        activity.callJsCallback(this.callback, 1, value);
        dialog.dismiss();
        // A toast failure is swallowed, so it cannot propagate after the time has already been
        // saved and reported.
        try {
            ToastUtils.showToast(R.string.success_clock_open);
        } catch (Throwable e) {
        }
    }
}
