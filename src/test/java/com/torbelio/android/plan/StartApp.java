package com.torbelio.android.plan;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.tianxy.hjk.apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (not a *Test, so `mvn test` skips it): runs the app from the manifest's launcher, or from
 * -Dlink=&lt;url&gt; through its deep-link filter, against the stand-in API server, and prints the screen showing
 * and its visible text. `mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dlink=https://m.tripshare.example/plan/list]`
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		try {
			Application app = RuntimeEnvironment.getApplication();
			// The device has an Android id, as a phone has: a guest's plans are kept under it.
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1c3e7f90b2d468");
			// The user allows storage and location when the splash asks.
			shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_COARSE_LOCATION);
			String link = System.getProperty("link", "");
			Intent intent = link.isEmpty()
					? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
					: new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
			Activity showing = follow(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name, intent);
			System.out.println("Screen: " + showing.getClass().getName());
			print(showing.getWindow().getDecorView());
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog:");
				print(dialog.getWindow().getDecorView());
			}
		} finally {
			ApiServer.stop();
		}
	}

	/** Starts the activity, then each one it starts in turn, until none is started for 5 s. */
	static Activity follow(Application app, String className, Intent intent) throws Exception {
		Activity activity = Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).setup().get();
		Intent next;
		while ((next = waitForStart(app, 5000)) != null) {
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static Intent waitForStart(Application app, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		return null;
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
