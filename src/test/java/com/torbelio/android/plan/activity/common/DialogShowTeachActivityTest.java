package com.torbelio.android.plan.activity.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tianxy.hjk.R;
import com.torbelio.android.plan.QyerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The one-day teaching overlay closes on "I know" and is not due again. */
@RunWith(RobolectricTestRunner.class)
public class DialogShowTeachActivityTest {

	@Test
	public void iKnowClosesTheOverlayForGood() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(QyerApplication.getLocationManager().store.getBoolean("KEY_TEACH_SHOW", true));
		DialogShowTeachActivity.start(host);
		Intent start = shadowOf(host).getNextStartedActivity();
		DialogShowTeachActivity overlay = Robolectric.buildActivity(DialogShowTeachActivity.class, start).setup().get();
		overlay.findViewById(R.id.ibIknow).performClick();
		assertTrue(overlay.isFinishing());
		assertFalse(QyerApplication.getLocationManager().store.getBoolean("KEY_TEACH_SHOW", true));
	}
}
