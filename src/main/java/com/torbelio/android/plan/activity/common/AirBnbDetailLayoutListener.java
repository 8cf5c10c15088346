package com.torbelio.android.plan.activity.common;

import android.view.View;

/**
 * Watches a view's visibility through layout changes.
 */
final class AirBnbDetailLayoutListener implements android.view.View.OnLayoutChangeListener {

    private final AirBnbDetailActivity activity;

    AirBnbDetailLayoutListener(AirBnbDetailActivity activity)
    {
        this.activity = activity;
    }

    // Refreshes the options menu whenever the view switches between gone and visible.
    @Override
    public final void onLayoutChange(View view, int i, int j, int k, int l, int i1, int j1,
        int k1, int l1)
    {
        // The showAddOption flag ensures the menu is invalidated only when visibility actually flips,
        // not on every layout pass.
        if (view.getVisibility() == View.GONE)
        {
            if (!activity.showAddOption)
            {
                activity.showAddOption = true;
                activity.supportInvalidateOptionsMenu();
                return;
            }
        }
        else if (activity.showAddOption)
        {
            activity.showAddOption = false;
            activity.supportInvalidateOptionsMenu();
        }
    }
}
