/*
 * Tests the shared-plan partner screens under Robolectric against a local ApiServer. The tests
 * also call the server's partner endpoints directly over HTTP to set up and check state. The first
 * test walks the owner's path: an empty partner list, then the invite screen's QR code decoded
 * with ZXing. It goes on to add a fan from the fans screen, make that partner read-only from the
 * row's popup, and delete them with a long press. The other tests check that a delete confirmed
 * after a reload removes the partner tapped, and that a partner can quit and is sent to the main
 * screen. tearDown logs out and clears planner.api, so each test starts from no user.
 */
package com.torbelio.android.plan.activity.toolbox;

import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.rentalor.util.JsonUtils;
import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.main.MainActivity;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.TogeTherUsers;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.share.ShareConsts;

import de.greenrobot.event.EventBus;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlanTogetherActivityTest {

	/**
	 * The server's base address, kept for the direct HTTP calls made by get.
	 */
	private String base;

	@Before
	public void setUp() throws Exception {
		base = ApiServer.start(0);
		System.setProperty("planner.api", base);
	}

	@After
	public void tearDown() {
		QyerApplication.getUserManager().logout();
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * Sets the current user through QyerUserManager; UserToken is an inner class and is built from
	 * the user instance.
	 */
	private static void logIn(String uid, String name, String accessToken) {
		User user = new User();
		user.setUid(uid);
		user.setUsername(name);
		User.UserToken token = user.new UserToken();
		token.setAccess_token(accessToken);
		user.setOauth_token(token);
		QyerUserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
	}

	/**
	 * Measures and lays out at 1000x4000, so list and recycler children exist for getChildAt and
	 * findViewById.
	 */
	private static void layOut(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 1000, 4000);
	}

	/** The first partner row of the list, below its header. */
	private static View partnerRow(PlanTogetherActivity together) {
		ListView list = together.mXListView;
		layOut(list);
		// The child at the header count is the first partner row; this holds only while the list
		// shows from its top.
		return list.getChildAt(list.getHeaderViewsCount());
	}

	private static String get(String base, String pathAndQuery) throws Exception {
		// Appends the client parameters with a leading '&', so pathAndQuery must already contain a
		// '?'.
		try (InputStream in = new URL(base + pathAndQuery + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET").openStream()) {
			// Returns the whole body decoded as UTF-8; the tests check it with plain substring
			// matches.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The owner shows the plan's QR code, adds a fan, lets them only read, then takes them off. */
	@Test
	public void ownerAddsAFanChangesTheirRightsAndDeletesThem() throws Exception {
		logIn("1001", "lin_travels", "tok-1001-a7c3");
		// Gives the user manager edit rights before the screen is built.
		QyerApplication.getUserManager().canEditPlan = true;
		// Only the plan id is set; the screen receives the plan through the SIMPLE_PLAN extra.
		Plan plan = JsonUtils.parseObject("{\"id\":\"10001\"}", Plan.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanTogetherActivity.class).putExtra("SIMPLE_PLAN", plan);
		PlanTogetherActivity together = Robolectric.buildActivity(PlanTogetherActivity.class, intent).setup().get();
		View add = together.findViewById(R.id.fbAddTother);
		// Waits for the add button; with no partners yet, the llNull empty view must be visible.
		waitFor(() -> add.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, together.findViewById(R.id.llNull).getVisibility());

		add.performClick();
		ToolBoxAddPlanTogetherActivity invite = Robolectric.buildActivity(ToolBoxAddPlanTogetherActivity.class,
				shadowOf(together).getNextStartedActivity()).setup().get();
		ImageView code = invite.findViewById(R.id.ivQCode);
		waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
		// The QR bitmap's ARGB pixels pass through ZXing's luminance source and hybrid binarizer.
		// The decoded text must be the plan's together link for id 10001.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
		assertEquals(ShareConsts.get_appPlan_url__2Together("10001"), text);

		invite.findViewById(R.id.tvQyerFans).performClick();
		ToolBoxAddPlanTogetherByFansActivity fans = Robolectric.buildActivity(ToolBoxAddPlanTogetherByFansActivity.class,
				shadowOf(invite).getNextStartedActivity()).setup().get();
		RecyclerView fanRows = ((EasyRecyclerView) fans.findViewById(R.id.recyclerview)).getRecyclerView();
		// The fans screen must list one fan. Its rows are then laid out so the holder at position
		// 0 exists before its control is clicked.
		waitFor(() -> fans.adapter.getAllData().size() == 1);
		layOut(fanRows);
		fanRows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvControl).performClick();
		// The fan is added and the partner list, told by the fans screen, shows them.
		waitFor(() -> together.adapter.getCount() == 1);
		assertEquals("mika", ((TogeTherUsers) together.adapter.getItem(0)).getUser().getUsername());

		partnerRow(together).findViewById(R.id.rlItem).performClick();
		// The row click opens a popup, and its read-only option must set auth_type to 1 both in
		// the adapter and on the server.
		together.popupWindow.popupWindow.getContentView().findViewById(R.id.tvOnlyRead).performClick();
		waitFor(() -> ((TogeTherUsers) together.adapter.getItem(0)).getAuth_type() == 1);
		assertTrue(get(base, "/plan/partner/list?plan_id=10001&oauth_token=tok-1001-a7c3").contains("\"auth_type\":1"));

		// A long press asks for confirmation. Confirming empties the list, shows llNull again and
		// leaves the server's data array empty.
		partnerRow(together).findViewById(R.id.rlItem).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> together.adapter.getCount() == 0);
		assertEquals(View.VISIBLE, together.findViewById(R.id.llNull).getVisibility());
		assertTrue(get(base, "/plan/partner/list?plan_id=10001&oauth_token=tok-1001-a7c3").contains("\"data\":[]"));
	}

	/** The list reloads in another order while the delete question is open; the partner tapped is the one taken off. */
	@Test
	public void deleteConfirmedAfterTheListReloadedTakesOffThePartnerTapped() throws Exception {
		// Adds the second user to plan 10001 directly on the server before the screen opens.
		assertTrue(get(base, "/plan/partner/add?plan_id=10001&partner=mika&oauth_token=tok-1001-a7c3").contains("\"status\":1"));
		logIn("1001", "lin_travels", "tok-1001-a7c3");
		QyerApplication.getUserManager().canEditPlan = true;
		Plan plan = JsonUtils.parseObject("{\"id\":\"10001\"}", Plan.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanTogetherActivity.class).putExtra("SIMPLE_PLAN", plan);
		PlanTogetherActivity together = Robolectric.buildActivity(PlanTogetherActivity.class, intent).setup().get();
		waitFor(() -> together.adapter.getCount() == 1);

		// Opens the delete question for the only row and keeps hold of that dialog.
		partnerRow(together).findViewById(R.id.rlItem).performLongClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Meanwhile tomo joins ahead of mika, and the list reloads.
		get(base, "/plan/partner/delete?plan_id=10001&partner_uid=1002&oauth_token=tok-1001-a7c3");
		get(base, "/plan/partner/add?plan_id=10001&partner=tomo&oauth_token=tok-1001-a7c3");
		get(base, "/plan/partner/add?plan_id=10001&partner=mika&oauth_token=tok-1001-a7c3");
		// Posting Result(18) on the default EventBus is how the test makes the list reload; it
		// then waits for two rows.
		EventBus.getDefault().post(new Result(18));
		waitFor(() -> together.adapter.getCount() == 2);

		// The partner tapped earlier is now in the second row. Confirming must remove that partner
		// and leave the partner who was added ahead of them.
		confirm.findViewById(R.id.tvConfirm).performClick();
		waitFor(() -> together.adapter.getCount() == 1);
		String partners = get(base, "/plan/partner/list?plan_id=10001&oauth_token=tok-1001-a7c3");
		assertTrue(partners.contains("tomo"));
		assertFalse(partners.contains("mika"));
	}

	/** A partner sees the author above them and quits the plan, which takes them to the main screen. */
	@Test
	public void partnerQuitsThePlan() throws Exception {
		assertTrue(get(base, "/plan/partner/add?plan_id=10001&partner=mika&oauth_token=tok-1001-a7c3").contains("\"status\":1"));
		// Logs in as the partner, uid 1002, rather than the owner.
		logIn("1002", "mika", "tok-1002-5e9d");
		Plan plan = JsonUtils.parseObject("{\"id\":\"10001\"}", Plan.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanTogetherActivity.class).putExtra("SIMPLE_PLAN", plan);
		PlanTogetherActivity together = Robolectric.buildActivity(PlanTogetherActivity.class, intent).setup().get();
		View quit = together.findViewById(R.id.btPlanQuit);
		// For a partner the quit button shows, the author's row comes first, and the list holds
		// two rows.
		waitFor(() -> quit.getVisibility() == View.VISIBLE);
		assertEquals("lin_travels", ((TogeTherUsers) together.adapter.getItem(0)).getUser().getUsername());
		assertEquals(2, together.adapter.getCount());

		quit.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
		// After confirming, the screen finishes and starts MainActivity, and the owner's server
		// list is then empty.
		waitFor(together::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(together).getNextStartedActivity().getComponent().getClassName());
		assertTrue(get(base, "/plan/partner/list?plan_id=10001&oauth_token=tok-1001-a7c3").contains("\"data\":[]"));
	}
}
