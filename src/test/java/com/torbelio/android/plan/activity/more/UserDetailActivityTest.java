/*
 * Drives the profile screen under Robolectric against a local ApiServer. A user is logged in, and
 * tapping the avatar opens the image picker. The picker's result opens the crop screen, and the
 * cropped bytes from the crop screen lead to a save. The test then polls until a toast appears,
 * checks the stored avatar URL, and logs out through the confirm dialog. The planner.api system
 * property carries the server's base address to the app, so setUp must run before the activity is
 * built.
 */
package com.torbelio.android.plan.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.more.album.ImageCropActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile: the avatar picked, cropped, uploaded and saved on the user; log out. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		// The base address returned by ApiServer.start(0) becomes planner.api; the expected avatar
		// URL further down is built from this same property.
		System.setProperty("planner.api", ApiServer.start(0));
	}

	@After
	public void tearDown() {
		ApiServer.stop();
	}

	@Test
	public void avatarIsUploadedAndSavedThenLogOut() throws Exception {
		User account = new User();
		account.setUid("1001");
		account.setUsername("lin_travels");
		// UserToken is an inner class, so it has to be created through the account instance.
		User.UserToken token = account.new UserToken();
		token.setAccess_token("tok-1001-a7c3");
		account.setOauth_token(token);
		// The user is set before the activity is built, so the screen starts with a logged-in
		// account.
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(account);
		UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(profile);
		// Drains work posted to the main looper during setup before the avatar is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.aivUserHead).performClick();
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		assertEquals(MultiImageSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
		// Hands back the picker's result with one path under select_result; the next started
		// activity must then be the crop screen for that same path.
		shadow.receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList("/sdcard/me.jpg"))));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals("/sdcard/me.jpg", crop.intent.getStringExtra("imageUri"));
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("plancover", new byte[] {1, 2, 3}));
		// The save result does not arrive at once. The loop idles the main looper and sleeps 10 ms
		// per turn, for at most 1000 turns (about 10 s), until any toast appears.
		for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(profile.getString(R.string.save_done), ShadowToast.getTextOfLatestToast());
		String avatar = System.getProperty("planner.api") + "/pic/1.jpg";
		// The user's avatar must equal the server base plus /pic/1.jpg, so this check depends on
		// the planner.api value set in setUp.
		assertEquals(avatar, QyerApplication.getUserManager().getUser().getAvatar());

		shadowOf(Looper.getMainLooper()).idle();
		profile.findViewById(R.id.rlLogout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Logout happens only when the dialog's confirm view is clicked; the idle before this line
		// lets the dialog show first.
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		assertFalse(QyerApplication.getUserManager().getUser().isLogin());
		assertEquals(profile.getString(R.string.login_check), ((TextView) profile.findViewById(R.id.tvLogin)).getText().toString());
	}
}
