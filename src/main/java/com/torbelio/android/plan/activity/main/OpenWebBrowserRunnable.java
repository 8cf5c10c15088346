/*
 * Deferred task that opens the in-app web browser on the given url, passing both boolean options
 * as true. It is skipped when the activity is finishing when it runs.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;

import com.torbelio.android.plan.activity.common.WebBrowserActivity;

public final class OpenWebBrowserRunnable implements Runnable {

    private final Activity     activity;
    private final String       url;

    @Override
    public final void run() {
        if (activity.isFinishing() == false) {
            WebBrowserActivity.startUrlWithOptions(activity, url, true, true);
        }
    }

    public OpenWebBrowserRunnable(Activity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

}
