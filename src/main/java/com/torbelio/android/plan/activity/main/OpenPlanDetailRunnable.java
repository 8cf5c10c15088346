/*
 * Deferred task that opens the plan detail screen for the given plan id. It is skipped when the
 * activity is already finishing by the time it runs.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;

public final class OpenPlanDetailRunnable implements Runnable {

    private final Activity     activity;
    private final String       planId;

    @Override
    public final void run() {
        if (activity.isFinishing() == false) {
            PlanDetailActivity.startWithPlanId(activity, planId);
        }
    }

    public OpenPlanDetailRunnable(Activity activity, String planId) {
        super();
        this.activity = activity;
        this.planId = planId;
    }

}
