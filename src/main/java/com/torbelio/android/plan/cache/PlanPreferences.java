/*
 * Keeps the app's plan-side settings and cached objects in a SharedPrefsHelper store backed by the
 * preference file "qyer_plan_android". Each private String field is the key for one stored value,
 * and the methods pair up as savers and readers over those keys. Objects such as the address,
 * plan, search history and rate are written whole with putSerializable and cast back on read.
 * getInstance must be used to get the single shared instance, because the constructor is private.
 */
package com.torbelio.android.plan.cache;

import android.content.Context;
import android.text.TextUtils;

import com.rentalor.preference.SharedPrefsHelper;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.bean.ActivityDetail;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.SearchHistoryItem;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlanPreferences implements Consts {

	/** IMEI */
	private final String					imei							= "KEY_IMEI";
	/** 区域 */
	private final String					country							= "KEY_COUNTRY";
	private final String					isFirstOpen						= "key_isfirst_open";
	private final String					feedback						= "feedback";
	private final String					onlyWifiDownload				= "key_only_wifi_download";
	private final String					acceptPush						= "key_accept_push";
	/** 未登录时创建的计划ID */
	private final String					createPlanIdNoLogin				= "KEY_CREATE_PLAN_ID_NO_LOGIN";
	/** 是否必须更新 */
	private final String					mustUpdate						= "key_must_update";
	/** 提示必须更新 */
	private final String					mustUpdateToast					= "key_must_update_toast";
	/** 开屏是否展示广告 */
	private final String					showSplashAd					= "key_show_splash_ad";

	private final String					address							= "key_address";
	/** 第一次打开APP */
	private final String					firstOpen						= "KEY_FIRST_OPEN";
	/** 根据版本push控制的教学 */
	private final String					teachShow						= "KEY_TEACH_SHOW";
	/** 教学横屏展示 */
	private final String					teachShowOrientation			= "KEY_TEACH_SHOW_ORIENTATION";
	/** 计划预览教教学 */
	private final String					showTeachPlanPreview			= "KEY_SHOW_TEACH_PLANPRIVIEW";
	/** 首页我的跳转列表展示 */
	private final String					showMine						= "KEY_SHOW_MINE";
	/** 预览退出提示 */
	private final String					showPlanPreviewBack				= "KEY_SHOW_PLANPRIVIEW_BACK";
	/** 更多添加地点List跳转 */
	private final String					showAddPoiList					= "KEY_SHOW_ADD_POI_LIST";
	/** 最后查询附近推荐地点 */
	private final String					lastNearbyRecommendAddress		= "key_last_nearby_recommend_address";
	/** 附近推荐排除ids */
	private final String					nearbyRecommendExceptIds		= "key_nearby_recommend_exceptids";

	/** 上次push时间 */
	private final String					lastPushTime					= "key_last_push_time";

	private final String					lastFinishPlan					= "key_last_finish_plan";

	// meta
	private final String					inventory						= "key_inventory";
	private final String					inventoryCategory				= "key_inventory_category";
	private final String					activityDetail					= "key_activity_detail";
	private final String					isLoadActivity					= "key_is_load_activity";

	/**
	 * This is a key prefix, not a full key: savePlanCacheTime appends the plan id, so plan "42" is
	 * stored under "key_plan_cache_42".
	 */
	private final String					planCachePrefix					= "key_plan_cache_";

	private final String					lastCurrency					= "key_currency_last";

	private final String					systemDbQyerRate				= "key_system_db_qyerrate";
	/** 最近装上本地汇率 */
	private final String					lastDbQyerRate					= "key_last_db_qyerrate";

	/** 保存账单信息 */
	private final String					costBill						= "key_cost_bill";

	/** 是否首次进入meet */
	private final String					isFirstInMeet					= "key_is_first_in_meet";

	private final String					lastUpdateTime					= "key_last_update_time";

	private final String					showCommitDialog				= "key_show_commit_dialog";
	private final String					showCommitDialogDismiss			= "key_show_commit_dialog_DISSMISS";


	/** 是否首次进入mine */
	private final String					isFirstMine						= "key_is_first_mine";

	/** 签到提醒时间 */
	private final String					signInAlarmTime					= "key_sign_in_alarm_time";

	private final String					cookieTime						= "key_cookie_time";

	private final String					loadHoliday						= "key_load_holiday";

	/**
	 * Created lazily by getInstance; after the first call the Context passed to later calls is not
	 * used.
	 */
	private static PlanPreferences			instance;

	public static PlanPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new PlanPreferences(context);
		}
		return instance;
	}

	/**
	 * Public, so callers can read or write any key in the same file directly, bypassing the typed
	 * methods.
	 */
	public SharedPrefsHelper				store;

	private PlanPreferences(Context context) {
		store = new SharedPrefsHelper(context, "qyer_plan_android");
	}

	/** 添加新创建的计划ID到未登录创建列表 */
	public final void addCreatePlanId(String id) {
		// An empty or null id resets the stored list to empty instead of adding, so this method
		// also serves as the way to clear it.
		if (StringUtils.isEmpty(id)) {
			store.putSerializable(createPlanIdNoLogin, new ArrayList<String>());
		} else {
			// Read, append, then write back the whole list; an id already present is added again.
			ArrayList<String> beans = getCreatePlanIds();
			beans.add(id);
			store.putSerializable(createPlanIdNoLogin, beans);
		}

	}

	/** 获取未登录创建列表 */
	public final ArrayList<String> getCreatePlanIds() {
		// A missing key yields a new empty list, so callers can append without a null check.
		Object obj = store.getSerializable(createPlanIdNoLogin);
		if (obj == null) {
			obj = new ArrayList<String>();
		}
		return (ArrayList<String>) obj;
	}

	public final void saveAddress(Address address) {
		store.putSerializable(this.address, address);
	}

	public final void saveActivityDetail(ActivityDetail activity) {
		store.putSerializable(activityDetail, activity);
	}

	public final ActivityDetail getActivityDetail() {
		// Unlike getAddress, this returns null when nothing has been saved.
		ActivityDetail result = (ActivityDetail) store.getSerializable(activityDetail);
		if (result == null) {
			return null;
		}
		return result;
	}

	public final Address getAddress() {
		// When nothing is stored, a fresh empty Address is returned but not saved.
		Address address = (Address) store.getSerializable(this.address);
		if (address == null) {
			address = new Address();
		}
		return address;
	}

	public final void savePlanCacheTime(String planId, long time) {
		store.putLong(planCachePrefix + planId, time);
	}

	public final void saveLastPushTime(long time) {
		store.putLong(lastPushTime, time);
	}

	public final void clearFeedback() {
		store.remove(feedback);
	}

	public final void setAcceptPush(boolean isAccept) {
		store.putBoolean(acceptPush, isAccept);
	}

	public final boolean isAcceptPush() {
		// Defaults to true, so push counts as accepted until setAcceptPush(false) is called.
		return store.getBoolean(acceptPush, true);
	}

	public final void saveSearchHistory(String key, List<SearchHistoryItem> pois) {
		// A list of exactly 6 loses its first entry before saving, which keeps the history at 5
		// when callers add one item at a time; the caller's list is changed in place, and longer
		// lists are saved untrimmed.
		if (pois != null && pois.size() == 6)
			pois.remove(0);
		// The list must be Serializable, such as an ArrayList, or this cast throws
		// ClassCastException.
		store.putSerializable(key, (Serializable) pois);
	}

	public final List<SearchHistoryItem> getSearchHistory(String key) {
		return (List<SearchHistoryItem>) store.getSerializable(key);
	}

	public final void saveLastFinishPlan(Plan plan) {
		// Passing null removes the key rather than storing a null value.
		if (plan == null) {
			store.remove(lastFinishPlan);
		} else {
			store.putSerializable(lastFinishPlan, plan);
		}
	}

	public final void saveLastCurrency(String currency) {
		store.putString(lastCurrency, currency);
	}


	public final String getImei() {
		// The device id is fetched once and cached; if the lookup returns empty, nothing usable is
		// kept and the next call tries again.
		String imei = store.getString(this.imei, "");
		if (TextUtils.isEmpty(imei)) {
			imei = NetworkUtils.getDeviceId();
			store.putString(this.imei, imei);
		}
		return imei;
	}

	public final void detectCountry() {
		// "CN" is kept only if reading the default locale throws; otherwise the locale's country
		// code is stored.
		String co = "CN";
		try {
			co = Locale.getDefault().getCountry();
		} catch (Exception e) {}
		store.putString(country, co);
	}


	public final String getCountry() {
		// Returns "CN" until detectCountry has run.
		return store.getString(this.country, "CN");
	}

	public final DB_QyerRate getSystemRate() {
		// A rate saved through saveSystemRate always wins; otherwise a default is built from
		// getCountry and returned without being stored.
		DB_QyerRate rate = (DB_QyerRate) store.getSerializable(systemDbQyerRate);
		if (rate == null) {
			rate = new DB_QyerRate();
			String co = getCountry();
			// "CN", "TW" and "HK" each get their own unit, name and fixed rate, and any other code
			// falls through to USD; for example, country "HK" yields unit_name "HKD".
			if (co.equals("CN")) {
				rate.unit_name = "CNY";
				rate.name = "人民币";
				rate.exchange_rate = 1;
			} else if (co.equals("TW")) {
				rate.unit_name = "TWD";
				rate.name = "新台币";
				rate.exchange_rate = 0.221533f;
			} else if (co.equals("HK")) {
				rate.unit_name = "HKD";
				rate.name = "港币";
				rate.exchange_rate = 0.8873114f;
			} else {
				rate.unit_name = "USD";
				rate.name = "美元";
				rate.exchange_rate = 6.8965516f;
			}
		}
		return rate;
	}

	public final boolean saveSystemRate(DB_QyerRate rate) {
		return store.putSerializable(systemDbQyerRate, rate);
	}

	public final String getSignInAlarmTime() {
		// Returns an empty string when no alarm time has been set.
		return store.getString(signInAlarmTime, "");
	}

	public final void setSignInAlarmTime(String s) {
		store.putString(signInAlarmTime, s);
	}

	public final void updateCookieTime(){
		// Records the current time in epoch milliseconds.
		store.putLong(cookieTime, System.currentTimeMillis());

	}
	
	
	
	
}
