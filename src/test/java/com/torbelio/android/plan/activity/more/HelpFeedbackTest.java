/*
 * Robolectric tests for the help list and the feedback screen, run against the local API server
 * with no login. The help test reads the list's own rows past any header wrapper, waits for three
 * questions and checks the page the second one opens. The first feedback test types a draft,
 * destroys the screen, and expects a new screen to show the trimmed draft; after sending, the
 * screen closes, a success toast shows and the stored draft is empty. The last test checks through
 * reflection that the server got percent signs exactly as typed.
 */
package com.torbelio.android.plan.activity.more;

import static com.torbelio.android.plan.TestSupport.idleUntil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.HeaderViewListAdapter;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Help lists the server's questions, each opening its page; feedback keeps its draft and is sent. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
	}

	@After
	public void tearDown() {
		ApiServer.stop();
	}

	@Test
	public void helpListsTheQuestionsWhichOpenTheirPages() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.xListView);
		ListAdapter a = list.getAdapter();
		// A ListView with headers or footers wraps its adapter in HeaderViewListAdapter;
		// unwrapping makes the count and positions refer to the questions only.
		ListAdapter rows = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
		idleUntil(() -> rows.getCount() == 3);
		assertEquals(3, rows.getCount());
		// getView builds a fresh row for position 1 (no view to reuse); clicking its llPlanQa must
		// start the web page for that question.
		rows.getView(1, null, list).findViewById(R.id.llPlanQa).performClick();
		Intent page = shadowOf(help).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
		// The page address carries region=CN.
		assertEquals("https://m.planner.example/help/together?region=CN", page.getStringExtra("url"));
	}

	@Test
	public void feedbackDraftIsKeptThenSent() throws Exception {
		ActivityController<FeedbackActivity> first = Robolectric.buildActivity(FeedbackActivity.class).setup();
		((EditText) first.get().findViewById(R.id.etFeedback)).setText("  the map is slow  ");
		first.get().finish();
		// The whole lifecycle is run to destroy, so a second screen built afterwards can only get
		// the draft from storage.
		first.pause().stop().destroy();

		FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		assertEquals("the map is slow", again.feedbackText.getText().toString());
		again.onOptionsItemSelected(new RoboMenuItem(R.id.send));
		idleUntil(() -> again.isFinishing());
		assertTrue(again.isFinishing());
		assertEquals(again.getString(R.string.send_succeed), ShadowToast.getTextOfLatestToast());
		// Sending leaves the stored "feedback" draft empty; a missing key also reads as "" here.
		assertEquals("", QyerApplication.getLocationManager().store.getString("feedback", ""));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void feedbackWithPercentSignsReachesTheServerAsTyped() throws Exception {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// "50%25" looks like a percent-encoded "50%", and "100%" has a bare sign. The server must
		// store both unchanged, so neither may be decoded on the way.
		feedback.feedbackText.setText("save 50%25 now, 100% sure");
		feedback.onOptionsItemSelected(new RoboMenuItem(R.id.send));
		idleUntil(() -> feedback.isFinishing());
		assertTrue(feedback.isFinishing());
		// Reads the server's private static list of received feedbacks through reflection; exactly
		// one entry must be there.
		java.lang.reflect.Field sent = Class.forName("com.tianxy.hjk.apiserver.MorePaths").getDeclaredField("feedbacks");
		sent.setAccessible(true);
		List<Map<String, Object>> stored = (List<Map<String, Object>>) sent.get(null);
		assertEquals(1, stored.size());
		// Device, OS, version and user name come before the text, the email (none here) after it.
		String content = (String) stored.get(0).get("content");
		// Commas on both sides are expected because the content is comma-joined fields with the
		// text in the middle.
		assertTrue(content, content.contains(", save 50%25 now, 100% sure, "));
	}
}
