/*
 * Robolectric tests of one day of plan 10001 against an API server started per test. setUp logs in
 * as user 1001 and seeds the plan's first day with three places and a note, calling the server's
 * event method through reflection. firstDay opens the plan detail, taps day 0, builds the day
 * screen from the started intent and waits for the expected event count with no task 546 in
 * flight. names reads the adapter's data, while drawn lays out the recycler view and reads each
 * row's visible text, so tests check both the model and the screen. Moves and deletes go through
 * the adapter and the private touch callback's listener, and are then checked by opening the day
 * again.
 */
package com.torbelio.android.plan.activity.main;

import com.torbelio.android.plan.TestSupport;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.common.DialogShowTeachActivity;
import com.torbelio.android.plan.activity.common.TrafficPriviewActivity;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.view.drag.ItemTouchCallback;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A day's events: opened from the plan's days and drawn, a leg's preview, the teach overlay, deleting and moving events, deleting a note. */
@RunWith(RobolectricTestRunner.class)
public class OneDayTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
		// The first day of plan 10001: three places and a note, made by the stand-in server's event maker.
		seed(1, "浅草寺", 35.7148, 139.7967);
		seed(1, "东京塔", 35.6586, 139.7454);
		seed(1, "上野公园", 35.7156, 139.7745);
		seed(0, "", 0, 0);
	}

	@After
	public void tearDown() {
		// Logging out keeps this test's user from carrying into the next test.
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
	}

	@SuppressWarnings("unchecked")
	static void seed(int type, String name, double lat, double lng) throws Exception {
		Class<?> paths = Class.forName("com.tianxy.hjk.apiserver.PlanPaths");
		java.lang.reflect.Method event = paths.getDeclaredMethod("event", Map.class, Map.class, int.class, Map.class);
		java.lang.reflect.Field plans = ApiServer.class.getDeclaredField("plans");
		event.setAccessible(true);
		plans.setAccessible(true);
		// The event goes onto the first oneday_list entry of the first plan in the server's static
		// plans list.
		Map<String, Object> plan = ((List<Map<String, Object>>) plans.get(null)).get(0);
		Map<String, Object> fields = new LinkedHashMap<>();
		fields.put("cn_name", name);
		fields.put("lat", lat);
		fields.put("lng", lng);
		fields.put("message", type == 0 ? "带护照" : "");
		// event is static, so it is invoked with null; it receives the plan, the day, the type and
		// the fields map.
		event.invoke(null, plan, ((List<Object>) plan.get("oneday_list")).get(0), type, fields);
	}

	/** Taps the first day of plan 10001 on its detail screen and opens the day it starts; waits for its events. */
	static OneDayFragment2 firstDay(int eventCount) throws Exception {
		PlanDetailFragment days = PlanDetailTest.open("10001", 4);
		// Clicking llContext on row 0 only records the intent for OneDayActivity, so the activity
		// is built from it here.
		PlanDetailTest.row(days, 0).findViewById(R.id.llContext).performClick();
		Intent next = shadowOf(days.getActivity()).getNextStartedActivity();
		OneDayActivity activity = Robolectric.buildActivity(OneDayActivity.class, next).setup().get();
		// The day's fragment is the first one in the activity's fragment manager.
		OneDayFragment2 day = (OneDayFragment2) activity.getSupportFragmentManager().getFragments().get(0);
		// Besides the event count, the wait lasts until task 546 is no longer running, so no
		// pending request is left when the caller reads the list.
		TestSupport.idleUntil(() -> day.adapter != null && day.adapter.getEventInfoList().size() == eventCount && !day.hasHttpTask(546));
		return day;
	}

	static String names(OneDayFragment2 day) {
		StringBuilder b = new StringBuilder();
		for (EventInfo e : day.adapter.getEventInfoList()) {
			// Notes contribute their message and other events their cn_name, joined with commas,
			// for example 浅草寺,东京塔.
			b.append(b.length() == 0 ? "" : ",").append(e.isNote() ? e.getMessage() : e.getCn_name());
		}
		return b.toString();
	}

	/** The day's rows as drawn, in order: each place's or hotel's name, each leg's start, each note's text. */
	static String drawn(OneDayFragment2 day) {
		RecyclerView rows = (RecyclerView) day.getView().findViewById(R.id.recyclerview);
		// A 1080 by 20000 pixel box is tall enough for the rows these tests create to be laid out
		// at once, so getChildCount covers the whole day.
		rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1080, 20000);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each row is searched for these three text views in this order; only shown, non-empty
			// ones are added, so a row that hides one adds nothing from it.
			for (int id : new int[] { R.id.tvStr2, R.id.tvLeftStr2, R.id.tvStr1 }) {
				TextView text = rows.getChildAt(i).findViewById(id);
				if (text != null && text.isShown() && text.length() > 0) {
					b.append(b.length() == 0 ? "" : ",").append(text.getText());
				}
			}
		}
		return b.toString();
	}

	static ItemTouchCallback dragCallback(OneDayFragment2 day) throws Exception {
		// touchCallback is private in OneDayFragment2, so reflection reads it; its listener is how
		// a finished drag reaches the fragment.
		java.lang.reflect.Field f = OneDayFragment2.class.getDeclaredField("touchCallback");
		f.setAccessible(true);
		return (ItemTouchCallback) f.get(day);
	}

	@Test
	public void theTeachOverlayShowsOnceAndTheDayItsEvents() throws Exception {
		OneDayFragment2 day = firstDay(4);
		assertEquals("浅草寺,东京塔,上野公园,带护照", names(day));
		// Lets posted work due within a second run; that work starts the teach overlay.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		Intent teach = shadowOf(day.getActivity()).getNextStartedActivity();
		assertEquals(DialogShowTeachActivity.class.getName(), teach.getComponent().getClassName());
		DialogShowTeachActivity overlay = Robolectric.buildActivity(DialogShowTeachActivity.class, teach).setup().get();
		overlay.findViewById(R.id.ibIknow).performClick();
		// The default of true makes this fail if the key was never written; tapping ibIknow must
		// store false.
		assertFalse(QyerApplication.getLocationManager().store.getBoolean("KEY_TEACH_SHOW", true));
	}

	/** Day 1 of plan 10001 gets a hotel and a train 东京 → 京都 on the same day, beside its places and note. */
	private static void addHotelAndSameDayLeg() throws Exception {
		// Books hotel 2001 on day 1, with start and end day both 1.
		EditPlanTest.call("/plan/hotel/append", "oauth_token=tok-1001-a7c3&plan_id=10001&oneday_id=1&oneday_id_end=1&pid=2001");
		// The leg starts and ends on day 1, so it is drawn on the same day as the hotel.
		String leg = "[{\"fromoneday_id\":\"1\",\"tooneday_id\":\"1\",\"fromplace\":\"东京\",\"toplace\":\"京都\",\"tripmode\":2,\"status\":2}]";
		EditPlanTest.call("/plan/traffic/save", "oauth_token=tok-1001-a7c3&plan_id=10001&counts=1&spend=0&isgroup=0&list=" + java.net.URLEncoder.encode(leg, "UTF-8"));
	}

	@Test
	public void aHotelAndATrafficLegAreDrawnWithThePlacesAndTheNote() throws Exception {
		addHotelAndSameDayLeg();
		OneDayFragment2 day = firstDay(6);
		// Six rows in order: the three places, the hotel, the leg's start place, then the note.
		assertEquals("浅草寺,东京塔,上野公园,浅草站前酒店,东京,带护照", drawn(day));
		// the leg's row opens its preview, which shows the leg
		((RecyclerView) day.getView().findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rlMain).performClick();
		Intent next = shadowOf(day.getActivity()).getNextStartedActivity();
		RecyclerView legs = Robolectric.buildActivity(TrafficPriviewActivity.class, next).setup().get().findViewById(R.id.recyclerview);
		TestSupport.idleUntil(() -> legs.getAdapter() != null && legs.getAdapter().getItemCount() == 2);
		assertEquals(2, legs.getAdapter().getItemCount());
	}

	@Test
	public void deletingAnEventAndTheNote() throws Exception {
		OneDayFragment2 day = firstDay(4);
		// onItemMoved(1, 1, false) brings up a confirm dialog for the event at position 1;
		// confirming it leaves three events.
		dragCallback(day).listener.onItemMoved(1, 1, false);
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		TestSupport.idleUntil(() -> day.adapter.getEventInfoList().size() == 3);
		// The note is the adapter's last item and is deleted through its own noteDeleteListener
		// and dialog.
		int note = day.adapter.getItemCount() - 1;
		day.adapter.noteDeleteListener.onDelete(note, day.adapter.getEventInfo(note));
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		TestSupport.idleUntil(() -> day.adapter.getEventInfoList().size() == 2);
		// Opening the day again reads the list back from the server, while drawn checks the screen
		// that was already open.
		assertEquals("浅草寺,上野公园", names(firstDay(2)));
		assertEquals("浅草寺,上野公园", drawn(day));
	}

	@Test
	public void movingAnEventKeepsTheNewOrder() throws Exception {
		OneDayFragment2 day = firstDay(4);
		// The adapter moves only reorder rows locally: 2 to 1, then 1 to 0, carries the third
		// place to the top; onItemMoved(2, 0, true) then reports the whole drag.
		day.adapter.onItemMove(2, 1);
		day.adapter.onItemMove(1, 0);
		dragCallback(day).listener.onItemMoved(2, 0, true);
		// Tasks 1092 and 546 must both be done before the order is read back.
		TestSupport.idleUntil(() -> !day.hasHttpTask(1092) && !day.hasHttpTask(546));
		assertEquals("上野公园,浅草寺,东京塔,带护照", drawn(firstDay(4)));
	}

	@Test
	public void movingTheHotelAbovePlacesAndASameDayLegKeepsEveryEventInTheDraggedOrder() throws Exception {
		addHotelAndSameDayLeg();
		OneDayFragment2 day = firstDay(6);
		// Three neighbour swaps, 3 to 2, 2 to 1 and 1 to 0, carry the hotel from position 3 to the
		// top, as a single drag would.
		for (int i = 3; i > 0; i--) {
			day.adapter.onItemMove(i, i - 1);
		}
		dragCallback(day).listener.onItemMoved(3, 0, true);
		TestSupport.idleUntil(() -> !day.hasHttpTask(1092) && !day.hasHttpTask(546));
		assertEquals("浅草站前酒店,浅草寺,东京塔,上野公园,东京,带护照", drawn(firstDay(6)));
	}

	@Test
	public void aMoveTheServerRefusesPutsTheEventsBack() throws Exception {
		OneDayFragment2 day = firstDay(4);
		// The rows are swapped locally first, then the server is stopped so that saving the move
		// fails.
		day.adapter.onItemMove(0, 1);
		ApiServer.stop();
		dragCallback(day).listener.onItemMoved(0, 1, true);
		// The failed save shows as a toast with the error_eidt text; after it the adapter must
		// hold the seeded order again.
		TestSupport.waitFor(() -> day.getString(R.string.error_eidt).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("浅草寺,东京塔,上野公园,带护照", names(day));
	}

	@Test
	public void draggingAnEventAwayAndBackDoesNotAskToDeleteIt() throws Exception {
		OneDayFragment2 day = firstDay(4);
		// drawn is called only so the rows are laid out and their view holders exist.
		drawn(day);
		RecyclerView rows = (RecyclerView) day.getView().findViewById(R.id.recyclerview);
		RecyclerView.ViewHolder h1 = rows.findViewHolderForAdapterPosition(1);
		RecyclerView.ViewHolder h2 = rows.findViewHolderForAdapterPosition(2);
		ItemTouchCallback cb = dragCallback(day);
		// Starts dragging row 1, moves it to position 2 and back to 1, then ends the drag as
		// ItemTouchHelper would.
		cb.onSelectedChanged(h1, ItemTouchHelper.ACTION_STATE_DRAG);
		cb.onMoved(rows, h1, 1, h2, 2, 0, 0);
		cb.onMoved(rows, h1, 2, h2, 1, 0, 0);
		cb.clearView(rows, h1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A drag with no net move must not show the delete dialog: either there is no dialog or it
		// is not showing.
		assertTrue(dialog == null || !dialog.isShowing());
	}

	@Test
	public void afterTurningTheDayScreenPagingOnMakesTheNextDayCurrent() throws Exception {
		PlanDetailFragment days = PlanDetailTest.open("10001", 4);
		PlanDetailTest.row(days, 0).findViewById(R.id.llContext).performClick();
		ActivityController<OneDayActivity> screen =
				Robolectric.buildActivity(OneDayActivity.class, shadowOf(days.getActivity()).getNextStartedActivity()).setup();
		// recreate takes the day screen through a configuration-change restart before paging.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		((ViewPager) screen.get().findViewById(R.id.htab_viewpager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Paging to item 1 must update the plan manager's currentIndex even after the restart.
		assertEquals(1, QyerApplication.getPlanManager().currentIndex);
	}
}
