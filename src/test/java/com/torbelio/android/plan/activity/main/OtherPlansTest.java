/*
 * Robolectric tests, logged in as user 1002 against an API server started per test, of another
 * user's plans. They go from the discover tab's banner to the plan list, from its first entry to
 * the preview, and from the preview's copy button to the title screen that saves the copy.
 * loadedList finds the ListView inside the swipe layout and waits until it holds rows beyond its
 * headers and footers. Results are checked on screen and against the server's plan list for the
 * logged-in user.
 */
package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.adapter.main.OperationPagerAdapter;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanLibrary;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Another user's plans: the banner's plan list, the library's recommended list, the preview with its days and its copy into my plans. */
@RunWith(RobolectricTestRunner.class)
public class OtherPlansTest {

	@Before
	public void startServerAndLogInAsMika() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1002", "tok-1002-5e9d");
	}

	@After
	public void stopServer() {
		ApiServer.stop();
	}

	private static ListView loadedList(Activity activity) throws InterruptedException {
		android.view.ViewGroup refresh = (android.view.ViewGroup) activity.findViewById(R.id.sw);
		ListView found = null;
		for (int i = 0; i < refresh.getChildCount(); i++) {
			// Among the sw layout's children, the last ListView wins.
			found = refresh.getChildAt(i) instanceof ListView ? (ListView) refresh.getChildAt(i) : found;
		}
		final ListView list = found;
		// Loaded means at least one row beyond the header and footer views.
		idleUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		return list;
	}

	@Test
	public void aBannersPlanOpensInPreviewAndIsCopiedIntoMine() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DiscoverFragment discover = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			discover = f instanceof DiscoverFragment ? (DiscoverFragment) f : discover;
		}
		final ViewPager banner = (ViewPager) discover.getView().getRootView().findViewById(R.id.viewPager);
		idleUntil(() -> banner.getAdapter() != null && ((OperationPagerAdapter) banner.getAdapter()).getRealCount() == 3);
		((OperationPagerAdapter) banner.getAdapter()).itemClickListener.onItemClick(2, banner);
		Intent listIntent = shadowOf(main).getNextStartedActivity();

		PlanOtherListActivity others = Robolectric.buildActivity(PlanOtherListActivity.class, listIntent).setup().get();
		ListView list = loadedList(others);
		// The first data row sits right after the headers; its ItemObjBean wraps the PlanEntity.
		PlanLibrary.PlanEntity entry = (PlanLibrary.PlanEntity) ((ItemObjBean) list.getItemAtPosition(list.getHeaderViewsCount())).getObjData();
		assertEquals("东京、京都 4日", entry.getPlanner_name());
		// getView builds the row outside of layout so its viewClick area can be tapped.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.viewClick).performClick();
		Intent previewIntent = shadowOf(others).getNextStartedActivity();

		final PlanPreviewOtherActivity preview = Robolectric.buildActivity(PlanPreviewOtherActivity.class, previewIntent).setup().get();
		idleUntil(() -> !preview.plan.getListOneDay().isEmpty());
		assertEquals(4, preview.plan.getListOneDay().size());
		ListView days = preview.findViewById(R.id.xListView);
		// Rows minus headers and footers match the plan's four days.
		assertEquals(4, days.getCount() - days.getHeaderViewsCount() - days.getFooterViewsCount());
		preview.findViewById(R.id.tvCopyPlan).performClick();
		Intent copyIntent = shadowOf(preview).getNextStartedActivity();

		TogetherTitleEdit edit = Robolectric.buildActivity(TogetherTitleEdit.class, copyIntent).setup().get();
		// The title is saved unchanged, so the copy is named with the txt_refer_plan string.
		shadowOf(edit).clickMenuItem(R.id.save);
		idleUntil(edit::isFinishing);
		List<Plan> mine = PlanService.getPlanApi().getMyPlanList(1, 0, 20).map(new HttpResultFunc<List<Plan>>()).toBlocking().first();
		// One plan is expected: the copy, whose id the edit screen returns in its planid extra.
		assertEquals(1, mine.size());
		assertEquals(shadowOf(edit).getResultIntent().getStringExtra("planid"), mine.get(0).getId());
		assertEquals(edit.getString(R.string.txt_refer_plan), mine.get(0).getPlanner_name());

		// Handing the edit screen's result back to the preview makes the preview open the copied
		// plan's detail.
		shadowOf(preview).receiveResult(copyIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		assertEquals(PlanDetailActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
	}

	/** The day title row at this index of the preview's list: its number and its date. */
	private static String dayTitle(ListView days, int day) {
		View row = days.getAdapter().getView(days.getHeaderViewsCount() + day, null, days);
		// Joins the day number and date texts; the first eight characters read like D1 04.02.
		return ((TextView) row.findViewById(R.id.tvDateStr)).getText() + "" + ((TextView) row.findViewById(R.id.tvDateStr2)).getText();
	}

	@Test
	public void thePreviewNumbersAndDatesItsDays() throws Exception {
		Plan plan = new Plan();
		plan.setId("10001");
		// A Plan holding only its id is passed; the preview loads the rest, including its days.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanPreviewOtherActivity.class).putExtra("PLAN_OBJECT", plan);
		PlanPreviewOtherActivity preview = Robolectric.buildActivity(PlanPreviewOtherActivity.class, intent).setup().get();
		idleUntil(() -> !preview.plan.getListOneDay().isEmpty());
		ListView days = preview.findViewById(R.id.xListView);
		assertEquals("D1 04.02 D4 04.05", dayTitle(days, 0).substring(0, 8) + " " + dayTitle(days, 3).substring(0, 8));
		// The toolbar title is the loaded plan's name.
		assertEquals(preview.plan.getPlanner_name(), preview.toolbar.getTitle());
	}

	@Test
	public void theRecommendedListPagesTheLibrary() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanOtherListActivity.class).putExtra("title", "推荐");
		ListView list = loadedList(Robolectric.buildActivity(PlanOtherListActivity.class, intent).setup().get());
		// toPlan turns the library entry into a Plan; the first entry is plan 10001.
		assertEquals("10001", ((PlanLibrary.PlanEntity) ((ItemObjBean) list.getItemAtPosition(list.getHeaderViewsCount())).getObjData()).toPlan().getId());
	}
}
