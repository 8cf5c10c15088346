/*
 * Focus listener for the username field: focus clears the field's error, and losing focus runs
 * validateUsername, which may update loginType and show the format error.
 */
package com.torbelio.android.plan.activity.user;

import android.view.View;

    final class UsernameFocusListener implements View.OnFocusChangeListener {
        UsernameFocusListener(LoginAccountFragment fragment) {
            this.fragment = fragment;
        }

        final LoginAccountFragment fragment;
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                fragment.tilUserName.setError("");
            } else {
                fragment.validateUsername();
            }

        }
    }
