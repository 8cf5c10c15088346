/*
 * Deferred task that, when the stored must-update flag is set, shows an alert with the stored
 * update message. Its button opens the download page through DownloadAppClickListener, and
 * cancelling finishes the activity through ExitOnCancelListener. It does nothing once the activity
 * is finishing.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.dialog.AlertDialog2;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

final class MustUpdateRunnable implements Runnable {

    private final MainActivity activity;

    @Override
    public final void run() {
        if (activity.isFinishing()) {
            return;
        }
        // A missing flag reads as false, so no dialog appears; a missing message reads as null.
        if (QyerApplication.getLocationManager().store
                .getBoolean("key_must_update", false)) {
            AlertDialog2 alertDialog2 = DialogUtil.showAlertDialog(
                    activity,
                    QyerApplication.getLocationManager().store
                            .getString("key_must_update_toast", null),
                    ResourceUtil
                            .getString(R.string.txt_tip), ResourceUtil
                            .getString(R.string.txt_update),
                    new DownloadAppClickListener(activity));
            // Touches outside cannot close the dialog, leaving the button or a cancel such as back
            // as the ways out.
            alertDialog2.setCanceledOnTouchOutside(false);
            alertDialog2.show();
            alertDialog2.setOnCancelListener(new ExitOnCancelListener(activity));
        }
    }

    /* package */MustUpdateRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
