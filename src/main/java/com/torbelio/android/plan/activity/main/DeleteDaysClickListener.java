/*
 * Dialog button handler that deletes the days selected in the given PlanDetailFragment, then
 * dismisses the dialog.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.dialog.BaseDialog;

//删除DAY
final class DeleteDaysClickListener implements BaseDialog.ButtonClickListener {
    final PlanDetailFragment fragment;

    DeleteDaysClickListener(PlanDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(BaseDialog baseDialog) {
        fragment.deleteSelectedDays();
        baseDialog.dismiss();
    }
}
