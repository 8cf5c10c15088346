/*
 * Robolectric tests for a plan's days on the detail screen, run against a local API server. The
 * server is started with argument 0 and its returned address is published as the "planner.api"
 * system property before user 1001 logs in. open builds the detail activity for a plan id and
 * idles until its fragment holds the expected number of days. cities flattens those days into one
 * string, and row forces a layout so a row's views exist to click. Most tests act through a row or
 * the adapter, then reopen the plan to see what the server kept. Tear-down logs out and stops the
 * server so nothing carries into the next test.
 */
package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.adapter.main.PlanPreviewAdapter2;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.dialog.AlertDialog2;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.Plan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The plan's days on the detail screen: shown, a day added, days deleted and reordered, each kept on the server. */
@RunWith(RobolectricTestRunner.class)
public class PlanDetailTest {

	@Before
	public void setUp() throws Exception {
		// Later assertions build expected URLs from this property, so it must hold the address the
		// started server returned before any screen is built.
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
	}

	/** Opens plan 10001 and waits for its days; answers the days' fragment. */
	static PlanDetailFragment open(String planId, int dayCount) throws InterruptedException {
		Plan plan = new Plan();
		plan.setId(planId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity.class).putExtra("PLAN", plan);
		PlanDetailActivity activity = Robolectric.buildActivity(PlanDetailActivity.class, intent).setup().get();
		PlanDetailFragment days = (PlanDetailFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// Size alone is not the condition: the wait also requires no HTTP task 2 or 3 to be
		// pending, so the returned fragment is not in the middle of a request.
		idleUntil(() -> days.getOneDays() != null && days.getOneDays().size() == dayCount && !days.hasHttpTask(2) && !days.hasHttpTask(3));
		// If the wait ended without reaching dayCount, this assert fails here rather than in the
		// caller.
		assertEquals(dayCount, days.getOneDays().size());
		return days;
	}

	static String cities(PlanDetailFragment days) {
		StringBuilder b = new StringBuilder();
		for (OneDay day : days.getOneDays()) {
			// A separator goes only between entries: days 东京 and 东京 > 京都 give "东京|东京 > 京都", and no
			// days give "".
			b.append(b.length() == 0 ? "" : "|").append(day.getStrCitys());
		}
		return b.toString();
	}

	static View row(PlanDetailFragment days, int position) {
		RecyclerView list = (RecyclerView) days.getView().findViewById(R.id.recyclerview);
		// Flushes pending adapter updates first; RecyclerView only has view holders for positions
		// it has laid out, so without the exact 1080×10000 measure and layout below,
		// findViewHolderForAdapterPosition would return null.
		shadowOf(Looper.getMainLooper()).idle();
		list.requestLayout();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 10000);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The PDF and Excel exports: once the user confirms, the file's address goes to a viewer the user picks; each file holds the plan. */
	@Test
	public void exportsHandTheirFileToAViewer() throws Exception {
		// Appends place 1003 to the plan's first day before opening, so the exported Day 1 line
		// carries a place; the plan then opens with its four days.
		EditPlanTest.call("/plan/poi/append", "oauth_token=tok-1001-a7c3&plan_id=10001&oneday_id=1&pid=1003");
		PlanDetailActivity detail = (PlanDetailActivity) open("10001", 4).getActivity();
		detail.onOptionsItemSelected(new RoboMenuItem(R.id.toPdf));
		String pdf = exported(detail);
		assertTrue(pdf.endsWith("/plan/export/file?plan_id=10001"));
		// Each char becomes four uppercase hex digits of its UTF-16 code unit, e.g. 'D' gives
		// 0044, and the PDF must hold the whole line as one such hex string in angle brackets.
		StringBuilder line = new StringBuilder();
		for (char c : "Day 1  2027-04-02  东京  浅草寺".toCharArray()) {
			line.append(String.format("%04X", (int) c));
		}
		String file = fetched(pdf);
		assertTrue(file, file.startsWith("%PDF-") && file.contains("<" + line + ">"));
		detail.onOptionsItemSelected(new RoboMenuItem(R.id.toExcel));
		String excel = exported(detail);
		// Unlike the PDF address, the Excel one is checked in full, including the logged-in user's
		// token.
		assertEquals(System.getProperty("planner.api") + "/planapi_action_downexcel?isdown=1&source=app&id=10001&oauth_token=tok-1001-a7c3", excel);
		file = fetched(excel);
		// The file is expected as quoted comma-separated lines: a title line, then one per day
		// with day, date, cities and place; Day 3 has an empty place field.
		assertTrue(file, file.startsWith("\"东京、京都 4日\"\n\"Day 1\",\"2027-04-02\",\"东京\",\"浅草寺\"\n") && file.contains("\"Day 3\",\"2027-04-04\",\"东京、京都\",\"\"\n"));
	}

	/** The file at this address, as a viewer gets it. */
	private static String fetched(String address) throws Exception {
		try (java.io.InputStream in = new java.net.URL(address).openStream()) {
			// Bytes that are not valid UTF-8 are replaced during decoding, which leaves intact the
			// ASCII "%PDF-" prefix and the hex text the PDF check looks for.
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/**
	 * Waits for the confirm dialog to be showing, confirms it, and expects a chooser intent; the
	 * address returned is the data of the intent wrapped inside the chooser.
	 */
	private static String exported(PlanDetailActivity detail) throws InterruptedException {
		idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
	}

	@Test
	public void addingADayKeepsItOnTheServer() throws Exception {
		PlanDetailFragment days = open("10001", 4);
		// Position 4 is the row after the four days, the one that holds the add button.
		row(days, 4).findViewById(R.id.rlAddBotton).performClick();
		idleUntil(() -> days.getOneDays().size() == 5);
		// The new fifth day repeats the last day's city, 京都.
		assertEquals("东京|东京|东京 > 京都|京都|京都", cities(days));
		// Reopening with five days checks that the server, not only the screen, kept the added
		// day.
		assertEquals("京都", cities(open("10001", 5)).split("\\|")[4]);
	}

	@Test
	public void deletingDaysInEditMode() throws Exception {
		PlanDetailFragment days = open("10001", 4);
		// A long click on row 1 starts edit mode, and a click on row 2 marks it; deleting leaves
		// two days. "东京|东京|东京 > 京都|京都" minus positions 1 and 2 gives "东京|京都".
		row(days, 1).findViewById(R.id.rlMain).performLongClick();
		row(days, 2).findViewById(R.id.llContext).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		days.getActivity().findViewById(R.id.toDeleteDays).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		idleUntil(() -> days.getOneDays().size() == 2);
		assertEquals("东京|京都", cities(days));
		assertEquals("东京|京都", cities(open("10001", 2)));
	}

	@Test
	public void movingADayReordersThePlan() throws Exception {
		PlanDetailFragment days = open("10001", 4);
		PlanPreviewAdapter2 adapter = (PlanPreviewAdapter2) ((RecyclerView) days.getView().findViewById(R.id.recyclerview)).getAdapter();
		// These two steps move the day at 3 up to 1 locally, and movePlanDay then sends the move.
		// "东京|东京|东京 > 京都|京都" with 京都 moved from 3 to 1 becomes "东京|京都|东京|东京 > 京都".
		adapter.onItemMove(3, 2);
		adapter.onItemMove(2, 1);
		days.movePlanDay(3, 1);
		// Reopening before HTTP tasks 6 and 2 finish could read the plan before the move was
		// saved.
		idleUntil(() -> !days.hasHttpTask(6) && !days.hasHttpTask(2));
		assertEquals("东京|京都|东京|东京 > 京都", cities(open("10001", 4)));
	}

	@Test
	public void aDayMoveTheServerRefusesPutsTheDaysBack() throws Exception {
		PlanDetailFragment days = open("10001", 4);
		OneDay first = days.planAdapter.getDayItem(0);
		// The move is made in the adapter first and the server is stopped after it, so only the
		// save that follows can fail.
		days.planAdapter.onItemMove(0, 1);
		ApiServer.stop();
		// The final true argument is passed to the drop callback as the user would; the server
		// being down makes the save fail and show the error toast.
		days.dayDragCallback.listener.onItemMoved(0, 1, true);
		waitFor(() -> days.getString(R.string.error_eidt).equals(ShadowToast.getTextOfLatestToast()));
		// After the refused move, the day that was first is at position 0 again.
		assertEquals(first.getId(), days.planAdapter.getDayItem(0).getId());
	}
}
