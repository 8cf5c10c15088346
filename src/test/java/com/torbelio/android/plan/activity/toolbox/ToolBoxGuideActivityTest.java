/*
 * Walks the guide screens against a local API server: the guide list for a plan's country, a
 * guide's chapter list, and the reader that opens a chapter. setUp starts the server and logs user
 * 1001 in, and tearDown undoes both. Each screen is built from the intent the one before it
 * started, and the row helper lays out a list so that a row can be clicked. The links in the
 * reader's page are checked by calling its web client with each address and reading which activity
 * it started.
 */
package com.torbelio.android.plan.activity.toolbox;

import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.tencent.smtt.sdk.WebView;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddPoiMapActivity;
import com.torbelio.android.plan.activity.common.PoiDetailActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.bean.Plan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxGuideActivityTest {

	/** User 1001 is logged in. */
	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * The list is laid out at 1000×4000, taller than in the other tests, so the rows wanted here
	 * all get view holders.
	 */
	private static View row(RecyclerView rows, int position) {
		rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1000, 4000);
		return rows.findViewHolderForAdapterPosition(position).itemView;
	}

	/** The plan's country (Japan) lists its two guides; Tokyo's chapters open in the reader, whose links open a POI, a map and a web page. */
	@Test
	public void guideOpensItsChapterAndItsLinks() throws Exception {
		// The plan needs only its id and country ids, so it is parsed from a small JSON string.
		Plan plan = JsonUtils.parseObject("{\"id\":\"10001\",\"countryids\":\"14\"}", Plan.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolBoxGuideListActivity.class).putExtra("plan", plan);
		ToolBoxGuideListActivity list = Robolectric.buildActivity(ToolBoxGuideListActivity.class, intent).setup().get();
		RecyclerView guides = list.findViewById(R.id.recyclerview);
		// The wait ends when the list holds exactly two rows, the country heading and the pack of
		// guides.
		waitFor(() -> guides.getAdapter().getItemCount() == 2);
		assertEquals("日本", ((TextView) row(guides, 0).findViewById(R.id.tvTitle)).getText().toString());
		View pack = row(guides, 1);
		assertEquals("京都攻略", ((TextView) pack.findViewById(R.id.tvName2)).getText().toString());
		// The first guide of the pack is opened, and its id, 4001, goes to the catalogue.
		pack.findViewById(R.id.llGuide1).performClick();

		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals("4001", started.getStringExtra("id"));
		ToolBoxGuideCatalogueActivity catalogue = Robolectric.buildActivity(ToolBoxGuideCatalogueActivity.class, started).setup().get();
		RecyclerView chapters = catalogue.findViewById(R.id.rv);
		waitFor(() -> chapters.getAdapter().getItemCount() == 5);
		// Sights has no page of its own: a tap unfolds its two places.
		row(chapters, 1).findViewById(R.id.rlRoot).performClick();
		// After the unfold, the row at position 3 opens the reader.
		row(chapters, 3).performClick();

		ToolBoxGuideDetailActivity reader = Robolectric.buildActivity(ToolBoxGuideDetailActivity.class,
				shadowOf(catalogue).getNextStartedActivity()).setup().get();
		// The reader shows the third page of four, which is ViewPager item 2 because items count
		// from zero.
		assertEquals("3/4", reader.getTitle().toString());
		ViewPager pages = reader.findViewById(R.id.vpContent);
		assertEquals(2, pages.getCurrentItem());
		WebView page = null;
		for (int i = 0; i < pages.getChildCount(); i++) {
			// The page is the last child of the pager that is a WebView of the library's own type.
			page = pages.getChildAt(i) instanceof WebView ? (WebView) pages.getChildAt(i) : page;
		}
		// The library's WebView holds a platform WebView as its first child, and the Robolectric
		// shadow of that view keeps the web client to call.
		android.webkit.WebView web = (android.webkit.WebView) page.getChildAt(0);
		android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

		// Each link returns true, so the page does not load it itself, and it starts an activity
		// instead: a poi link opens the POI detail, and a map link opens the map with its POI ids.
		assertTrue(client.shouldOverrideUrlLoading(web, "qyerguide://poi?id=3001"));
		Intent poi = shadowOf(reader).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), poi.getComponent().getClassName());
		assertTrue(client.shouldOverrideUrlLoading(web, "qyerguide://map?poiids=3001,3002"));
		assertEquals(AddPoiMapActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
		// A plain web address also opens an activity, the in-app browser.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.org/tokyo"));
		Intent web2 = shadowOf(reader).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), web2.getComponent().getClassName());
	}
}
