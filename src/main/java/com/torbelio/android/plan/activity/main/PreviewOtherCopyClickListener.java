/*
 * Click handler for copying another user's plan from the preview screen. It logs an analytics
 * event and then branches on login. A guest with fewer than two created plans goes straight to the
 * copy-title editor. A guest with two or more gets a confirm dialog that leads to login. A
 * logged-in user reaches the editor only when the network is available. The editor is started for
 * a result with request code 21 and the txt_refer_plan text.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.util.DialogUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

final class PreviewOtherCopyClickListener implements View.OnClickListener {

    private final PlanPreviewOtherActivity activity;

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(activity, "otherplan_copy");
        if (!QyerApplication.getUserManager().getUser().isLogin()) {
            // A guest with two or more plans gets a confirm dialog instead of a direct
            // copy. Confirming restarts the login flow with the task cleared.
            if (QyerApplication.getLocationManager().getCreatePlanIds().size() >= 2) {
                DialogUtil.showConfirmDialog(activity,
                        activity.getString(R.string.tips_creat_plan_notLogin),
                        (dialog) -> {
                            LoginLauncher.startLoginClearTask(activity);
                            dialog.dismiss();
                        }).show();
            } else {
                activity.startActivityForResult(TogetherTitleEdit
                        .createCopyIntent(activity, activity.plan,
                                activity.getString(R.string.txt_refer_plan)),
                        21);
            }
        } else {
            // With a login, the copy only needs a network connection and skips the plan-count
            // limit.
            if (NetworkUtils.isNetworkAvailable()) {
                activity.startActivityForResult(TogetherTitleEdit.createCopyIntent(activity,
                        activity.plan, activity.getString(R.string.txt_refer_plan)),
                        21);
            } else {
                try {
                    ToastUtils.showToast(R.string.error_no_network);
                } catch (Throwable t) {
                }
            }
        }
    }

    /* package */PreviewOtherCopyClickListener(PlanPreviewOtherActivity activity) {
        super();
        this.activity = activity;
    }

}
