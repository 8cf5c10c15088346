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
        if (adapter.adModel != null) {
            adapter.dispatchItemEvent(position, v, adapter.adModel.target_url);
        }
    }
}
