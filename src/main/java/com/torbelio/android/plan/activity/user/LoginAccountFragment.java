/*
 * Account login tab: it checks the username and password fields and sends taps on the other login
 * options where they belong. initData wires every clickable view to onClick and adds focus
 * listeners that clear a field's error on focus and validate it on blur. Both validators return
 * true when input is rejected and set an error on the field. validateUsername also records in
 * loginType whether the name looked like an e-mail address (1) or a digits-only number (2).
 */
package com.torbelio.android.plan.activity.user;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.view.LanTingXiHeiEditText;
import com.tianxy.hjk.R;

public class LoginAccountFragment extends BaseLoadingFragment implements View.OnClickListener {

    /**
     * 1 after an e-mail match, 2 after a digits match; kept unchanged when neither matches.
     */
    private int                 loginType;

    @BindView(R.id.etPwd)
    LanTingXiHeiEditText        etPwd;
    @BindView(R.id.tilPwd)
    TextInputLayout             tilPwd;
    @BindView(R.id.tilUserName)
    TextInputLayout             tilUserName;

    @BindView(R.id.etUsername)
    LanTingXiHeiEditText        etUsername;
    @BindView(R.id.rlOutsidephoneLogin)
    RelativeLayout              rlOutsidephoneLogin;
    @BindView(R.id.rlUserLogin)
    RelativeLayout              rlUserLogin;
    @BindView(R.id.ibWeiXin)
    ImageButton                 ibWeiXin;
    @BindView(R.id.ibWeiBo)
    ImageButton                 ibWeiBo;
    @BindView(R.id.ibQQ)
    ImageButton                 ibQQ;
    @BindView(R.id.ivFindPwd)
    ImageView                   ivFindPwd;
    @BindView(R.id.rlLogin)
    RelativeLayout              rlLogin;

    @Override
    protected final void initViews() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_account_login_account);
        setRootBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected final void initData() {
        rlUserLogin.setOnClickListener(this);
        rlOutsidephoneLogin.setOnClickListener(this);
        ivFindPwd.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        ibWeiBo.setOnClickListener(this);
        ibQQ.setOnClickListener(this);
        ibWeiXin.setOnClickListener(this);
        // The password field gets no show/hide toggle.
        tilPwd.setPasswordVisibilityToggleEnabled(false);
        etUsername.setOnFocusChangeListener(new UsernameFocusListener(this));
        etPwd.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    @Override
    public void onClick(View v) {
        // Each branch logs a tracking event before it acts.
        switch (v.getId()) {
            case R.id.rlUserLogin:
                trackEvent("overall_login_nickname");
                LoginCheckUserNameActivity.start(getActivity());
                break;
            case R.id.rlOutsidephoneLogin:
                trackEvent("overall_login_mobileoverseas");
                LoginOutsidePhoneActivity.start(getActivity());
                break;
            // The three third-party buttons cast the parent fragment to LoginAllFragment; any
            // other parent makes the tap throw ClassCastException.
            case R.id.ibWeiBo:
                trackEvent("overall_login_weibo");
                ((LoginAllFragment) getParentFragment()).initAnalytics();
                break;
            case R.id.ibQQ:
                trackEvent("overall_login_qq");
                ((LoginAllFragment) getParentFragment()).startWebLogin();
                break;
            case R.id.ibWeiXin:
                trackEvent("overall_login_weixin");
                ((LoginAllFragment) getParentFragment()).loginWeChat();
                break;
            case R.id.ivFindPwd:
                WebBrowserActivity.startUrl(getActivity(), "https://login.tripplanner.example/getpass.php");
                break;
            case R.id.rlLogin:
                // Both validators return true on rejection, and && short-circuits: the password is
                // checked, and can show its error, only once the username passes.
                if (!validateUsername() && !validatePassword()) {
                    boolean phoneLogin = loginType == 1 ? false : true;
                    String username = etUsername.getText().toString();
                    if (!phoneLogin) {
                        username = "86-" + username;
                    }
                    String password = etPwd.getText().toString();
                    QyerApplication.getUserManager();
                    new LoginAccountFragment$1(this);
                }
                break;
            default:
                break;
        }
    }

    final boolean validatePassword() {
        // While the activity is finishing, input counts as rejected and no error is set.
        if (isHostFinishing()) {
            return true;
        }

        // Any non-empty password passes; an empty one sets the error and returns true.
        boolean enabled = StringUtils.isEmpty(etPwd.getText().toString());
        if (enabled) {
            tilPwd.setError(getString(R.string.toast_regist_pwd_input));
        }
        return enabled;
    }

    final boolean validateUsername() {
        if (isHostFinishing()) {
            return true;
        }

        // an e-mail address or a phone number of at least ten digits
        String username = etUsername.getText().toString();
        boolean enabled = false;
        if (username.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            enabled = true;
            loginType = 1;
        } else if (username.matches("^\\d{10,}")) {
            enabled = true;
            loginType = 2;
        }

        // Inverted so that true means rejected, as in validatePassword.
        enabled = !enabled;
        if (enabled) {
            tilUserName.setError(getString(R.string.tips_input_wrong_format));
        }

        return enabled;
    }

    public static LoginAccountFragment newInstance(FragmentActivity context) {
        // Created through Fragment.instantiate with an empty argument Bundle.
        return (LoginAccountFragment) (Fragment.instantiate(context, LoginAccountFragment.class.getName(), new Bundle()));
    }

}
