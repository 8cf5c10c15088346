package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.dialog.BaseDialog;

/**
 * Same delete-note confirmation as the OneDayFragment variant, but run against OneDayFragment2.
 */
final class OneDayFragment2DeleteConfirmListener implements BaseDialog.ButtonClickListener {

    private final OneDayFragment2$7 owner;
    private final EventInfo         event;

    @Override
    public final void onClick(BaseDialog dialog) {
        final OneDayFragment2$7 owner = this.owner;
        final EventInfo event = this.event;
        owner.this$0.trySendEvent("Dailyview_deletenote");
        owner.this$0.deleteNote(event.getId());
        dialog.dismiss();
    }

    /* package */OneDayFragment2DeleteConfirmListener(OneDayFragment2$7 owner, EventInfo event) {
        super();
        this.owner = owner;
        this.event = event;
    }

}
