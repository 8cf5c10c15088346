/*
 * Robolectric tests for the main screen's Videos tab and the drawer's favourites, run against the
 * local API server as user 1001. loaded polls until a list's adapter has enough rows, and
 * videoList finds the Videos tab's list among the main activity's fragments. favourites follows
 * the drawer's favourites item to the collection screen and returns its controller, so a test can
 * either read the activity or recreate it. Tests check the loaded items, the page a tap opens, the
 * loading row at the end of the list, and that recreating the screen leaves a single video list.
 */
package com.torbelio.android.plan.activity.main;

import static com.torbelio.android.plan.TestSupport.logIn;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.activity.common.VideoDetailActivity;
import com.torbelio.android.plan.bean.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The videos tab and the drawer's favourites: lists from the server, a tap opens the video's page. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@Before
	public void startServerAndLogIn() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		logIn("1001", "tok-1001-a7c3");
	}

	@After
	public void stopServer() {
		ApiServer.stop();
	}

	private static RecyclerArrayAdapter<?> loaded(final RecyclerView list, final int count) throws InterruptedException {
		// Idles the main looper and sleeps 10 ms per round, for at most 1000 rounds, about ten
		// seconds. It returns the adapter even if count was never reached, so callers assert the
		// contents themselves.
		for (int i = 0; i < 1000 && list.getAdapter().getItemCount() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return (RecyclerArrayAdapter<?>) list.getAdapter();
	}

	/** The main screen's Videos tab's list. */
	private static RecyclerView videoList(MainActivity main) {
		VideoListFragment videos = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// Keeps the last VideoListFragment found; if there is none, videos stays null and the
			// next line throws a NullPointerException.
			videos = f instanceof VideoListFragment ? (VideoListFragment) f : videos;
		}
		return videos.mRecyclerView.getRecyclerView();
	}

	@Test
	public void theVideosTabListsVideosAndOpensOne() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = videoList(main);
		RecyclerArrayAdapter<?> adapter = loaded(list, 3);
		Video first = (Video) adapter.getItem(0);
		assertEquals("京都伏见稻荷大社的清晨", first.title);
		assertEquals(2, first.like_num);
		assertEquals("lin_travels", first.user.getUsername());
		// A measure spec of 0 is UNSPECIFIED; the layout that follows is what creates the view
		// holders that findViewHolderForAdapterPosition reads.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 1920);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvRoot).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The tap passes the video's page address as the "url" extra.
		assertEquals("https://m.planner.example/video/1", detail.getStringExtra("url"));
		// Building the detail activity from that intent checks that it starts without throwing.
		Robolectric.buildActivity(VideoDetailActivity.class, detail).setup();
	}

	/** The second page is empty: loading ends and the list's loading row goes. */
	@Test
	public void theVideosTabStopsLoadingAtAnEmptyPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = videoList(main);
		// Waits for four adapter rows; position 3 comes after three items, and this test checks it
		// as the loading row.
		loaded(list, 4);
		waitFor(() -> {
			// Layout is redone inside the poll, because the row's visibility changes only after
			// the empty second page arrives and the list is laid out again.
			list.measure(0, 0);
			list.layout(0, 0, 1080, 1920);
			return list.findViewHolderForAdapterPosition(3).itemView.getVisibility() == View.GONE;
		});
	}

	/** The favourites screen, opened from the main screen's drawer. */
	private static ActivityController<CollectionListActivity> favourites() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		NavigationView drawer = (NavigationView) main.findViewById(R.id.navigation_view);
		// The drawer item is selected directly, without opening the drawer.
		main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_favorite));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(CollectionListActivity.class, next).setup();
	}

	@Test
	public void theDrawersFavouritesListTheVideosICollected() throws Exception {
		CollectionListActivity collection = favourites().get();
		// The video list on the collection screen is the fragment tagged "video".
		CollectionVideoFragment fragment = (CollectionVideoFragment) collection.getSupportFragmentManager().findFragmentByTag("video");
		RecyclerArrayAdapter<?> adapter = loaded(fragment.mRecyclerView.getRecyclerView(), 2);
		assertEquals(2, adapter.getCount());
		// The second collected video has id 3.
		assertEquals(3, ((Video) adapter.getItem(1)).id);
	}

	@Test
	public void turningTheFavouritesScreenKeepsOneVideoList() throws Exception {
		ActivityController<CollectionListActivity> collection = favourites();
		// recreate() tears the activity down and builds it again as a configuration change does.
		// Afterwards exactly one CollectionVideoFragment must exist, so a second one added on
		// restore would fail the count.
		collection.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		int lists = 0;
		for (Fragment f : collection.get().getSupportFragmentManager().getFragments()) {
			lists += f instanceof CollectionVideoFragment ? 1 : 0;
		}
		assertEquals(1, lists);
	}
}
