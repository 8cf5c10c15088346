/*
 * Runs the second step of mobile sign-up. The user enters a security code and the server checks
 * it; on success the code panel gives way to a username panel, whose submit registers the account,
 * saves the user and migrates routes before finishing with a result. The intent's mobile feeds the
 * check and register requests, and phoneNumber and countryCode feed each resend. A RepeatingTimer
 * locks resend while it runs. A resend first asks the server for an image captcha, then either
 * sends the code at once or opens a captcha dialog; the dialog is kept in fields, so later
 * responses refresh it rather than stack another.
 */
package com.torbelio.android.plan.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.SoftInputHelper;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.AccountImageCode;
import com.torbelio.android.plan.bean.AccountSend;
import com.torbelio.android.plan.bean.UserJsonBean;
import com.torbelio.android.plan.cache.UserPreferences;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.torbelio.android.plan.util.RepeatingTimer;
import com.tianxy.hjk.R;

public class RegisterSecrityCodeActivity extends BaseLoadingActivity implements View.OnClickListener {

    @BindView(R.id.llUser)
    LinearLayout llUser;
    @BindView(R.id.rlCheckCode)
    RelativeLayout rlCheckCode;
    @BindView(R.id.etSecrityCode)
    EditText etSecrityCode;
    @BindView(R.id.tilSecrityCode)
    TextInputLayout tilSecrityCode;
    @BindView(R.id.tvSendAgain)
    TextView tvSendAgain;
    @BindView(R.id.rlCheck)
    RelativeLayout rlCheck;
    @BindView(R.id.rlRegister)
    RelativeLayout rlRegister;
    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.tilUserName)
    TextInputLayout tilUserName;

    private String mobile;
    /**
     * Captured when rlCheck is tapped and reused by the register request, so registration sends
     * the code as it stood at check time, not whatever the field holds later.
     */
    private String securityCode;
    /**
     * Read from the extras in initViews and sent with every sendActiveCode request.
     */
    String phoneNumber;
    String countryCode;

    /**
     * Captcha dialog and its image and input views. They are created on the first captcha response
     * and then reused: while the dialog is showing, a new response only swaps the image and clears
     * the input.
     */
    BaseDialog imageCodeDialog;
    private SimpleDraweeView captchaImage;
    EditText captchaInput;


    /**
     * Passes the three values as extras and starts this screen for a result under request code 15.
     * The caller gets RESULT_OK after registration and route migration both succeed, or
     * RESULT_CANCELED if migration fails.
     */
    public static void start(Activity activity, String phoneNumber, String countryCode, String mobile) {
        Intent it = new Intent(activity, RegisterSecrityCodeActivity.class);
        it.putExtra("mobile", mobile);
        it.putExtra("countryCode", countryCode);
        it.putExtra("phoneNumber", phoneNumber);
        activity.startActivityForResult(it, 15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_secrity_code);
        // Binding has to follow setContentView, because ButterKnife looks up the bound views in
        // the content that was just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        mobile = StringUtils.nullToEmpty(getIntent().getStringExtra("mobile"));
        countryCode = StringUtils.nullToEmpty(getIntent().getStringExtra("countryCode"));
        phoneNumber = StringUtils.nullToEmpty(getIntent().getStringExtra("phoneNumber"));
    }

    @Override
    protected void initListeners() {
        initNavigation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SoftInputHelper(RegisterSecrityCodeActivity.this).hideInputAndFinish(contentView2);
            }
        });
        setTitle(R.string.activity_title_take_security_code);
    }

    @Override
    protected void initData() {
        tvSendAgain.setOnClickListener(this);
        rlCheck.setOnClickListener(this);
        rlRegister.setOnClickListener(this);
        // The screen opens with the countdown running and resend unclickable. Within this class,
        // only countDown.onFinish makes resend clickable again.
        countDown.start();
        tvSendAgain.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, which initData and each successful resend start.
        countDown.cancel();
    }

    /**
     * Drives the resend button: each tick shows the whole seconds left, and onFinish restores the
     * resend label and makes it clickable.
     */
    RepeatingTimer countDown = new RepeatingTimer() {
        @Override
        public void onTick(long millisLeft) {
            // Integer division drops the remainder, so 59500 ms left shows as 59 and 900 ms shows
            // as 0.
            tvSendAgain.setText(getString(R.string.txt_format_second, "" + millisLeft / 1000));
        }

        @Override
        public void onFinish() {
            tvSendAgain.setClickable(true);
            tvSendAgain.setText(getString(R.string.account_send_message_again));
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlCheck:
                securityCode = etSecrityCode.getText().toString();
                // An empty code puts an error on the TextInputLayout and sends no request.
                if (StringUtils.isEmpty(securityCode)) {
                    tilSecrityCode.setError(getString(R.string.txt_please_input_security_code));
                    return;
                }
                // With no network a toast is shown and the request is skipped. A toast that throws
                // is swallowed, so the handler still returns normally.
                if (NetworkUtils.isNetworkBroken()){
                    try {
                        ToastUtils.showToast(R.string.no_network);
                    } catch (Throwable e) {
                        // a failed toast is ignored
                    }
                    return;
                }
                startHttpTask(1, UserRequest.mobileRegisterCheck(mobile, securityCode), new JsonListener<AccountSend>(AccountSend.class) {
                    @Override
                    public void onStart() {
                        showBlockingLoading();
                    }

                    @Override
                    public void onSuccess(AccountSend entity) {
                        hideLoading();
                        // Only a type of "1" counts as a passed check: the code panel is hidden
                        // and the username panel shown. Any other type surfaces the server message
                        // and leaves the code panel in place.
                        if ("1".equals(entity.getType())) {
                            ViewUtils.goneView(rlCheckCode);
                            ViewUtils.showView(llUser);
                        } else {
                            trySendEvent(entity.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Every failure shows the fixed error_security_code toast; the server's
                        // errorMsg is not displayed.
                        hideLoading();
                        try {
                            ToastUtils.showToast(R.string.error_security_code);
                        } catch (Throwable e) {
                            // a failed toast is ignored
                        }
                    }
                });
                break;
            case R.id.tvSendAgain:   //重新发送验证码
                if (NetworkUtils.isNetworkBroken()){
                    try {
                        ToastUtils.showToast(R.string.no_network);
                    } catch (Throwable e) {
                        // a failed toast is ignored
                    }
                    return;
                }
                // Resend always goes through the captcha query first; the server's response
                // decides in requestImageCode whether a dialog appears.
                requestImageCode();
                break;
            case R.id.rlRegister:   //注册
                final String userName = etUsername.getText().toString();
                // An empty username returns without showing any message or error marker.
                if (StringUtils.isEmpty(userName)) {
                    return;
                }
                if (NetworkUtils.isNetworkBroken()){
                    try {
                        ToastUtils.showToast(R.string.no_network);
                    } catch (Throwable e) {
                        // a failed toast is ignored
                    }
                    return;
                }
                startHttpTask(4, UserRequest.mobileRegisterOauth(mobile, securityCode, userName), new JsonListener<UserJsonBean>(UserJsonBean.class) {
                    @Override
                    public void onSuccess(UserJsonBean entity) {
                        // The register call's blocking loader is hidden first, and the migration
                        // request then shows its own non-blocking loader.
                        hideLoading();
                        // The user is saved before routes migrate, so a failed migration reaches
                        // logout with that user already stored.
                        new UserPreferences(RegisterSecrityCodeActivity.this).saveUser(entity.newUserInstance());
                        startHttpTask(2, UserRequest.migrateRoutes(), new JsonListener<Object>(Object.class) {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onSuccess(Object entity) {
                                // On a successful migration, addCreatePlanId is called with an
                                // empty string and the user manager's onSyncSuccess runs. The
                                // screen then finishes with RESULT_OK.
                                QyerApplication.getLocationManager().addCreatePlanId("");
                                try {
                                    ToastUtils.showToast(R.string.toast_login_ok);
                                } catch (Throwable e) {
                                    // a failed toast is ignored
                                }
                                QyerApplication.getUserManager().onSyncSuccess();
                                hideLoading();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                try {
                                    ToastUtils.showToast(R.string.error_sync_plan);
                                } catch (Throwable e) {
                                    // a failed toast is ignored
                                }
                                // A failed migration calls logout on the user manager and finishes
                                // with RESULT_CANCELED.
                                QyerApplication.getUserManager().logout();
                                hideLoading();
                                setResult(Activity.RESULT_CANCELED);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onStart() {
                        showBlockingLoading();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A register failure shows the server message and leaves the username
                        // panel open for another attempt.
                        trySendEvent(errorMsg);
                        hideLoading();
                    }
                });
                break;
        }
    }

    /**
     * Asks the server whether a captcha is needed, sending the current time, and branches on the
     * returned captcha. Empty means the code is sent right away with an empty captcha; non-empty
     * means the captcha dialog is shown or refreshed. A failed query only surfaces the server
     * message, and no loader is shown.
     */
    void requestImageCode() {
        startHttpTask(1, UserRequest.preRegister(
                System.currentTimeMillis()), new JsonListener<AccountImageCode>(AccountImageCode.class) {
            @Override
            public void onSuccess(final AccountImageCode entity) {
                if (StringUtils.isEmpty(entity.getCaptcha())) {
                    final long ts = System.currentTimeMillis();
                    startHttpTask(2, UserRequest.sendActiveCode(phoneNumber, countryCode, "", ts), new JsonListener<Object>(Object.class) {
                        @Override
                        public void onSuccess(Object entity) {
                            ToastUtils.showToast(R.string.success_send_message);
                            // The keyboard is hidden through the dialog's focused view and the
                            // dialog dismissed, but only if the dialog is showing. The countdown
                            // then restarts and resend is locked again.
                            if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(imageCodeDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                imageCodeDialog.dismiss();
                            }
                            countDown.start();
                            tvSendAgain.setClickable(false);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ToastUtils.showToast(errorMsg);
                            // Error code 20320 reruns the captcha query and leaves any open dialog
                            // in place so it can be refreshed. Any other error dismisses the
                            // dialog.
                            if(errorCode== 20320){
                                requestImageCode();
                                return;
                            }
                            if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(imageCodeDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                imageCodeDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // A dialog already on screen is reused: only the image and the typed text
                    // change. Refresh and 20320 retries update it this way.
                    if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                        captchaImage.setImageURI(Uri.parse(entity.getCaptcha()));
                        captchaInput.setText("");
                        return;
                    }
                    // Reached on the first captcha or after the earlier dialog was dismissed. A
                    // new dialog is built and the captchaImage and captchaInput fields are
                    // replaced.
                    imageCodeDialog = new BaseDialog(RegisterSecrityCodeActivity.this);
                    imageCodeDialog.setContentView(R.layout.dialog_register_image_code);
                    TextView tvTitle = (TextView) imageCodeDialog.findViewById(R.id.tvTitle);
                    captchaImage = (SimpleDraweeView) imageCodeDialog.findViewById(R.id.verifiImage);
                    TextView tvRefresh = (TextView) imageCodeDialog.findViewById(R.id.tvRefresh);
                    captchaInput = (EditText) imageCodeDialog.findViewById(R.id.etImageCode);
                    TextView tvCancel = (TextView) imageCodeDialog.findViewById(R.id.tvCancel);
                    tvCancel.setText(R.string.txt_cancel);
                    TextView tvConfirm = (TextView) imageCodeDialog.findViewById(R.id.tvConfirm);
                    tvConfirm.setText(R.string.txt_confirm);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            imageCodeDialog.dismiss();
                        }
                    });
                    tvConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String captcha = captchaInput.getText().toString();
                            // An empty captcha shows a toast and sends no request.
                            if (StringUtils.isEmpty(captcha)) {
                                try {
                                    ToastUtils.showToast(R.string.txt_please_input_security_code);
                                } catch (Throwable e) {
                                    // a failed toast is ignored
                                }
                                return;
                            }
                            final long ts = System.currentTimeMillis();
                            // The typed captcha goes with the send request. Success and error are
                            // handled as in the no-captcha branch, including the 20320 retry.
                            startHttpTask(2, UserRequest.sendActiveCode(phoneNumber, countryCode, captcha, ts), new JsonListener<Object>(Object.class) {
                                @Override
                                public void onSuccess(Object entity) {
                                    ToastUtils.showToast(R.string.success_send_message);
                                    if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(imageCodeDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        imageCodeDialog.dismiss();
                                    }
                                    countDown.start();
                                    tvSendAgain.setClickable(false);
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    ToastUtils.showToast(errorMsg);
                                    if(errorCode== 20320){
                                        requestImageCode();
                                        return;
                                    }
                                    if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(imageCodeDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                        imageCodeDialog.dismiss();
                                    }
                                }
                            });
                        }
                    });

                    tvTitle.setText(R.string.dialog_title_input_verficaty_image);
                    captchaImage.setImageURI(Uri.parse(entity.getCaptcha()));
                    // Refresh reruns the captcha query. While the dialog is showing, the response
                    // only swaps the image, unless the server now returns no captcha, in which
                    // case the code is sent directly.
                    tvRefresh.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestImageCode();
                        }
                    });

                    imageCodeDialog.show();
                    // After show, clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window use the
                    // input method. SOFT_INPUT_STATE_ALWAYS_VISIBLE then asks for the keyboard to
                    // appear for the captcha field.
                    imageCodeDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    imageCodeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed captcha query shows the server message and leaves any open dialog as it
                // was.
                trySendEvent(errorMsg);
            }
        });

    }
}
