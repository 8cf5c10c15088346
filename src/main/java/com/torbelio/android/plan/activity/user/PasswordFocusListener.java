/*
 * Focus listener for the password field: focus clears the field's error, and losing focus runs
 * validatePassword, which shows an error if the field is empty.
 */
package com.torbelio.android.plan.activity.user;

import android.view.View;

    final class PasswordFocusListener implements View.OnFocusChangeListener {
        PasswordFocusListener(LoginAccountFragment fragment) {
            this.fragment = fragment;
        }

        final LoginAccountFragment fragment;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                fragment.tilPwd.setError("");
            } else {
                fragment.validatePassword();
            }
        }
    }
