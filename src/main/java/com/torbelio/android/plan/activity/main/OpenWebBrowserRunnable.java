package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.activity.common.WebBrowserActivity;

/**
 * Deferred opening of a URL in the in-app browser with both option flags set to true, skipped if
 * the activity is finishing.
 */
final class OpenWebBrowserRunnable implements Runnable {

    private final MainActivity activity;
    private final String       url;

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        final String url = this.url;
        if (activity.isFinishing() == false) {
            WebBrowserActivity.startUrlWithOptions(activity, url, true, true);
        }
    }

    /* package */OpenWebBrowserRunnable(MainActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

}
