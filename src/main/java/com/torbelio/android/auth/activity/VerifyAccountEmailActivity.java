/*
 * Verifies an old account by email: the send control requests a code for the typed address, and
 * Next submits the address and that code to QyerUserManager.verifyAccount. On success it opens the
 * password-reset screen with the returned token. The VerifyDoneEvent posted once the new password
 * is saved finishes this screen.
 */
package com.torbelio.android.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletro.utils.TextUtil;
import com.torbelio.android.auth.R;
import com.torbelio.android.auth.bean.AuthInit;
import com.torbelio.android.auth.event.VerifyDoneEvent;
import com.torbelio.android.auth.manager.AccountListener;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.auth.sso.SNSBean;
import com.torbelio.android.auth.util.LoadingUtil;
import com.torbelio.android.auth.view.CodeImageView;
import com.torbelio.android.auth.view.ReSendCodeButtonView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送邮箱验证界面
 */
public class VerifyAccountEmailActivity extends BaseAccountActivity {

    private CodeImageView        ivCode;
    private ReSendCodeButtonView btnSendCode;
    private EditText             etEmail, etImageCode, etPhoneCode;

    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, VerifyAccountEmailActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_account_email);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(VerifyDoneEvent event) {
        // The password-reset screen posts this event after success, so this screen closes along
        // with the rest of the verify flow.
        finish();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle(R.string.account_verify_email);
        addTitleBackView();
    }

    @Override
    protected void initContentView() {
        TextView tvNext = (TextView) findViewById(R.id.tvSend);
        tvNext.setText(R.string.next);
        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doVerifyAccount();
            }
        });

        ivCode = (CodeImageView) getContentView().findViewById(R.id.ivCode);
        btnSendCode = (ReSendCodeButtonView) getContentView().findViewById(R.id.sendCodeView);

        etEmail = (EditText) getContentView().findViewById(R.id.etEmail);
        etImageCode = (EditText) getContentView().findViewById(R.id.etImageCode);
        etPhoneCode = (EditText) getContentView().findViewById(R.id.etPhoneCode);
        ivCode.initCodeScene(this, QyerUserManager.CAPTCHA_SCENE_CHECK);
        ivCode.doImageCode();
        btnSendCode.initSendCodeView(this, "verify_email");
        btnSendCode.setSendControl(new ReSendCodeButtonView.IReSendControl() {

            @Override
            public String getPhone() {
                // The control's phone slot carries the email address here, and getCountry returns
                // an empty string because an address has no dialling prefix.
                return etEmail.getText().toString();
            }

            @Override
            public String getImageCode() {
                return etImageCode.getText().toString();
            }

            @Override
            public String getCountry() {
                return "";
            }

            @Override
            public void onSendCodeSuccess() {
            }

            @Override
            public void onSendCodeFailed(String msg, int errorCode) {
                // A failure only triggers ivCode's click handling; this screen shows no message
                // for it.
                ivCode.callOnClick();
            }
        });
    }

    private void doVerifyAccount() {
        // Final because the success callback reads it to pass the address on to the reset screen.
        final String email = etEmail.getText().toString();
        String imageCode = etImageCode.getText().toString();
        String phoneCode = etPhoneCode.getText().toString();
        boolean emailEmpty = TextUtil.isEmpty(email.trim());
        boolean imageCodeEmpty = TextUtil.isEmpty(imageCode.trim());
        boolean phoneCodeEmpty = TextUtil.isEmpty(phoneCode.trim());
        // All three fields must be non-blank after trimming, though the untrimmed email is what
        // gets sent. An incomplete form stops with a toast and makes no request.
        if (emailEmpty || imageCodeEmpty || phoneCodeEmpty) {
            showToast(R.string.toast_input_finish);
            return;
        }
        // 验证账号
        QyerUserManager.getInstance(getApplicationContext()).verifyAccount("", email, phoneCode, new AccountListener() {

            @Override
            public void onAccountTaskPre() {
                LoadingUtil.show(VerifyAccountEmailActivity.this);
            }

            @Override
            public void onAccountTaskSuccess(Object obj) {
                LoadingUtil.hide();
                // The success payload must be an AuthInit, or this cast throws ClassCastException.
                // Its token goes to the reset screen together with an empty phone and the email.
                AuthInit authInit = (AuthInit)obj;
                VerifyAccountRenamePasswordActivity.startActivity(VerifyAccountEmailActivity.this, "", email,authInit.getToken());
            }

            @Override
            public void onAccountTaskFailed(String msg, int errorCode, SNSBean bean) {
                // Hides the loading view shown in onAccountTaskPre, then shows the server message,
                // leaving the form as typed for another try.
                LoadingUtil.hide();
                showToast(msg);
            }
        });
    }

}
