/*
 * Drives the trip cost screens against a local API server and checks the totals and lists after
 * costs are added, edited, settled and deleted. setUp stores a logged-in user and two exchange
 * rates, and builds a four-day plan that every test passes to the cost screen. withNewCost opens
 * that screen and waits for its empty state, then presses the add button and passes the editor to
 * editAndSave. editAndSave builds the activity the last tap started, fills it in, saves it through
 * the toolbar's navigation button, and hands the editor's result back to the cost screen. The
 * activities are linked by hand: each result is forwarded with receiveResult, in the order the
 * screens started each other.
 */
package com.torbelio.android.plan.activity.toolbox;

import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxCostActivityTest {

	/**
	 * The plan passed to the cost screen. The settlement test changes its id and days before
	 * opening the screen.
	 */
	private Plan plan;

	/** User 1001 is logged in; the seed plan 10001 is theirs, 4 days; 1 USD is 8 CNY, the user's currency. */
	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		// The user is built with its OAuth token and set straight on the user manager, so the app
		// sees user 1001 as logged in.
		com.torbelio.android.auth.bean.User user = new com.torbelio.android.auth.bean.User();
		user.setUid("1001");
		user.setUsername("lin_travels");
		com.torbelio.android.auth.bean.User.UserToken token = user.new UserToken();
		token.setAccess_token("tok-1001-a7c3");
		user.setOauth_token(token);
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
		DB_QyerRate cny = new DB_QyerRate("人民币", "CNY", "renminbi", 1f, false);
		// Both rates get fixed ids, so the rows saveAll writes are the same in every test.
		cny.id = 1;
		DB_QyerRate usd = new DB_QyerRate("美元", "USD", "meiyuan", 8f, false);
		usd.id = 2;
		new ExchangeRateDao().saveAll(Arrays.asList(cny, usd));
		plan = new Plan();
		plan.setId("10001");
		plan.setTotal_day("4");
		List<OneDay> days = new ArrayList<>();
		// The days get ids "1" to "4", one for each of the plan's four days.
		for (int i = 1; i <= 4; i++) {
			OneDay day = new OneDay();
			day.setId(String.valueOf(i));
			days.add(day);
		}
		plan.setListOneDay(days);
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * Clicks each ImageButton among the toolbar's children. In the editor this is the button that
	 * saves the cost and finishes the editor with a result.
	 */
	private static void clickNavigation(Activity activity) {
		ViewGroup toolbar = activity.findViewById(com.rentalor.res.R.id.toolbar_actionbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}

	/** Opens the editor the cost screen started, lets it load the travellers, sets the amount and saves it back. */
	/** The plan's costs screen, empty at first, after the user added a cost of this many dollars. */
	private ToolBoxCostActivity withNewCost(String amount) throws InterruptedException {
		// The token goes in as an extra next to the plan, and the screen is given no other login.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolBoxCostActivity.class)
				.putExtra("plan", plan).putExtra("oauthToken", "tok-1001-a7c3");
		ToolBoxCostActivity costs = Robolectric.buildActivity(ToolBoxCostActivity.class, intent).setup().get();
		View empty = costs.findViewById(R.id.rlEmptyStatus);
		// Pressing the add button before the empty state shows would start the editor before the
		// first load has finished.
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
		costs.findViewById(R.id.floatingActionButton).performClick();
		editAndSave(costs, amount, true);
		return costs;
	}

	private void editAndSave(ToolBoxCostActivity costs, String amount, boolean newCost) throws InterruptedException {
		// This takes the start that the last tap on the cost screen recorded, which is the editor
		// for the new or the chosen cost.
		ShadowActivity.IntentForResult started = shadowOf(costs).getNextStartedActivityForResult();
		ToolBoxCostEditActivity edit = Robolectric.buildActivity(ToolBoxCostEditActivity.class, started.intent).setup().get();
		ListView members = edit.findViewById(R.id.lvMember);
		// The traveller list must have loaded before anything is picked, because choosing a payer
		// depends on it.
		waitFor(() -> members.getAdapter().getCount() > 0);
		if (newCost) {
			edit.findViewById(R.id.rbFood).performClick();
			edit.findViewById(R.id.tvCurrency).performClick();
			ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
			// Instead of driving the currency list, the picker's answer is faked as RESULT_OK with
			// the stored USD row under the "data" extra.
			shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK,
					new Intent().putExtra("data", new ExchangeRateDao().findByUnitName("USD")));
			edit.findViewById(R.id.rlPayerTitle).performClick();
			edit.findViewById(R.id.rlPayer).performClick();
			// The payer is picked in the payer list the editor opened.
			ShadowActivity.IntentForResult payers = shadowOf(edit).getNextStartedActivityForResult();
			// The payer list is built from the intent the editor recorded, then laid out so that
			// its first row exists as a child view.
			ToolBoxCostPayerListActivity payerList = Robolectric.buildActivity(ToolBoxCostPayerListActivity.class, payers.intent).setup().get();
			ListView payerRows = payerList.findViewById(R.id.lv);
			payerRows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			payerRows.layout(0, 0, 1000, 2000);
			payerRows.getChildAt(0).findViewById(R.id.rlBg).performClick();
			// Choosing a payer finishes the payer list at once, so its result can be read right
			// away.
			assertTrue(payerList.isFinishing());
			shadowOf(edit).receiveResult(payers.intent, shadowOf(payerList).getResultCode(), shadowOf(payerList).getResultIntent());
			// The editor must now show the chosen payer's name, exactly as the payer list's first
			// row shows it.
			assertEquals(((TextView) payerRows.getChildAt(0).findViewById(R.id.tvName)).getText().toString(),
					((TextView) edit.findViewById(R.id.tvPayer)).getText().toString());
		}
		((EditText) edit.findViewById(R.id.etMoney)).setText(amount);
		clickNavigation(edit);
		// Saving finishes the editor only after its work is done, so the test waits for that
		// before reading the result.
		waitFor(edit::isFinishing);
		shadowOf(costs).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// The main looper is idled so that the cost screen finishes redrawing from the result
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void billIsAddedEditedAndDeletedInTheUsersCurrency() throws Exception {
		// A meal of 100 dollars, paid by the user and shared by the only traveller: 800 yuan.
		ToolBoxCostActivity costs = withNewCost("100");
		View empty = costs.findViewById(R.id.rlEmptyStatus);
		TextView total = costs.findViewById(R.id.tvMoney);
		// 100 dollars at 8 yuan each gives a total of 800 in the user's currency.
		assertEquals("800", total.getText().toString());
		assertEquals(View.GONE, costs.findViewById(R.id.flStatus).getVisibility());

		// Edited to 50 dollars from the day list: 400 yuan.
		RecyclerView rows = null;
		for (android.support.v4.app.Fragment f : costs.getSupportFragmentManager().getFragments()) {
			// Each fragment is checked, and the last one that is a ToolBoxCostTimeFragment
			// supplies the list.
			rows = f instanceof ToolBoxCostTimeFragment ? ((ToolBoxCostTimeFragment) f).mRecyclerView : rows;
		}
		rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1000, 2000);
		// A click on the row at adapter position 1 opens the editor for the saved cost, and
		// editAndSave then takes that editor from the recorded start.
		rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlBg).performClick();
		// With newCost false only the amount is changed, and the category, currency and payer
		// chosen before are kept: 50 × 8 = 400.
		editAndSave(costs, "50", false);
		assertEquals("400", total.getText().toString());
		// The list is laid out again after the edit redrew it, so the holder found next is a
		// current one.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1000, 2000);

		// Deleted with a long press and the confirmation: the list is empty again.
		rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlBg).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> empty.getVisibility() == View.VISIBLE);
	}

	@Test
	public void costUnderItsMemberShowsItsName() throws Exception {
		ToolBoxCostActivity costs = withNewCost("225");

		((TabLayout) costs.findViewById(R.id.tabTitle)).getTabAt(2).select();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView rows = null;
		for (android.support.v4.app.Fragment f : costs.getSupportFragmentManager().getFragments()) {
			rows = f instanceof ToolBoxCostMemberFragment ? ((ToolBoxCostMemberFragment) f).mRecyclerView : rows;
		}
		rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1000, 2000);
		// the member's heading, then the meal, which the editor named "Not have title" for want of a name
		View meal = rows.findViewHolderForAdapterPosition(1).itemView;
		// The row shows the amount in the currency of the cost, USD, and not the 1800 yuan it
		// comes to.
		assertEquals("USD 225", ((TextView) meal.findViewById(R.id.tvSpend)).getText().toString());
		assertEquals(costs.getString(R.string.txt_not_have_title), ((TextView) meal.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void memberTakenOffABillInItsDetailSettlesIt() throws Exception {
		// Plan 10002 is mika's, shared with the user, one day: a meal of 100 dollars mika paid for both
		// has the user owe mika 50 dollars.
		String mika = System.getProperty("planner.api") + "/plan/%s?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET"
				+ "&oauth_token=tok-1002-5e9d&";
		// The route is created first so that the partner call has plan 10002 to add lin_travels
		// to, and each call must answer 200.
		for (String call : new String[] { "route/create", "partner/add" }) {
			String query = call.equals("partner/add") ? "plan_id=10002&partner=lin_travels"
					: "start_time_format=2027-05-01&citydata=" + java.net.URLEncoder.encode("[[{\"id\":\"62\",\"name\":\"大阪\"}]]", "UTF-8");
			assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(String.format(mika, call) + query).openConnection()).getResponseCode());
		}
		OneDay day = new OneDay();
		day.setId("5");
		// The same Plan object is pointed at 10002 with one day whose id is 5, so withNewCost
		// records the meal on that plan.
		plan.setId("10002");
		plan.setTotal_day("1");
		plan.setListOneDay(new ArrayList<>(Arrays.asList(day)));
		ToolBoxCostActivity costs = withNewCost("100");

		// The bill tab opens with mika's heading unfolded; the bill under it opens its detail.
		((TabLayout) costs.findViewById(R.id.tabTitle)).getTabAt(4).select();
		shadowOf(Looper.getMainLooper()).idle();
		ToolBoxCostBillFragment billTab = null;
		for (android.support.v4.app.Fragment f : costs.getSupportFragmentManager().getFragments()) {
			billTab = f instanceof ToolBoxCostBillFragment ? (ToolBoxCostBillFragment) f : billTab;
		}
		RecyclerView rows = billTab.mRecyclerView;
		rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1000, 2000);
		// The empty view stays INVISIBLE while someone owes money under the bill.
		assertEquals(View.INVISIBLE, billTab.mEmptyView.getVisibility());
		rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlBg).performClick();
		ShadowActivity.IntentForResult started = shadowOf(costs).getNextStartedActivityForResult();
		ToolBoxCostBillDetailActivity detail = Robolectric.buildActivity(ToolBoxCostBillDetailActivity.class, started.intent).setup().get();

		// The user's share is taken off the meal: mika is its only member and nobody owes anything.
		ListView entries = detail.findViewById(R.id.lv);
		entries.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		entries.layout(0, 0, 1000, 2000);
		// The long press goes to the second entry of the detail list, and the confirmation below
		// removes it.
		entries.getChildAt(1).findViewById(R.id.rlBg).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		waitFor(detail::isFinishing);
		shadowOf(costs).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// Taking a member off the bill leaves the total as it was, 100 × 8 = 800, while the debt
		// list becomes empty.
		assertEquals("800", ((TextView) costs.findViewById(R.id.tvMoney)).getText().toString());
		assertEquals(View.VISIBLE, billTab.mEmptyView.getVisibility());
	}

	@Test
	public void billOnAPlanTheUserDoesNotShareIsRefusedAndTheEditorCloses() throws Exception {
		// mika (1002) is not on plan 10001: the server answers 100 and the editor says so, then closes.
		com.torbelio.android.auth.bean.User mika = new com.torbelio.android.auth.bean.User();
		mika.setUid("1002");
		com.torbelio.android.auth.bean.User.UserToken token = mika.new UserToken();
		token.setAccess_token("tok-1002-5e9d");
		mika.setOauth_token(token);
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(mika);
		// The editor is opened directly with plan 10001 and no token extra, while user 1002 is the
		// one logged in.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolBoxCostEditActivity.class).putExtra("plan", plan);
		ToolBoxCostEditActivity edit = Robolectric.buildActivity(ToolBoxCostEditActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.etMoney)).setText("10");
		clickNavigation(edit);
		// The wait ends when a dialog with a content text exists, because the refusal arrives
		// after the server answers.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvContent) != null);
		assertEquals(edit.getString(R.string.txt_dialog_content_no_permission),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// Confirming the refusal must finish the editor.
		assertTrue(edit.isFinishing());
	}
}
