/*
 * Verifies an old account by SMS: the send control requests a code for the country-prefixed
 * number, and Next submits the combined number and code to QyerUserManager.verifyAccount. A
 * successful call yields an AuthInit whose token, with the combined number and an empty email,
 * opens the password-reset screen. The VerifyDoneEvent posted after the reset finishes this
 * screen.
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
import com.torbelio.android.auth.view.CountryCodeView;
import com.torbelio.android.auth.view.ReSendCodeButtonView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发送短信验证界面
 */
public class VerifyAccountPhoneActivity extends BaseAccountActivity {

    private CodeImageView        ivCode;
    private ReSendCodeButtonView btnSendCode;
    private EditText             etPhoneNumber, etImageCode, etPhoneCode;
    private CountryCodeView      countryCodeView;

    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, VerifyAccountPhoneActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_account_phone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(VerifyDoneEvent event) {
        // Closes this screen once the password reset succeeds, together with the other verify
        // screens.
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle(R.string.account_verify_phone);
        addTitleBackView();
    }

    @Override
    protected void initContentView() {
        TextView tvNext = (TextView) findViewById(R.id.tvSend);
        tvNext.setText(R.string.next);

        ivCode = (CodeImageView) getContentView().findViewById(R.id.ivCode);
        btnSendCode = (ReSendCodeButtonView) getContentView().findViewById(R.id.sendCodeView);

        etPhoneNumber = (EditText) getContentView().findViewById(R.id.etPhoneNumber);
        etImageCode = (EditText) getContentView().findViewById(R.id.etImageCode);
        etPhoneCode = (EditText) getContentView().findViewById(R.id.etPhoneCode);
        countryCodeView = (CountryCodeView) getContentView().findViewById(R.id.codeView);
        // Uses the shared check scene, as the email screen does, rather than a registration scene,
        // with the "verify_phone" send mode.
        ivCode.initCodeScene(this, QyerUserManager.CAPTCHA_SCENE_CHECK);
        ivCode.doImageCode();
        btnSendCode.initSendCodeView(this, "verify_phone");
        btnSendCode.setSendControl(new ReSendCodeButtonView.IReSendControl() {

            @Override
            public String getPhone() {
                return etPhoneNumber.getText().toString();
            }

            @Override
            public String getImageCode() {
                return etImageCode.getText().toString();
            }

            @Override
            public String getCountry() {
                // The send control receives the country separately from the number, whereas
                // doVerifyAccount joins the two into one string.
                return countryCodeView.getSimpleCountryCode(countryCodeView.getCountryCode());
            }

            @Override
            public void onSendCodeSuccess() {
            }

            @Override
            public void onSendCodeFailed(String msg, int errorCode) {
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doVerifyAccount();
            }
        });
    }

    private void doVerifyAccount() {
        // Built before validation, and final for use in the success callback: if
        // getSimpleCountryCode returns "86" and the field holds "123", phone is "86-123".
        final String phone = countryCodeView.getSimpleCountryCode(countryCodeView.getCountryCode()) + "-" + etPhoneNumber.getText().toString();
        String imageCode = etImageCode.getText().toString();
        String phoneCode = etPhoneCode.getText().toString();
        // Blankness is tested on the raw number field, not on phone, because phone always contains
        // the hyphen and would never be empty.
        boolean isPhoneEmpty = TextUtil.isEmpty(etPhoneNumber.getText().toString().trim());
        boolean isImageCodeEmpty = TextUtil.isEmpty(imageCode.trim());
        boolean isPhoneCodeEmpty = TextUtil.isEmpty(phoneCode.trim());
        // The image code must be filled too, even though only the number and SMS code are
        // submitted. An incomplete form just shows a toast.
        if (isPhoneEmpty || isImageCodeEmpty || isPhoneCodeEmpty) {
            showToast(R.string.toast_input_finish);
            return;
        }
        // 验证账号
        QyerUserManager.getInstance(getApplicationContext()).verifyAccount(phone, "", phoneCode, new AccountListener() {

            @Override
            public void onAccountTaskPre() {
                LoadingUtil.show(VerifyAccountPhoneActivity.this);
            }

            @Override
            public void onAccountTaskSuccess(Object obj) {
                LoadingUtil.hide();
                // The payload is cast to AuthInit, which throws ClassCastException for any other
                // type. Its token travels on with the combined number and an empty email.
                AuthInit authInit = (AuthInit)obj;
                VerifyAccountRenamePasswordActivity.startActivity(VerifyAccountPhoneActivity.this, phone, "",authInit.getToken());
            }

            @Override
            public void onAccountTaskFailed(String msg, int errorCode, SNSBean bean) {
                // Hides the loading view from onAccountTaskPre and shows the server message,
                // keeping the form for another try.
                LoadingUtil.hide();
                showToast(msg);
            }
        });
    }

}
