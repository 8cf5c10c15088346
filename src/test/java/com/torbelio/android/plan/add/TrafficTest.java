/*
 * Checks the screens for train and bus legs against a local API server: the leg editor, the leg
 * preview, the leg detail and the train station list. setUp starts the server, logs in user 1001
 * and saves LEG through /plan/traffic/save, keeping the returned id in trafficId, so each test
 * begins with that leg on day 3. editor() opens the editor with the plan, day and leg the server
 * returns, the same extras the day screen passes. changeCountAndSave then drives the editor's
 * count dialog and its toolbar save button. Results are checked either by reading back what the
 * server stored through call, or by inspecting the intents, dialogs and views the screens
 * produced.
 */
package com.torbelio.android.plan.add;

import static com.torbelio.android.plan.TestSupport.first;
import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.EditNoteActivity;
import com.torbelio.android.plan.activity.add.TrafficEditActivity;
import com.torbelio.android.plan.activity.common.TrafficDetailActivity;
import com.torbelio.android.plan.activity.common.TrafficPriviewActivity;
import com.torbelio.android.plan.activity.common.TrainStationActivity;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.Traffic;
import com.torbelio.android.plan.manager.database.dao.EventDao;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A train leg Tokyo to Kyoto on day 3 of the seed plan 10001 (user 1001) costing 230, saved before each test; a new leg saved from the editor. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

	/**
	 * One leg as a JSON array: day 3 to day 3, 东京 (place 60) to 京都 (place 61), tripmode 2, train
	 * N700, from 9:00 to 11:15. It is URL-encoded into the list form field. One test derives a
	 * second leg from it by inserting fields after "status":2.
	 */
	private static final String LEG = "[{\"fromoneday_id\":\"3\",\"tooneday_id\":\"3\",\"fromplace\":\"东京\",\"fromplaceid\":\"60\",\"toplace\":\"京都\","
			+ "\"toplaceid\":\"61\",\"tripmode\":2,\"traffic_number\":\"N700\",\"starthours\":9,\"startminutes\":0,\"endhours\":11,\"endminutes\":15,\"status\":2}]";

	private String base;
	/**
	 * Id the server returned for LEG in setUp. The editor, detail and info lookups find the leg by
	 * it.
	 */
	private String trafficId;

	@Before
	public void setUp() throws Exception {
		base = ApiServer.start(0);
		System.setProperty("planner.api", base);
		logIn("1001", "tok-1001-a7c3");
		// counts=1 and spend=230 are the values the editing tests start from. The id is read from
		// the response's data object.
		trafficId = new JSONObject(call("/plan/traffic/save", "plan_id=10001&counts=1&spend=230&note=&isgroup=0&list=" + URLEncoder.encode(LEG, "UTF-8")))
				.getJSONObject("data").getString("id");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * POSTs the form with the client credentials and token placed before the caller's fields. It
	 * returns the body as UTF-8, and an error status throws from getInputStream.
	 */
	private String call(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&oauth_token=tok-1001-a7c3&" + form).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The saved leg's editor, opened as day 3 opens it. */
	private TrafficEditActivity editor() throws Exception {
		// Fetches three things and turns each data object into the bean the editor takes as an
		// extra: the plan preview, day 3's detail and the saved leg's info.
		Plan plan = JsonUtils.fromJson(new JSONObject(call("/plan/route/preview", "plan_id=10001")).getJSONObject("data").toString(), Plan.class);
		OneDay day = JsonUtils.fromJson(new JSONObject(call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=3")).getJSONObject("data").toString(), OneDay.class);
		Traffic traffic = JsonUtils.fromJson(new JSONObject(call("/plan/traffic/info", "id=" + trafficId)).getJSONObject("data").toString(), Traffic.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficEditActivity.class).putExtra("plan", plan).putExtra("oneDay", day)
				.putExtra("traffic", traffic);
		// The wait that follows also needs the note row to exist, so callers can click it straight
		// away.
		TrafficEditActivity editor = Robolectric.buildActivity(TrafficEditActivity.class, intent).setup().get();
		// the editor has kept the loaded leg in the database, as it does before a save can close it
		waitFor(() -> editor.findViewById(R.id.llNoteDiv) != null && new EventDao().getTraffic(trafficId) != null
				&& new EventDao().getTraffic(trafficId).list != null);
		return editor;
	}

	/** Picks 2 travellers in the editor's count picker and saves. */
	private void changeCountAndSave(TrafficEditActivity editor) throws Exception {
		// The count row opens a dialog. The latest dialog is that one, and its picker is set to 2.
		editor.findViewById(R.id.llCountDiv).performClick();
		((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPickerNum)).setValue(2);
		// Confirm applies the picked value to the editor.
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// The first ImageButton inside the toolbar is the control that saves. The editor finishes
		// once the save is done, and that finish is awaited.
		first(first(editor.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
		waitFor(editor::isFinishing);
	}

	@Test
	public void noteGivenToASavedLegIsStoredWithItsEventInTheDay() throws Exception {
		TrafficEditActivity editor = editor();
		// The note row starts the note editor for a result.
		editor.findViewById(R.id.llNoteDiv).performClick();
		ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
		EditNoteActivity note = Robolectric.buildActivity(EditNoteActivity.class, started.intent).setup().get();
		((EditText) first(note.getWindow().getDecorView(), EditText.class)).setText("Reserved seats, car 7");
		shadowOf(note).clickMenuItem(R.id.save);
		// Robolectric does not pass results between activities. The note screen's result code and
		// intent are therefore handed to the editor by hand, before the leg is saved.
		shadowOf(editor).receiveResult(started.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

		first(first(editor.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
		waitFor(editor::isFinishing);
		String stored = call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=3");
		// The day must hold both the new note and the leg's N700 number, so the note was stored
		// with that leg.
		assertTrue(stored, stored.contains("\"note\":\"Reserved seats, car 7\"") && stored.contains("\"traffic_number\":\"N700\""));
	}

	@Test
	public void anEditedLegKeepsItsPlaceBeforeALaterLeg() throws Exception {
		// A second leg on the same day, 京都 to 大阪, tripmode 3, starting at 13:05, which is after
		// LEG's 9:00.
		String bus = "[{\"fromoneday_id\":\"3\",\"tooneday_id\":\"3\",\"fromplace\":\"京都\",\"toplace\":\"大阪\",\"tripmode\":3,\"starthours\":13,\"startminutes\":5,\"status\":2}]";
		// Saved before editing, so it already exists in the day when the edited leg is saved
		// again.
		call("/plan/traffic/save", "plan_id=10001&counts=1&spend=0&note=&isgroup=0&list=" + URLEncoder.encode(bus, "UTF-8"));
		changeCountAndSave(editor());
		String day = call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=3");
		// The edited leg's name must appear earlier in the day's JSON than the bus leg's name.
		assertTrue(day, day.indexOf("\"cn_name\":\"东京 - 京都\"") < day.indexOf("\"cn_name\":\"京都 - 大阪\""));
	}

	@Test
	public void anEditedLegKeepsTheCostNotRetyped() throws Exception {
		changeCountAndSave(editor());
		// The delta is 0: the spend must still be exactly 230 after only the count was changed.
		assertEquals(230, new JSONObject(call("/plan/traffic/info", "id=" + trafficId)).getJSONObject("data").getDouble("spend"), 0);
	}

	@Test
	public void aNewLegIsSavedAndTheEditorClosesWithItsResult() throws Exception {
		// Without a traffic extra the editor opens empty for a new leg. The plan's first day is
		// passed as the day.
		Plan plan = JsonUtils.fromJson(new JSONObject(call("/plan/route/preview", "plan_id=10001")).getJSONObject("data").toString(), Plan.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficEditActivity.class).putExtra("plan", plan)
				.putExtra("oneDay", plan.getListOneDay().get(0));
		TrafficEditActivity editor = Robolectric.buildActivity(TrafficEditActivity.class, intent).setup().get();
		waitFor(() -> editor.findViewById(R.id.llFromCityDiv) != null);
		// from 东京 to 京都, the plan's cities
		for (int field : new int[] { R.id.llFromCityDiv, R.id.llToCityDiv }) {
			// Each row opens a dialog that lists the plan's cities. Position 0 is picked for the
			// start and position 1 for the end.
			editor.findViewById(field).performClick();
			ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.lvContent);
			cities.performItemClick(null, field == R.id.llFromCityDiv ? 0 : 1, 0);
		}
		first(first(editor.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
		waitFor(editor::isFinishing);
		// A new leg closes the editor with RESULT_OK, then the first day is read back for the
		// leg's name.
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(editor).getResultCode());
		String day = call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=1");
		assertTrue(day, day.contains("\"cn_name\":\"东京 - 京都\""));
	}

	@Test
	public void savedLegShowsInPreviewAndDetail() throws Exception {
		// Only the id is set on this Traffic, so any other data the preview shows comes from its
		// own loading.
		Traffic traffic = new Traffic();
		traffic.id = trafficId;
		OneDay day = JsonUtils.fromJson(new JSONObject(call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=3")).getJSONObject("data").toString(), OneDay.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficPriviewActivity.class).putExtra("traffic", traffic).putExtra("oneday", day);
		TrafficPriviewActivity preview = Robolectric.buildActivity(TrafficPriviewActivity.class, intent).setup().get();
		RecyclerView legs = preview.findViewById(R.id.recyclerview);
		// The preview has finished loading when its list shows two items.
		waitFor(() -> legs.getAdapter() != null && legs.getAdapter().getItemCount() == 2);

		// The detail screen looks the leg up by id. IS_FROM_PUSH is 0 here.
		intent = new Intent(RuntimeEnvironment.getApplication(), TrafficDetailActivity.class).putExtra("TRAFFIC_ID", trafficId).putExtra("IS_FROM_PUSH", 0);
		TrafficDetailActivity detail = Robolectric.buildActivity(TrafficDetailActivity.class, intent).setup().get();
		// The end city text changes to 京都 only once the load has finished. The start city and the
		// hidden loading indicator are checked after that.
		waitFor(() -> "京都".equals(((TextView) detail.findViewById(R.id.tvEndCityName)).getText().toString()));
		assertEquals("东京", ((TextView) detail.findViewById(R.id.tvStartCityName)).getText().toString());
		assertFalse(detail.isLoadingShowing());
	}

	/** A leg from Senso-ji to Kinkaku-ji: its map link lists both, and the start picked opens the map at the start. */
	@Test
	public void theMapOpensAtTheEndPickedForTheLeg() throws Exception {
		// Adds names and coordinates for both ends right after "status":2, leaving every other
		// field of LEG unchanged.
		String leg = LEG.replace("\"status\":2", "\"status\":2,\"frompoiname\":\"浅草寺\",\"frompoilat\":35.7148,\"frompoilng\":139.7967,"
				+ "\"topoiname\":\"金閣寺\",\"topoilat\":35.0394,\"topoilng\":135.7292");
		Traffic traffic = new Traffic();
		// Saved as a separate leg with spend 0, and its id is given to a bare Traffic.
		traffic.id = new JSONObject(call("/plan/traffic/save", "plan_id=10001&counts=1&spend=0&note=&isgroup=0&list=" + URLEncoder.encode(leg, "UTF-8")))
				.getJSONObject("data").getString("id");
		OneDay day = JsonUtils.fromJson(new JSONObject(call("/plan/oneday/detail_v2", "plan_id=10001&oneday_id=3")).getJSONObject("data").toString(), OneDay.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrafficPriviewActivity.class).putExtra("traffic", traffic).putExtra("oneday", day);
		TrafficPriviewActivity preview = Robolectric.buildActivity(TrafficPriviewActivity.class, intent).setup().get();
		RecyclerView legs = preview.findViewById(R.id.recyclerview);
		waitFor(() -> legs.getAdapter() != null && legs.getAdapter().getItemCount() == 2);
		// A fixed 1080 by 3000 measure and layout makes the list create and bind its rows. Without
		// it, findViewHolderForAdapterPosition returns null.
		legs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
		legs.layout(0, 0, 1080, 3000);

		// The first row's map link opens a dialog whose list holds the leg's two ends.
		legs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvGoMap).performClick();
		ListView ends = ShadowDialog.getLatestDialog().findViewById(R.id.lvContent);
		assertEquals(2, ends.getCount());
		// Position 0 is the start, so the map intent's geo URI must begin at the start's
		// coordinates.
		ends.performItemClick(null, 0, 0);
		// Senso-ji, as the leg's points are kept to three places
		assertTrue(shadowOf(preview).getNextStartedActivity().getData().toString().startsWith("geo:35.715000,139.797000"));
	}

	@Test
	public void trainStopsAreListed() throws Exception {
		// Opens the station list for train number G1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainStationActivity.class).putExtra("trainno", "G1");
		TrainStationActivity stations = Robolectric.buildActivity(TrainStationActivity.class, intent).setup().get();
		RecyclerView list = stations.findViewById(R.id.recyview);
		// A header row and the three stops.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
	}
}
