/*
 * Settings screen that shows the signed-in user's avatar and name, cache size, push switch, chosen
 * currency and app version, and routes taps on each row through one onClick switch. The base
 * class's init hooks fill and wire the views; initViews must run before initData, because initData
 * reads the exchange rate that initViews loads. onClick starts other screens, dialogs, background
 * cache clearing or a version check request. onActivityResult carries a picked image through
 * cropping to an avatar upload. Login state lives in the application's user manager:
 * refreshLoginState re-reads it after initData, after logout, and whenever a Result with code 1 or
 * 2 arrives on the event bus, while the haveNewPush flag is shared by the intent, the options menu
 * and the logout and notification paths.
 */
package com.torbelio.android.plan.activity.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rentalor.util.AppUtils;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.view.switchbutton.Switch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.CurrencyListActivity;
import com.torbelio.android.plan.activity.common.PlanTailorActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.main.TestLatLngActivity;
import com.torbelio.android.plan.activity.more.album.ImageCropActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.activity.more.download.ApkDownloader;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.bean.Comment;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.UpdateInfor;
import com.torbelio.android.plan.bean.User;
import com.torbelio.android.plan.cache.UserPreferences;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.torbelio.android.plan.manager.user.PushManager;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.UploadCallbacks;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 用户设置
 */
@Deprecated
public class UserDetailActivity extends BaseLoadingActivity implements View.OnClickListener {

    @BindView(R.id.aivUserHead)
    SimpleDraweeView aivUserHead;
    @BindView(R.id.tvVersion)
    LanTingXiHeiTextView tvVersion;
    @BindView(R.id.tvSettingTitle)
    View tvSettingTitle;
    @BindView(R.id.rlCache)
    RelativeLayout rlCache;
    @BindView(R.id.tvCacheCount)
    LanTingXiHeiTextView tvCacheCount;
    @BindView(R.id.rlPushNotify)
    RelativeLayout rlPush;
    @BindView(R.id.rlUpdate)
    RelativeLayout rlUpdate;
    @BindView(R.id.rlHelpExplain)
    RelativeLayout rlHelpExplain;
    @BindView(R.id.rlEncourage)
    RelativeLayout rlEncourage;
    @BindView(R.id.rlOpinion)
    RelativeLayout rlOpinion;
    @BindView(R.id.rlShare)
    RelativeLayout rlShare;
    @BindView(R.id.tvLogin)
    LanTingXiHeiTextView tvLogin;
    @BindView(R.id.switchPush)
    Switch switchPush;
    @BindView(R.id.rlLogout)
    RelativeLayout rlLogout;
    @BindView(R.id.rlPlanTailor)
    RelativeLayout rlPlanTailor;
    @BindView(R.id.rlQyerStore)
    RelativeLayout rlQyerStore;
    @BindView(R.id.rlMyOrder)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rlOrderTitle)
    RelativeLayout rlOrderTitle;
    /**
     * Opens the lat/lng test screen. It stays visible only in debug builds, because initData hides
     * it otherwise.
     */
    @BindView(R.id.rlTest)
    View              toTestActivity;
    @BindView(R.id.rlCurrency)
    RelativeLayout    rlCurrency;
    @BindView(R.id.tvCurrency)
    LanTingXiHeiTextView tvCurrency;
    /**
     * The current system currency rate. It is read once in initViews and shown in tvCurrency by
     * initData; a rate picked later updates the label and the stored rate in onActivityResult.
     */
    private DB_QyerRate        rate;
    private ExchangeRateDao    rateDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true while the base onCreate runs.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes onPrepareOptionsMenu run again each time the screen comes back, so the message
        // icon follows haveNewPush and the guest check after a visit to another screen.
        invalidateOptionsMenu();
    }

    @Override
    protected final void initViews() {
        // Seeds the unread flag from the launching intent. A missing extra means false, so the
        // plain message icon is shown.
        haveNewPush = getIntent().getBooleanExtra("HAVE_NEW_PUSH", false);
        // Loaded here because initData later calls rate.getTypeName(). If initData ran first, or
        // getSystemRate returned null, that call would throw.
        rate = QyerApplication.getLocationManager().getSystemRate();
        rateDao = new ExchangeRateDao();

    }

    @Override
    protected final void initListeners() {
        setToolbarShadowVisible(false);
        setStatusBarColor(getResources().getColor(R.color.statusbar_bg));
        initBackNavigation();
        setTitle(R.string.user_detail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fragment_message, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Guests never see the message entry. For signed-in users the icon with the reminder mark
        // is chosen only while haveNewPush is true. The null check covers a menu that lacks this
        // item.
        MenuItem menuItem = menu.findItem(com.ixletro.R.id.message);
        if (null != menuItem) {
            if (QyerApplication.getUserManager().isGuest()) {
                menuItem.setVisible(false);
            } else if (haveNewPush) {
                menuItem.setIcon(R.drawable.ic_setting_message_remind);
            } else {
                menuItem.setIcon(R.drawable.ic_setting_message);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opening the notification centre clears the local unread flag and posts Result code 4.
        // This activity's own onEventMainThread ignores code 4. The icon is redrawn by
        // invalidateOptionsMenu in onResume when the user returns.
        if (item.getItemId() == com.ixletro.R.id.message) {
            MobclickAgent.onEvent(this, "notification_center_click");
            haveNewPush = false;
            EventBus.getDefault().post(new Result(4));
            NotificationActivity.start(this);
        }
        return true;
    }

    @Override
    protected final void initData() {

        // The avatar, the login text and every row use this activity as their click listener, so
        // any new clickable row also needs a case in onClick.
        rlCache.setOnClickListener(this);
        rlUpdate.setOnClickListener(this);
        rlPush.setOnClickListener(this);
        rlHelpExplain.setOnClickListener(this);
        rlEncourage.setOnClickListener(this);
        rlOpinion.setOnClickListener(this);
        rlShare.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlMyOrder.setOnClickListener(this);
        aivUserHead.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        rlPlanTailor.setOnClickListener(this);
        rlQyerStore.setOnClickListener(this);
        toTestActivity.setOnClickListener(this);
        rlCurrency.setOnClickListener(this);
        // Below API 21, each row's background is replaced with a rounded white selector drawable.
        // On 21 and above, the layout's own background stays.
        if (Build.VERSION.SDK_INT < 21) {
            rlCache.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlPush.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlUpdate.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlHelpExplain.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlEncourage.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlOpinion.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlShare.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlLogout.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlMyOrder.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlQyerStore.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
            rlCurrency.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
        }
        // Debug builds show the version plus a fixed build-time line and keep the test row.
        // Release builds hide the test row and show only "v" followed by the version name.
        if (DebugLog.isDebug()) {
            tvVersion.setText("v" + AppUtils.getVersionName() + "\nbuidTime:2018-07-12 17:44:52");
        } else {
            ViewUtils.goneView(toTestActivity);
            tvVersion.setText("v" + AppUtils.getVersionName());
        }
        tvCacheCount.setText(QyerApplication.getDataCacheManager().getCacheSize());
        // The switch starts from the stored preference. Turning it on stores true before push is
        // initialised; turning it off unregisters from the push client first and then stores
        // false.
        switchPush.setChecked(QyerApplication.getLocationManager().isAcceptPush());
        switchPush.setOnCheckListener(new Switch.OnCheckListener() {
            @Override
            public final void onCheckedChanged(final boolean checked) {
                MobclickAgent.onEvent(UserDetailActivity.this, "Setting_push");
                if (checked) {
                    QyerApplication.getLocationManager().setAcceptPush(true);
                    PushManager.initPush(UserDetailActivity.this);
                } else {
                    MiPushClient.unregisterPush(UserDetailActivity.this);
                    QyerApplication.getLocationManager().setAcceptPush(false);
                }
            }
        });

        tvCurrency.setText(rate.getTypeName());
        // Run last, so the avatar, the name and the logout and order rows match the current user
        // as soon as the screen opens.
        refreshLoginState();
    }

    /**
     * The unread-notification flag. The intent extra sets it, the menu icon reads it, and both
     * opening the notification centre and logging out clear it.
     */
    private boolean haveNewPush = false;

    /**
     * Re-reads the user on each call instead of keeping a copy, because login, logout and avatar
     * changes happen elsewhere. The menu is invalidated first so the guest rule in
     * onPrepareOptionsMenu is applied again. A signed-in user gets the avatar and name, and the
     * logout and order rows are shown; otherwise the login prompt text is set and those rows are
     * hidden.
     */
    private void refreshLoginState() {
        invalidateOptionsMenu();
        if (QyerApplication.getUserManager().getUser().isLogin()) {
            User user = QyerApplication.getUserManager().getUser();
            if (null != user) {
                aivUserHead.setImageURI(user.getAvatarUri());
                tvLogin.setText(user.getUserName());
                ViewUtils.showView(rlLogout);
                ViewUtils.showView(rlMyOrder);
                ViewUtils.showView(rlOrderTitle);
            }
        } else {
            tvLogin.setText(R.string.login_check);
            ViewUtils.hideView(rlLogout);
            ViewUtils.goneView(rlMyOrder);
            ViewUtils.goneView(rlOrderTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Avatar and name act together. A signed-in user goes to the image picker with request
            // code 1, which onActivityResult handles. A guest goes to login with request code 0,
            // which falls to the default case in onActivityResult.
            case R.id.aivUserHead:
            case R.id.tvLogin:
                if (QyerApplication.getUserManager().getUser().isLogin()) {
                    MultiImageSelectorActivity.startForResult(UserDetailActivity.this, 1, 1);
                } else {
                    MobclickAgent.onEvent(this, "self_profilepic");
                    LoginLauncher.startLoginForResult(this, 0);
                }
                break;
            case R.id.rlCache:
                DialogUtil.showConfirmDialog(this, getString(R.string.txt_dialog_content_clear_cache), new BaseDialog.ButtonClickListener() {
                    @Override
                    public final void onClick(final BaseDialog dialog) {
                        MobclickAgent.onEvent(UserDetailActivity.this, "Setting_clear");
                        // Created inside the click callback, which runs on the main thread, so
                        // this Handler delivers to the main looper and may touch tvCacheCount.
                        // When what is 1 the size label is re-read and a success toast is shown;
                        // any other value shows the failure toast.
                        final Handler handler = new Handler() {
                            public void handleMessage(Message msg) {
                                if (msg.what == 1) {
                                    tvCacheCount.setText(QyerApplication.getDataCacheManager()
                                            .getCacheSize());
                                    ToastUtils.showToast(R.string.success_clear);
                                } else {
                                    ToastUtils.showToast(R.string.error_clear);
                                }
                            }
                        };
                        // 在后台线程清理缓存，结果交给主线程处理
                        new Thread() {
                            public void run() {
                                // msg.what starts at 0 and is set to 1 only after clearCache
                                // returns without throwing. Any exception sets it to -1, and the
                                // handler's else branch covers that case.
                                Message msg = new Message();
                                try {
                                    QyerApplication.getDataCacheManager().clearCache();
                                    msg.what = 1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    msg.what = -1;
                                }
                                handler.sendMessage(msg);
                            }
                        }.start();
                        // The dialog closes at once while the thread keeps running, so the result
                        // toast may appear after the dialog is gone.
                        dialog.dismiss();
                    }
                }).show();
                break;

            case R.id.rlCurrency:
                CurrencyListActivity.start(this);
                break;

            case R.id.rlEncourage:
                MobclickAgent.onEvent(this, "helpfeedback_judge");
                AppUtils.openAppMarket(UserDetailActivity.this);
                break;
            case R.id.rlHelpExplain:
                MobclickAgent.onEvent(this, "helpfeedback_howuse");
                HelpActivity.start(UserDetailActivity.this);
                break;
            case R.id.rlLogout:
                MobclickAgent.onEvent(this, "self_signout");
                DialogUtil.showConfirmDialog(this, getString(R.string.txt_dialog_content_login_out), new BaseDialog.ButtonClickListener() {
                    @Override
                    public final void onClick(final BaseDialog dialog) {
                        // Logout runs in this order: end the session, forget the last finished
                        // plan, drop the external and WebView caches, reset the unread flag, then
                        // refresh the views and menu from the new user state.
                        QyerApplication.getUserManager().logout();
                        QyerApplication.getLocationManager().saveLastFinishPlan((Plan) null);
                        QyerApplication.getDataCacheManager().clearExternalCache();
                        QyerApplication.getDataCacheManager().clearWebViewCache(dialog.getContext());
                        haveNewPush = false;
                        refreshLoginState();
                        try {
                            // Toast failures are swallowed here and in the other callbacks, so the
                            // steps after the toast, such as dismiss or hideLoading, still run.
                            ToastUtils.showToast(R.string.success_login_out);
                        } catch (Throwable e) {

                        }
                        dialog.dismiss();
                    }
                }).show();
                break;

            case R.id.rlMyOrder: {//订单
                MobclickAgent.onEvent(this, "PersonalCenter_Orders");
                WebBrowserActivity.startUrlWithOptions(this, "http://m.planner.example/u/lm-order", true, false);
                break;
            }
            case R.id.rlOpinion:
                // Feedback opens only when a network is available; offline, the no-network toast
                // is shown instead.
                if (NetworkUtils.isNetworkAvailable()) {
                    MobclickAgent.onEvent(this, "helpfeedback_feedback");
                    FeedbackActivity.start(UserDetailActivity.this);
                } else {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable e) {

                    }
                }
                break;
            case R.id.rlPlanTailor:
                MobclickAgent.onEvent(this, "PersonalCenter_plantailor");
                PlanTailorActivity.start(this, "http://m.planner.example/plan/tailor/index/default");
                break;
            case R.id.rlPushNotify: {
                // Tapping the row flips the switch by hand and repeats the switch listener's work.
                // Here, though, turning off stores false first and then unregisters, the reverse
                // of the listener's order.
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
            }

            case R.id.rlQyerStore:
                MobclickAgent.onEvent(this, "PersonalCenter_Qcoin");
                // The store page is opened only for a signed-in user; a guest is sent to login
                // with request code 0 instead.
                if (QyerApplication.getUserManager().getUser().isLogin()) {
                    WebBrowserActivity.startUrlWithTitle(this, "http://m.planner.example/store", "我的穷币");
                } else {
                    LoginLauncher.startLoginForResult(this, 0);
                }
                break;
            case R.id.rlShare: {
                MobclickAgent.onEvent(this, "RecommendAPP");
                // Only the title is set on the share bean, and the dialog's button does nothing
                // but dismiss it.
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(getString(R.string.share_app_name));
                DialogUtil.showShareDialog(this, ShareDialog.ShareFromTagEnum.SHARE_FROM_APP, shareBean
                        , new BaseDialog.ButtonClickListener() {
                            @Override
                            public final void onClick(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            }

            case R.id.rlTest:
                TestLatLngActivity.start(this);
                break;
            case R.id.rlUpdate:
                // When online, a "checking" toast is shown and a version request is started. An
                // update dialog appears only when the response is non-null and isNeedDownload(65)
                // returns true. A null response, a false check and any request error all end in
                // the same no-new-version toast.
                if (NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(R.string.toast_checking_new_version);
                    MobclickAgent.onEvent(this, "Setting_check");
                    try {
                        startHttpTask(4660,
                                UserRequest.checkVersion("2.8.9"), new JsonListener<UpdateInfor>(UpdateInfor.class) {
                                    @Override
                                    public void onSuccess(UpdateInfor result) {
                                        if (null != result && result.isNeedDownload(65)) {
                                            // The neutral button only dismisses the dialog. The
                                            // positive button starts downloading the APK from
                                            // result.getLink() and then dismisses.
                                            AlertDialog dialog = new AlertDialog.Builder(UserDetailActivity.this).create();
                                            dialog.setTitle(R.string.dialog_title_new_version);
                                            dialog.setMessage(result.getChangelog());
                                            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.txt_next_check)
                                                    , new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public final void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_update_now)
                                                    , new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public final void onClick(DialogInterface dialog, int which) {
                                                            ApkDownloader.downloadApk(UserDetailActivity.this
                                                                    , result.getLink());
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            dialog.show();
                                        } else {
                                            try {
                                                ToastUtils.showToast(R.string.tips_no_new_version);
                                            } catch (Throwable e) {

                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(int errorCode, String error) {
                                        try {
                                            ToastUtils.showToast(R.string.tips_no_new_version);
                                        } catch (Throwable e) {

                                        }
                                    }
                                });
                    } catch (Exception e) {
                        // Exceptions thrown while building or starting the request are printed and
                        // reported to analytics, so they do not escape onClick.
                        e.printStackTrace();
                        MobclickAgent.reportError(this, e);
                    }
                } else {
                    ToastUtils.showToastText(getString(R.string.error_no_network));
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every handled request code reads extras from the Intent, so a null Intent returns before
        // the switch for all of them.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                try {
                    // Request 1 comes from the image picker. The paths are joined with newlines
                    // and trimmed: one file "a.jpg" gives "a.jpg\n", which trims to "a.jpg" and
                    // goes to the crop screen under request code 2. An empty or missing list stops
                    // here.
                    ArrayList<String> resultList = data.getStringArrayListExtra("select_result");
                    if (CollectionUtils.isEmpty(resultList)) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (String p : resultList) {
                        sb.append(p).append("\n");
                    }
                    // The selected local paths are logged and sent to trySendEvent only in debug
                    // builds.
                    if (DebugLog.isDebug()) {
                        trySendEvent(sb.toString());
                        DebugLog.log("local path:" + sb.toString());
                    }
                    ImageCropActivity.launchForRequestCode(UserDetailActivity.this, sb.toString().trim(), 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Request 2 is the crop result, with the cropped image as bytes under
                    // "plancover". Missing bytes stop the flow before any upload.
                    byte[] bytes = data.getByteArrayExtra("plancover");
                    if (bytes == null) {
                        return;
                    }
                    // Saving takes two steps: the bytes are uploaded first, then the returned JSON
                    // is sent with the user's access token to set it as the avatar. The blocking
                    // loader is shown at upload start and hidden on every end path: blank token,
                    // save success, save error and upload failure.
                    new UploadCallbacks().upload(bytes, new UploadCallbacks.OnUploadResultListener() {
                        @Override
                        public final void onUploadStart() {
                            showBlockingLoading();
                        }

                        @Override
                        public final void onUploadSuccess(String json) {
                            // Without an access token the avatar cannot be saved, so the loader is
                            // hidden and nothing else happens.
                            String accessToken = QyerApplication.getUserManager().getUser().getAccessToken();
                            if (StringUtils.isEmpty(accessToken)) {
                                hideLoading();
                                return;
                            }
                            startHttpTask(0
                                    , UserRequest.userPhoto(accessToken, json)
                                    , new JsonListener<Comment.PiclistEntity>(Comment.PiclistEntity.class) {
                                        @Override
                                        public void onSuccess(Comment.PiclistEntity result) {
                                            // The new path is written to three places:
                                            // preferences, the auth user manager and the in-memory
                                            // user. Then Result code 1 is posted; this activity
                                            // receives it in onEventMainThread, and
                                            // refreshLoginState reloads the avatar from the
                                            // in-memory user.
                                            new UserPreferences(UserDetailActivity.this).setAvatar(result.getPath());
                                            QyerUserManager.getInstance(UserDetailActivity.this).saveAvatar(result.getPath());
                                            QyerApplication.getUserManager().getUser().setAvatar(result.getPath());
                                            EventBus.getDefault().post(new Result(1));
                                            try {
                                                ToastUtils.showToast(R.string.save_done);
                                            } catch (Throwable e) {

                                            }
                                            hideLoading();
                                        }

                                        @Override
                                        public void onStart() {
                                            showBlockingLoading();
                                        }

                                        @Override
                                        public void onError(int errorCode, String error) {
                                            try {
                                                ToastUtils.showToast(R.string.save_failed);
                                            } catch (Throwable e) {

                                            }
                                            hideLoading();
                                        }
                                    });
                        }

                        @Override
                        public final void onUploadFailed() {
                            try {
                                ToastUtils.showToast(R.string.save_failed);
                            } catch (Throwable e) {

                            }
                            hideLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    // Request 3 carries a DB_QyerRate under "data". The label and the stored
                    // system rate change only when one is present.
                    DB_QyerRate selectedRate = (DB_QyerRate) data.getSerializableExtra("data");
                    if (selectedRate != null) {
                        tvCurrency.setText(selectedRate.getTypeName());
                        QyerApplication.getLocationManager().saveSystemRate(selectedRate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected final void onLoadingCancelled() {
        // When the blocking loader is cancelled, all HTTP tasks this activity started through
        // startHttpTask are cancelled with it.
        cancelAllHttpTasks();
    }

    /**
     * EventBus calls this on the main thread for each posted Result. Codes 1 and 2 re-read the
     * login state; all other codes, including the 4 this screen posts itself, are ignored.
     */
    public void onEventMainThread(Result result) {
        switch (result.code) {
            case 1:
            case 2:
                refreshLoginState();
                break;
        }
    }
}
