/*
 * Drives the currency calculator screen. A typed formula is worked out and the result converted at
 * rates read from the local database. openScreen stores two rates and the last pair the user
 * chose, then builds the screen, so every test starts with that pair and the amount "1". The press
 * helper clicks keys and idles the main looper, and the text helper reads a field. Only the update
 * tests start the API server; stopServer stops it and clears its property after every test.
 */
package com.torbelio.android.plan.activity.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tianxy.hjk.R;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.plan.activity.common.CurrencyListActivity;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.TestSupport;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ToolBoxExchangeActivityTest {

	/**
	 * The screen built in openScreen for the pair CNY over USD. One test builds a second screen of
	 * its own.
	 */
	private ToolBoxExchangeActivity activity;

	/** Rates in the database: 1 CNY and 8 CNY to the dollar; the screen converts yuan to dollars. */
	@Before
	public void openScreen() {
		DB_QyerRate cny = new DB_QyerRate("人民币", "CNY", "renminbi", 1f, false);
		cny.id = 1;
		DB_QyerRate usd = new DB_QyerRate("美元", "USD", "meiyuan", 8f, false);
		usd.id = 2;
		new ExchangeRateDao().saveAll(Arrays.asList(cny, usd));
		// The pair is saved as "top/bottom" before the screen is built, so the screen opens
		// converting yuan into dollars.
		QyerApplication.getLocationManager().saveLastCurrency("CNY/USD");
		activity = Robolectric.buildActivity(ToolBoxExchangeActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		ApiServer.stop();
		System.clearProperty("planner.api");
	}

	/**
	 * The main looper is idled once after all the clicks, so posted updates run before any field
	 * is read.
	 */
	private void press(int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void formulaIsWorkedOutAndConvertedAtTheStoredRates() {
		// The screen opens with "1"; "1" "2" × "3" + "4" makes 12×3+4 = 40 yuan, 5 dollars.
		press(R.id.digit_2, R.id.ibMultiply, R.id.digit_3, R.id.ibPlus, R.id.digit_4);

		assertEquals("12×3+4", text(R.id.etFromCa));
		assertEquals("40", text(R.id.etFromResult));
		// 40 yuan divided by 8 is 5 dollars, shown with three decimals.
		assertEquals("5.000", text(R.id.tvToResult));
		assertEquals("美元(USD)", text(R.id.tvToType));
	}

	@Test
	public void formulaThatCannotBeWorkedOutConvertsNothing() {
		// "0" converts to 0 dollars; 0÷0 has no value, so the formula itself stands in the result
		// field and the last converted amount is kept.
		press(R.id.ibDel, R.id.digit_0);
		assertEquals("0.000", text(R.id.tvToResult));
		press(R.id.ibDivision, R.id.digit_0);

		assertEquals("0÷0", text(R.id.etFromCa));
		// The result field keeps the formula, shown with "/" where the formula shows "÷".
		assertEquals("0/0", text(R.id.etFromResult));
		assertEquals("0.000", text(R.id.tvToResult));
	}

	@Test
	public void updateFromTheMenuStoresTheServersRatesAndConvertsAtThem() throws Exception {
		// The server's table has 6.4 yuan to the dollar: 64 yuan are 10 dollars.
		System.setProperty("planner.api", ApiServer.start(0));
		shadowOf(activity).clickMenuItem(R.id.update_item);
		// The loop polls the database up to 200 times, 50 ms apart with the looper idled each
		// time, which is about ten seconds, until the dollar rate is 6.4.
		for (int i = 0; i < 200 && new ExchangeRateDao().findByUnitName("USD").exchange_rate != 6.4f; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals(6.4f, new ExchangeRateDao().findByUnitName("USD").exchange_rate, 0f);
		// ibDel clears the field before 64 is typed: 64 divided by 6.4 is 10.000.
		press(R.id.ibDel, R.id.digit_6, R.id.digit_4);

		assertEquals("10.000", text(R.id.tvToResult));
	}

	@Test
	public void updateWithASavedCurrencyTheTableLacksStillUpdatesTheKnownRate() throws Exception {
		// The saved pair's bottom unit is not in the rate table; the top one, the dollar, is.
		QyerApplication.getLocationManager().saveLastCurrency("USD/XYZ");
		// A second screen is built after the pair USD/XYZ is saved, so it opens with that pair.
		ToolBoxExchangeActivity screen = Robolectric.buildActivity(ToolBoxExchangeActivity.class).setup().get();
		System.setProperty("planner.api", ApiServer.start(0));
		shadowOf(screen).clickMenuItem(R.id.update_item);
		// The dollar is the top unit, so its rate is read from fromRate after the update has run.
		TestSupport.idleUntil(() -> screen.fromRate.exchange_rate == 6.4f);

		assertEquals(6.4f, screen.fromRate.exchange_rate, 0f);
	}

	@Test
	public void currencyChosenInTheListReplacesTheTopOne() {
		// Tapping the top currency starts the currency list for a result, and the list is laid out
		// so that its rows exist as children.
		activity.findViewById(R.id.cvFrom).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		CurrencyListActivity list = Robolectric.buildActivity(CurrencyListActivity.class, started.intent).setup().get();
		ListView rows = list.findViewById(R.id.lv_country);
		rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		rows.layout(0, 0, 1000, 2000);
		// The second built-in row is the yen, at its built-in 0.0612708 yuan: 1000 yen are 7.659 dollars.
		rows.getChildAt(1).performClick();
		// Choosing a row finishes the list at once, so its result can be forwarded right away.
		assertTrue(list.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		// The three zeros follow the "1" the field still shows, which makes 1000: 1000 × 0.0612708
		// = 61.2708 yuan, and 61.2708 / 8 = 7.65885 is shown as 7.659.
		press(R.id.digit_0, R.id.digit_0, R.id.digit_0);

		assertEquals(list.getString(R.string.txt_cn_jpy) + "(JPY)", text(R.id.tvFromType));
		assertEquals("7.659", text(R.id.tvToResult));
	}
}
