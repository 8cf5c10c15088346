package com.torbelio.android.plan.adapter.main;

import android.view.View;

import com.rentalor.util.SleepUtil;
import com.torbelio.android.plan.bean.EventInfo;

/**
 * A long press notifies the note-delete listener after a 20 ms sleep on the calling thread.
 */
final class EventItemLongClickListener implements View.OnLongClickListener {
    private final PlanOneDayRecyclerListAdapter2 adapter;
    private final EventInfo event;
    private final int position;

    EventItemLongClickListener(final PlanOneDayRecyclerListAdapter2 adapter, int position, EventInfo event) {
        this.adapter = adapter;
        this.position = position;
        this.event = event;
    }

    @Override
    public boolean onLongClick(View v) {
        SleepUtil.sleep(20L);
        if (adapter.noteDeleteListener != null) {
            adapter.noteDeleteListener.onDelete(position, event);
        }
        // Returning true consumes the long press, so the row's click does not also fire on release.
        return true;
    }
}
