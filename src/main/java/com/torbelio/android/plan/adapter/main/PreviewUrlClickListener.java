package com.torbelio.android.plan.adapter.main;

import android.view.View;

/**
 * Dispatches the ad's target URL. The click does nothing while adModel is null.
 */
final class PreviewUrlClickListener implements View.OnClickListener {
    private final PlanPreviewAdapter2 adapter;
    private final int position;

    PreviewUrlClickListener(final PlanPreviewAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PlanPreviewAdapter2 adapter2 = this.adapter;
        int position2 = this.position;
        if (adapter2.adModel != null) {
            adapter2.dispatchItemEvent(position2, v, adapter2.adModel.target_url);
        }
    }
}
