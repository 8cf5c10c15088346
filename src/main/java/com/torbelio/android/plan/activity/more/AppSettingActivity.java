/*
 * Settings screen that shows the cache size, app version, chosen currency and push state, and
 * turns row taps into actions: clear the cache, log out, open the user agreement, toggle push,
 * pick a currency, check for an update. Setup happens in the base class hooks initViews,
 * initListeners and initData. initData reads currencyRate, which initViews sets, so it relies on
 * initViews running first. Cache clearing runs on a ClearCacheThread that reports back through a
 * ClearCacheHandler. The update check hands its response to an UpdateCheckCallback. Every row
 * click arrives from the generated binding through doClick.
 */
package com.torbelio.android.plan.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.util.AppUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.switchbutton.Switch;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.CurrencyListActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.main.TestLatLngActivity;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.UpdateInfor;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.torbelio.android.plan.manager.user.PushManager;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

public class AppSettingActivity extends BaseLoadingActivity {


    /**
     * Bound fields are package-private because AppSettingActivity_ViewBinding assigns them
     * directly; ClearCacheHandler also rewrites tvCacheCount after a clear.
     */
    @BindView(R.id.tvCacheCount)
    LanTingXiHeiTextView tvCacheCount;
    @BindView(R.id.tvVersion)
    LanTingXiHeiTextView tvVersion;
    @BindView(R.id.tvCurrency)
    LanTingXiHeiTextView tvCurrency;
    /**
     * Changed both by its own check listener and by taps on the rlPushNotify row in onClick.
     */
    @BindView(R.id.switchPush)
    Switch            switchPush;
    @BindView(R.id.rlCache)
    View rlCache;
    @BindView(R.id.rlCurrency)
    View rlCurrency;
    @BindView(R.id.rlPushNotify)
     View rlPush;//推送消息
    @BindView(R.id.rlUpdate)
    View rlUpdate;
    /**
     * Row that opens TestLatLngActivity; initData hides it unless DebugLog reports a debug build.
     */
    @BindView(R.id.rlTest)
    View toTestActivity;


    private boolean pending = false;
    /**
     * Currency read from the location manager in initViews and shown in tvCurrency by initData.
     */
    private DB_QyerRate currencyRate;
    private ExchangeRateDao rateDao;

    /**
     * Opens the settings screen with no extras; nothing is read from the launching intent.
     */
    public static void start2(Activity activity) {
        activity.startActivity(new Intent(activity, AppSettingActivity.class));
    }

    /**
     * The ids listed here must match the cases in onClick; an id missing from this list never gets
     * a click listener, and one listed without a case does nothing.
     */
    @OnClick({R.id.rlCurrency, R.id.rlCache, R.id.rlPrivacy, R.id.rlPushNotify, R.id.rlTest, R.id.rlUpdate, R.id.rlLogout})
    void doClick(View view) {
        onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting);
    }

    @Override
    protected final void initViews() {
        // Must be set before initData, which calls getTypeName on it without a null check.
        currencyRate = QyerApplication.getLocationManager().getSystemRate();
        rateDao = new ExchangeRateDao();
    }

    @Override
    protected final void initListeners() {
        setStatusBarColor(getResources().getColor(R.color.statusbar_bg));
        initBackNavigation();

        setTitle(R.string.activity_title_setting);
    }

    /**
     * resultCode is not checked, so any result that carries a data intent with a valid rate is
     * applied.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back-presses and results with no intent carry nothing to read, so they leave the shown
        // currency unchanged.
        if (data == null)
            return;

        if (requestCode == 3) {
            try {
                // The "data" extra must be a serialized DB_QyerRate; a different type throws
                // ClassCastException, which is caught and printed, and the old currency stays.
                DB_QyerRate rate = (DB_QyerRate)
                        data.getSerializableExtra("data");
                if (rate != null) {
                    tvCurrency.setText(rate.getTypeName());
                    // Saving here makes the choice the one initViews reads the next time the
                    // screen opens.
                    QyerApplication.getLocationManager().saveSystemRate(rate);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected final void initData() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            rlCache.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlPush.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlUpdate.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlCurrency.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
        }

        // Debug builds append a build-time line under the version; release builds show only "v"
        // plus the version name and hide the test row.
        if (DebugLog.isDebug()) {
            tvVersion.setText("v" + AppUtils.getVersionName() + "\nbuidTime:2018-07-12 17:44:52");
        } else {
            ViewUtils.hide(toTestActivity);
            tvVersion.setText("v" + AppUtils.getVersionName());
        }
        tvCacheCount.setText(QyerApplication.getDataCacheManager().getCacheSize());
        switchPush.setChecked(QyerApplication.getLocationManager().isAcceptPush());
        // The stored push flag is applied before the listener is attached, so this first
        // setChecked cannot reach AppSettingPushListener.
        switchPush.setOnCheckListener(new AppSettingPushListener(this));
        tvCurrency.setText(currencyRate.getTypeName());
    }

    @Override
    protected final void onLoadingCancelled() {
        // Cancels every HTTP task this activity started, including a pending update check, so no
        // callback arrives after loading is cancelled.
        cancelAllHttpTasks();
    }

    /**
     * Reached only through doClick; the switch is on view.getId(), and ids without a case fall
     * through with no effect.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rlCache:
                // Nothing is cleared until the user confirms in the dialog.
                DialogUtil.showConfirmDialog(this, getString(R.string.txt_dialog_content_clear_cache),
                        new BaseDialog.ButtonClickListener() {

                            @Override
                            public final void onClick(BaseDialog baseDialog) {
                                MobclickAgent.onEvent(AppSettingActivity.this, "Setting_clear");
                                // The handler is created here, on the main thread, so its results
                                // are delivered there and it may touch tvCacheCount while the
                                // clearing runs on the new thread.
                                Handler clearcachehandler = new ClearCacheHandler(AppSettingActivity.this);
                                (new ClearCacheThread(AppSettingActivity.this, clearcachehandler)).start();
                                baseDialog.dismiss();
                            }
                        }).show();
                break;

            case R.id.rlLogout:
                MobclickAgent.onEvent(this, "self_signout");
                // Confirming logs the user out, forgets the last finished plan, and clears the
                // external and WebView caches.
                DialogUtil.showConfirmDialog(this, getString(R.string.txt_dialog_content_login_out), new BaseDialog.ButtonClickListener() {

                    @Override
                    public final void onClick(BaseDialog baseDialog) {
                        QyerApplication.getUserManager().logout();
                    QyerApplication.getLocationManager().saveLastFinishPlan((Plan) null);
                        QyerApplication.getDataCacheManager().clearExternalCache();
                        QyerApplication.getDataCacheManager().clearWebViewCache(baseDialog.getContext());
                        pending = false;
                        // A failing toast is swallowed so the dialog is still dismissed.
                        try {
                            ToastUtils.showToast(R.string.success_login_out);
                        } catch (Throwable e) {
                        }
                        baseDialog.dismiss();
                    }
                }).show();

                break;
            case R.id.rlPrivacy:
                WebBrowserActivity.startUrl(this,  "http://static.travelplan.example/open/mobile/user/agreement.html");
                break;
            case R.id.rlTest:
                TestLatLngActivity.start(this);
                break;

            // A tap on the row turns the switch and the stored flag to the same value; only
            // turning it on calls PushManager.initPush.
            case R.id.rlPushNotify:
                // The switch state decides the direction. For example, if it is checked, the tap
                // unchecks it, stores false and unregisters from push.
                if (switchPush.isChecked()) {
                    switchPush.setChecked(false);
                    QyerApplication.getLocationManager().setAcceptPush(false);
                    MiPushClient.unregisterPush(this);
                } else {
                    switchPush.setChecked(true);
                    QyerApplication.getLocationManager().setAcceptPush(true);
                    PushManager.initPush(this);
                }
                break;


            case R.id.rlCurrency:
                MobclickAgent.onEvent(this, "setting_currency");
                CurrencyListActivity.start(this);
                break;
            case R.id.rlUpdate:
                // Without a network no request starts and only the no-network toast is shown.
                if (NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.toast_checking_new_version);
                    MobclickAgent.onEvent(AppSettingActivity.this, "Setting_check");
                    try {
                        // If building or starting the request throws, the error is printed and
                        // reported to analytics, so the click does not crash the screen.
                        startHttpTask(4660,
                                UserRequest.checkVersion("2.8.9"), new UpdateCheckCallback(this, UpdateInfor.class));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        MobclickAgent.reportError(AppSettingActivity.this, e1);
                    }
                } else {
                    ToastUtils.showToast(getString(R.string.error_no_network));
                }
                break;
        }
    }



}
