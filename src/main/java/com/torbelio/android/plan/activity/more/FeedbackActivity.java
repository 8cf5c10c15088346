/*
 * Feedback screen with a text box and an email box, sent to the server as one formatted message.
 * An unsent draft survives leaving the screen: onPause stores the trimmed text under the
 * "feedback" key when the activity finishes, and initData puts it back. The send menu item
 * validates the text and the network, then starts a request whose SendCallback shows progress and
 * clears the draft. SendCallback reads and writes feedbackText and progressDialog directly, so
 * those fields stay package-private.
 */
package com.torbelio.android.plan.activity.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.rentalor.util.AppUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.ActionSuccess;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.tianxy.hjk.R;

public class FeedbackActivity extends BaseLoadingActivity {



    EditText feedbackText;
    Dialog progressDialog;
    private EditText emailText;
    /**
     * Both limits count characters in feedbackText, untrimmed, as reported by EditText.length.
     */
    private final int maxLength = 300;
    private final int minLength = 6;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_feedback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity saves; a pause for any other reason stores nothing.
        if (isFinishing()) {
            String feedbackcontent = feedbackText.getEditableText().toString();
            // Whitespace-only text counts as empty. For example, "  hi " is stored as "hi", while
            // "   " clears the saved draft.
            if (!StringUtils.isEmpty(feedbackcontent) && feedbackcontent.trim().length() > 0) {
                QyerApplication.getLocationManager().store.putString("feedback", feedbackcontent.trim());
                try {
                    ToastUtils.showToast(R.string.feedback_saved);
                } catch (Throwable e) {
                    // If the toast throws, onPause returns quietly, after the draft is already
                    // stored.
                    return;
                }
            } else {
                QyerApplication.getLocationManager().clearFeedback();
            }
        }
    }

    @Override
    protected final void initListeners() {
        setTitle(R.string.activity_title_feedback);
        setSupportActionBar(toolbar);
        initBackNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks run in order and the first match stops the send: empty text, more than 300
        // characters, fewer than 6, then no network. For example, 5 characters passes the first
        // two and stops at the minimum check.
        if (item.getItemId() == R.id.send) {
            if (feedbackText.length() == 0) {
                try {
                    ToastUtils.showToast(R.string.please_input_feedback_content);
                } catch (Throwable e) {
                }
                feedbackText.requestFocus();
            } else if (feedbackText.length() > maxLength) {
                // The limit is turned into a string and formatted into the resource text before it
                // goes to trySendEvent.
                trySendEvent(String.format(getString(R.string.send_too_more), maxLength + ""));
            } else if (feedbackText.length() < minLength) {
                trySendEvent(String.format(getString(R.string.send_too_more_min), minLength + ""));
            } else if (emailText.getText().toString().trim().length() < 0) {
                try {
                    ToastUtils.showToast(R.string.please_input_feedback_email);
                } catch (Throwable e) {
                }
                emailText.requestFocus();
            } else if (NetworkUtils.isNetworkUnavailable()) {
                try {
                    ToastUtils.showToast(R.string.no_network);
                } catch (Throwable e) {
                }
            } else {
                // The message joins device model, OS release, app version, the user name (or
                // no_name when not logged in), the text and the email. Uri.decode is applied to
                // the whole string, so the text and the email are encoded first to come out as
                // typed.
                startHttpTask(0, UserRequest.feedback(Uri.decode(getResources().getString(R.string.send_content, Build.MODEL,
                        Build.VERSION.RELEASE, AppUtils.getVersionName(), QyerApplication.getUserManager().getUser().isLogin() ? QyerApplication.getUserManager().getUser().getUserName() : getResources().getString(R.string.no_name), //用户名
                        Uri.encode(feedbackText.getText().toString()), Uri.encode(emailText.getText().toString())))), new SendCallback(this, ActionSuccess.class));
            }
        }
        // Returns true for every menu item, so the selection counts as handled even when it is not
        // send.
        return true;
    }

    /**
     * Left empty: the views are looked up in initData instead.
     */
    @Override
    protected final void initViews() {
    }

    @Override
    protected final void initData() {
        feedbackText = (EditText) findViewById(R.id.etFeedback);
        // An empty string is the default, so a fresh screen starts blank.
        feedbackText.setText(QyerApplication.getLocationManager().store.getString("feedback", ""));
        emailText = (EditText) findViewById(R.id.etEmail);
    }


}
