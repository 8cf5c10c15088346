package com.torbelio.android.plan.activity.common;

import android.app.Dialog;

import com.torbelio.android.plan.activity.map.web.MapWebBean;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.util.IntentUtil;

/**
 * Dialog item listener that opens an external map at the bean's location whatever row is chosen,
 * then dismisses the dialog.
 */
final class TrafficPreviewNavigateListener implements ListDialog.ItemSelectListener {

    private final TrafficPriviewActivity activity;
    private final MapWebBean bean;

    @Override
    public final void onItemSelected(Dialog dialog, int i)
    {
        IntentUtil.openMapLocation(activity, bean.getLat(), bean.getLng(), bean.getCn_name());
        dialog.dismiss();
    }

    TrafficPreviewNavigateListener(TrafficPriviewActivity activity, MapWebBean bean)
    {
        this.activity = activity;
        this.bean = bean;
    }
}
