/*
 * Takes the token from a successful phone or email verification and submits a new password with it
 * through QyerUserManager.verifyAccountChangePassword. On success it posts VerifyDoneEvent, which
 * closes the verify screens still listening, and then finishes itself.
 */
package com.torbelio.android.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixletro.ui.activity.BaseUiActivity;
import com.ixletro.utils.TextUtil;
import com.torbelio.android.auth.R;
import com.torbelio.android.auth.event.VerifyDoneEvent;
import com.torbelio.android.auth.manager.AccountListener;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.auth.sso.SNSBean;
import com.torbelio.android.auth.util.LoadingUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证后重设密码界面
 */
public class VerifyAccountRenamePasswordActivity extends BaseUiActivity {

    private EditText             etPassword;
    /**
     * The shown callers fill one of phone and email and pass an empty string for the other,
     * depending on which verify screen started this one.
     */
    private String token,phone,email;

    public static void startActivity(Activity act, String phone,String email,String token) {
        Intent intent = new Intent(act, VerifyAccountRenamePasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("email", email);
        intent.putExtra("token", token);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_account_rename);
    }

    @Override
    protected void initData() {
        super.initData();
        // Read once here; all three values go unchanged to verifyAccountChangePassword.
        token = TextUtil.filterNull(getIntent().getStringExtra("token"));
        phone = TextUtil.filterNull(getIntent().getStringExtra("phone"));
        email = TextUtil.filterNull(getIntent().getStringExtra("email"));
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle(R.string.account_verify_rename_title);
        addTitleBackView();
        // View.setElevation exists only from API 21, so older versions keep the toolbar's default
        // look.
        if (Build.VERSION.SDK_INT >= 21) {
            getToolbar().setElevation(0F);
        }
    }

    @Override
    protected void initContentView() {
        etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.tvRename).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                doVerifyRename();
            }
        });
    }

    private void doVerifyRename() {
        String newPassword = etPassword.getText().toString();
        // Only a blank password is rejected. The untrimmed text is what gets submitted, so leading
        // or trailing spaces become part of the password.
        boolean passwordEmpty = TextUtil.isEmpty(newPassword.trim());
        if (passwordEmpty) {
            showToast(R.string.toast_input_finish);
            return;
        }
        // 修改密码
        QyerUserManager.getInstance(getApplicationContext()).verifyAccountChangePassword(phone, email,token, newPassword, new AccountListener() {

            @Override
            public void onAccountTaskPre() {
                LoadingUtil.show(VerifyAccountRenamePasswordActivity.this);
            }

            @Override
            public void onAccountTaskSuccess(Object obj) {
                LoadingUtil.hide();
                // Posting before finish() lets the main, phone and email verify screens, which
                // finish on VerifyDoneEvent, close too. This class has no subscriber method, so it
                // finishes itself directly.
                EventBus.getDefault().post(new VerifyDoneEvent());
                finish();
            }

            @Override
            public void onAccountTaskFailed(String msg, int errorCode, SNSBean bean) {
                LoadingUtil.hide();
                showToast(msg);
            }
        });
    }

}
