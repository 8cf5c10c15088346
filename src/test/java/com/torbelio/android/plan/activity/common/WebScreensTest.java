/*
 * Opens each web screen with a url extra and checks, through Robolectric's WebView shadow, which
 * URL was loaded last. The client that each screen installs is driven by hand to check how it
 * reacts to errors, page finishes and link overrides. Other checks cover the login-cookie step for
 * a signed-in page, the file chooser handing back an album picture, and the menus. The last test
 * turns a room page into a detail screen fetched from the local API server. Only the cookie test
 * signs in, but tearDown logs out after every test.
 */
package com.torbelio.android.plan.activity.common;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.bean.AirBnbDetail;
import com.torbelio.android.plan.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The web screens load their pages in the web view; their links, buttons, file chooser and menus act on them. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	@Before
	public void setUp() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
	}

	@After
	public void tearDown() {
		// Logging out runs after every test, even though only one test signs in, so no test
		// inherits a session.
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
	}

	/** The android web view inside the screen's X5 web view. */
	private static WebView web(Activity screen) {
		// The screen's web container is a FrameLayout whose first child is a platform WebView,
		// which the Robolectric shadow can inspect.
		return (WebView) ((FrameLayout) screen.findViewById(R.id.mWvContent)).getChildAt(0);
	}

	private static Intent page(Class<?> screen, String url) {
		// Every screen tested here reads its page from the url extra.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
	}

	@Test
	public void browserLoadsThePageAndOpensItInTheSystemBrowser() {
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
				page(WebBrowserActivity.class, "https://m.planner.example/guide/7")).setup().get();
		assertEquals("https://m.planner.example/guide/7", shadowOf(web(browser)).getLastLoadedUrl());
		// The button hands the same URL to an ACTION_VIEW intent for another app to open.
		browser.mBtnOpenWithSystemBrowser.performClick();
		Intent opened = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://m.planner.example/guide/7"), opened.getData());
	}

	/** A page that fails shows the error picture; a rotation destroys the old screen's web view. */
	@Test
	public void aFailedPageShowsTheErrorPictureAndARotationDestroysTheOldWebView() {
		ActivityController<WebBrowserActivity> controller = Robolectric.buildActivity(WebBrowserActivity.class,
				page(WebBrowserActivity.class, "https://m.planner.example/guide/7")).setup();
		WebView web = web(controller.get());
		ShadowWebView shadow = shadowOf(web);
		// The client is called by hand in the order of a failed load: first the error, then the
		// page finishing.
		shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.planner.example/guide/7");
		shadow.getWebViewClient().onPageFinished(web, "https://m.planner.example/guide/7");
		// errorImage is not public, so it is read by reflection; renaming that field breaks this
		// test.
		ImageView error = ReflectionHelpers.getField(controller.get(), "errorImage");
		assertEquals(View.VISIBLE, error.getVisibility());
		assertTrue(error.getDrawable() != null);

		// recreate replaces the activity, and the old web view's destroy call is recorded on its
		// shadow.
		controller.recreate();
		assertTrue(shadow.wasDestroyCalled());
	}

	@Test
	public void aSignedInUsersPageWaitsForTheLoginCookie() {
		logIn("1001", "tok-1001-a7c3");
		// With hasCookie and a signed-in user, the screen loads the login cookie URL before the
		// page itself.
		Intent start = page(WebBrowserActivity.class, "https://m.planner.example/ask/addquestion").putExtra("hasCookie", true);
		WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, start).setup().get();
		ShadowWebView shadow = shadowOf(web(browser));
		String cookieUrl = UrlUtils.buildLoginCookieUrl("tok-1001-a7c3");
		// The first load is the cookie URL that UrlUtils builds from the user's token.
		assertEquals(cookieUrl, shadow.getLastLoadedUrl());

		// A cookie is set for that URL and its load is reported finished; the screen then goes on
		// to load the page that was asked for.
		CookieManager.getInstance().setCookie(cookieUrl, "planner_session=1001");
		shadow.getWebViewClient().onPageFinished(web(browser), cookieUrl);
		assertEquals("https://m.planner.example/ask/addquestion", shadow.getLastLoadedUrl());
	}

	@Test
	public void dealPagesKeepTheirTrackingAndOtherHostsAreLeftToTheWebView() {
		DealDetailWebActivity deal = Robolectric.buildActivity(DealDetailWebActivity.class,
				page(DealDetailWebActivity.class, "https://m.tripsite.example/deal/88")).setup().get();
		ShadowWebView shadow = shadowOf(web(deal));
		// The loaded URL keeps its path and gains source=app and client_id as query parameters.
		Uri loaded = Uri.parse(shadow.getLastLoadedUrl());
		assertEquals("/deal/88", loaded.getPath());
		assertEquals("app", loaded.getQueryParameter("source"));
		assertEquals("YOUR_CLIENT_ID", loaded.getQueryParameter("client_id"));
		// A link on the same host returns true and is reloaded with the same tracking parameters.
		// A link to another host returns false, leaving the web view to load it itself.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web(deal), "https://m.tripsite.example/deal/89"));
		assertEquals("app", Uri.parse(shadow.getLastLoadedUrl()).getQueryParameter("source"));
		assertEquals("/deal/89", Uri.parse(shadow.getLastLoadedUrl()).getPath());
		assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(web(deal), "https://pay.example/checkout"));
	}

	@Test
	public void operationPagesFileChooserTakesAPictureFromTheAlbum() {
		OperationWebActivity operation = Robolectric.buildActivity(OperationWebActivity.class,
				page(OperationWebActivity.class, "https://m.planner.example/event/summer")).setup().get();
		assertEquals("https://m.planner.example/event/summer", shadowOf(web(operation)).getLastLoadedUrl());
		// A one-element array lets the lambda store the chosen Uris, because a lambda can only
		// capture effectively final locals.
		Uri[][] chosen = new Uri[1][];
		// The chooser callback is accepted and answered later, once the album picker started for a
		// result returns.
		assertTrue(operation.onShowFileChooserLollipop(value -> chosen[0] = value));
		Intent album = shadowOf(operation).getNextStartedActivityForResult().intent;
		assertEquals(MultiImageSelectorActivity.class.getName(), album.getComponent().getClassName());
		shadowOf(operation).receiveResult(album, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList("/sdcard/DCIM/beach.jpg"))));
		// The picked path comes back to the callback as a Uri.
		assertEquals(Uri.parse("/sdcard/DCIM/beach.jpg"), chosen[0][0]);
	}

	@Test
	public void tailorAndVideoPagesLoadTheirUrls() {
		PlanTailorActivity tailor = Robolectric.buildActivity(PlanTailorActivity.class,
				page(PlanTailorActivity.class, "https://m.planner.example/tailor")).setup().get();
		assertEquals("https://m.planner.example/tailor", shadowOf(web(tailor)).getLastLoadedUrl());
		// The tailor screen takes its title from a string resource, while the video screen takes
		// it from the title extra.
		assertEquals(tailor.getString(R.string.activity_title_plan_tailor), tailor.getTitle().toString());
		VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
				page(VideoDetailActivity.class, "https://m.planner.example/video/3").putExtra("title", "Kyoto in autumn")).setup().get();
		assertEquals("https://m.planner.example/video/3", shadowOf(web(video)).getLastLoadedUrl());
		assertEquals("Kyoto in autumn", video.getTitle().toString());
	}

	@Test
	public void anAirbnbRoomPageIsTurnedIntoARoomToAdd() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), AirBnbBrowserActivity.class).putExtra("planid", "10001");
		AirBnbBrowserActivity browser = Robolectric.buildActivity(AirBnbBrowserActivity.class, start).setup().get();
		ShadowWebView shadow = shadowOf(web(browser));
		// The screen starts on the room site's home page, and the add item stays hidden until a
		// room page is shown.
		assertTrue(shadow.getLastLoadedUrl().startsWith("https://www.airbnbchina.cn/"));
		Menu menu = new RoboMenu(browser);
		browser.onCreateOptionsMenu(menu);
		browser.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.toAdd).isVisible());

		String room = "https://www.airbnbchina.cn/rooms/1200345";
		// The client is called by hand and then the room page is loaded, as a tap on a room link
		// would do in a real web view.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web(browser), room);
		web(browser).loadUrl(room);
		// Prepared again once the room page is loaded, the menu shows the add item.
		browser.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.toAdd).isVisible());
		browser.onOptionsItemSelected(new RoboMenuItem(R.id.toAdd));
		// The room is fetched from the server before the detail starts, so the test polls with
		// peek, which leaves the intent queued for getNextStartedActivity.
		idleUntil(() -> shadowOf(browser).peekNextStartedActivity() != null);
		Intent detail = shadowOf(browser).getNextStartedActivity();
		assertEquals(AirBnbDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The room detail travels in the AIRBNB_DETAIL extra, and its cn_name carries the room's
		// name.
		AirBnbDetail found = (AirBnbDetail) detail.getSerializableExtra("AIRBNB_DETAIL");
		assertEquals("隅田川边的整套公寓", found.cn_name);

		AirBnbDetailActivity shown = Robolectric.buildActivity(AirBnbDetailActivity.class, detail).setup().get();
		assertEquals("隅田川边的整套公寓", shown.mTvTitle.getText().toString());
		// The price is shown as the plain number 820, with no currency sign.
		assertEquals("820", shown.tvPrice.getText().toString());
	}
}
