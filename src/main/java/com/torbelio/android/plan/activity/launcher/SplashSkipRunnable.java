package com.torbelio.android.plan.activity.launcher;

/**
 * Runs proceedIfPermitted on the splash activity that the callback holds.
 */
final class SplashSkipRunnable implements Runnable {
    private final SplashActivity.PermissionCallback callback;


    SplashSkipRunnable(final SplashActivity.PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.proceedIfPermitted();
    }
}
