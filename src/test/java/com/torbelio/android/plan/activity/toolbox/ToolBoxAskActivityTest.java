/*
 * Drives the question screen for plan 10001 against a local API server and checks what its five
 * tabs list and where its taps lead. setUp starts the server and logs the user in, and tearDown
 * undoes both in reverse order, so every test begins from the same seeded data. The ids helper
 * finds the fragment of a given tab, waits until its adapter has rows, and joins their ids. The
 * test then lays out one list by hand so that a row can be clicked, and reads the activities the
 * taps started.
 */
package com.torbelio.android.plan.activity.toolbox;

import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.adapter.toolbox.QuestionAdapter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxAskActivityTest {

	/** User 1001 is logged in: asked 5002, answered 5001, follows 5003; the seed plan 10001 goes to Tokyo and Kyoto. */
	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server pick a free port; the address it returns is kept in the
		// planner.api property until tearDown clears it.
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/** The question ids a tab's list shows, once it has loaded. */
	private static String ids(ToolBoxAskActivity ask, Class<? extends Fragment> tab) throws InterruptedException {
		// A one-element array lets the lambda below store the adapter it finds, because a lambda
		// cannot assign a local variable.
		QuestionAdapter[] adapter = new QuestionAdapter[1];
		waitFor(() -> {
			for (Fragment f : ask.getSupportFragmentManager().getFragments()) {
				// A fragment whose view is not yet created is skipped, and the check is made again
				// on the next poll.
				if (tab.isInstance(f) && f.getView() != null) {
					adapter[0] = (QuestionAdapter) ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerview)).getRecyclerView().getAdapter();
				}
			}
			// The wait ends only when the list has at least one row, so an empty tab keeps waiting
			// and never yields an empty string.
			return adapter[0] != null && adapter[0].getCount() > 0;
		});
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < adapter[0].getCount(); i++) {
			// The ids are joined with commas and no leading comma, so rows 5001 and 5002 give
			// "5001,5002".
			b.append(i == 0 ? "" : ",").append(adapter[0].getItem(i).getId());
		}
		return b.toString();
	}

	@Test
	public void tabsListTheirQuestionsAndOpenThem() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ToolBoxAskActivity.class).putExtra("planid", "10001");
		ToolBoxAskActivity ask = Robolectric.buildActivity(ToolBoxAskActivity.class, intent).setup().get();
		TabLayout tabs = ask.findViewById(R.id.tabLayout);
		assertEquals(5, tabs.getTabCount());
		assertEquals("5001,5002", ids(ask, ToolBoxAskPlanQFragment.class));
		assertEquals("5001,5002,5003", ids(ask, ToolBoxAskListQFragment.class));
		assertEquals("5002", ids(ask, ToolBoxAskMineQFragment.class));
		// The fifth tab is selected before the answer and follow lists are read, and those two
		// fragments are looked up only after this.
		tabs.getTabAt(4).select();
		assertEquals("5001", ids(ask, ToolBoxAskMineAnswerFragment.class));
		assertEquals("5003", ids(ask, ToolBoxAskMineFollowFragment.class));

		// A question opens its page; the button opens the ask page.
		for (Fragment f : ask.getSupportFragmentManager().getFragments()) {
			if (f instanceof ToolBoxAskMineFollowFragment) {
				RecyclerView rows = ((EasyRecyclerView) f.getView().findViewById(R.id.recyclerview)).getRecyclerView();
				// A RecyclerView makes view holders only during layout, so it is measured and laid
				// out at 1000×2000 by hand, or the holder lookup below would find nothing.
				rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
				rows.layout(0, 0, 1000, 2000);
				rows.findViewHolderForAdapterPosition(0).itemView.performClick();
			}
		}
		// The click on the first followed question, 5003, should have started the browser with
		// that question's address.
		Intent page = shadowOf(ask).getNextStartedActivity();
		assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("https://ask.planner.example/question/5003", page.getStringExtra("url"));
		ask.findViewById(R.id.floatingActionButton).performClick();
		// The main looper is moved on by two seconds so that work the button posts with a delay
		// runs before the next started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent askPage = shadowOf(ask).getNextStartedActivity();
		// Only the start of the address is checked, because the ask page's address can carry more
		// after this prefix.
		assertTrue(askPage.getStringExtra("url").startsWith("https://m.travel-planner.example/ask/addquestion"));
	}
}
