package com.torbelio.android.plan.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Returns both chosen stations to the caller and closes the station picker.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final TrainStationActivity activity;

    @Override
    public final void onClick(View view) {
            // 确定
            Intent intent = new Intent();
            intent.putExtra("startStation", activity.startStation);
            intent.putExtra("endStation", activity.endStation);
            // The caller reads "startStation" and "endStation" from the intent, either of which may
            // be null when nothing was picked.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
    }

    ConfirmClickListener(TrainStationActivity activity) {
        this.activity = activity;
    }
}
