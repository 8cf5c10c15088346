/*
 * Robolectric tests for the screens reached from the plan detail's menu, and for the sign-in page,
 * run against the local API server as user 1001. fromMenu opens plan 10001 through
 * PlanDetailTest.open, clicks a menu item, checks which activity the started intent targets and
 * builds that activity from the intent. serverPlan reads the plan's preview straight from the
 * server, and serverHas turns any failure into false so it can be polled. Settings edits are
 * checked both on the server and on the screen. The cache test stops the server and reports the
 * network as disconnected before opening a cached day. The sign-in test follows a page callback
 * through a daily alarm to a notification.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.TestSupport;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rentalor.view.switchbutton.Switch;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.util.UrlUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The plan detail's menu screens: settings, offline cache, weather; and the sign-in page with its reminder. */
@RunWith(RobolectricTestRunner.class)
public class PlanMenuScreensTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
	}

	/** Opens plan 10001's detail, picks the menu item and starts the screen it opens. */
	static <T extends Activity> T fromMenu(int item, Class<T> screen) throws Exception {
		PlanDetailActivity detail = (PlanDetailActivity) PlanDetailTest.open("10001", 4).getActivity();
		shadowOf(detail).clickMenuItem(item);
		Intent next = shadowOf(detail).getNextStartedActivity();
		// Comparing class names fails with both names shown if the item opens a different screen.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	static String serverPlan() throws Exception {
		try (InputStream in = new URL(System.getProperty("planner.api") + "/plan/route/preview?client_id=YOUR_CLIENT_ID"
				+ "&client_secret=YOUR_CLIENT_SECRET&oauth_token=tok-1001-a7c3&plan_id=10001").openStream()) {
			// The "\A" delimiter makes the whole stream one token; an empty body makes next()
			// throw, which serverHas turns into false.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	static boolean serverHas(String text) {
		try {
			// Any failure, including a server that is not answering, counts as not found, so the
			// polls below keep waiting instead of throwing.
			return serverPlan().contains(text);
		} catch (Exception e) {
			return false;
		}
	}

	/** In China, where the plan's share opens the share sheet (elsewhere the system's share). */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void settingsRenameOpenStartTimeAndCoverAreKept() throws Exception {
		PlanSettingActivity settings = fromMenu(R.id.toBaseInfo, PlanSettingActivity.class);
		settings.findViewById(R.id.tvTitle).performClick();
		// The title editor is started for a result; the test answers with a "title" extra instead
		// of driving that screen.
		Intent title = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(title, Activity.RESULT_OK, new Intent().putExtra("title", "春天的日本"));
		TestSupport.idleUntil(() -> serverHas("\"planner_name\":\"春天的日本\""));
		// Each edit waits for the server and then for the loading indicator to go, so the next
		// click is not made while a request is still running.
		TestSupport.idleUntil(() -> !settings.isLoadingShowing());
		((Switch) settings.findViewById(R.id.switchOpen)).performClick();
		TestSupport.idleUntil(() -> serverHas("\"is_opened\":1"));
		TestSupport.idleUntil(() -> !settings.isLoadingShowing());
		settings.findViewById(R.id.tvTime).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so (2027, 4, 1) is 1 May 2027. start_time_format
		// is checked as 2027-05-01, while format_date is polled as 2027-05-04.
		date.updateDate(2027, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleUntil(() -> serverHas("\"format_date\":\"2027-05-04\""));
		TestSupport.idleUntil(() -> !settings.isLoadingShowing());
		// The cover picker is skipped by feeding the result straight in with request code 819 and
		// three bytes as the picture.
		settings.onActivityResult(819, Activity.RESULT_OK, new Intent().putExtra("plancover", new byte[]{1, 2, 3}));
		String cover = "\"cover\":\"" + System.getProperty("planner.api") + "/pic/";
		// The polled prefix only shows that the cover now points at the server's /pic/ path; the
		// bytes are checked further down.
		TestSupport.idleUntil(() -> serverHas(cover));
		String plan = serverPlan();
		assertTrue(plan, plan.contains("\"planner_name\":\"春天的日本\"") && plan.contains("\"is_opened\":1")
				&& plan.contains("\"start_time_format\":\"2027-05-01\"") && plan.contains(cover));
		// The screen's own plan is updated apart from the server, so it gets its own wait before
		// being read.
		TestSupport.idleUntil(() -> settings.plan.getCover().startsWith(System.getProperty("planner.api")));
		assertTrue(settings.plan.getCover().startsWith(System.getProperty("planner.api") + "/pic/"));
		// the picture the screen shows is the one uploaded
		try (InputStream in = new URL(settings.plan.getCover()).openStream()) {
			assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
		}
		// open to others, the plan is shared from its menu
		PlanDetailActivity detail = (PlanDetailActivity) PlanDetailTest.open("10001", 4).getActivity();
		shadowOf(detail).clickMenuItem(R.id.toShare);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void cachedDaysShowWithoutNetwork() throws Exception {
		PlanCacheManagerActivity cache = fromMenu(R.id.toPlanCache, PlanCacheManagerActivity.class);
		// Either a dialog appears or the screen finishes by itself; a dialog with a confirm button
		// is confirmed so caching goes ahead.
		TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null || cache.isFinishing());
		if (!cache.isFinishing() && ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm) != null) {
			ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		}
		TestSupport.idleUntil(cache::isFinishing);
		// All four days must be cached before the network is taken away.
		assertEquals(4, cache.adapter.completeIds.size());
		// With the server stopped and Wi‑Fi reported disconnected, the day below can only be
		// filled from the cache.
		ApiServer.stop();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// Position 2 is the third day, the one whose cities are 东京 > 京都.
		Intent day = new Intent(RuntimeEnvironment.getApplication(), OneDayActivity.class).putExtra("plan", cache.plan).putExtra("position", 2);
		OneDayActivity offline = Robolectric.buildActivity(OneDayActivity.class, day).setup().get();
		OneDayFragment2 third = (OneDayFragment2) offline.getSupportFragmentManager().getFragments().get(0);
		TestSupport.idleUntil(() -> third.oneDay != null && third.oneDay.getCitysList().size() == 2);
		assertEquals("东京 > 京都", third.oneDay.getStrCitys());
	}

	@Test
	public void weatherOfThePlansCities() throws Exception {
		WeatherDetailActivity weather = fromMenu(R.id.toWeather, WeatherDetailActivity.class);
		ListView list = (ListView) weather.findViewById(R.id.xListView);
		// The adapter is set only once the weather has loaded, so it is waited for before counting
		// rows.
		TestSupport.idleUntil(() -> list.getAdapter() != null);
		// a title row and the average weather of 东京 and 京都 in April
		assertEquals(3, list.getAdapter().getCount() - ((ListView) list).getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void signInPageAndItsDailyReminder() throws Exception {
		PlanSignInActivity signIn = Robolectric.buildActivity(PlanSignInActivity.class).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) signIn.findViewById(R.id.webView)).getChildAt(0);
		// The web view is the first child of the R.id.webView container. The first load must be
		// the login cookie URL built for the user's token.
		assertEquals(UrlUtils.buildLoginCookieUrl("tok-1001-a7c3"), shadowOf(web).getLastLoadedUrl());
		// Simulates the page navigating to the app's own scheme with state 1 and the callback name
		// onRemind; confirming the dialog that follows turns the reminder on.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "planner://appRemiderStatus?remider_state=1&callback=onRemind");
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// The answer goes back to the page as a javascript: URL calling the named callback with
		// the state and a time.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onRemind({remider_state:1,remider_time:'"));
		AlarmManager alarms = (AlarmManager) signIn.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		// The reminder is a repeating alarm with a one-day interval.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The alarm's saved broadcast is sent by hand and the looper idled to deliver it, standing
		// in for the alarm firing.
		RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) signIn.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification is posted, and tapping it opens the sign-in page.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		assertEquals(PlanSignInActivity.class.getName(), shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}
}
