/*
 * Robolectric tests for the share sheet built by DialogUtil.showShareDialog, with no server
 * involved. The first test registers a package named com.sina.weibo, then clicks Weibo, WeChat and
 * QQ on one plan sheet. It checks that Weibo starts its share screen with the plan's link and that
 * the sheet's callback ran three times. The second test runs each pairing of place or hotel with
 * WeChat or QQ, four rounds, each on a fresh sheet. It checks the text names the place and the
 * title is the app's name.
 */
package com.torbelio.android.plan.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tianxy.hjk.R;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.share.ShareWeiBo;
import com.torbelio.android.plan.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share sheet: Weibo opens its share screen with the plan's text and link, WeChat and QQ share and close the sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

	@Test
	public void eachTargetSharesThePlanAndClosesTheSheet() {
		PackageInfo weibo = new PackageInfo();
		weibo.packageName = "com.sina.weibo";
		Activity host = Robolectric.setupActivity(Activity.class);
		shadowOf(host.getPackageManager()).installPackage(weibo);
		// A one-element array lets the lambda count calls, since a captured local must be
		// effectively final.
		int[] shared = new int[1];
		ShareBean plan = new ShareBean("10001", "东京 3日", "", "", "", "3", "", "东京", true);
		ShareDialog sheet = DialogUtil.showShareDialog(host, ShareDialog.ShareFromTagEnum.SHARE_FROM_PLAN, plan, d -> shared[0]++);
		sheet.show();
		// Idling after show lets the sheet finish showing before its views are looked up and
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();

		sheet.findViewById(R.id.mLlSina).performClick();
		android.content.Intent toWeibo = shadowOf(host).getNextStartedActivity();
		assertEquals(ShareWeiBo.class.getName(), toWeibo.getComponent().getClassName());
		// The Weibo screen receives the bean's link URL as the "link" extra.
		assertEquals(plan.getLinkUrl(), toWeibo.getStringExtra("link"));
		sheet.findViewById(R.id.mLlWeixin).performClick();
		sheet.findViewById(R.id.mLlQQ).performClick();
		// One callback call per target clicked: Weibo, WeChat and QQ make three.
		assertEquals(3, shared[0]);
	}

	/** A place or a hotel shared to WeChat or QQ names itself in the text, under the app's name as title. */
	@Test
	public void aSharedPlaceOrHotelNamesItselfInTheText() {
		Activity host = Robolectric.setupActivity(Activity.class);
		for (ShareDialog.ShareFromTagEnum from : new ShareDialog.ShareFromTagEnum[] { ShareDialog.ShareFromTagEnum.SHARE_FROM_POI,
				ShareDialog.ShareFromTagEnum.SHARE_FROM_HOTEL }) {
			for (int target : new int[] { R.id.mLlWeixin, R.id.mLlQQ }) {
				// A fresh bean each round, so one round's changes to its content and title cannot
				// satisfy the next round's checks.
				ShareBean place = new ShareBean("7", "浅草寺", "", "https://m.planner.example/poi/7", "", "", "", "", false);
				ShareDialog sheet = DialogUtil.showShareDialog(host, from, place, d -> { });
				sheet.show();
				shadowOf(Looper.getMainLooper()).idle();
				sheet.findViewById(target).performClick();
				assertTrue(from + " " + place.getContent(), place.getContent().contains("浅草寺"));
				assertEquals(host.getString(R.string.share_app_name), place.getTitle());
			}
		}
	}
}
