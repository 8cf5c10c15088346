/*
 * Confirm button handler for deleting an event in OneDayFragment. It logs the delete tracking
 * event, hands the event id to the fragment's uploadEvent, then dismisses the dialog.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.dialog.BaseDialog;

final class OneDayFragmentDeleteConfirmListener implements BaseDialog.ButtonClickListener {

    private final OneDayFragment owner;
    private final EventInfo        event;

    @Override
    public final void onClick(BaseDialog dialog) {
        owner.trackEvent("Dailyview_deletenote");
        owner.uploadEvent(event.getId());
        dialog.dismiss();
    }

    /* package */OneDayFragmentDeleteConfirmListener(OneDayFragment owner, EventInfo event) {
        super();
        this.owner = owner;
        this.event = event;
    }

}
