package com.torbelio.android.plan.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddPoiFragment;
import com.torbelio.android.plan.activity.add.AddPoiNewFragmentActivity;
import com.torbelio.android.plan.bean.OneDay;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding to a day of the seed plan 10001 (user 1001; days 1, 2 Tokyo, 3 Tokyo and Kyoto, 4 Kyoto). */
@RunWith(RobolectricTestRunner.class)
public class AddToPlanTest {

	private String base;

	@Before
	public void setUp() throws Exception {
		base = ApiServer.start(0);
		System.setProperty("planner.api", base);
		User user = new User();
		user.setUid("1001");
		User.UserToken token = user.new UserToken();
		token.setAccess_token("tok-1001-a7c3");
		user.setOauth_token(token);
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The day as the server has it (its detail_v2 data), and made the plan manager's current day. */
	private String day(String onedayId) throws Exception {
		String query = "/plan/oneday/detail_v2?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET&plan_id=10001&oneday_id="
				+ onedayId + "&oauth_token=tok-1001-a7c3";
		try (InputStream in = new URL(base + query).openStream()) {
			String json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").toString();
			OneDay day = JsonUtils.fromJson(json, OneDay.class);
			QyerApplication.getPlanManager().setCurrentDay(day);
			return json;
		}
	}

	private static ListAdapter listAdapter(View root) {
		if (root instanceof ListView) {
			ListAdapter adapter = ((ListView) root).getAdapter();
			return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListAdapter found = listAdapter(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void poiAddedFromTheCityListGoesIntoTheDayAndComesOutAgain() throws Exception {
		day("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPoiNewFragmentActivity.class)
				.putExtra("ex_key_one_day", QyerApplication.getPlanManager().currentDay).putExtra("ex_key_plan_id", "10001");
		AddPoiNewFragmentActivity screen = Robolectric.buildActivity(AddPoiNewFragmentActivity.class, intent).setup().get();
		Fragment fragment = screen.getSupportFragmentManager().getFragments().get(0);
		waitFor(() -> listAdapter(fragment.getView()) != null && listAdapter(fragment.getView()).getCount() == 2);
		ListAdapter pois = listAdapter(fragment.getView());

		pois.getView(0, null, new FrameLayout(screen)).findViewById(R.id.ivPhoto).performClick();
		waitFor(() -> screen.poiIds.contains("1003"));
		assertTrue(day("1").contains("\"pid\":\"1003\""));

		pois.getView(0, null, new FrameLayout(screen)).findViewById(R.id.ivPhoto).performClick();
		waitFor(() -> !screen.poiIds.contains("1003"));
		assertFalse(day("1").contains("\"pid\":\"1003\""));

		// The filter drawer: food only.
		screen.findViewById(R.id.tvCateAll).performClick();
		screen.findViewById(R.id.tvCateFood).performClick();
		screen.findViewById(R.id.tvSubmit).performClick();
		waitFor(() -> listAdapter(fragment.getView()).getCount() == 1);
		assertEquals("1004", ((AddPoiFragment) fragment).setupErrorTouchRetry().get(0).getId());
	}
}
