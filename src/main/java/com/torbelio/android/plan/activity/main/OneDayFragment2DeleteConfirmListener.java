/*
 * Confirm button handler for deleting an event in OneDayFragment2. It logs the delete tracking
 * event, asks the fragment to remove the event by its id, then dismisses the dialog.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.dialog.BaseDialog;

final class OneDayFragment2DeleteConfirmListener implements BaseDialog.ButtonClickListener {

    private final OneDayFragment2 owner;
    private final EventInfo         event;

    @Override
    public final void onClick(BaseDialog dialog) {
        owner.trackEvent("Dailyview_deletenote");
        owner.removeEvent(event.getId());
        dialog.dismiss();
    }

    /* package */OneDayFragment2DeleteConfirmListener(OneDayFragment2 owner, EventInfo event) {
        super();
        this.owner = owner;
        this.event = event;
    }

}
