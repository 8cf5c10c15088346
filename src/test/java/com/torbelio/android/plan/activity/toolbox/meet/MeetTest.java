/*
 * Drives the meet-profile screens under Robolectric against a local API server started for each
 * test, with user 1001 set as the logged-in user beforehand and logged out afterwards. A child
 * screen started for a result is built from the intent its parent recorded, then acted on and
 * closed by its toolbar navigation button. Its result code and intent are then fed back with
 * receiveResult, so every hand-off between editors is replayed in the order the app would see it.
 * One test goes from the main drawer through the contact, countries, tags, gender and birthday
 * editors to a save, and checks that the page shows the saved values. The other stops the server
 * so the profile never loads, and checks that save leaves the screen open.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.TestSupport;
import com.torbelio.android.plan.activity.main.MainActivity;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.view.AutoChangeLineViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeetTest {

	/** User 1001 is logged in and has no meet profile yet. */
	@Before
	public void setUp() throws Exception {
		// The server's returned address is published under planner.api, so each test talks to its
		// own fresh server; tearDown clears the property again.
		System.setProperty("planner.api", ApiServer.start(0));
		User user = new User();
		user.setUid("1001");
		user.setUsername("lin_travels");
		user.setAvatar("https://static.planner.example/avatar/1001.jpg");
		// UserToken is an inner class, so it needs an enclosing User instance to be created.
		User.UserToken token = user.new UserToken();
		token.setAccess_token("tok-1001-a7c3");
		user.setOauth_token(token);
		// Putting the user straight into the manager singleton gives the screens a logged-in user
		// without any login request.
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
	}

	@After
	public void tearDown() {
		// Logging out before the server stops leaves the next test starting with no user and no
		// server.
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * Clicks every ImageButton child of the toolbar, which is how the navigation button is
	 * reached; if a toolbar held more than one ImageButton, all of them would be clicked.
	 */
	private static void clickNavigation(Activity activity) {
		ViewGroup toolbar = activity.findViewById(com.rentalor.res.R.id.toolbar_actionbar);
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
	}

	/** Starts the screen the activity started for a result, lets the action run on it, and hands its result back. */
	private static <T extends Activity> void edit(Activity from, Class<T> screen, java.util.function.Consumer<T> action) {
		// Each call takes the next recorded start-for-result off the shadow, so every edit
		// consumes exactly one start made by from.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		// The editor is built from the very intent the parent sent, so it sees the same extras the
		// app would pass.
		T editor = Robolectric.buildActivity(screen, started.intent).setup().get();
		action.accept(editor);
		clickNavigation(editor);
		// Fails if the navigation click did not finish the editor, for example when the screen
		// refuses to close.
		assertTrue(editor.isFinishing());
		// Delivers the editor's result code and intent to from's onActivityResult, as returning
		// from the editor would.
		shadowOf(from).receiveResult(started.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	/** A row of a list screen's list, clicked. */
	private static void clickRow(Activity activity, int id, int position) {
		ListView list = activity.findViewById(id);
		// getView with a null convertView builds a fresh row, and performClick fires listeners set
		// on the row itself, not the ListView's item-click listener.
		list.getAdapter().getView(position, null, list).performClick();
	}

	/**
	 * Joins the texts of the place chips and then the tag chips with spaces and trims the end; two
	 * countries and one tag give three space-separated words.
	 */
	private static String chips(Activity activity) {
		AutoChangeLineViewGroup chips = activity.findViewById(R.id.aclToPlace);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < chips.getChildCount(); i++) {
			b.append(((TextView) chips.getChildAt(i)).getText()).append(' ');
		}
		AutoChangeLineViewGroup tags = activity.findViewById(R.id.aclTag);
		for (int i = 0; i < tags.getChildCount(); i++) {
			b.append(((TextView) tags.getChildAt(i)).getText()).append(' ');
		}
		return b.toString().trim();
	}

	/** From the main screen's drawer to the own page; the profile is filled in with every editor and saved. */
	@Test
	public void ownProfileIsEditedAndSaved() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((NavigationView) main.findViewById(R.id.navigation_view)).getHeaderView(0).performClick();
		// The drawer header's click only records a start, so the own page is built from that
		// recorded intent.
		MeetTaDetailActivity page = Robolectric.buildActivity(MeetTaDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView contact = page.findViewById(R.id.tvContact);
		// Polls until the page's asynchronous load has put the expected text into the contact
		// line.
		waitFor(() -> "暂无".equals(contact.getText().toString()));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tvLogout).getVisibility());

		shadowOf(page).clickMenuItem(R.id.edit);
		// Kept so the detail screen's result can be handed back to the page once the profile is
		// saved.
		ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		MeetUserDetailActivity detail = Robolectric.buildActivity(MeetUserDetailActivity.class, started.intent).setup().get();
		// The editors below read and write detail.user, so they must not run before the profile
		// has loaded.
		waitFor(() -> detail.user != null);

		detail.findViewById(R.id.rlContact).performClick();
		edit(detail, MeetUserContactActivity.class, c -> ((EditText) c.findViewById(R.id.etContact)).setText("line: lin_t"));
		assertEquals("line: lin_t", ((TextView) detail.findViewById(R.id.tvContact)).getText().toString());

		// Visited countries: Japan from Asia's list, Thailand by search.
		detail.findViewById(R.id.rlToPlace).performClick();
		// Three screens nest here: countries opens continents, which opens a country list and the
		// search; results go back innermost first, search to continents, continents to countries,
		// countries to detail.
		ShadowActivity.IntentForResult toCountries = shadowOf(detail).getNextStartedActivityForResult();
		MeetUserCountriesActivity countries = Robolectric.buildActivity(MeetUserCountriesActivity.class, toCountries.intent).setup().get();
		shadowOf(countries).clickMenuItem(R.id.add);
		ShadowActivity.IntentForResult toContinents = shadowOf(countries).getNextStartedActivityForResult();
		MeetAddContinentListActivity continents = Robolectric.buildActivity(MeetAddContinentListActivity.class, toContinents.intent).setup().get();
		// Row 0 of the continent list starts the country list that the next line edits, where row
		// 1 is picked.
		clickRow(continents, R.id.lv, 0);
		edit(continents, MeetAddCountryListActivity.class, asia -> clickRow(asia, R.id.lv, 1));
		shadowOf(continents).clickMenuItem(R.id.search);
		ShadowActivity.IntentForResult toSearch = shadowOf(continents).getNextStartedActivityForResult();
		MeetAddCountrySearchActivity search = Robolectric.buildActivity(MeetAddCountrySearchActivity.class, toSearch.intent).setup().get();
		ListView found = search.findViewById(R.id.lv);
		// Japan, picked in Asia's list, is found ticked.
		editText(search.getWindow().getDecorView()).setText("日");
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		// The tick on the found row shows that the pick made in the country list carried over into
		// the search.
		assertEquals(View.VISIBLE, found.getAdapter().getView(0, null, found).findViewById(R.id.ivChecked).getVisibility());
		editText(search.getWindow().getDecorView()).setText("泰");
		waitFor(() -> "泰国".equals(((Country) found.getAdapter().getItem(0)).getCn_name()));
		clickRow(search, R.id.lv, 0);
		// The back key closes the search screen; its result is then forwarded by hand, because
		// Robolectric does not return it on its own.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(continents).receiveResult(toSearch.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		clickNavigation(continents);
		shadowOf(countries).receiveResult(toContinents.intent, shadowOf(continents).getResultCode(), shadowOf(continents).getResultIntent());
		clickNavigation(countries);
		shadowOf(detail).receiveResult(toCountries.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());

		// Tags: photography and walking are picked; the editor opened again shows them picked, and a tap unpicks photography.
		detail.findViewById(R.id.rlTag).performClick();
		// Rows 1 and 5 are picked in one visit; row 1 is clicked again on the second visit, which
		// toggles it off.
		edit(detail, MeetUserTagListActivity.class, tags -> {
			clickRow(tags, R.id.plv, 1);
			clickRow(tags, R.id.plv, 5);
		});
		// Runs work posted to the main thread so the detail screen has applied the first tag
		// result before the editor opens again.
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.rlTag).performClick();
		edit(detail, MeetUserTagListActivity.class, tags -> clickRow(tags, R.id.plv, 1));
		// Expected order: both countries first, then the one tag left picked.
		assertEquals("日本 泰国 徒步", chips(detail));

		// Gender and birthday, which saving needs.
		detail.findViewById(R.id.rlSex).performClick();
		// The gender choices are a list in the latest dialog; item 0 is picked through the list's
		// item-click path.
		ListView genders = ShadowDialog.getLatestDialog().findViewById(R.id.lvContent);
		genders.performItemClick(genders.getAdapter().getView(0, null, genders), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.rlBirth).performClick();
		// The dialog is read from the activity's field, since the test cannot reach it otherwise.
		DatePickerDialog birthday = detail.datePickerDialog;
		// DatePicker months are zero-based, so month 2 is March; the next assertion therefore
		// expects 1996-3-14, with the month not zero-padded.
		birthday.updateDate(1996, 2, 14);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1996-3-14", detail.user.getBirthday());
		// Save finishes the detail screen only after the request completes, hence the wait on
		// isFinishing.
		shadowOf(detail).clickMenuItem(R.id.save);
		waitFor(detail::isFinishing);
		shadowOf(page).receiveResult(started.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		// The page reloads after receiving the result; the new contact text shows the saved
		// profile came back from the server.
		waitFor(() -> "line: lin_t".equals(contact.getText().toString()));
		assertEquals("日本 泰国 徒步", chips(page));
	}

	/** The profile cannot be loaded; saving then leaves the screen as it is. */
	@Test
	public void saveWithTheProfileNotLoadedKeepsTheScreen() throws Exception {
		// Stopped before the screen is built, so its profile request fails and detail.user is
		// never filled.
		ApiServer.stop();
		MeetUserDetailActivity detail = Robolectric.buildActivity(MeetUserDetailActivity.class).setup().get();
		// The first ProgressBar in the window is the loading indicator; its hiding marks the end
		// of the failed load.
		View loading = TestSupport.first(detail.getWindow().getDecorView(), ProgressBar.class);
		waitFor(() -> !loading.isShown());

		shadowOf(detail).clickMenuItem(R.id.save);
		shadowOf(Looper.getMainLooper()).idle();
		// With no profile loaded, save must leave the screen open.
		assertFalse(detail.isFinishing());
	}

	/**
	 * Depth-first search for the first EditText under view; returns null when there is none, and
	 * the loop is skipped for views that are not groups.
	 */
	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
