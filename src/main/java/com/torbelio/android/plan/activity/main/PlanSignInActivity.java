/*
 * Hosts the sign-in web page and bridges it to native features. After login, the web view first
 * loads a URL built from the user's access token that sets a login cookie. onPageFinished checks
 * that cookie, reloads the URL a limited number of times on failure, and then loads the sign-in
 * page. Links from the page go through handleUrl, which turns 'planner' scheme links into native
 * actions such as toasts, reminder alarms and page setup, and answers through callJsCallback.
 * finish reports whether sign-in succeeded.
 */
package com.torbelio.android.plan.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.app.AppContext;
import com.rentalor.util.DebugLog;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.more.album.AlbumFileHelper;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.UrlUtils;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tianxy.hjk.R;

import java.io.File;
import java.io.FileOutputStream;

public class PlanSignInActivity extends BaseLoadingActivity {

	@BindView(R.id.webView)
	WebView mWebView;

	@BindView(R.id.ivSnapshot)
	ImageView ivSnapshot;
	@BindView(R.id.ivlogo)
    ImageView ivlogo;
	@BindView(R.id.rlShare)
    View rlShare;
	@BindView(R.id.rlSignInText)
    View rlSignText;
	@BindView(R.id.tvText)
    TextView tvText;

	/**
	 * Request code for pages opened in WebBrowserActivity; any result for it reloads the web view.
	 */
	private static int reloadRequestCode = 11;

	/**
	 * Request code for the login screen; only RESULT_OK continues to the sign-in page.
	 */
	private static int requestCodeLogin = 12;

	/**
	 * First item of the inflated menu. It is hidden while a page starts loading and shown once a
	 * page other than the cookie URL has finished.
	 */
	private MenuItem signInMenuItem;

	/**
	 * Set by the page's sign-in success link and returned to the caller as the isSucceed extra.
	 */
	private boolean signedIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFloatToolbarLayout(R.layout.act_signin);
	}

	@Override
	protected final void initListeners() {
		addNavigationImage(R.drawable.ic_actionbar_closed_black, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		toolbar.setTitleTextColor(getResources().getColor(R.color.trans_black_87));
		toolbar.setBackgroundResource(com.ixletro.R.color.transparent);
		setTitle(R.string.activity_title_checkin);
	}

	@Override
	protected final void initViews() {

	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_act_signin, menu);
		signInMenuItem = menu.getItem(0);
		signInMenuItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.sign_in_rule:
				WebBrowserActivity.startUrl(this, "http://m.travelplan.example/plan/active/article/?id=63");
				break;

			case R.id.toShare:
				// Draws the web view into a bitmap as wide as the view and as tall as the screen,
				// then shows it in ivSnapshot so the share layout contains it.
				Bitmap bgbitmap = Bitmap.createBitmap(mWebView.getWidth(), NetworkUtils.getScreenHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bgbitmap);
				mWebView.draw(canvas);
				ivSnapshot.setImageBitmap( bgbitmap);

                // Captures rlShare, which now holds the snapshot, from its drawing cache and
                // writes it as a JPEG at quality 70. A write failure is only logged, and the
                // dialog still opens with the file path.
                rlShare.setDrawingCacheEnabled(true);
                Bitmap bitmap = rlShare.getDrawingCache();
                File shareFile = AlbumFileHelper.createImageFile(this,"signInShare");
                try (FileOutputStream out = new FileOutputStream(shareFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }

				ShareBean shareBean = new ShareBean();
				shareBean.setLinkUrl("http://www.travelplan.example/getapp/plan");
				shareBean.setImageUrl(shareFile.getAbsolutePath());
				DialogUtil.showShareDialog(this, ShareDialog.ShareFromTagEnum.SHARE_FROM_SIGNIN, shareBean,
						new DismissDialogListener(this)).show();

                break;
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected final void initData() {
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		// Appends an app marker to the existing user agent rather than replacing it.
		String userAgent = settings.getUserAgentString();
		userAgent = userAgent + " Planer/2.8.9";
		settings.setUserAgentString(userAgent);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.requestFocusFromTouch();
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DebugLog.d(getClass().getSimpleName(), url);
				return handleUrl(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Rebuilt on each finished page and compared with the finished URL to tell the
				// cookie step apart from the real page.
				String oriUrl = UrlUtils.buildLoginCookieUrl(QyerApplication.getUserManager().getUser().getAccessToken());
				if (oriUrl.equals(url)) {// 如果WebView当前页面的url是设置了cookie的，那么检查cookie是否正确
					String cookie = CookieManager.getInstance().getCookie(oriUrl);
					if (StringUtils.isEmpty(cookie)) {// 如果cookie没取到，那么在未超过指定次数前重新使用loadUrl加载，最多重试指定次数
						// cookieRetryCount starts at 1 and is raised before each reload, so
						// failures at counts 1, 2 and 3 each trigger a reload. That gives three
						// reloads after the first load; a missing cookie at count 4 shows an error
						// and finishes.
						if (cookieRetryCount <= 3) {
							cookieRetryCount++;
							if (DebugLog.isEnabled()) {
								DebugLog.i(PlanSignInActivity.this.getClass().getSimpleName(), "种cookie失败，开始第" + cookieRetryCount + "次");
							}
							mWebView.loadUrl(oriUrl);// 重试
						} else {
							try {
								ToastUtils.showToast(R.string.toast_open_error);
							} catch (Throwable e) {
							}
							finish();// 如果超过指定次数，把当前Activity结束掉
						}
					} else {// cookie种上了之后加载签到页面
						if (DebugLog.isEnabled()) {
							DebugLog.i(PlanSignInActivity.this.getClass().getSimpleName(), "种cookie第" + cookieRetryCount + "次成功，加载签到页面");
						}
						mWebView.loadUrl("http://m.travelplan.example/plan/app/encourage/");
					}
				} else {
					// Any other finished page ends the loading state and reveals the menu item.
					hideLoading();
					signInMenuItem.setVisible(true);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Guards against the menu not having been created yet.
				if (signInMenuItem != null) {
					signInMenuItem.setVisible(false);
				}
			}
		});
		
		if(QyerApplication.getUserManager().getUser().isLogin()) {
            loadSignInPage();
        }else{
            LoginLauncher.startLoginForResult(PlanSignInActivity.this, requestCodeLogin);
        }
	}

	public static void start(Activity activity) {
		activity.startActivity(new Intent(activity, PlanSignInActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == reloadRequestCode) {
			mWebView.reload();
		}else if(requestCode == requestCodeLogin){
            // Any other login result closes through super.finish. This skips this class's finish,
            // so no isSucceed result is set.
            if(resultCode == RESULT_OK){
                loadSignInPage();
            }else
                super.finish();
        }
	}

	@Override
	public void finish() {
		// Every exit through this method reports RESULT_OK; callers read isSucceed to learn
		// whether sign-in happened.
		Intent intent = new Intent();
		intent.putExtra("isSucceed", signedIn);
		setResult(RESULT_OK, intent);
		super.finish();
	}

	/**
	 * Returns true when the link was handled natively. It returns false to let the web view load
	 * the link, which happens for a null URL or when no activity can view it.
	 */
	private boolean handleUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		// planner links are commands from the page: the authority names the action and query
		// parameters carry its data. Every planner link, known or not, is consumed.
		if ("planner".equals(uri.getScheme())) {
			switch (uri.getAuthority()) {
			case "appToast":
				if (uri.getQueryParameter("txt") != null) {
					trySendEvent(uri.getQueryParameter("txt"));
				}
				break;
			case "appNextPage":
				if (uri.getQueryParameter("url") != null) {
					WebBrowserActivity.startUrlWithTitleForResult(this, uri.getQueryParameter("url"), "", false, reloadRequestCode);
				}
				break;
			case "appSignInSuccess":
				try {
					ToastUtils.showToast(R.string.success_check_in);
				} catch (Throwable e) {
				}
				signedIn = true;
				break;
			case "appRemiderStatus":
				String reminderState = uri.getQueryParameter("remider_state");
				String callback = uri.getQueryParameter("callback");
				// Both branches use this intent, limited to the app's own package, so the close
				// branch and the time picker work on the same broadcast.
				final Intent intent = new Intent("intent_signin_alarm").setPackage(getPackageName());
				if ("0".equals(reminderState)) {
					Context context = AppContext.getContext();
					AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
					// Cancelling matches a pending broadcast with the same request code 0 and an
					// equal intent. The stored time is then cleared, and the page gets status 0
					// with an empty time.
					PendingIntent signInHourPending = PendingIntent.getBroadcast(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					am.cancel(signInHourPending);
					QyerApplication.getLocationManager().setSignInAlarmTime("");
					callJsCallback(callback, 0, "");
					try {
						ToastUtils.showToast(R.string.success_close_remind);
					} catch (Throwable e) {
					}
				} else {
					// Any other state opens the time picker with 0, 0; AlarmTimePickedListener
					// saves the choice and answers the callback.
					DialogUtil.showTimePickerDialog(this, 0, 0, new AlarmTimePickedListener(this, intent, callback)).show();

				}
				break;
			case "appInitPage":
				String calllback = uri.getQueryParameter("callback");
                String snapshot_hill_name = uri.getQueryParameter("snapshot_hill_name");
                String snapshot_bg_color =  uri.getQueryParameter("snapshot_bg_color");
				String remiderTime = QyerApplication.getLocationManager().getSignInAlarmTime();

				 tvText.setText(getString(R.string.txt_checkin_tips_format,snapshot_hill_name));
				 // Expects an 'r,g,b' string: '255,128,0' gives Color.rgb(255, 128, 0) for the
				 // text area and status bar. Fewer than three parts leave the colours unchanged,
				 // and extra parts are ignored.
				 String[] cols = snapshot_bg_color.split(",");
				 if(cols.length >= 3){
				 	int cols_color = Color.rgb(StringUtils.toInt(snapshot_bg_color.split(",")[0]),StringUtils.toInt(snapshot_bg_color.split(",")[1]),StringUtils.toInt(snapshot_bg_color.split(",")[2]));
				 	rlSignText.setBackgroundColor(cols_color);
				 	setStatusBarColor(cols_color);
				 }

				ivlogo.setImageResource(R.drawable.ic_signin_logo);

				// Tells the page the current reminder: status 1 with the stored time, or status 0
				// with the empty string when none is set.
				callJsCallback(calllback, !StringUtils.isEmpty(remiderTime) ? 1 : 0, remiderTime);
				break;

			default:
				break;
			}
			return true;
		}else if("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())){
            // Ordinary web links open in a separate browser screen; returning from it reloads this
            // page.
            WebBrowserActivity.startUrlForResult(this,url,reloadRequestCode);
            return true;
		}else{
			// Other schemes go to any app that can view them; if none can, the exception is logged
			// and false is returned.
			try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return false;
	}

	/**
	 * Starts the cookie step and shows the loading state until onPageFinished reaches a page other
	 * than the cookie URL.
	 */
	private void loadSignInPage() {
		showLoading();

		String signIn = UrlUtils.buildLoginCookieUrl(QyerApplication.getUserManager().getUser().getAccessToken());
		mWebView.loadUrl(signIn);
	}

	// 种cookie的尝试次数
	private int cookieRetryCount = 1;

	/**
	 * Runs the page's callback by loading a javascript: URL. For callback cb, status 0 and time
	 * '', the call is cb({remider_state:0,remider_time:''}).
	 */
	void callJsCallback(String callBack, int status, String remiderTime) {
		if (DebugLog.isEnabled()) {
			DebugLog.d(getClass().getSimpleName(), "javascript:" + callBack + "({remider_state:" + status + ",remider_time:'"
					+ remiderTime + "'})");
		}
		mWebView.loadUrl("javascript:" + callBack + "({remider_state:" + status + ",remider_time:'" + remiderTime + "'})");
	}
}
