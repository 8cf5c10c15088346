package com.torbelio.android.plan.manager.user;

import android.content.Context;

import com.rentalor.util.ToastUtils;
import com.ixletro.http.JoyHttp;
import com.ixletro.http.qyer.QyerReqFactory;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.CookieUtils;
import com.torbelio.android.plan.util.UrlUtils;
import com.tianxy.hjk.R;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

final class MigrateSuccessAction implements Action1<Object> {

    final UserManager userManager;

    MigrateSuccessAction(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public void call(Object o) {
        // 登录成功后 清空创建PlanId
        QyerApplication.getLocationManager().addCreatePlanId("");
        ToastUtils.showToast(R.string.toast_login_ok);
        final Context ctx = QyerApplication.getContext();
        // When the cookie sync fails, the login cookie URL is requested. The sync is retried only
        // from that request's error handler; its result is ignored.
        if (!CookieUtils.syncAuthCookie(ctx)) {
            final String url = UrlUtils.buildLoginCookieUrl(QyerApplication.getUserManager().getUser2().getAccessToken());
            JoyHttp.getLauncher().launchRefreshOnly(QyerReqFactory.newGet(url, String.class))
                    .subscribe(new NoopAction(userManager), new SyncCookieAction(userManager, ctx));
        }
        // Posted without waiting for the cookie request.
        EventBus.getDefault().post(new Result(1));
    }
}
