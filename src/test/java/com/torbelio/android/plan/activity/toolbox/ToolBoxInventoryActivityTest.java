/*
 * Checks that an item added to a plan's checklist shows in the list, is stored in the local
 * database, and reaches the API server. setUp starts the server, keeps its base address and logs
 * user 1001 in, and tearDown undoes both. The add screen is built from the intent the list
 * recorded, and its result is forwarded to the list by hand. The checks come after the list
 * finishes, so they expect the local save and the upload to have happened by then.
 */
package com.torbelio.android.plan.activity.toolbox;

import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.TestSupport;
import com.torbelio.android.plan.manager.database.dao.InventoryDao;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxInventoryActivityTest {

	/**
	 * The server's base address, kept so the test can query the server's copy of the checklist
	 * itself.
	 */
	private String base;

	/** User 1001 is logged in; the seed plan 10001 is theirs and has no checklist yet. */
	@Before
	public void setUp() throws Exception {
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

	@Test
	public void itemAddedIsKeptLocallyAndSentToTheServer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolBoxInventoryActivity.class)
				.putExtra("planId", "10001").putExtra("token", "tok-1001-a7c3");
		ToolBoxInventoryActivity list = Robolectric.buildActivity(ToolBoxInventoryActivity.class, intent).setup().get();
		View fab = list.findViewById(R.id.floatingActionButton);
		// inventory stays null until the list has loaded, so the test waits for it before looking
		// at the empty view.
		waitFor(() -> list.inventory != null);
		// The empty picture lies over the list, next to it in the same frame.
		View empty = ((ViewGroup) TestSupport.first(list.getWindow().getDecorView(), ListView.class).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, empty.getVisibility());

		fab.performClick();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		ToolBoxInventoryAddActivity add = Robolectric.buildActivity(ToolBoxInventoryAddActivity.class, started.intent).setup().get();
		((EditText) add.findViewById(R.id.etName)).setText("Passport");
		// The save menu item finishes the add screen with its result, and the result is then
		// forwarded to the list.
		shadowOf(add).clickMenuItem(R.id.save);
		shadowOf(list).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		// "0/1" means none of the one item on the list is ticked.
		assertEquals("0/1", ((TextView) list.findViewById(R.id.tvInfo)).getText().toString());
		assertNotEquals(View.VISIBLE, empty.getVisibility());

		list.finish();
		waitFor(list::isFinishing);
		// The local row is looked up by plan 10001 and user 1001 and must hold the new item in its
		// stored JSON.
		assertTrue(new InventoryDao().findByPlanAndUid("10001", "1001").jsonData.contains("Passport"));
		// The query carries the same client keys, plan and token as the app's own request, so the
		// server returns the plan's stored checklist.
		String query = "/plan/list/list?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&plan_id=10001&oauth_token=tok-1001-a7c3";
		try (InputStream in = new URL(base + query).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"name\":\"Passport\""));
		}
	}
}
