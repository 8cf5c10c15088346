/*
 * Opens LoginFragmentActivity in one of two ways: as a new task carrying a boolean "key" extra set
 * to true, or for a result under the caller's request code.
 */
package com.torbelio.android.plan.activity.user;

import android.app.Activity;
import android.content.Intent;

import com.torbelio.android.auth.activity.LoginFragmentActivity;

/**
 * login启动入口
 */
public final class LoginLauncher {

    public static void startLoginClearTask(Activity activity) {
        Intent intent = new Intent(activity, LoginFragmentActivity.class);
        // setFlags replaces any flags already on the intent, so FLAG_ACTIVITY_NEW_TASK is the only
        // one set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key", true);
        activity.startActivity(intent);
    }
    public static void startLoginForResult(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity, LoginFragmentActivity.class), requestCode);
    }

}
