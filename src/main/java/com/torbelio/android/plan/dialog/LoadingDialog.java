/*
 * Shows the loading layout in a dialog built with a transparent-background dialog theme, with no
 * buttons or state of its own.
 */
package com.torbelio.android.plan.dialog;

import android.content.Context;
import android.os.Bundle;

import com.tianxy.hjk.R;

/**
 * 进度条
 */
public final class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context, R.style.app_theme_dialog_bg_transparent);
    }

    @Override
    protected final void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        setContentView(R.layout.dialog_loading);
    }

}
