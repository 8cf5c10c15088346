/*
 * Deferred task that opens the sign-in screen from the main activity, unless that activity is
 * finishing when it runs.
 */
package com.torbelio.android.plan.activity.main;

final class OpenSignInRunnable implements Runnable {

    private final MainActivity activity;

    @Override
    public final void run() {
        if (activity.isFinishing() == false) {
            PlanSignInActivity.start(activity);
        }
    }

    /* package */OpenSignInRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
