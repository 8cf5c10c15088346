/*
 * Handles the confirm button of the delete dialog for one list position of
 * MeetUserCountriesActivity, then closes the dialog.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.dialog.BaseDialog;

final class DeleteClickListener implements BaseDialog.ButtonClickListener {

    final MeetUserCountriesActivity activity;
    final int                       position;

    DeleteClickListener(MeetUserCountriesActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(BaseDialog dialog) {
        Country c = (Country) activity.adapter.getItem(position);
        // The Country stays in the adapter data, and status 2 makes the row binder hide it.
        c.setStatus(2);
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
