/*
 * Click handler that opens AirBnbBrowserActivity from the activity hosting a given
 * SearchHistoryFragment, using the start overload that takes only that activity and no plan id.
 */
package com.torbelio.android.plan.activity.search;

import android.view.View;

import com.torbelio.android.plan.activity.common.AirBnbBrowserActivity;

final class AirBnbOpenListener implements View.OnClickListener
{
    private final SearchHistoryFragment fragment;

    AirBnbOpenListener(SearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AirBnbBrowserActivity.start(fragment.getActivity());
    }
}
