/*
 * Dialog button handler for the no-network dialog that dismisses the dialog and calls confirmExit
 * again to retry the pending submit.
 */
package com.torbelio.android.plan.activity.main;

final class RetryExitListener implements com.torbelio.android.plan.dialog.BaseDialog.ButtonClickListener {
    final com.torbelio.android.plan.activity.main.EditPlanActivity activity;

    RetryExitListener(com.torbelio.android.plan.activity.main.EditPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(com.torbelio.android.plan.dialog.BaseDialog dialog) {
        dialog.dismiss();
        this.activity.confirmExit();
    }
}
