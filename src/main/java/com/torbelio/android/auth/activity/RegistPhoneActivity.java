/*
 * Collects a phone number, an image captcha and an SMS code for registration, then passes the
 * country-prefixed number and the code to RegistCreateAccountActivity. The registration type and
 * SNSBean come from intent extras in initData. The type picks both the captcha scene and the
 * send-code mode, and the same type goes to QyerUserManager.initRegist. The send button's
 * IReSendControl reads the live field values on each request and shows or hides the
 * already-registered panel based on the send result. A LoginDoneEvent finishes the screen, and the
 * login link returns RESULT_CANCELED with the typed phone.
 */
package com.torbelio.android.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletro.utils.TextUtil;
import com.torbelio.android.auth.LoginRegistConfig;
import com.torbelio.android.auth.R;
import com.torbelio.android.auth.event.LoginDoneEvent;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.auth.sso.SNSBean;
import com.torbelio.android.auth.view.CodeImageView;
import com.torbelio.android.auth.view.CountryCodeView;
import com.torbelio.android.auth.view.ReSendCodeButtonView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机注册界面
 */
public class RegistPhoneActivity extends BaseAccountActivity implements View.OnClickListener, LoginRegistConfig {

    private CodeImageView               ivCode;
    private ReSendCodeButtonView        btnSendCode;
    private EditText                    etPhoneNumber, etImageCode, etPhoneCode;
    private TextView                    tvNext, tvLogin;
    private CountryCodeView             countryCodeView;
    private String                      mType;
    private SNSBean                     mBean;
    private View                        rlRegistAlreayDiv;

    /**
     * Started for a result so the login link can hand the typed phone back. Type selects the
     * captcha scene and send mode, and bean is forwarded untouched to RegistCreateAccountActivity.
     */
    public static void startActivityForResult(Activity act, String type, SNSBean bean, int requestCode) {
        Intent intent = new Intent(act, RegistPhoneActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("snsbean", bean);
        act.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initRegist after this line reads mType, so initData must have stored the intent's type
        // by the time setContentView returns; if it has not, initRegist receives null.
        setContentView(R.layout.act_regist_phone);
        // 注册
        QyerUserManager.getInstance(this).initRegist(mType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(LoginDoneEvent event) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // Passed through TextUtil.filterNull because getCodeScene switches on this value, and a
        // switch on a null String throws NullPointerException.
        mType = TextUtil.filterNull(getIntent().getStringExtra("type"));
        mBean = (SNSBean) getIntent().getSerializableExtra("snsbean");
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle(R.string.regist);
        addTitleBackView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        findViewById(R.id.tvLogin).setOnClickListener(this);
        rlRegistAlreayDiv = findViewById(R.id.rlRegistAlreayDiv);

        ivCode = (CodeImageView) getContentView().findViewById(R.id.ivCode);
        btnSendCode = (ReSendCodeButtonView) getContentView().findViewById(R.id.sendCodeView);

        etPhoneNumber = (EditText) getContentView().findViewById(R.id.etPhoneNumber);
        etImageCode = (EditText) getContentView().findViewById(R.id.etImageCode);
        etPhoneCode = (EditText) getContentView().findViewById(R.id.etPhoneCode);
        countryCodeView = (CountryCodeView) getContentView().findViewById(R.id.codeView);
        tvNext = (TextView) findViewById(R.id.tvSend);
        tvNext.setText(R.string.next);
        tvNext.setOnClickListener(this);

        ivCode.initCodeScene(this, getCodeScene(mType));
        ivCode.doImageCode();
        btnSendCode.initSendCodeView(this, mType);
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
                return countryCodeView.getSimpleCountryCode(countryCodeView.getCountryCode());
            }

            @Override
            public void onSendCodeSuccess() {
                goneView(rlRegistAlreayDiv);
            }

            @Override
            public void onSendCodeFailed(String msg, int errorCode) {
                // Any send failure triggers ivCode's click handling, as a tap would, before the
                // message is shown. Only the matching error code below also reveals the panel that
                // onSendCodeSuccess hides again.
                ivCode.callOnClick();
                showToast(msg);
                // 手机号已注册
                if (errorCode == 24699) {
                    showView(rlRegistAlreayDiv);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The login link does not open login itself: it returns RESULT_CANCELED with the typed
        // number in the "phone" extra, so the caller decides what comes next.
        if (v.getId() == R.id.tvLogin) {
            Intent i = new Intent();
            i.putExtra("phone", etPhoneNumber.getText().toString());
            setResult(Activity.RESULT_CANCELED, i);
            finish();
        } else if (v.getId() == R.id.tvSend) {
            openRegistCreateActivity();
        }
    }

    private String getCodeScene(String type) {
        // Starts at the mobile scene so unknown types fall through default unchanged: "qq" yields
        // CAPTCHA_SCENE_REGISTER_QQ, while an empty or unrecognised type yields
        // CAPTCHA_SCENE_REGISTER_MOBILE.
        String scene = QyerUserManager.CAPTCHA_SCENE_REGISTER_MOBILE;
        switch (type) {
            case "mobile":
                scene = QyerUserManager.CAPTCHA_SCENE_REGISTER_MOBILE;
                break;
            case "qq":
                scene = QyerUserManager.CAPTCHA_SCENE_REGISTER_QQ;
                break;
            case "weixin":
                scene = QyerUserManager.CAPTCHA_SCENE_REGISTER_WEIXIN;
                break;
            case "weibo":
                scene = QyerUserManager.CAPTCHA_SCENE_REGISTER_WEIBO;
                break;
            default:
                break;
        }
        return scene;
    }

    private void openRegistCreateActivity() {
        String phone = etPhoneNumber.getText().toString();
        String phoneCode = etPhoneCode.getText().toString();
        // Blank checks use trimmed text, but the untrimmed values are what get passed on. The
        // image code is not checked here because only the send control reads it.
        boolean isPhoneEmpty = TextUtil.isEmpty(phone.trim());
        boolean isCodeEmpty = TextUtil.isEmpty(phoneCode.trim());
        if (isPhoneEmpty || isCodeEmpty) {
            showToast(R.string.toast_input_finish);
            return;
        }
        // The account id is the simple country code, a hyphen and the number: if
        // getSimpleCountryCode returns "86" and the field holds "123", the id is "86-123".
        RegistCreateAccountActivity.startActivity(this, countryCodeView.getSimpleCountryCode(countryCodeView.getCountryCode()) + "-" + phone, phoneCode, mType, mBean);
    }

}
