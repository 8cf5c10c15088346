/*
 * Click handler on the plan detail screen that starts the main activity, clears the saved
 * last-finished plan by saving null, and then finishes the detail screen. Finishing it takes the
 * detail screen off the back stack.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.Plan;

final class PlanDetailStartMainClickListener implements View.OnClickListener {

    private final PlanDetailActivity activity;

    @Override
    public final void onClick(View view) {
        activity.startActivity(MainActivity.getStartIntent(activity));
        QyerApplication.getLocationManager().saveLastFinishPlan((Plan) null);
        activity.finish();
    }

    /* package */PlanDetailStartMainClickListener(PlanDetailActivity activity) {
        super();
        this.activity = activity;
    }

}
