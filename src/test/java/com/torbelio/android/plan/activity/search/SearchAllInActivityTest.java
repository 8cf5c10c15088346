/*
 * Exercises each launch mode of SearchAllInActivity against a local ApiServer. A blank activity
 * calls one of the screen's static starters, and the captured intent builds the screen. A keyword
 * is typed, and the tests wait for the visible result, history or recommendation fragment's list
 * to fill before they click rows. Assertions check the next started activity, the result code and
 * extras handed back, and the search history the location manager keeps under a separate key for
 * each mode. The helpers poll the main looper with real sleeps, up to 10 seconds per wait, so
 * responses that arrive later can still land.
 */
package com.torbelio.android.plan.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.CustomActivity;
import com.torbelio.android.plan.activity.common.CityDetailActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.activity.common.PoiDetailActivity;
import com.torbelio.android.plan.activity.toolbox.ToolBoxGuideCatalogueActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.bean.PoiDetail;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each kind of search in SearchAllInActivity against the stand-in server's data file. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllInActivityTest {

	@Before
	public void startServer() throws Exception {
		// Each test gets a fresh server; the app reads its address from planner.api, which is
		// cleared after the test.
		System.setProperty("planner.api", ApiServer.start(0));
	}

	@After
	public void stopServer() {
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/** Starts the screen with the intent its static starter builds from a blank activity. */
	private static SearchAllInActivity open(java.util.function.Consumer<Activity> starter) {
		Activity from = Robolectric.setupActivity(Activity.class);
		starter.accept(from);
		// The starter only starts an activity from the blank one; the intent is taken from that
		// activity's shadow and used to build the search screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(SearchAllInActivity.class, intent).setup().get();
	}

	private static void waitFor(BooleanSupplier done) {
		// Loops until done is true or 10 s of uptime pass, idling the main looper and sleeping 20
		// ms each turn. A last idle runs any work the final check let through. A timeout does not
		// fail here; the caller's assertions do.
		for (long end = SystemClock.uptimeMillis() + 10000; SystemClock.uptimeMillis() < end && !done.getAsBoolean(); ) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(20); } catch (InterruptedException e) { }
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <V> V find(View view, Class<V> type) {
		// Only a shown view matches, so hidden views of the same type are skipped. The search is
		// depth-first and returns the first match.
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			V found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The shown list of the shown fragment of this class, waiting up to 10 s for it to hold items. */
	private static ListView results(SearchAllInActivity activity, Class<? extends Fragment> fragmentClass) {
		ListView[] list = new ListView[1];
		waitFor(() -> {
			// Scans every fragment on each poll and keeps the last visible instance of the class.
			// The list counts as ready only once its unwrapped adapter has items.
			for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
				if (fragmentClass.isInstance(f) && f.isVisible()) {
					list[0] = find(f.getView(), ListView.class);
				}
			}
			// If nothing fills within 10 s, the returned list may be null or empty, and the
			// caller's assertions then fail.
			return list[0] != null && items(list[0]).getCount() > 0;
		});
		return list[0];
	}

	private static ListAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		// Headers and footers wrap the adapter in a HeaderViewListAdapter; unwrapping leaves only
		// the list's own items for counting.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Clicks row index of the list's own items (past its headers). */
	private static void click(ListView list, int index) {
		// Item index maps to position as headers plus index; for example, with one header, index 3
		// is position 4.
		int position = list.getHeaderViewsCount() + index;
		// The row view is made through the adapter because the list is never laid out. The looper
		// is then idled so the click's effects run.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void enter(SearchAllInActivity activity) {
		// Only an ACTION_DOWN Enter event is dispatched; no key-up follows.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void countryCitySearchListsCountriesFirstAndKeepsThePicksInHistoryUntilCleared() {
		SearchAllInActivity activity = open(SearchAllInActivity::launchCountryCityList);
		activity.editKeyWord.setText("an");
		ListView list = results(activity, SearchResultFragment.class);
		// Japan, Thailand and France, then Shanghai, Bangkok and Chiang Mai.
		assertEquals(6, items(list).getCount());
		// Index 3 is the first city, which opens the city screen. Index 0 is the first country,
		// which instead finishes with result code 66 and carries the country in the extras.
		click(list, 3);
		assertEquals(CityDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		click(list, 0);
		assertEquals(66, shadowOf(activity).getResultCode());
		assertEquals("日本", ((Country) shadowOf(activity).getResultIntent().getSerializableExtra("ex_key_start_country")).getName());

		// Reopened, the screen shows both picks, newest first; a city's row opens the city again.
		SearchAllInActivity again = open(SearchAllInActivity::launchCountryCityList);
		// A second screen reads the same stored history, so both picks show. Row 1 after the
		// headers is the city, which was picked first.
		ListView history = results(again, SearchHistoryFragment.class);
		assertEquals(2, items(history).getCount());
		View cityRow = history.getAdapter().getView(history.getHeaderViewsCount() + 1, null, history);
		cityRow.findViewById(R.id.rlAddHistory).performClick();
		Intent city = shadowOf(again).getNextStartedActivity();
		assertEquals(CityDetailActivity.class.getName(), city.getComponent().getClassName());
		// The city screen hands the chosen city back; the search returns it to its caller.
		java.util.ArrayList<City> chosen = new java.util.ArrayList<City>();
		chosen.add((City) city.getSerializableExtra("CITY_DETAIL"));
		// Hands back a one-city list under BACK_CITY_LIST; the search then finishes with result
		// code 67 and that single city.
		shadowOf(again).receiveResult(city, Activity.RESULT_OK, new Intent().putExtra("BACK_CITY_LIST", chosen));
		assertEquals(67, shadowOf(again).getResultCode());
		assertEquals("上海", ((City) shadowOf(again).getResultIntent().getSerializableExtra("ex_key_selected_city_list")).getName());

		again.findViewById(R.id.tvSearchHistoryClear).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The clear view empties the stored history under this mode's key.
		assertTrue(QyerApplication.getLocationManager().getSearchHistory("key_history_create_country_city").isEmpty());
	}

	@Test
	public void citySearchOpensTheCityAndKeepsItInHistory() {
		// ADD_CITY for plan 10001 opened from FROMADD. The second of two results is picked and
		// must head the add-city history.
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchFromPage(a, "10001", SearchType.ADD_CITY, CityDetailActivity.FromPageType.FROMADD));
		activity.editKeyWord.setText("kyo");
		ListView list = results(activity, SearchResultFragment.class);
		assertEquals(2, items(list).getCount());
		click(list, 1);
		assertEquals(CityDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("京都", QyerApplication.getLocationManager().getSearchHistory("key_history_add_city").get(0).getAddCity().getName());
	}

	@Test
	public void hotelSearchOpensTheHotel() {
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchWithPlanAndCity(a, "10001", null, SearchType.ADD_HOTEL));
		activity.editKeyWord.setText("hotel");
		ListView list = results(activity, SearchResultFragment.class);
		assertEquals(3, items(list).getCount());
		// The third hotel result opens the hotel screen and becomes the newest entry in the
		// add-hotel history.
		click(list, 2);
		assertEquals(HotelDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Le Marais Hotel", QyerApplication.getLocationManager().getSearchHistory("key_history_add_hotel").get(0).getAddHotel().getEn_name());
	}

	@Test
	public void poiSearchStaysInTheCityAndOffersACustomPlace() {
		// ADD_POI limited to city 61 finds one place, and its row opens the place's detail screen.
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchWithPlanAndCity(a, "10001", "61", SearchType.ADD_POI));
		activity.editKeyWord.setText("寺");
		ListView list = results(activity, SearchResultFragment.class);
		assertEquals(1, items(list).getCount());
		click(list, 0);
		assertEquals(PoiDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		View footer = null;
		// Walks adapter positions past the first result until a view holding llRoot appears, which
		// is the footer offering a custom place.
		for (int i = list.getHeaderViewsCount() + 1; footer == null || footer.findViewById(R.id.llRoot) == null; i++) {
			footer = list.getAdapter().getView(i, null, list);
		}
		// The regex drops the prompt text around the quoted part, leaving the typed keyword.
		assertEquals("寺", ((TextView) footer.findViewById(R.id.tvAddItemPrompt)).getText().toString().replaceAll(".*\"(.*)\"", "$1"));
		footer.findViewById(R.id.llRoot).performClick();
		Intent custom = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomActivity.class.getName(), custom.getComponent().getClassName());
		assertEquals("寺", custom.getStringExtra("ex_key_search_key"));
		// Builds the custom-place screen from the same intent to check that the keyword is
		// prefilled in its first shown EditText.
		Activity place = Robolectric.buildActivity(CustomActivity.class, custom).setup().get();
		assertEquals("寺", find(place.getWindow().getDecorView(), android.widget.EditText.class).getText().toString());
	}

	@Test
	public void stationSearchListsTheCitysStationsAndReturnsThePick() {
		// Station search for city 60 lists results without a typed keyword. A pick finishes with
		// RESULT_OK and the station in the poi extra.
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchStationSearch(a, "60", null));
		ListView list = results(activity, SearchResultFragment.class);
		assertEquals(2, items(list).getCount());
		click(list, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("羽田机场", ((PoiDetail) shadowOf(activity).getResultIntent().getSerializableExtra("poi")).getCn_name());
	}

	@Test
	public void guideSearchFindsTheCountrysGuides() {
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchGuideSearch(a, "10001"));
		activity.editKeyWord.setText("日本");
		ListView list = results(activity, SearchResultFragment.class);
		assertEquals(2, items(list).getCount());
		click(list, 0);
		assertEquals(ToolBoxGuideCatalogueActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The history stores the picked guide's title, not the typed keyword.
		assertEquals("东京攻略", QyerApplication.getLocationManager().getSearchHistory("key_history_guide").get(0).getGuideKeyword());

		// A keyword from history searches again.
		SearchAllInActivity again = open(a -> SearchAllInActivity.launchGuideSearch(a, "10001"));
		// Clicking the history row puts its keyword back in the field and searches again, and that
		// search finds one guide.
		click(results(again, SearchHistoryFragment.class), 0);
		assertEquals("东京攻略", again.editKeyWord.getText().toString());
		assertEquals(1, items(results(again, SearchResultFragment.class)).getCount());

		// Clearing the query shows the history again.
		again.editKeyWord.setText("");
		// An empty field switches back to the history fragment, which still holds one keyword.
		assertEquals(1, items(results(again, SearchHistoryFragment.class)).getCount());
	}

	@Test
	public void askSearchListsWhileTypingAndPagesOnEnter() {
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchAskSearch(a, "10001"));
		activity.editKeyWord.setText("京都");
		// Typing alone yields one entry in the result list.
		assertEquals(1, items(results(activity, SearchResultFragment.class)).getCount());

		enter(activity);
		android.support.v7.widget.RecyclerView[] rv = new android.support.v7.widget.RecyclerView[1];
		// After Enter, a RecyclerView listing replaces the list; the wait lasts until it exists
		// and holds items.
		waitFor(() -> (rv[0] = find(activity.getWindow().getDecorView(), android.support.v7.widget.RecyclerView.class)) != null
				&& rv[0].getAdapter().getItemCount() > 0);
		assertEquals(1, ((com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter<?>) rv[0].getAdapter()).getCount());
		// the row gives the question's date, as the ask tabs do
		rv[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rv[0].layout(0, 0, 1080, 2000);
		// The info text joins fields with "  |  " separators and ends with the answer count
		// followed by the answer suffix string.
		assertEquals("  |  2025-10-09  |  2" + activity.getString(R.string.txt_suffix_answer), ((TextView) rv[0].findViewById(R.id.tvQuestionInfo)).getText().toString());
		assertEquals("京都", QyerApplication.getLocationManager().getSearchHistory("key_history_ask_question").get(0).getAskKeyWord());
	}

	@Test
	public void librarySearchListsSharedPlansOfTheCity() {
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchLibrarySearch(a, "京都"));
		// Library search runs straight from the keyword given to the starter and records that
		// keyword in history.
		ListView list = results(activity, CreateSearchLibraryFragment.class);
		assertEquals(1, items(list).getCount());
		assertEquals("京都", QyerApplication.getLocationManager().getSearchHistory("key_history_libraby").get(0).getLibraryKeyWord());
		// The row's click area opens the shared plan's preview, with the Plan in PLAN_OBJECT.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.viewClick).performClick();
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.torbelio.android.plan.activity.main.PlanPreviewOtherActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("10001", ((com.torbelio.android.plan.bean.Plan) preview.getSerializableExtra("PLAN_OBJECT")).getId());
	}

	@Test
	public void aQueryThatFindsNothingShowsTheEmptyState() {
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchLibrarySearch(a, "zzz"));
		// findViewById may return null, so both the presence of the view and whether it is shown
		// are checked on each poll.
		waitFor(() -> activity.findViewById(R.id.tvNoResult) != null && activity.findViewById(R.id.tvNoResult).isShown());
		assertTrue(activity.findViewById(R.id.tvNoResult).isShown());
	}

	@Test
	public void cityPickerOffersHotCitiesAndReturnsThePick() {
		// The city picker with argument 41 shows recommended cities without a keyword. A pick
		// finishes with result code 65 and the city in ex_key_start_end_city.
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchCityPicker(a, 41));
		ListView list = results(activity, CreateSearchRecommendFragment.class);
		assertEquals(6, items(list).getCount());
		click(list, 1);
		assertEquals(65, shadowOf(activity).getResultCode());
		assertEquals("11595", ((City) shadowOf(activity).getResultIntent().getSerializableExtra("ex_key_start_end_city")).getId());
	}

	@Test
	public void anEmptyPartnerNameIsRefusedBeforeAnyRequest() {
		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchForAddTogether(a, "10001"));
		// Input made only of spaces counts as empty: a toast is shown and the screen stays open.
		activity.editKeyWord.setText("   ");
		enter(activity);
		assertEquals(activity.getString(R.string.tips_title_no_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void aPartnerIsAddedOnceByName() {
		com.torbelio.android.auth.bean.User owner = new com.torbelio.android.auth.bean.User();
		owner.setUid("1001");
		owner.setUsername("lin_travels");
		com.torbelio.android.auth.bean.User.UserToken token = owner.new UserToken();
		token.setAccess_token("tok-1001-a7c3");
		owner.setOauth_token(token);
		// The owner is logged in before the add-partner screen is built.
		com.torbelio.android.auth.manager.QyerUserManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setUser(owner);

		SearchAllInActivity activity = open(a -> SearchAllInActivity.launchForAddTogether(a, "10001"));
		activity.editKeyWord.setText("mika");
		enter(activity);
		// A successful add finishes the screen and shows the success toast.
		waitFor(activity::isFinishing);
		assertEquals(activity.getString(R.string.txt_add_status_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		SearchAllInActivity again = open(a -> SearchAllInActivity.launchForAddTogether(a, "10001"));
		again.editKeyWord.setText("mika");
		enter(again);
		// A second add of the same name is refused. The toast text is checked in full, and the
		// screen stays open.
		waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("already"));
		assertEquals("mika is already a partner", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(!again.isFinishing());
	}
}
