/*
 * Offers the two ways to verify an old account, by phone or by email, each opening its own verify
 * screen. The screen stays on the back stack during that flow and finishes when a VerifyDoneEvent
 * arrives, so a successful password reset closes it along with the rest.
 */
package com.torbelio.android.auth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torbelio.android.auth.R;
import com.torbelio.android.auth.event.VerifyDoneEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老账号首页
 */
public class VerifyAccountMainActivity extends BaseAccountActivity {

    public static void startActivity(Activity act) {
        Intent intent = new Intent(act, VerifyAccountMainActivity.class);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_verify_account_main);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(VerifyDoneEvent event) {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle(R.string.account_verify_title);
        addTitleBackView();
    }

    @Override
    protected void initContentView() {

        // Neither button finishes this screen, so going back from a verify screen returns here to
        // pick the other method.
        findViewById(R.id.tvVerifyPhone).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                VerifyAccountPhoneActivity.startActivity(VerifyAccountMainActivity.this);
            }
        });
        findViewById(R.id.tvVerifyEmail).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                VerifyAccountEmailActivity.startActivity(VerifyAccountMainActivity.this);
            }
        });
    }

}
