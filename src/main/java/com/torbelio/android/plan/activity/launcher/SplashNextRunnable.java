package com.torbelio.android.plan.activity.launcher;

/**
 * Shows the second tip, the same action as SplashSkipRunnable.
 */
final class SplashNextRunnable implements Runnable {

    private final SplashActivity.PermissionCallback timer;

    SplashNextRunnable(final SplashActivity.PermissionCallback timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.activity.showTips2();
    }
}
