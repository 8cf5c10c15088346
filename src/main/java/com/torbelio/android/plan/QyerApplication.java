package com.torbelio.android.plan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ixletro.http.JoyHttp;
import com.rentalor.app.AppContext;
import com.rentalor.base.ThemeConfig;
import com.rentalor.util.StringUtils;
import com.torbelio.android.auth.AuthInfoConfig;
import com.torbelio.android.auth.activity.LoginFragmentActivity;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.httptask.PlanApiConstants;
import com.torbelio.android.plan.listener.TokenErrorReceiver;
import com.torbelio.android.plan.manager.cache.CacheCleaner;
import com.torbelio.android.plan.manager.cache.FrescoHelper;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.manager.user.AuthEventListener;
import com.torbelio.android.plan.manager.user.PushManager;
import com.torbelio.android.plan.manager.user.UserManager;
import com.torbelio.android.plan.util.CookieUtils;
import com.torbelio.android.plan.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets up the libraries once and hands out the app-wide managers.
 */
public class QyerApplication extends Application {

	private static QyerApplication	instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppContext.init(this);

		// The rentalor base screens read these; unset they give resource id 0.
		ThemeConfig.setDefaultBackgroundColor();
		ThemeConfig.setDefaultToolbarColor();
		ThemeConfig.resetTitleTextColor();
		ThemeConfig.resetSubtitleTextColor();
		ThemeConfig.setTitleTextSize();
		ThemeConfig.setSubtitleTextSize();
		ThemeConfig.setNavTextSize();
		ThemeConfig.setTabTextSize();
		ThemeConfig.setSelectorBgDrawable();
		ThemeConfig.setDefaultNavigationIcon();

		Fresco.initialize(this, FrescoHelper.getImagePipeline(this));
		JoyHttp.initialize(this, getHttpParams(), false);

		// A login through the account module migrates the guest's routes; its logout logs out here.
		AuthInfoConfig.getInstance().listener = new AuthEventListener(getUserManager());
		// The login screens' explanation links open in the app's own web screens.
		AuthInfoConfig.getInstance().urlListener = new AuthInfoConfig.UrlListener() {

			@Override
			public void onOpenUrl(Activity activity, String url) {
				UrlUtils.openUrl(activity, url);
			}
		};

		// JsonListener broadcasts this action when the server refuses the token.
		IntentFilter filter = new IntentFilter("com.torbelio.android.lib.httptask.loginaction");
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(new TokenErrorReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(new TokenErrorReceiver(), filter);
		}

		registerPush();
	}

	public static QyerApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static UserManager getUserManager() {
		return UserManager.getInstance(instance);
	}

	/**
	 * The app's settings, the last known address and the chosen currency among them.
	 */
	public static PlanPreferences getLocationManager() {
		return PlanPreferences.getInstance(instance);
	}

	/**
	 * The plan being edited: its days, the current day and the plan change events.
	 */
	public static PlanDayManager getPlanManager() {
		return PlanDayManager.getInstance(instance);
	}

	public static CacheCleaner getDataCacheManager() {
		if (CacheCleaner.instance == null) {
			CacheCleaner.instance = new CacheCleaner(instance);
		}
		return CacheCleaner.instance;
	}

	/**
	 * The parameters every JoyHttp request carries, the same as the HttpTask requests' shared ones.
	 */
	public static Map<String, String> getHttpParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("client_secret", "YOUR_CLIENT_SECRET");
		params.put("v", "1");
		// A device without an id sends an empty one.
		params.put("track_deviceid", StringUtils.nullToEmpty(getLocationManager().getImei()));
		params.put("track_app_version", "2.8.9");
		params.put("track_app_channel", PlanApiConstants.appChannel);
		params.put("track_device_info", Build.DEVICE);
		params.put("track_os", "Android" + Build.VERSION.RELEASE);
		params.put("app_installtime", PlanApiConstants.installTime);
		return params;
	}

	/**
	 * Registers for push messages unless the user turned them off in the settings.
	 */
	public static void registerPush() {
		if (getLocationManager().isAcceptPush()) {
			PushManager.initPush(instance);
		}
	}

	/**
	 * After a login: hands the site's login cookie to the web views, so web pages open logged in.
	 */
	public static void autoLogin() {
		if (getUserManager().getUser().isLogin()) {
			CookieUtils.syncAuthCookie(instance);
		}
	}

	/**
	 * Opens the login screen for a guest; returns whether a user is logged in.
	 */
	public static boolean checkLogin() {
		if (getUserManager().isGuest()) {
			Intent intent = new Intent(instance, LoginFragmentActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			instance.startActivity(intent);
			return false;
		}
		return true;
	}
}
