/*
 * Click handler that opens AirBnbBrowserActivity from the activity hosting a given
 * SearchHistoryFragment, passing that fragment's planId as read at click time rather than when the
 * listener was built.
 */
package com.torbelio.android.plan.activity.search;

import android.view.View;

import com.torbelio.android.plan.activity.common.AirBnbBrowserActivity;

final class AirBnbUrlOpenListener implements View.OnClickListener
{
    private final SearchHistoryFragment fragment;

    AirBnbUrlOpenListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AirBnbBrowserActivity.start(fragment.getActivity(), fragment.planId);
    }
}
