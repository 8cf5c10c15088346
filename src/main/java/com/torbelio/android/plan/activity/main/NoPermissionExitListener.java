/*
 * Dialog button handler for the no-permission dialog that dismisses the dialog and then finishes
 * the edit activity it was given.
 */
package com.torbelio.android.plan.activity.main;

final class NoPermissionExitListener implements com.torbelio.android.plan.dialog.BaseDialog.ButtonClickListener {
    final com.torbelio.android.plan.activity.main.EditPlanActivity activity;

    NoPermissionExitListener(com.torbelio.android.plan.activity.main.EditPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(com.torbelio.android.plan.dialog.BaseDialog dialog) {
        dialog.dismiss();
        this.activity.finish();
    }
}
