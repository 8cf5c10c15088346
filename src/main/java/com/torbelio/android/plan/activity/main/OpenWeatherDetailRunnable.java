package com.torbelio.android.plan.activity.main;

/**
 * Deferred launch of the plan weather screen, skipped if the activity is finishing.
 */
final class OpenWeatherDetailRunnable implements Runnable {

    private final MainActivity activity;
    private final String       planId;

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        final String planId = this.planId;
        if (activity.isFinishing() == false) {
            WeatherDetailActivity.startFromPlan(activity, planId);
        }
    }

    /* package */OpenWeatherDetailRunnable(MainActivity activity, String planId) {
        super();
        this.activity = activity;
        this.planId = planId;
    }

}
