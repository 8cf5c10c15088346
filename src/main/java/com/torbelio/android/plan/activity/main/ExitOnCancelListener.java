/*
 * Cancel handler that finishes the main activity when its dialog is cancelled. MustUpdateRunnable
 * attaches it, so cancelling the update prompt closes the screen.
 */
package com.torbelio.android.plan.activity.main;

import android.content.DialogInterface;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {

    private final MainActivity activity;

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finish();
    }

    /* package */ExitOnCancelListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
