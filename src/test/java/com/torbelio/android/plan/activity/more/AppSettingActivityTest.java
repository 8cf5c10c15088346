/*
 * Robolectric tests for the app settings screen, run against the local API server. The first test
 * writes a 2048-byte picture into the pictures directory and turns push on, then checks the cache
 * size shown and clears it. It then checks that one click on the push row turns push off. The
 * second test logs in and opens the version check, whose update dialog shows the release notes. It
 * then logs out through the confirm dialog and checks that the login has ended.
 */
package com.torbelio.android.plan.activity.more;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.util.AppPaths;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the picture cache measured and cleared, the push switch, the version check's update dialog, log out. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
	}

	@After
	public void tearDown() {
		ApiServer.stop();
	}

	@Test
	public void cacheIsClearedAndPushTurnedOff() throws Exception {
		File picture = new File(AppPaths.getPicsDir(), "cover.jpg");
		// 2048 bytes is 2048 / 1024 = 2 KB, which the screen is expected to show as "2.00KB".
		Files.write(picture.toPath(), new byte[2048]);
		picture.setLastModified(System.currentTimeMillis() - 60000);
		// Push starts on, so a single click on the push row below must turn it off.
		QyerApplication.getLocationManager().setAcceptPush(true);
		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		TextView size = (TextView) settings.findViewById(R.id.tvCacheCount);
		assertEquals("2.00KB", size.getText().toString());
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.rlCache).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// Clearing does not finish within the click, so the label is polled until it reads "0KB".
		idleUntil(() -> "0KB".equals(size.getText().toString()));
		assertFalse(picture.exists());
		assertEquals("0KB", size.getText().toString());

		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.rlPushNotify).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(QyerApplication.getLocationManager().isAcceptPush());
	}

	@Test
	public void versionCheckOffersTheNewerReleaseAndLogOutEndsTheLogin() throws Exception {
		logIn("1001", "tok-1001-a7c3");
		AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.rlUpdate).performClick();
		// The version check waits on the server, so the update dialog is polled for.
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Holiday marks in the date picker; faster plan list.", shadowOf(update).getMessage().toString());
		// Dismissed so that the logout confirmation becomes the latest dialog.
		update.dismiss();

		shadowOf(Looper.getMainLooper()).idle();
		settings.findViewById(R.id.rlLogout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// The login is checked right after the confirm click, with no wait, so logging out has to
		// take effect within it.
		assertFalse(QyerApplication.getUserManager().getUser().isLogin());
	}
}
