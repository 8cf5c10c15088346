package com.torbelio.android.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.torbelio.android.auth.bean.User;
import com.torbelio.android.auth.manager.QyerUserManager;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the tests against the stand-in server share: a seed user logged in, and waiting for the app's background work. */
public final class TestSupport {

	private TestSupport() {
	}

	/** The seed user with this uid and access token, stored as the account module keeps a logged-in user. */
	public static void logIn(String uid, String accessToken) {
		User user = new User();
		user.setUid(uid);
		User.UserToken token = user.new UserToken();
		token.setAccess_token(accessToken);
		user.setOauth_token(token);
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
	}

	/** Runs the main looper until done holds, for up to 10 s, and fails when it doesn't. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		idleUntil(done);
		assertTrue(done.getAsBoolean());
	}

	/** Runs the main looper until done holds, for up to 10 s; the caller checks what came of it. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The first view of the type in the tree under root, depth first; null when there is none. */
	public static View first(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = first(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
