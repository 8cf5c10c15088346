/*
 * Drives the screen for adding recommended routes to a plan under Robolectric, against a local API
 * server that is started for each test. The tests cover three paths: a day tour's stops go into a
 * chosen day, a theme's stop goes into day 1, and a city walk opens its web page. Robolectric does
 * not launch activities, so each next screen is built from the intent the previous one queued.
 * waitFor polls until asynchronous loads have arrived, and call then asks the server directly what
 * it stored. setUp must run first, because it gives base its value and logs the user in.
 */
package com.torbelio.android.plan.add;

import static com.torbelio.android.plan.TestSupport.first;
import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddRecommendCityWalkFragment;
import com.torbelio.android.plan.activity.add.AddRecommendDayTourDetailActivity;
import com.torbelio.android.plan.activity.add.AddRecommendDayTourFragment;
import com.torbelio.android.plan.activity.add.AddRecommendRouteFragmentActivity;
import com.torbelio.android.plan.activity.add.AddRecommendThemeDetailActivity;
import com.torbelio.android.plan.activity.add.AddRecommendThemeFragment;
import com.torbelio.android.plan.activity.add.AddToPlanChooseDayActivity;
import com.torbelio.android.plan.activity.common.DealDetailWebActivity;
import com.torbelio.android.plan.activity.common.PoiDetailActivity;
import com.torbelio.android.plan.bean.OneDay;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Recommended routes for Tokyo on day 1 of the seed plan 10001 (user 1001). */
@RunWith(RobolectricTestRunner.class)
public class RecommendRouteTest {

	/**
	 * Root URL of the server for the current test. It is set in setUp and prefixed to every path
	 * in call.
	 */
	private String base;
	/**
	 * Only tab sets this field, so the theme and city-walk tests can read the intent the screen
	 * started. The day-tour test keeps its own local variable of the same name.
	 */
	private AddRecommendRouteFragmentActivity routes;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server choose a free port. The returned address is published through the
		// planner.api system property on the next line.
		base = ApiServer.start(0);
		System.setProperty("planner.api", base);
		// Logs in as user 1001, whose plan 10001 the intents and requests below refer to.
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		// Undoes setUp in reverse order (session, server, property), so the next test starts with
		// no session and no server.
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * Creates and binds a fresh holder for the position instead of laying the list out, then
	 * clicks its item view. This fires whatever click listener the adapter attached during
	 * binding, and the list never needs a measured size.
	 */
	private static void click(RecyclerView list, int position) {
		RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
		list.getAdapter().bindViewHolder(holder, position);
		holder.itemView.performClick();
	}

	@Test
	public void dayTourStopsGoIntoTheDayChosen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecommendRouteFragmentActivity.class).putExtra("plan_id", "10001")
				.putExtra("oneday_id", "1").putExtra("city_id", "60");
		// Extras select plan 10001, day 1 and city 60. setup() runs the activity through create,
		// start and resume.
		AddRecommendRouteFragmentActivity routes = Robolectric.buildActivity(AddRecommendRouteFragmentActivity.class, intent).setup().get();
		Fragment tours = null;
		// Keeps the last fragment of the day-tour class. If none is attached, tours stays null and
		// the next line throws.
		for (Fragment f : routes.getSupportFragmentManager().getFragments()) {
			tours = f instanceof AddRecommendDayTourFragment ? f : tours;
		}
		RecyclerView list = tours.getView().findViewById(R.id.rv);
		// The tour list has loaded when it shows exactly one tour.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		click(list, 0);

		// This pops the intent the row click queued. Building the detail activity from it passes
		// along the same extras.
		Intent started = shadowOf(routes).getNextStartedActivity();
		AddRecommendDayTourDetailActivity stops = Robolectric.buildActivity(AddRecommendDayTourDetailActivity.class, started).setup().get();
		RecyclerView stopList = (RecyclerView) first(stops.getWindow().getDecorView(), RecyclerView.class);
		waitFor(() -> stopList.getAdapter().getItemCount() == 2);
		// The toolbar's add item queues the day chooser, which is read on the next step.
		shadowOf(stops).clickMenuItem(R.id.add);

		started = shadowOf(stops).getNextStartedActivity();
		AddToPlanChooseDayActivity days = Robolectric.buildActivity(AddToPlanChooseDayActivity.class, started).setup().get();
		ListView dayList = days.findViewById(R.id.xListView);
		waitFor(() -> dayList.getAdapter() != null && dayList.getAdapter().getCount() >= 4);
		// Item positions count header views, so the header count plus 1 is the second day. The
		// stops go into day 2, which is then read back from the server.
		dayList.performItemClick(null, dayList.getHeaderViewsCount() + 1, 0);
		waitFor(days::isFinishing);
		String day2 = call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=2");
		// The whole day's JSON is the failure message. Stops 1003 and 1004 must both appear in it.
		assertTrue(day2, day2.contains("\"pid\":\"1003\"") && day2.contains("\"pid\":\"1004\""));
	}

	/** The route screen for Tokyo on day 1, the plan manager's current day, and the list of its tab (index, type) once it shows one row. */
	private RecyclerView tab(int index, Class<? extends Fragment> type) throws Exception {
		// The plan manager's current day is set from the server's day 1 data before the screen is
		// built, so the screen already finds that day set.
		QyerApplication.getPlanManager().setCurrentDay(JsonUtils.fromJson(
				new JSONObject(call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1")).getJSONObject("data").toString(), OneDay.class));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddRecommendRouteFragmentActivity.class).putExtra("plan_id", "10001")
				.putExtra("oneday_id", "1").putExtra("city_id", "60");
		routes = Robolectric.buildActivity(AddRecommendRouteFragmentActivity.class, intent).setup().get();
		((TabLayout) routes.findViewById(android.R.id.tabs)).getTabAt(index).select();
		// Running the main looper lets the tab switch attach its fragment before the manager's
		// list is searched.
		shadowOf(Looper.getMainLooper()).idle();
		Fragment tab = null;
		for (Fragment f : routes.getSupportFragmentManager().getFragments()) {
			tab = type.isInstance(f) ? f : tab;
		}
		RecyclerView list = tab.getView().findViewById(R.id.rv);
		// A tab counts as loaded when its list shows exactly one row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
		return list;
	}

	@Test
	public void themeStopChosenInTheThemeGoesIntoTheDay() throws Exception {
		click(tab(1, AddRecommendThemeFragment.class), 0);
		AddRecommendThemeDetailActivity theme = Robolectric.buildActivity(AddRecommendThemeDetailActivity.class,
				shadowOf(routes).getNextStartedActivity()).setup().get();
		ListView stops = (ListView) first(theme.getWindow().getDecorView(), ListView.class);
		// The adapter's count includes header and footer views. Equality therefore means exactly
		// two stop rows have loaded.
		waitFor(() -> stops.getAdapter().getCount() == stops.getHeaderViewsCount() + 2 + stops.getFooterViewsCount());
		// The second stop: Tsukiji Outer Market.
		stops.getAdapter().getView(stops.getHeaderViewsCount() + 1, null, stops).performClick();

		// The theme screen opened the place screen for a result, so the intent comes from
		// getNextStartedActivityForResult.
		PoiDetailActivity poi = Robolectric.buildActivity(PoiDetailActivity.class, shadowOf(theme).getNextStartedActivityForResult().intent)
				.setup().get();
		// The add button puts the place into the day, and the place screen finishes when it is
		// done. The test waits for that before querying the server.
		poi.findViewById(R.id.fabAdd).performClick();
		waitFor(poi::isFinishing);
		assertTrue(call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1").contains("\"pid\":\"1004\""));
	}

	@Test
	public void cityWalkOpensItsPage() throws Exception {
		click(tab(2, AddRecommendCityWalkFragment.class), 0);
		Intent page = shadowOf(routes).getNextStartedActivity();
		assertEquals(DealDetailWebActivity.class.getName(), page.getComponent().getClassName());
		// The city walk's address travels in the url extra.
		assertEquals("https://www.planner.example/citywalk/1", page.getStringExtra("url"));
	}

	/**
	 * setDoOutput turns the request into a POST with a form body. The client credentials and login
	 * token go before each caller's own fields; for example "plan_id=10001&oneday_id=2" is sent
	 * after them. An error status makes getInputStream throw, which fails the test. Otherwise the
	 * body is returned whole as UTF-8.
	 */
	private String call(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&oauth_token=tok-1001-a7c3&" + form).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}
