/*
 * Robolectric tests of the mine tab's plan list, against an API server started per test and logged
 * in as user 1001. Helpers find the MineFragment among the main screen's fragments and wait until
 * its adapter has rows and its swipe refresh has stopped. Others lay out the recycler view to
 * reach a plan's row past the header items, and drive that row's more popup. Plans and partners
 * are set up through EditPlanTest.call before the screen is built. Results are checked on screen
 * and by asking the server for the user's plan list.
 */
package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.create.CreateDateActivity;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** My plans on the mine tab: open one; copy, share, delete and quit from a row's more menu; the cached list offline. */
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
			// Keeps the last MineFragment found; if there is none, found stays null and the wait
			// below throws a NullPointerException.
			mine = f instanceof MineFragment ? (MineFragment) f : mine;
		}
		final MineFragment found = mine;
		// The wait ends only once rows exist and the swipe refresh is no longer running, so
		// callers read a list whose load has finished.
		idleUntil(() -> found.adapter.getCount() > 0 && !found.mRecyclerView.getSwipeToRefresh().isRefreshing());
		return mine;
	}

	/** A new plan of the user with this token, one day in Kyoto; answers its id. */
	static String newPlan(String token) throws Exception {
		// citydata is a JSON array of days, each an array of cities; here one day holding one
		// city, URL-encoded for the form body.
		String days = java.net.URLEncoder.encode("[[{\"id\":\"61\",\"name\":\"京都\"}]]", "UTF-8");
		// The server's JSON answer holds the new plan's id under data.id.
		return new org.json.JSONObject(EditPlanTest.call("/plan/route/create", "oauth_token=" + token + "&citydata=" + days)).getJSONObject("data").getString("id");
	}

	/** The row of the plan at this index of the list's data (the list's headers come first). */
	static View row(MineFragment mine, int index) {
		RecyclerView rows = ((EasyRecyclerView) mine.getView().findViewById(R.id.recyclerview)).getRecyclerView();
		// A recycler view has no children until it is measured and laid out; a 1080 by 10000 pixel
		// box gives the rows used in these tests their view holders.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 10000);
		int first = 0;
		// Header items have negative view types; skipping them gives the adapter position of the
		// first plan, so index 0 maps to first and index 1 to first + 1.
		while (mine.adapter.getItemViewType(first) < 0) {
			first++;
		}
		return rows.findViewHolderForAdapterPosition(first + index).itemView;
	}

	/** Taps the more button of the plan's row at this index, then the menu's item. */
	static void more(MineFragment mine, int index, int item) {
		row(mine, index).findViewById(R.id.ivEdit).performClick();
		// The popup is reached through the fragment's morePopup field; its content view holds the
		// copy, share and delete items tapped by id.
		mine.morePopup.popupWindow.getContentView().findViewById(item).performClick();
	}

	/** Deletes (or, for a partner, quits) the last of the two plans from its row's more menu, then the first, the Kyoto plan. */
	private static void deleteLastThenFirst(MineFragment mine, String kyoto) throws Exception {
		idleUntil(() -> mine.adapter.getCount() == 2);
		// The last row goes first so that index 0 still names the Kyoto plan afterwards; the
		// delete goes ahead only after the dialog's confirm is tapped.
		more(mine, 1, R.id.tvDelete);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		idleUntil(() -> mine.adapter.getCount() == 1);
		assertEquals(kyoto, ((Plan) mine.adapter.getItem(0)).getId());
		more(mine, 0, R.id.tvDelete);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		idleUntil(() -> mine.adapter.getCount() == 0);
		assertEquals(0, mine.adapter.getCount());
	}

	@Test
	public void tappingAPlanOpensItsDetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MineFragment mine = mineTab(main);
		EasyRecyclerView list = (EasyRecyclerView) mine.getView().findViewById(R.id.recyclerview);
		// Idles the main looper so pending work runs before the first plan's view holder is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		int row = 0;
		while (mine.adapter.getItemViewType(row) < 0) {
			row++;
		}
		list.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PlanDetailActivity.class.getName(), next.getComponent().getClassName());
		// The PLAN extra carries the list's first plan, 10001.
		assertEquals("10001", ((Plan) next.getSerializableExtra("PLAN")).getId());
	}

	/** In China (the share sheet is for China; elsewhere the system's share opens). */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void copyAndShareTakeThePlanOfTheRowTouched() throws Exception {
		// The partner and the is_opened flag give plan 10001 a share-to line and the share sheet;
		// the newer Kyoto plan, at index 0, has neither.
		EditPlanTest.call("/plan/partner/add", "oauth_token=tok-1001-a7c3&plan_id=10001&partner=mika");
		EditPlanTest.call("/plan/route/update", "oauth_token=tok-1001-a7c3&plan_id=10001&is_opened=1");
		String kyoto = newPlan("tok-1001-a7c3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MineFragment mine = mineTab(main);
		assertEquals(View.GONE, row(mine, 0).findViewById(R.id.tvShareUserName).getVisibility());
		// The label is the localized prefix, a space, then the partner's name.
		assertEquals(main.getString(R.string.txt_prefix_share_to) + " mika", ((TextView) row(mine, 1).findViewById(R.id.tvShareUserName)).getText().toString());
		more(mine, 0, R.id.tvCopy);
		assertEquals(kyoto, ((Plan) shadowOf(main).getNextStartedActivity().getSerializableExtra("PLAN_OBJECT")).getId());
		more(mine, 1, R.id.tvCopy);
		assertEquals("10001", ((Plan) shadowOf(main).getNextStartedActivity().getSerializableExtra("PLAN_OBJECT")).getId());
		// The Kyoto plan is not open to others: a notice; plan 10001 is: the share sheet.
		more(mine, 0, R.id.tvShare);
		assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		// The notice is dismissed so the next getLatestDialog returns the dialog opened for row 1.
		ShadowDialog.getLatestDialog().dismiss();
		more(mine, 1, R.id.tvShare);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void deletingAPlanRemovesItHereAndOnTheServer() throws Exception {
		String kyoto = newPlan("tok-1001-a7c3");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final MineFragment mine = mineTab(main);
		deleteLastThenFirst(mine, kyoto);
		// Asking the server directly shows the deletes reached it, not only the adapter.
		assertEquals(0, PlanService.getPlanApi().getMyPlanList(1, 0, 20).map(new HttpResultFunc<java.util.List<Plan>>()).toBlocking().first().size());
	}

	@Test
	public void offlineTheListComesFromThePlanCache() throws Exception {
		// A first online load fills the plan cache that the offline screen reads.
		mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		ApiServer.stop();
		// With the server stopped and the network reported as disconnected, the second main screen
		// is expected to fill its list from the cache.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		MineFragment offline = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		assertEquals("10001", ((Plan) offline.adapter.getItem(0)).getId());
	}

	@Test
	public void quittingASharedPlanTakesMeOffItsMembers() throws Exception {
		PlanService.getPlanApi().getMyPlanList(1, 0, 20).toBlocking().first();
		EditPlanTest.call("/plan/partner/add", "oauth_token=tok-1001-a7c3&plan_id=10001&partner=mika");
		String kyoto = newPlan("tok-1001-a7c3");
		EditPlanTest.call("/plan/partner/add", "oauth_token=tok-1001-a7c3&plan_id=" + kyoto + "&partner=mika");
		// User 1002 is the partner added to both plans, so both show in that user's list, and the
		// delete item quits them instead of deleting.
		logIn("1002", "tok-1002-5e9d");
		final MineFragment mine = mineTab(Robolectric.buildActivity(MainActivity.class).setup().get());
		deleteLastThenFirst(mine, kyoto);
		// An empty list for 1002 afterwards shows that quitting removed the user from both plans.
		assertEquals(0, PlanService.getPlanApi().getMyPlanList(1, 0, 20).map(new HttpResultFunc<java.util.List<Plan>>()).toBlocking().first().size());
	}

	@Test
	public void backFromTheVideoTabTheAddButtonShowsAgain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		mineTab(main);
		// idleFor lets a second of posted work run after each tab change before the add button is
		// checked.
		main.mTabLayout.getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		main.mTabLayout.getTabAt(0).select();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(main.mFabButton.isShown());
	}

	@Test
	public void aLoggedInUserWithTwoCreatedPlansGetsTheCreateScreen() throws Exception {
		// Recording two created plan ids locally gives a user who has already made two plans.
		QyerApplication.getLocationManager().addCreatePlanId("10001");
		QyerApplication.getLocationManager().addCreatePlanId("10002");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		mineTab(main);
		main.mFabButton.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// No dialog may appear; the add button goes straight to CreateDateActivity.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(CreateDateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
