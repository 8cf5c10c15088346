package com.torbelio.android.plan.adapter.main;

import android.view.View;

/**
 * Dispatches a click with no item attached.
 */
final class PreviewClickListener implements View.OnClickListener {
    private final PlanPreviewAdapter2 adapter;
    private final int position;

    PreviewClickListener(final PlanPreviewAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.dispatchItemEvent(this.position, v, null);
    }
}
