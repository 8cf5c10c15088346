/*
 * Robolectric tests of copying plans, logged in as user 1001 against an API server started per
 * test. The first test opens a row's more popup on the mine tab, taps copy, renames the plan on
 * the title screen and saves. It then checks that the server lists the copy first under the new
 * name, and that handing the result back to the main screen opens the plan detail and finishes the
 * main screen. The second records two created plan ids locally and checks that copying from
 * another user's preview goes straight to the title screen with no dialog.
 */
package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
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

import java.util.List;

/** Copying a plan from My plans: the title screen clones it on the server and the copy opens. */
@RunWith(RobolectricTestRunner.class)
public class PlanCopyTest {

	@Before
	public void startServerAndLogIn() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void stopServer() {
		ApiServer.stop();
	}

	@Test
	public void copyingAPlanAddsItUnderTheNewNameAndOpensIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MineFragment mine = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			mine = f instanceof MineFragment ? (MineFragment) f : mine;
		}
		final MineFragment tab = mine;
		idleUntil(() -> tab.adapter.getCount() > 0 && !tab.mRecyclerView.getSwipeToRefresh().isRefreshing());
		// Calling editListener directly with row 0's plan opens the more popup without laying out
		// the list.
		mine.adapter.editListener.onItemClick(0, mine.getView(), (Plan) mine.adapter.getItem(0));
		mine.morePopup.popupWindow.getContentView().findViewById(R.id.tvCopy).performClick();
		Intent copy = shadowOf(main).getNextStartedActivity();

		final TogetherTitleEdit edit = Robolectric.buildActivity(TogetherTitleEdit.class, copy).setup().get();
		((EditText) edit.findViewById(R.id.etText)).setText("Kyoto again");
		shadowOf(edit).clickMenuItem(R.id.save);
		// The save counts as done once the title screen finishes; only then are its result code
		// and intent read.
		idleUntil(edit::isFinishing);
		Intent result = shadowOf(edit).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		List<Plan> plans = PlanService.getPlanApi().getMyPlanList(1, 0, 20).map(new HttpResultFunc<List<Plan>>()).toBlocking().first();
		// Two plans: the original and the copy, which the server lists first.
		assertEquals(2, plans.size());
		assertEquals(result.getStringExtra("planid"), plans.get(0).getId());
		assertEquals("Kyoto again", plans.get(0).getPlanner_name());

		// The result is delivered for the same copy intent the main screen started.
		shadowOf(main).receiveResult(copy, Activity.RESULT_OK, result);
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(PlanDetailActivity.class.getName(), opened.getComponent().getClassName());
		// Opening the copied plan also finishes the main screen.
		assertTrue(main.isFinishing());
	}

	@Test
	public void aLoggedInUserWithTwoCreatedPlansCopiesAnotherUsersPlanStraightAway() throws Exception {
		QyerApplication.getLocationManager().addCreatePlanId("10001");
		QyerApplication.getLocationManager().addCreatePlanId("10002");
		Plan plan = new Plan();
		plan.setId("10001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanPreviewOtherActivity.class).putExtra("PLAN_OBJECT", plan);
		final PlanPreviewOtherActivity preview = Robolectric.buildActivity(PlanPreviewOtherActivity.class, intent).setup().get();
		idleUntil(() -> !preview.plan.getListOneDay().isEmpty());
		preview.findViewById(R.id.tvCopyPlan).performClick();
		// Even with two plans already recorded, no dialog comes before the title screen.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(TogetherTitleEdit.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
	}
}
