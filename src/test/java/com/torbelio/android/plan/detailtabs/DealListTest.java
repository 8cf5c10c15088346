package com.torbelio.android.plan.detailtabs;

import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddToPlanChooseDayActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.add.AddHotelNewFragmentActivity;
import com.torbelio.android.plan.activity.main.DealFilterActivity;
import com.torbelio.android.plan.activity.main.DealListFragment;
import com.torbelio.android.plan.activity.main.PlanDetailActivity;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.activity.main.PlanDealListActivity;
import com.torbelio.android.plan.bean.DealDetail;
import com.torbelio.android.plan.bean.PlanDeal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DealListTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	private static RecyclerView.ViewHolder row(Activity activity, int position) {
		RecyclerView list = ((EasyRecyclerView) activity.findViewById(R.id.recyclerview)).getRecyclerView();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 5000);
		return list.findViewHolderForAdapterPosition(position);
	}

	@SuppressWarnings("unchecked")
	private static RecyclerArrayAdapter<DealDetail> deals(Activity activity) {
		return (RecyclerArrayAdapter<DealDetail>) ((EasyRecyclerView) activity.findViewById(R.id.recyclerview)).getRecyclerView().getAdapter();
	}

	/** Tokyo's deals, most viewed first; the filters narrow them; a deal opens its page or the day chooser. */
	@Test
	public void dealsOfTheCityAreListedFilteredByTypeAndOpened() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PlanDealListActivity.start(caller, "60", new PlanDeal(), null, "10001");
		PlanDealListActivity list = Robolectric.buildActivity(PlanDealListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		waitFor(() -> deals(list).getCount() == 5);
		assertEquals("日本随身WiFi 4G 不限流量", deals(list).getItem(0).getTitle());

		// More filters: "refundable" (feature 3) keeps two of them.
		list.findViewById(R.id.rlSpinner3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult more = shadowOf(list).getNextStartedActivityForResult();
		DealFilterActivity moreFilter = Robolectric.buildActivity(DealFilterActivity.class, more.intent).setup().get();
		row(moreFilter, 1).itemView.findViewById(R.id.tvFilter3).performClick();
		moreFilter.findViewById(R.id.tvConfirm).performClick();
		shadowOf(list).receiveResult(more.intent, shadowOf(moreFilter).getResultCode(), shadowOf(moreFilter).getResultIntent());
		waitFor(() -> deals(list).getCount() == 2);
		assertEquals("东京晴空塔门票", deals(list).getItem(1).getTitle());

		// A type drops the other filters.
		list.findViewById(R.id.rlSpinner2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(DealFilterActivity.class.getName(), started.intent.getComponent().getClassName());
		DealFilterActivity filter = Robolectric.buildActivity(DealFilterActivity.class, started.intent).setup().get();
		row(filter, 1).itemView.findViewById(R.id.tvFilter1).performClick();
		assertTrue(filter.isFinishing());
		shadowOf(list).receiveResult(started.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		waitFor(() -> deals(list).getCount() == 1);
		assertEquals("富士山河口湖一日游", deals(list).getItem(0).getTitle());
		assertEquals("一日游", ((TextView) list.findViewById(R.id.tvTypeFilter)).getText().toString());

		row(list, 0).itemView.performClick();
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getExtras().toString().contains("https://m.deals.example/deal/3001"));
		row(list, 0).itemView.findViewById(R.id.ivPhoto).performClick();
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(AddToPlanChooseDayActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("3001", ((DealDetail) add.getSerializableExtra("deal")).getId());
		assertEquals("10001", add.getStringExtra("plan_id"));
	}

	/** On the plan's deals tab the list is the first city's (Tokyo); the hotels tile opens the hotel search for that city. */
	@Test
	public void dealsTabOfThePlanListsItsFirstCityAndOpensItsHotels() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PlanDetailActivity.startWithPlanId(caller, "10001");
		PlanDetailActivity detail = Robolectric.buildActivity(PlanDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
		waitFor(() -> detail.getSupportFragmentManager().getFragments().size() > 0 && ((Plan) planOf(detail)).getListOneDay().size() == 4);
		((AHBottomNavigation) detail.findViewById(R.id.bottom_navigation)).setCurrentItem(1);
		DealListFragment deals = null;
		for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
			deals = f instanceof DealListFragment ? (DealListFragment) f : deals;
		}
		DealListFragment tab = deals;
		waitFor(() -> ((RecyclerArrayAdapter<?>) ((EasyRecyclerView) tab.getView().findViewById(R.id.recyclerview)).getRecyclerView().getAdapter()).getCount() == 5);

		tab.getView().findViewById(R.id.cvHotel).performClick();
		// Lets ButterKnife take clicks again (its debouncing re-enables them on the main looper).
		shadowOf(Looper.getMainLooper()).idle();
		Intent hotels = shadowOf(detail).getNextStartedActivity();
		assertEquals(AddHotelNewFragmentActivity.class.getName(), hotels.getComponent().getClassName());
		assertEquals("60", hotels.getStringExtra("ex_key_city_id"));
		assertEquals("10001", hotels.getStringExtra("ex_key_plan_id"));
	}

	private static Object planOf(PlanDetailActivity detail) {
		try {
			java.lang.reflect.Field plan = PlanDetailActivity.class.getDeclaredField("plan");
			plan.setAccessible(true);
			return plan.get(detail);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
