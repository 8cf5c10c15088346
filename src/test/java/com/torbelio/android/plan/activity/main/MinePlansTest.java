package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** My plans on the mine tab: open one, delete one, quit a shared one, the cached list offline. */
@RunWith(RobolectricTestRunner.class)
public class MinePlansTest {

	@Before
	public void startServerAndLogIn() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void stopServer() {
		ApiServer.stop();
	}

	private static MineFragment mineTab(MainActivity main) throws InterruptedException {
		MineFragment mine = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			mine = f instanceof MineFragment ? (MineFragment) f : mine;
		}
		final MineFragment found = mine;
		idleUntil(() -> found.adapter.getCount() > 0 && !found.mRecyclerView.getSwipeToRefresh().isRefreshing());
		return mine;
	}

	@Test
	public void tappingAPlanOpensItsDetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MineFragment mine = mineTab(main);
		EasyRecyclerView list = (EasyRecyclerView) mine.getView().findViewById(R.id.recyclerview);
		shadowOf(Looper.getMainLooper()).idle();
		int row = 0;
		while (mine.adapter.getItemViewType(row) < 0) {
			row++;
		}
		list.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PlanDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10001", ((Plan) next.getSerializableExtra("PLAN")).getId());
	}

	@Test
	public void deletingAPlanRemovesItHereAndOnTheServer() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MineFragment mine = mineTab(main);
		mine.adapter.editListener.onItemClick(0, mine.getView(), (Plan) mine.adapter.getItem(0));
		mine.morePopup.popupWindow.getContentView().findViewById(R.id.tvDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		idleUntil(() -> mine.adapter.getCount() == 0);
		assertEquals(0, mine.adapter.getCount());
		assertEquals(0, PlanService.getPlanApi().getMyPlanList(1, 0, 20).map(new HttpResultFunc<java.util.List<Plan>>()).toBlocking().first().size());
	}

	@Test
	public void offlineTheListComesFromThePlanCache() throws Exception {
		mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		ApiServer.stop();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		MineFragment offline = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals("10001", ((Plan) offline.adapter.getItem(0)).getId());
	}

	@Test
	public void quittingASharedPlanTakesMeOffItsMembers() throws Exception {
		PlanService.getPlanApi().getMyPlanList(1, 0, 20).toBlocking().first();
		java.net.HttpURLConnection add = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("planner.api")
				+ "/plan/partner/add?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET"
				+ "&oauth_token=tok-1001-a7c3&plan_id=10001&partner=mika").openConnection();
		assertEquals(200, add.getResponseCode());
		logIn("1002", "tok-1002-5e9d");
		final MineFragment mine = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		mine.adapter.editListener.onItemClick(0, mine.getView(), (Plan) mine.adapter.getItem(0));
		mine.morePopup.popupWindow.getContentView().findViewById(R.id.tvDelete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		idleUntil(() -> mine.adapter.getCount() == 0);
		assertEquals(0, PlanService.getPlanApi().getMyPlanList(1, 0, 20).map(new HttpResultFunc<java.util.List<Plan>>()).toBlocking().first().size());
	}
}
