/*
 * Lets the user edit a display name prefilled from an SNSBean, passed as a serializable extra
 * under "intent_snsbean". Tapping rlLogin writes the trimmed, non-blank entry back into that bean.
 * The name field's underline turns thicker and green when the field gains focus.
 */
package com.torbelio.android.plan.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.sso.SNSBean;
import com.tianxy.hjk.R;

public class UpdateNameActivity extends BaseLoadingActivity implements View.OnClickListener {

    @BindView(R.id.etAccount)
    EditText mEtUsername;
    @BindView(R.id.pbLoading)
    ProgressBar mPbLoading;

    @BindView(R.id.line_1)
    View line_1;

    /**
     * Null when the extra is absent; the prefill is then skipped and a confirm tap changes
     * nothing.
     */
    SNSBean snsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_name);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        // The progress bar is hidden after super.finish returns, so a closing screen leaves it
        // hidden.
        super.finish();
        ViewUtils.hideView(mPbLoading);
    }

    @Override
    protected void initViews() {
        snsBean = (SNSBean) getIntent().getSerializableExtra("intent_snsbean");
    }

    @Override
    protected void initListeners() {
        setTitle("");
        initBackNavigation();
        setStatusBarColorRes(R.color.statusbar_bg);
    }

    @Override
    protected void initData() {
        // The name field and progress bar are looked up again with findViewById, replacing
        // whatever the bound fields held.
        mEtUsername = (EditText) findViewById(R.id.etAccount);
        mPbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        findViewById(R.id.rlLogin).setOnClickListener(this);
        if (snsBean != null && !StringUtils.isEmpty(snsBean.getSnsName())) {
            mEtUsername.setText(snsBean.getSnsName());
            // Puts the cursor at the end of the prefilled name, for example at index 3 for "abc".
            mEtUsername.setSelection(snsBean.getSnsName().length());
        }
        mEtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, the underline becomes 2 px tall and green; losing focus
                    // does not undo this.
                    line_1.getLayoutParams().height = 2;
                    line_1.setBackgroundColor(getResources().getColor(R.color.green_txt41));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlLogin) {
            // Input is trimmed before the check, so a name made only of spaces counts as empty and
            // a prompt is sent instead.
            if (TextUtils.isEmpty(mEtUsername.getText().toString().trim())) {
                trySendEvent(getString(R.string.toast_please_input));
                return;
            }
            if (snsBean == null) {
                return;
            }
            snsBean.setSnsName(mEtUsername.getText().toString().trim());
            QyerApplication.getUserManager();
            new Object() {
            };
        }
    }


}
