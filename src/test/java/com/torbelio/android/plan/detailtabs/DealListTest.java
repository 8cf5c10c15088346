/*
 * Exercises deal lists in two places: the standalone deal list for city 60, and the deals tab of
 * plan 10001's detail screen, each against a local API server started per test. filter opens a
 * filter screen from a spinner, taps a choice and hands the result back by hand, because
 * Robolectric does not deliver activity results. row lays a list out at a fixed size so its rows
 * exist and can be clicked. Adds into the plan are checked against the server through day; on the
 * detail screen they are also checked against the plan fragment's days. planDetail, fragment and
 * planOf find the detail screen, its tabs and its loaded plan.
 */
package com.torbelio.android.plan.detailtabs;

import static com.torbelio.android.plan.TestSupport.first;
import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddToPlanChooseDayActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.add.AddHotelChoseDateActivity;
import com.torbelio.android.plan.activity.add.AddHotelNewFragmentActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.activity.main.DealFilterActivity;
import com.torbelio.android.plan.activity.main.DealListFragment;
import com.torbelio.android.plan.activity.main.PlanDetailActivity;
import com.torbelio.android.plan.activity.main.PlanDetailFragment;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.activity.main.PlanDealListActivity;
import com.torbelio.android.plan.bean.DealDetail;
import com.torbelio.android.plan.bean.PlanDeal;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DealListTest {

	/**
	 * Root URL of the server, set in setUp and used by day.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server choose a free port. The returned address is published through the
		// planner.api property.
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

	/** The list of a screen or tab (R.id.recyclerview, inside an EasyRecyclerView or not). */
	private static RecyclerView list(View root) {
		// The id can name either a plain RecyclerView or an EasyRecyclerView wrapping one; the
		// wrapped list is unwrapped. A view of any other type makes the cast throw.
		View list = root.findViewById(R.id.recyclerview);
		return list instanceof EasyRecyclerView ? ((EasyRecyclerView) list).getRecyclerView() : (RecyclerView) list;
	}

	/** Opens the filter screen behind the list's spinner, taps the choice in the row (then Confirm, on the more-filters screen) and hands its result back to the list. */
	private static DealFilterActivity filter(PlanDealListActivity list, int spinner, int position, int choice, boolean confirm) {
		// Clicking the spinner and idling the main looper lets the click's work run, so the
		// started activity is recorded before it is read.
		list.findViewById(spinner).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		// Fails early if the spinner opened anything other than the filter screen.
		assertEquals(DealFilterActivity.class.getName(), started.intent.getComponent().getClassName());
		DealFilterActivity filter = Robolectric.buildActivity(DealFilterActivity.class, started.intent).setup().get();
		// position picks the filter screen's row, and choice is the view inside that row that gets
		// clicked.
		row(filter, position).itemView.findViewById(choice).performClick();
		// Confirm is pressed only on the more-filters screen. The type screen finishes on the
		// choice alone, as one test asserts.
		if (confirm) {
			filter.findViewById(R.id.tvConfirm).performClick();
		}
		// Delivers the filter's result code and intent to the list as its result for the same
		// request intent.
		shadowOf(list).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		return filter;
	}

	private static RecyclerView.ViewHolder row(Activity activity, int position) {
		return row(list(activity.getWindow().getDecorView()), position);
	}

	private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		// An exact 1080 by 5000 measure and layout creates and binds the rows. A position outside
		// the laid-out area still gives null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return list.findViewHolderForAdapterPosition(position);
	}

	@SuppressWarnings("unchecked")
	private static RecyclerArrayAdapter<DealDetail> deals(Activity activity) {
		// The cast is unchecked: it assumes the deal list's adapter is a RecyclerArrayAdapter of
		// DealDetail.
		return (RecyclerArrayAdapter<DealDetail>) ((EasyRecyclerView) activity.findViewById(R.id.recyclerview)).getRecyclerView().getAdapter();
	}

	/** Tokyo's deals, most viewed first; the filters narrow them; a deal opens its page or the day chooser. */
	@Test
	public void dealsOfTheCityAreListedFilteredByTypeAndOpened() throws Exception {
		// A blank activity acts as the caller so start() has something to start from. Its queued
		// intent then builds the list screen.
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		// City 60, an empty PlanDeal, null for the fourth argument, and plan 10001.
		PlanDealListActivity.start(caller, "60", new PlanDeal(), null, "10001");
		PlanDealListActivity list = Robolectric.buildActivity(PlanDealListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		// The unfiltered list holds five deals, and the first one is checked by its title.
		waitFor(() -> deals(list).getCount() == 5);
		assertEquals("日本随身WiFi 4G 不限流量", deals(list).getItem(0).getTitle());

		// More filters: "refundable" (feature 3) keeps two of them.
		filter(list, R.id.rlSpinner3, 1, R.id.tvFilter3, true);
		waitFor(() -> deals(list).getCount() == 2);
		assertEquals("东京晴空塔门票", deals(list).getItem(1).getTitle());

		// A type drops the other filters.
		assertTrue(filter(list, R.id.rlSpinner2, 1, R.id.tvFilter1, false).isFinishing());
		waitFor(() -> deals(list).getCount() == 1);
		assertEquals("富士山河口湖一日游", deals(list).getItem(0).getTitle());
		// The type label shows the chosen type after the filter is applied.
		assertEquals("一日游", ((TextView) list.findViewById(R.id.tvTypeFilter)).getText().toString());

		// A row click opens the deal's web page. The URL is found through the extras' string form
		// rather than through a named key.
		row(list, 0).itemView.performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getExtras().toString().contains("https://m.deals.example/deal/3001"));
		// The photo opens the day chooser, carrying both the deal and the plan id.
		row(list, 0).itemView.findViewById(R.id.ivPhoto).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(AddToPlanChooseDayActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("3001", ((DealDetail) add.getSerializableExtra("deal")).getId());
		assertEquals("10001", add.getStringExtra("plan_id"));
	}

	/** Sight tickets that include a transfer match nothing: the empty view shows in place of the ticket deal. */
	@Test
	public void aFilterMatchingNothingShowsTheEmptyView() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PlanDealListActivity.start(caller, "60", new PlanDeal(), null, "10001");
		PlanDealListActivity list = Robolectric.buildActivity(PlanDealListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		waitFor(() -> deals(list).getCount() == 5);
		// The type in row 2 of the type screen leaves one deal.
		filter(list, R.id.rlSpinner2, 2, R.id.tvFilter1, false);
		waitFor(() -> deals(list).getCount() == 1);

		// Adding the first choice of the more-filters screen leaves no deal at all.
		filter(list, R.id.rlSpinner3, 1, R.id.tvFilter1, true);
		// With no match the list itself stops being visible, which is taken as the empty view
		// showing.
		waitFor(() -> list(list.getWindow().getDecorView()).getVisibility() != View.VISIBLE);
	}

	/** On the plan's deals tab the list is the first city's (Tokyo); the hotels tile opens the hotel search for that city, whose hotel goes into the plan. */
	@Test
	public void dealsTabOfThePlanListsItsFirstCityAndAddsItsHotel() throws Exception {
		PlanDetailActivity detail = planDetail();
		DealListFragment tab = fragment(detail, DealListFragment.class);
		// The tab's deals have loaded when its adapter counts five.
		waitFor(() -> ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerview)).getRecyclerView().getAdapter()).getCount() == 5);

		tab.getView().findViewById(R.id.cvHotel).performClick();
		// Lets ButterKnife take clicks again (its debouncing re-enables them on the main looper).
		shadowOf(Looper.getMainLooper()).idle();
		// The hotel tile's intent goes out through the detail activity, so it is read from there.
		// It carries city 60 and plan 10001.
		Intent hotels = shadowOf(detail).getNextStartedActivity();
		assertEquals(AddHotelNewFragmentActivity.class.getName(), hotels.getComponent().getClassName());
		assertEquals("60", hotels.getStringExtra("ex_key_city_id"));
		assertEquals("10001", hotels.getStringExtra("ex_key_plan_id"));

		// Tokyo's hotel, its detail's add button, the nights from the first day: the plan keeps it.
		AddHotelNewFragmentActivity search = Robolectric.buildActivity(AddHotelNewFragmentActivity.class, hotels).setup().get();
		ViewPager tabs = search.findViewById(R.id.viewPager);
		// The ListView is taken from the view of the fragment the pager adapter gives for the
		// current page.
		ListView list = (ListView) first(((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView(), ListView.class);
		// The wrapped adapter's count leaves out header and footer views, so 1 means exactly one
		// hotel.
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		// Positions in the header-wrapped adapter start after the headers. The row's llRoot view
		// takes the click that opens the hotel.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.llRoot).performClick();
		HotelDetailActivity hotel = Robolectric.buildActivity(HotelDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		// The add button opens the nights chooser.
		hotel.findViewById(R.id.fabAdd).performClick();
		AddHotelChoseDateActivity nights = Robolectric.buildActivity(AddHotelChoseDateActivity.class, shadowOf(hotel).getNextStartedActivity()).setup().get();
		// Adding from the nights chooser finishes it. After that, hotel 2001 must be in day 1 on
		// the server.
		nights.findViewById(R.id.btAddBottom).performClick();
		waitFor(nights::isFinishing);
		assertTrue(day("1").contains("\"pid\":\"2001\""));
	}

	/** From the plan's deals tab a deal goes into the day chosen for it: the server keeps it and the plan's day lists it. */
	@Test
	public void dealOfThePlanGoesIntoTheChosenDay() throws Exception {
		PlanDetailActivity detail = planDetail();
		DealListFragment tab = fragment(detail, DealListFragment.class);
		waitFor(() -> ((RecyclerArrayAdapter<?>) list(tab.getView()).getAdapter()).getCount() == 5);
		// The photo of row 1 (the second deal) starts the day chooser.
		row(list(tab.getView()), 1).itemView.findViewById(R.id.ivPhoto).performClick();
		Intent add = shadowOf(detail).getNextStartedActivity();
		AddToPlanChooseDayActivity choose = Robolectric.buildActivity(AddToPlanChooseDayActivity.class, add).setup().get();
		ListView days = choose.findViewById(R.id.xListView);
		// Here the adapter's count of 4 is read without any header offset.
		waitFor(() -> days.getAdapter().getCount() == 4);

		// Position 1 picks the second day, which is then read back as day "2".
		days.performItemClick(days.getAdapter().getView(1, null, days), 1, 1);
		waitFor(choose::isFinishing);
		assertTrue(day("2").contains("\"cn_name\":\"东京晴空塔门票\""));
		PlanDetailFragment plan = fragment(detail, PlanDetailFragment.class);
		// Waits until the plan tab's own copy of day 2 lists the deal, and only then checks its
		// row text.
		waitFor(() -> plan.getOneDays().get(1).getStrPoiInfo().contains("东京晴空塔门票"));
		assertEquals("东京晴空塔门票", ((TextView) row(list(plan.getView()), 1).itemView.findViewById(R.id.tvDayInfo)).getText().toString());
	}

	/** Plan 10001's detail as the app opens it by id, once its four days have come, on its deals tab. */
	private static PlanDetailActivity planDetail() throws InterruptedException {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PlanDetailActivity.startWithPlanId(caller, "10001");
		PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		// The screen counts as loaded once fragments are attached and the activity's private plan
		// field holds four days.
		waitFor(() -> detail.getSupportFragmentManager().getFragments().size() > 0 && ((Plan) planOf(detail)).getListOneDay().size() == 4);
		((AHBottomNavigation) detail.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
		return detail;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T fragment(PlanDetailActivity detail, Class<T> type) {
		// Keeps the last attached fragment of the given type, or returns null if there is none.
		T found = null;
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			found = type.isInstance(f) ? (T) f : found;
		}
		return found;
	}

	/** The day of plan 10001 as the server has it (its detail_v2 data). */
	private String day(String onedayId) throws Exception {
		// Unlike call in the other files, this one sends a GET with everything in the query
		// string, using the same credentials and token.
		String query = "/plan/oneday/detail_v2?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&plan_id=10001&oneday_id="
				+ onedayId + "&oauth_token=tok-1001-a7c3";
		try (InputStream in = new URL(base + query).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static Object planOf(PlanDetailActivity detail) {
		try {
			// Reads the private plan field by reflection. A missing field turns into an
			// AssertionError that fails the test.
			java.lang.reflect.Field plan = PlanDetailActivity.class.getDeclaredField("plan");
			plan.setAccessible(true);
			return plan.get(detail);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
