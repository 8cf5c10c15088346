/*
 * Button listener for the share dialog that only closes the dialog it was clicked on.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.dialog.BaseDialog;

final class DismissDialogListener implements BaseDialog.ButtonClickListener {
    final PlanSignInActivity activity;
    DismissDialogListener(PlanSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(BaseDialog baseDialog) {
        baseDialog.dismiss();
    }
}
