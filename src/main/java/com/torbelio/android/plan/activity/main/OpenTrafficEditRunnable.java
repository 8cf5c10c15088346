/*
 * Deferred task that opens the traffic edit screen with the stored title and outbound flag, unless
 * the main activity is finishing when it runs.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.activity.add.TrafficEditActivity;

final class OpenTrafficEditRunnable implements Runnable {

    private final MainActivity activity;
    private final String       title;
    /**
     * Passed through unchanged as the last argument of TrafficEditActivity.startById.
     */
    private final boolean      outbound;

    @Override
    public final void run() {
        if (activity.isFinishing() == false) {
            TrafficEditActivity.startById(activity, title, outbound);
        }
    }

    /* package */OpenTrafficEditRunnable(MainActivity activity, String title, boolean outbound) {
        super();
        this.activity = activity;
        this.title = title;
        this.outbound = outbound;
    }

}
