/*
 * Holds only the fragment passed to its constructor, nothing else.
 */
package com.torbelio.android.plan.activity.user;

    final class LoginAccountFragment$1 {
        LoginAccountFragment$1(LoginAccountFragment fragment) {
            this.fragment = fragment;
        }

        final LoginAccountFragment fragment;
    };
