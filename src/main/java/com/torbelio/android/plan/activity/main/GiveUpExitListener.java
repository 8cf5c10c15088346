/*
 * Dialog button handler for the no-network dialog that dismisses the dialog and finishes the edit
 * activity without saving pending changes.
 */
package com.torbelio.android.plan.activity.main;

final class GiveUpExitListener implements com.torbelio.android.plan.dialog.BaseDialog.ButtonClickListener {
    final com.torbelio.android.plan.activity.main.EditPlanActivity activity;

    GiveUpExitListener(com.torbelio.android.plan.activity.main.EditPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(com.torbelio.android.plan.dialog.BaseDialog dialog) {
        dialog.dismiss();
        this.activity.finish();
    }
}
