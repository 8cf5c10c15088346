/*
 * Deferred task that opens WeatherDetailActivity in plan mode for the given plan id, where that
 * screen fetches the weather itself. It is skipped when the activity is finishing.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;

public final class OpenWeatherDetailRunnable implements Runnable {

    private final Activity     activity;
    private final String       planId;

    @Override
    public final void run() {
        if (activity.isFinishing() == false) {
            WeatherDetailActivity.startFromPlan(activity, planId);
        }
    }

    public OpenWeatherDetailRunnable(Activity activity, String planId) {
        super();
        this.activity = activity;
        this.planId = planId;
    }

}
