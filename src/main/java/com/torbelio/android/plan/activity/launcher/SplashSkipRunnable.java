package com.torbelio.android.plan.activity.launcher;

/**
 * Shows the second tip on the splash activity that the callback holds.
 */
final class SplashSkipRunnable implements Runnable {
    private final SplashActivity.PermissionCallback timer;


    SplashSkipRunnable(final SplashActivity.PermissionCallback timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        timer.activity.showTips2();
    }
}
