/*
 * Robolectric tests of the messages badge and the notification list, run against an API server
 * that each test starts on a free port and points the app at through the planner.api property,
 * logged in as user 1001. The first test waits for the toolbar's message item to carry the remind
 * icon and follows it to the notification list. It then checks that the server reports no new
 * notices since the last push time kept in the store, clears the list, and checks the server again
 * from time 0. The second appends a notice to the server's push list by reflection and checks that
 * tapping it starts nothing.
 */
package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.activity.more.NotificationActivity;
import com.torbelio.android.plan.bean.PlanNotification;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;
import com.torbelio.android.plan.QyerApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages badge on Main and the notification list it opens: read marks them seen, clear empties them. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Before
	public void startServerAndLogIn() throws Exception {
		// ApiServer.start(0) lets the server take any free port, and its answer becomes the
		// planner.api property; it is set before logIn and before any screen is built.
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void stopServer() {
		// Each test starts its own server in the setup method, so each must be stopped here before
		// the next one starts.
		ApiServer.stop();
	}

	/**
	 * Answers the resource id the message item's icon was created from, or 0 while the toolbar
	 * menu has no message item yet, so the wait below can poll it before the menu exists.
	 */
	private static int badge(MainActivity main) {
		Menu menu = ((android.support.v7.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
		return menu.findItem(R.id.message) == null ? 0 : shadowOf(menu.findItem(R.id.message).getIcon()).getCreatedFromResId();
	}

	@Test
	public void newMessagesShowTheBadgeUntilTheListIsReadAndCleared() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idleUntil(() -> badge(main) == R.drawable.ic_setting_message_remind);
		assertEquals(R.drawable.ic_setting_message_remind, badge(main));

		shadowOf(main).clickMenuItem(R.id.message);
		// Under Robolectric the click only records the started intent, so the notification screen
		// is built by hand from that intent.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
		NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, next).setup().get();
		final ListView list = (ListView) notifications.findViewById(R.id.lv);
		// At least four items must be loaded before position 1 is read; that position holds the
		// notice whose title is checked below.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
		assertEquals("mika 加入了你的行程", ((PlanNotification.Notification) ((com.torbelio.android.plan.bean.ItemObjBean)
				list.getItemAtPosition(1)).getObjData()).getTitle());
		// Reads the last push time the app stored, 0 if none; once the list has been viewed,
		// asking the server for notices since then must answer 0.
		long seen = QyerApplication.getLocationManager().store.getLong("key_last_push_time", 0L);
		assertEquals(0, (int) PlanService.getMoreApi().getHasNewNitification(seen).map(new HttpResultFunc<Integer>()).toBlocking().first());

		// The clear goes to the server as well as to the list: afterwards even a query from time 0
		// answers no new notices.
		shadowOf(notifications).clickMenuItem(R.id.clear);
		idleUntil(() -> list.getAdapter().getCount() == 0);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, (int) PlanService.getMoreApi().getHasNewNitification(0).map(new HttpResultFunc<Integer>()).toBlocking().first());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tappingAMessageWithAnUnknownPlannerLinkKeepsTheList() throws Exception {
		// A notice for 1001 linking to planner://signin, which the list routes nowhere.
		java.lang.reflect.Field pushes = Class.forName("com.tianxy.hjk.apiserver.MainTabPaths").getDeclaredField("pushes");
		// pushes is a static field read with get(null) from a class reached only by name, so
		// reflection is needed to append to it.
		pushes.setAccessible(true);
		Map<String, Object> push = new LinkedHashMap<>();
		push.put("id", 4);
		push.put("uid", "1001");
		// starttime is in seconds since the epoch, here one minute in the past.
		push.put("starttime", System.currentTimeMillis() / 1000 - 60);
		push.put("title", "签到提醒");
		push.put("content", "今天还没签到");
		push.put("url", "planner://signin?id=1");
		push.put("images", new ArrayList<Object>());
		((List<Object>) pushes.get(null)).add(push);

		NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
		final ListView list = (ListView) notifications.findViewById(R.id.lv);
		// Five items now: the four from before plus the new notice, which shows at position 1.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 5);
		assertEquals("签到提醒", ((PlanNotification.Notification) ((com.torbelio.android.plan.bean.ItemObjBean)
				list.getItemAtPosition(1)).getObjData()).getTitle());
		// The row view is built straight from the adapter because the list is never laid out;
		// clicking its rlNotification area runs the row's tap handler.
		list.getAdapter().getView(1, null, list).findViewById(R.id.rlNotification).performClick();
		assertNull(shadowOf(notifications).getNextStartedActivity());
		assertFalse(notifications.isFinishing());
	}
}
