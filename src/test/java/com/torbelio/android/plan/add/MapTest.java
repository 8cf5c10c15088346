/*
 * Tests the WebView-based map screens under Robolectric against a fresh local API server for each
 * test, with user 1001 logged in. The data helper POSTs a form to the server and returns its data
 * member. That member both seeds screens with a day, POIs or cities and shows afterwards what the
 * server stored. The shadow WebView only records what was loaded, so the tests check that the
 * loaded asset page defines every function the screen calls, then call the registered bridge
 * object directly, as the page would. The custom-POI tests share customMap, which leaves the
 * custom screen and its pending pick request in fields for the test to finish.
 */
package com.torbelio.android.plan.add;

import static com.torbelio.android.plan.TestSupport.first;
import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddPoiMapActivity;
import com.torbelio.android.plan.activity.add.CustomActivity;
import com.torbelio.android.plan.activity.common.CustomLatLngActivity;
import com.torbelio.android.plan.activity.map.web.CityMapActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.PoiDetail;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The map screens over the asset pages, on day 1 (Tokyo) of the seed plan 10001 (user 1001). */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Server address for the current test, set in setUp and used by data.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		base = ApiServer.start(0);
		System.setProperty("planner.api", base);
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	private String data(String path, String form) throws Exception {
		// setDoOutput makes the request a POST; the client credentials and user 1001's token are
		// put in front of the form.
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&oauth_token=tok-1001-a7c3&" + form).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			// get followed by toString returns the data member whether it is an object or an
			// array.
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data").toString();
		}
	}

	/** The page's bridge object and the page the screen opened, with every function the screen calls on it. */
	private static Object page(Activity screen, String asset) throws Exception {
		// The webView container's first child is the WebView the screen loads its page into.
		WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.webView)).getChildAt(0);
		assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
		String html;
		// The asset is joined with location_map_plain.js, so a function counts as present if
		// either file defines it.
		try (InputStream in = screen.getAssets().open(asset); InputStream js = screen.getAssets().open("location_map_plain.js")) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8) + new String(js.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (String f : new String[] { "showMap", "onTipClick", "showEvnts", "clearEventsSelect", "clearEvents", "showMyLocation", "focusCurLocation" }) {
			// A function may be declared directly or assigned to a var; both count.
			assertTrue(f, html.contains("function " + f + "(") || html.contains("var " + f + " ="));
		}
		// The bridge is looked up under the name jsObject, the one the page calls.
		return shadowOf(web).getJavascriptInterface("jsObject");
	}

	@Test
	public void poiMapSearchesTheAreaTheMapShows() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		OneDay day = JsonUtils.fromJson(data("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1"), OneDay.class);
		List<PoiDetail> pois = JsonUtils.parseArray(data("/plan/poi/list", "cityid=60"), PoiDetail.class);
		AddPoiMapActivity.startListPoi(host, "10001", day, "60", pois);
		AddPoiMapActivity map = Robolectric.buildActivity(AddPoiMapActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ViewPager cards = map.findViewById(R.id.viewPager);
		// The two POIs passed in show as two cards before any search.
		assertEquals(2, cards.getAdapter().getCount());

		// The page reports its bounds (north, east, south, west): around Senso-ji only.
		((AddPoiMapActivity.JsBridge) page(map, "location_list_poi.html")).getViewBounds(35.8, 139.9, 35.7, 139.78);
		// Runs the bridge's work posted to the main thread, so the bounds are stored before the
		// search uses them.
		shadowOf(Looper.getMainLooper()).idle();
		map.findViewById(R.id.tvSearch).performClick();
		// Searching within the reported bounds leaves one card.
		waitFor(() -> cards.getAdapter().getCount() == 1);
	}

	@Test
	public void cityCardOfTheMapGoesIntoTheDay() throws Exception {
		OneDay day = JsonUtils.fromJson(data("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1"), OneDay.class);
		QyerApplication.getPlanManager().setCurrentDay(day);
		// The recommend list's cities sit in its citys array, which is parsed on its own.
		List<City> cities = JsonUtils.parseArray(new JSONObject(data("/plan/city/recommend_list", "city_id=60")).getJSONArray("citys").toString(), City.class);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CityMapActivity.startWithPlanId(host, cities, "10001");
		// The city map is started for a result, so it is built from that recorded intent.
		CityMapActivity map = Robolectric.buildActivity(CityMapActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
		assertTrue(page(map, "location_list_city.html") instanceof CityMapActivity.CityMapJsInterface);
		ViewPager cards = map.findViewById(R.id.viewPager);
		// The card opens the city; its photo adds it.
		((View) cards.getAdapter().instantiateItem(cards, 0)).findViewById(R.id.ivPhoto).performClick();
		// Waits on the same object handed to setCurrentDay, which the screen updates when the city
		// is added.
		waitFor(() -> day.getCitysList().size() == 2);
		assertTrue(data("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1").contains("\"cn_name\":\"京都\""));
	}
	/**
	 * Set by customMap and used by the test afterwards to deliver the map's pick result to the
	 * custom screen.
	 */
	private CustomActivity custom;
	private ShadowActivity.IntentForResult picking;

	/** The view under root showing text, depth first; null when there is none. */
	private static View withText(View root, String text) {
		// Matches only the full text, depth first; the first match wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = withText(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A custom POI named name for day 1 (the current day), from the search's custom entry, and its map page opened by the position line. */
	private CustomLatLngActivity customMap(String name) throws Exception {
		// Day 1 is made current before the custom screen starts, since the POI is added to the
		// current day.
		QyerApplication.getPlanManager().setCurrentDay(JsonUtils.fromJson(data("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1"), OneDay.class));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CustomActivity.startCustomPoi(host, name, "10001");
		custom = Robolectric.buildActivity(CustomActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The position line is found by its hint text and tapped to start the map picker for a
		// result.
		withText(custom.getWindow().getDecorView(), custom.getString(R.string.hint_custom_latlng)).performClick();
		picking = shadowOf(custom).getNextStartedActivityForResult();
		CustomLatLngActivity map = Robolectric.buildActivity(CustomLatLngActivity.class, picking.intent).setup().get();
		WebView web = (WebView) ((ViewGroup) map.findViewById(R.id.exwebview)).getChildAt(0);
		assertEquals("file:///android_asset/location_custom.html", shadowOf(web).getLastLoadedUrl());
		String html;
		try (InputStream in = map.getAssets().open("location_custom.html")) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// Besides its own functions, the page must call onSelectedPosition on its bridge, which
		// the test then calls directly.
		for (String f : new String[] { "function setDefaultName(", "function panToPosition(", "function placeEmptyMarker(", "function setDefaultMarker(",
				"bridge().onSelectedPosition(" }) {
			assertTrue(f, html.contains(f));
		}
		return map;
	}

	@Test
	public void customPlacePickedOnTheMapPageGoesIntoTheDay() throws Exception {
		CustomLatLngActivity map = customMap("Hoppy Street");
		WebView web = (WebView) ((ViewGroup) map.findViewById(R.id.exwebview)).getChildAt(0);
		// What the page does on a tap beside Senso-ji.
		((CustomLatLngActivity.JsInterface) shadowOf(web).getJavascriptInterface("jsObject")).onSelectedPosition(35.7152f, 139.7961f);
		Toolbar toolbar = (Toolbar) first(map.getWindow().getDecorView(), Toolbar.class);
		// The subtitle fills in asynchronously after a position is picked, hence the wait.
		waitFor(() -> "浅草寺, 东京, 日本".equals(String.valueOf(toolbar.getSubtitle())));

		// Save on the map sets its result; that result is then fed to the custom screen, whose own
		// save stores the POI.
		shadowOf(map).clickMenuItem(R.id.save);
		shadowOf(custom).receiveResult(picking.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		shadowOf(custom).clickMenuItem(R.id.save);
		waitFor(custom::isFinishing);
		String day = data("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1");
		// The stored coordinates are checked to three decimals: 35.7152 shows as 35.715 and
		// 139.7961 as 139.796.
		assertTrue(day, day.contains("\"cn_name\":\"Hoppy Street\"") && day.contains("\"lat\":35.715,\"lng\":139.796"));
	}

	@Test
	public void placeFoundByItsNameIsMarkedOnTheMapPage() throws Exception {
		CustomLatLngActivity map = customMap("筑地");
		AutoCompleteTextView search = map.findViewById(R.id.atv);
		// The IME search action runs the name search; exactly one suggestion is expected.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> search.getAdapter() != null && search.getAdapter().getCount() == 1);
		// Picking suggestion 0 makes the screen load a javascript: URL that marks the place on the
		// page with its coordinates and name.
		search.getOnItemClickListener().onItemClick(null, null, 0, 0);
		WebView web = (WebView) ((ViewGroup) map.findViewById(R.id.exwebview)).getChildAt(0);
		assertEquals("javascript:setDefaultMarker(35.666,139.771,'筑地场外市场')", shadowOf(web).getLastLoadedUrl());
	}
}
