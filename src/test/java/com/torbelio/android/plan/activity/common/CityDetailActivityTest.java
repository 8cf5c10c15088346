package com.torbelio.android.plan.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.bean.City;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A city's detail from the server with its five newest comments; the list's footer loads the rest. */
@RunWith(RobolectricTestRunner.class)
public class CityDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
	}

	@After
	public void tearDown() {
		ApiServer.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void detailShowsFiveCommentsAndTheFooterLoadsTheRest() throws Exception {
		City tokyo = new City();
		tokyo.setId("60");
		tokyo.setCn_name("东京");
		Intent start = new Intent(RuntimeEnvironment.getApplication(), CityDetailActivity.class);
		start.putExtra("CITY_DETAIL", tokyo);
		CityDetailActivity activity = Robolectric.buildActivity(CityDetailActivity.class, start).setup().get();
		waitFor(() -> activity.findViewById(com.tianxy.hjk.R.id.xListView).getVisibility() == android.view.View.VISIBLE);
		com.rentalor.view.listview.XListView list = activity.findViewById(com.tianxy.hjk.R.id.xListView);
		ListAdapter adapter = list.getAdapter();
		assertEquals(5 + 3, adapter.getCount());
		assertTrue(list.getAllowUserPullLoad());

		((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
		waitFor(() -> list.getAdapter().getCount() == 6 + 3);
		assertEquals(6 + 3, list.getAdapter().getCount());
		assertTrue(!list.getAllowUserPullLoad());
	}
}
