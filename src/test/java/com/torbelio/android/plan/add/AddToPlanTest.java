/*
 * Drives the add-to-plan screens for POIs, cities, hotels and notes under Robolectric against a
 * fresh local API server for each test, logged in as user 1001. The day helper fetches a day's
 * detail_v2 data straight from the server. It both seeds the plan manager's current day before a
 * screen is built and checks what a screen wrote, so a test reads server state, drives a screen,
 * then reads it again. Screens reached from other screens are built from the intents their parent
 * recorded. The hotel tests share hotelList, which loads all four days with day 2 current, and
 * they complete an add through the chose-date screen via addFromDetail or datesFor.
 */
package com.torbelio.android.plan.add;

import static com.torbelio.android.plan.TestSupport.first;
import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalor.http.params.HttpParams;
import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddPoiFragment;
import com.torbelio.android.plan.activity.add.AddCityFragmentActivity;
import com.torbelio.android.plan.activity.add.AddHotelChoseDateActivity;
import com.torbelio.android.plan.activity.add.AddHotelMapActivity;
import com.torbelio.android.plan.activity.add.AddHotelRecommendActivity;
import com.torbelio.android.plan.activity.add.AddHotelNewFragmentActivity;
import com.torbelio.android.plan.activity.add.AddPoiNewFragmentActivity;
import com.torbelio.android.plan.activity.common.CityDetailActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.activity.common.NoteEditActivity;
import com.torbelio.android.plan.bean.HotelAddFilter;
import com.torbelio.android.plan.bean.HotelDetail;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.PlanHotel;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.view.AddHotelFilterView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Adding to a day of the seed plan 10001 (user 1001; days 1, 2 Tokyo, 3 Tokyo and Kyoto, 4 Kyoto). */
@RunWith(RobolectricTestRunner.class)
public class AddToPlanTest {

	/**
	 * Server address for the current test, set in setUp and used by day to build its request URL.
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

	/** The day as the server has it (its detail_v2 data), and made the plan manager's current day. */
	private String day(String onedayId) throws Exception {
		// The query is built by hand for plan 10001 with user 1001's token, so it reads the same
		// data the app's screens write.
		String query = "/plan/oneday/detail_v2?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&plan_id=10001&oneday_id="
				+ onedayId + "&oauth_token=tok-1001-a7c3";
		try (InputStream in = new URL(base + query).openStream()) {
			// Only the data object is kept; it is parsed into a OneDay and also returned as text
			// for contains checks.
			String json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").toString();
			OneDay day = JsonUtils.fromJson(json, OneDay.class);
			// Side effect: every call replaces the plan manager's current day, including calls
			// made only to check the server.
			QyerApplication.getPlanManager().setCurrentDay(day);
			return json;
		}
	}

	/**
	 * Returns the adapter of the first ListView found depth first, unwrapped from any
	 * HeaderViewListAdapter so counts and positions leave out header and footer rows.
	 */
	private static ListAdapter listAdapter(View root) {
		if (root instanceof ListView) {
			ListAdapter adapter = ((ListView) root).getAdapter();
			return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListAdapter found = listAdapter(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void poiAddedFromTheCityListGoesIntoTheDayAndComesOutAgain() throws Exception {
		// Sets day 1 as the current day, which the next line passes to the screen as an extra.
		day("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPoiNewFragmentActivity.class)
				.putExtra("ex_key_one_day", QyerApplication.getPlanManager().currentDay).putExtra("ex_key_plan_id", "10001");
		AddPoiNewFragmentActivity screen = Robolectric.buildActivity(AddPoiNewFragmentActivity.class, intent).setup().get();
		// The screen's first fragment holds the POI list that is waited on below.
		Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
		waitFor(() -> listAdapter(fragment.getView()) != null && listAdapter(fragment.getView()).getCount() == 2);
		ListAdapter pois = listAdapter(fragment.getView());

		// Tapping the photo on row 0 toggles that POI in the day: this first tap adds 1003, and
		// the same tap below removes it.
		pois.getView(0, null, new FrameLayout(screen)).findViewById(R.id.ivPhoto).performClick();
		waitFor(() -> screen.poiIds.contains("1003"));
		// Checks the server, not just the screen's poiIds, so the add request is proven to have
		// been stored.
		assertTrue(day("1").contains("\"pid\":\"1003\""));

		pois.getView(0, null, new FrameLayout(screen)).findViewById(R.id.ivPhoto).performClick();
		waitFor(() -> !screen.poiIds.contains("1003"));
		assertFalse(day("1").contains("\"pid\":\"1003\""));

		// The filter drawer: food only.
		screen.findViewById(R.id.tvCateAll).performClick();
		screen.findViewById(R.id.tvCateFood).performClick();
		screen.findViewById(R.id.tvSubmit).performClick();
		waitFor(() -> listAdapter(fragment.getView()).getCount() == 1);
		// The fragment's setupErrorTouchRetry list holds the filtered items; its first one must be
		// POI 1004.
		assertEquals("1004", ((AddPoiFragment) fragment).setupErrorTouchRetry().get(0).getId());
	}

	@Test
	public void cityChosenFromTheNearbyListGoesIntoTheDay() throws Exception {
		day("1");
		// Passes city 60 as the last city, with the from-add page type.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCityFragmentActivity.class).putExtra("ex_key_last_city_id", "60")
				.putExtra("ex_key_plan_id", "10001").putExtra("ex_key_from_type", CityDetailActivity.FromPageType.FROMADD);
		AddCityFragmentActivity screen = Robolectric.buildActivity(AddCityFragmentActivity.class, intent).setup().get();
		waitFor(() -> listAdapter(screen.findViewById(R.id.flAddCityContainer)) != null
				&& listAdapter(screen.findViewById(R.id.flAddCityContainer)).getCount() == 2);
		ListAdapter cities = listAdapter(screen.findViewById(R.id.flAddCityContainer));
		// Kyoto is nearest to Tokyo.
		cities.getView(0, null, new FrameLayout(screen)).findViewById(R.id.rlAddDestCitySelect).performClick();
		// Waits until the current day holds two cities, meaning the screen updated it in place
		// after the add.
		waitFor(() -> QyerApplication.getPlanManager().currentDay.getCitysList().size() == 2);
		assertTrue(day("1").contains("\"cn_name\":\"京都\""));
	}

	/** The hotel list of day 2 (Tokyo), the plan manager holding the plan's days with day 2 current, once it shows Tokyo's hotel. */
	private AddHotelNewFragmentActivity hotelList() throws Exception {
		// Each day call makes that day current, so after the loop the current day is 4 and has to
		// be reset below.
		List<OneDay> days = new ArrayList<>();
		for (String id : Arrays.asList("1", "2", "3", "4")) {
			day(id);
			days.add(QyerApplication.getPlanManager().currentDay);
		}
		// Index 1 in both calls is day 2, the Tokyo day whose hotels the list shows.
		QyerApplication.getPlanManager().setDays(days, 1);
		QyerApplication.getPlanManager().setCurrentDay(days.get(1));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddHotelNewFragmentActivity.class)
				.putExtra("ex_key_one_day", days.get(1)).putExtra("ex_key_plan_id", "10001");
		AddHotelNewFragmentActivity list = Robolectric.buildActivity(AddHotelNewFragmentActivity.class, intent).setup().get();
		Fragment fragment = list.getSupportFragmentManager().getFragments().get(0);
		// One row means Tokyo's single hotel has loaded.
		waitFor(() -> listAdapter(fragment.getView()) != null && listAdapter(fragment.getView()).getCount() == 1);
		return list;
	}

	/** The hotel detail that from started for its result: its add, then the nights the chose-date screen offers (day 2 only). */
	private static void addFromDetail(Activity from) throws Exception {
		// Builds the hotel detail from the start-for-result that from recorded when its card was
		// tapped.
		HotelDetailActivity detail = Robolectric.buildActivity(HotelDetailActivity.class, shadowOf(from).getNextStartedActivityForResult().intent)
				.setup().get();
		// The title changes only once the hotel's detail has loaded; adding earlier would have no
		// hotel to add.
		waitFor(() -> "浅草站前酒店".equals(((TextView) detail.findViewById(com.ixletro.R.id.title)).getText().toString()));
		shadowOf(detail).clickMenuItem(R.id.toAdd);
		AddHotelChoseDateActivity dates = Robolectric.buildActivity(AddHotelChoseDateActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		// Adds with the chose-date screen's default nights; its finish marks the add request as
		// done.
		dates.findViewById(R.id.btAddBottom).performClick();
		waitFor(dates::isFinishing);
	}

	@Test
	public void recommendedHotelOfTheChosenClassGoesIntoTheDay() throws Exception {
		AddHotelNewFragmentActivity list = hotelList();
		// The recommendation header is part of the fragment's view, not the activity's layout.
		list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rlHeaderRec).performClick();
		AddHotelRecommendActivity recommend = Robolectric.buildActivity(AddHotelRecommendActivity.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		ViewPager cards = recommend.findViewById(R.id.vpHotelRec);
		// Asakusa Station Hotel has three stars: economy.
		recommend.findViewById(R.id.llEco).performClick();
		// Choosing the class reloads the cards; one card left means only the economy hotel
		// matches.
		waitFor(() -> cards.getAdapter().getCount() == 1);
		((View) cards.getAdapter().instantiateItem(cards, 0)).findViewById(R.id.llClick).performClick();
		addFromDetail(recommend);
		assertTrue(day("2").contains("\"pid\":\"2001\""));
	}

	@Test
	public void hotelOfTheMapGoesIntoTheDay() throws Exception {
		AddHotelNewFragmentActivity list = hotelList();
		shadowOf(list).clickMenuItem(R.id.openMap);
		AddHotelMapActivity map = Robolectric.buildActivity(AddHotelMapActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ViewPager cards = map.findViewById(R.id.viewPager);
		// The map's cards are there as soon as it is set up, so no wait is needed here.
		assertEquals(1, cards.getAdapter().getCount());
		((View) cards.getAdapter().instantiateItem(cards, 0)).performClick();
		addFromDetail(map);
		assertTrue(day("2").contains("\"pid\":\"2001\""));
	}

	/** The chose-date screen for the hotel, opened with the plan manager's current day. */
	private static AddHotelChoseDateActivity datesFor(HotelDetail hotel) {
		// Builds the plan hotel the chose-date screen expects from the listed hotel's id and
		// coordinates.
		PlanHotel planHotel = new PlanHotel();
		planHotel.setHotel_detail(hotel);
		planHotel.setPid(hotel.getId());
		planHotel.setLat(hotel.getLat());
		planHotel.setLng(hotel.getLng());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddHotelChoseDateActivity.class)
				.putExtra("PLAN_HOTEL", planHotel).putExtra("PLAN_ID", "10001").putExtra("KEY_TYPE", 1);
		return Robolectric.buildActivity(AddHotelChoseDateActivity.class, intent).setup().get();
	}

	@Test
	public void hotelListOfTheDaysCityAndTheChosenNightsGoIntoThePlan() throws Exception {
		AddHotelNewFragmentActivity list = hotelList();
		Fragment fragment = list.getSupportFragmentManager().getFragments().get(0);
		HotelDetail hotel = (HotelDetail) listAdapter(fragment.getView()).getItem(0);
		assertEquals("2001", hotel.getId());

		AddHotelChoseDateActivity dates = datesFor(hotel);
		// With day 2 current and the default nights, only day 2 gets the hotel, so day 3 must not
		// have it.
		dates.findViewById(R.id.btAddBottom).performClick();
		waitFor(dates::isFinishing);
		assertTrue(day("2").contains("\"pid\":\"2001\""));
		assertFalse(day("3").contains("\"pid\":\"2001\""));
	}

	@Test
	public void hotelAddedOnTheLastDayFromAnEarlierCheckInStaysEveryNight() throws Exception {
		AddHotelNewFragmentActivity list = hotelList();
		HotelDetail hotel = (HotelDetail) listAdapter(list.getSupportFragmentManager().getFragments().get(0).getView()).getItem(0);
		// Opened on day 4, the plan's last: check-out stays at the plan's end.
		QyerApplication.getPlanManager().setDays(QyerApplication.getPlanManager().days, 3);
		AddHotelChoseDateActivity dates = datesFor(hotel);
		// check-in on day 2
		dates.findViewById(R.id.llInHotelDate).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvContent)).performItemClick(null, 1, 0);
		dates.findViewById(R.id.btAddBottom).performClick();
		waitFor(dates::isFinishing);
		// A stay from day 2 to the plan's end covers the nights of days 2, 3 and 4, so each of
		// them must list the hotel.
		for (String night : Arrays.asList("2", "3", "4")) {
			assertTrue(night, day(night).contains("\"pid\":\"2001\""));
		}
	}

	@Test
	public void resetHotelFilterLeavesThePriceOpen() throws Exception {
		AddHotelNewFragmentActivity list = hotelList();
		AddHotelFilterView filters = list.findViewById(R.id.llFilterView);
		List<HotelAddFilter> submitted = new ArrayList<>();
		// Captures the filter the view hands out on submit, so the request can be built from it.
		filters.setOnSubmitClick(submitted::add);
		filters.findViewById(R.id.tvClear).performClick();
		filters.findViewById(R.id.tvSubmit).performClick();
		// Builds the hotel-list request for city 60, page 1, with the cleared filter; cleared
		// means no max_price parameter at all.
		HttpParams request = PlanApi2.createHotelList(list, "60", 1, submitted.get(0));
		for (NameValuePair param : request.params) {
			assertNotEquals("max_price", param.getName());
		}
	}

	@Test
	public void newNoteIsSavedIntoTheDayWhenLeaving() throws Exception {
		// The editor gets the plan and day ids directly, so no current day is needed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteEditActivity.class).putExtra("PLAN_ID", "10001").putExtra("ONEDAY_ID", "2");
		NoteEditActivity editor = Robolectric.buildActivity(NoteEditActivity.class, intent).setup().get();
		((EditText) editor.findViewById(R.id.etNote)).setText("Buy a Suica card");
		Toolbar toolbar = (Toolbar) first(editor.getWindow().getDecorView(), Toolbar.class);
		// The toolbar's first ImageButton is its navigation button; leaving the screen that way
		// saves the note.
		first(toolbar, ImageButton.class).performClick();
		waitFor(editor::isFinishing);
		assertTrue(day("2").contains("\"message\":\"Buy a Suica card\""));
	}

}
