/*
 * Edits a profile's contact text. The starting value comes in the "contact" extra, is shown in the
 * field, and goes back as the "contact" result extra when the user leaves. Both the navigation
 * click and the back key go through submitContact. It rejects text whose weighted length is over
 * 500; otherwise it sets RESULT_OK, hides the keyboard and finishes. initData uses the contact
 * read in initViews, so it must run after it.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.rentalor.util.StringUtils;
import com.rentalor.util.SoftInputHelper;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.view.LanTingXiHeiEditText;
import com.tianxy.hjk.R;

/**
 * 个人信息--->联系方式
 */
public class MeetUserContactActivity extends BaseLoadingActivity {

    @BindView(R.id.etContact)
    LanTingXiHeiEditText mEtContact;

    private String       contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet_cotact);
    }

    @Override
    protected final void initViews() {
        // initData calls contact.length() on this value, so it must be set before initData runs.
        contact = StringUtils.filterNull(getIntent().getStringExtra("contact"));
    }

    @Override
    protected final void initListeners() {
        initNavigation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitContact();
            }
        });
        setTitle("联系方式");
        setStatusBarColorRes(R.color.statusbar_bg_meet);
        toolbar.setBackgroundResource(R.color.toolbar_bg_meet);
    }

    @Override
    protected final void initData() {
        mEtContact.setText(contact);
        // Puts the cursor after the existing text.
        mEtContact.setSelection(contact.length());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down press is handled, so one back press submits once. The event is
        // consumed, so leaving by back always passes the length check, and too-long text keeps the
        // screen open.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitContact();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void submitContact() {
        String contact = mEtContact.getText().toString();
        // Weighted length: whitespace counts 0, chars in 0x4E00..0x9FFF (CJK ideographs) count 2,
        // and any other char counts 1. For example, "ab 中" gives 1+1+0+2 = 4.
        int totalCount = 0;
        char[] ch = contact.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (Character.isWhitespace(c)) {//判断c是否是空白符
                totalCount += 0;
            } else if (c >= 0x4e00 && c <= 0x9fff) {//中文字符
                totalCount += 2;
            } else {//其他字符
                totalCount += 1;
            }
        }
        // Exactly 500 passes. Above that, the message is sent and the activity stays open without
        // a result.
        if (totalCount > 500) {
            trySendEvent("超过500个字符");
            return;
        }
        final SoftInputHelper cu = new SoftInputHelper(this);
        Intent intent = new Intent();
        intent.putExtra("contact", contact);
        // The result is set before hideInputAndFinish closes the screen, so the caller receives
        // it.
        setResult(RESULT_OK, intent);
        cu.hideInputAndFinish(mEtContact);
    }

    public static void start(Activity activity, String contact) {
        Intent intent = new Intent(activity, MeetUserContactActivity.class);
        intent.putExtra("contact", contact);
        // The result returns to the caller under request code 1.
        activity.startActivityForResult(intent, 1);
    }
}
