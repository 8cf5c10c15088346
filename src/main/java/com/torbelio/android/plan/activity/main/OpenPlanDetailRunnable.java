package com.torbelio.android.plan.activity.main;

/**
 * Deferred launch of plan detail for the given id, skipped once the activity is finishing.
 */
final class OpenPlanDetailRunnable implements Runnable {

    private final MainActivity activity;
    private final String       planId;

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        final String planId = this.planId;
        if (activity.isFinishing() == false) {
            PlanDetailActivity.startWithPlanId(activity, planId);
        }
    }

    /* package */OpenPlanDetailRunnable(MainActivity activity, String planId) {
        super();
        this.activity = activity;
        this.planId = planId;
    }

}
