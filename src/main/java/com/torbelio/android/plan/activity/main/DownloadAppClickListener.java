/*
 * Dialog button handler that opens a fixed download web page through an ACTION_VIEW intent and
 * then dismisses the dialog.
 */
package com.torbelio.android.plan.activity.main;

import android.content.Intent;
import android.net.Uri;

import com.torbelio.android.plan.dialog.BaseDialog;

final class DownloadAppClickListener implements BaseDialog.ButtonClickListener {

    private final MainActivity activity;

    @Override
    public final void onClick(BaseDialog dialog) {
        try {
            Uri uri = Uri.parse("http://www.travelplanner.example/getapp/plan");
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Dismissal comes after the try block, so the dialog closes even when no app can handle
        // the view intent.
        dialog.dismiss();
    }

    /* package */DownloadAppClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

}
