/*
 * Hosts the app's main screen: a side drawer, a three-page pager with matching tabs, a floating
 * action button, a toolbar message icon, and routing for push notifications. Push messages become
 * intents in buildPushIntent or buildWebIntent. When the app is not in the foreground, those
 * intents return here with extras that handlePushIntent reads in onCreate and onNewIntent. The tab
 * listener keeps currentTab, the pager, the button icon and the options menu in step. The FAB
 * click reads currentTab to choose between creating a plan and searching. Event-bus results arrive
 * in onEventMainThread, which refreshes the first page, the drawer header and the hasNewMessage
 * flag that onPrepareOptionsMenu turns into an icon. Back presses go through dispatchKeyEvent,
 * which needs two presses within two seconds to exit.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.preference.SharedPrefsHelper;
import com.rentalor.util.AppUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseActivity;
import com.torbelio.android.plan.activity.common.PlanTailorActivity;
import com.torbelio.android.plan.activity.common.TrafficDetailActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.create.CreateDateActivity;
import com.torbelio.android.plan.activity.launcher.PushType;
import com.torbelio.android.plan.activity.more.AppSettingActivity;
import com.torbelio.android.plan.activity.more.FeedbackActivity;
import com.torbelio.android.plan.activity.more.HelpActivity;
import com.torbelio.android.plan.activity.more.NotificationActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.activity.search.SearchType;
import com.torbelio.android.plan.activity.toolbox.ToolBoxAskActivity;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.bean.Boot;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.util.CircularRevealUtil;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.IoToMainTransformer;
import com.torbelio.android.plan.util.DrawerOpenObservable;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.util.SchedulerTransformer;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The activity is its own drawer item listener; initToolbar registers it on mNavigationView.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * ButterKnife.bind in onCreate fills these view fields. The null checks at the top of
     * initToolbar, initViewPager and showFabButton return early when a field was not bound.
     */
    @BindView(R.id.toolbar)
    Toolbar                mToolbar;
    @BindView(R.id.drawer)
    DrawerLayout           mDrawerLayout;
    @BindView(R.id.navigation_view)
    NavigationView         mNavigationView;
    @BindView(R.id.tabLayout)
    TabLayout              mTabLayout;
    @BindView(R.id.vpContent)
    ViewPager              mViewPager;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton   mFabButton;

    private View          headerView;
    /**
     * True during the two-second window after a first back press. A second press inside the window
     * finishes the activity, and the handler message clears the flag when the window ends.
     */
    private boolean        exitPending = false;
    /**
     * Set only from the server check in checkNewMessages. It is cleared by result codes 2 and 4
     * and by opening the message item, and onPrepareOptionsMenu reads it to choose the icon.
     */
    private boolean        hasNewMessage = false;
	/**
	 * Written in onTabSelected before anything else there, so the FAB click and the menu always
	 * see the tab just chosen.
	 */
	private int			   currentTab = 0;//0 mine, 1 discover, 2 video



    /**
     * Holds the pages in tab order. onEventMainThread casts item 0 to MineFragment, so the mine
     * page must stay first.
     */
    private TabFragmentAdapter pagerAdapter;

    /**
     * The what code of the delayed exit message. It is removed on the second press so the pending
     * message does no work after finish.
     */
    private int exitMessageWhat = 1;
	/**
	 * Bound to the looper of the thread that builds the activity. Its only job is to end the exit
	 * window by resetting exitPending when the delayed message arrives.
	 */
	private Handler handler = new Handler() {
		@Override public final void handleMessage(Message msg) {
			if (msg.what == exitMessageWhat) {
				exitPending = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        eventBusEnabled = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main2);
        // Handles the launch intent before views are bound. The code shown here reads only the
        // intent and hands the work to runnables and a network check.
        handlePushIntent(getIntent());
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as in setupData, see the
        // newest push and not the one the activity was first started with.
        setIntent(intent);
        handlePushIntent(intent);
    }

    @Override
    protected final void setupData() {
        // Queues the update runnable first, then opens the boot page. The boot page opens only
        // when the launching intent carries a "boot" extra whose url is not empty.
        runOnUiThread(new MustUpdateRunnable(this));
        Boot boot = (Boot) getIntent().getSerializableExtra("boot");
        if (null != boot && StringUtils.isNotEmpty(boot.getUrl())) {
            WebBrowserActivity.startUrlWithOptions(this, boot.getUrl(), true, false);
        }
    }

    @Override
    protected final void initToolbar() {
        // With no toolbar bound, nothing below runs, including the header setup. The header view
        // fields then stay null, and refreshUserInfo returns early.
        if (null == mToolbar) {
            return;
        }

        //use ic_actionbar_drawer to display in toolbar
        mToolbar.setTitle(com.ixletro.R.string.app_name);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_actionbar_drawer);//设置在toolbar左侧的图标

        // The toggle is added as a drawer listener and synced so the toolbar icon matches the
        // drawer's current open or closed state.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();//将drawer的menu图标 与toolbaer左侧图标栏绑定.

        // Set after the toggle, this replaces the click listener the toggle put on the toolbar. A
        // tap now logs the "menu" event and opens the drawer.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(MainActivity.this, "menu");
                mDrawerLayout.openDrawer(mNavigationView);
            }
        });

        // register listener
        mNavigationView.setNavigationItemSelectedListener(this);

        // The header is inflated here, and the avatar, name and sign-in views are looked up inside
        // it rather than in the activity layout.
        headerView = mNavigationView.inflateHeaderView(R.layout.nav_header);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.aivUserHead);
        nameView = (TextView) headerView.findViewById(R.id.tvName);
        signInView = (TextView) headerView.findViewById(R.id.tvSignIn);
        headerView.setOnClickListener(new MeetTaEntryClickListener(MainActivity.this));
        signInView.setOnClickListener(new CheckInClickListener(MainActivity.this));
        mNavigationView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
            }
        });
        // Fills the header now that its views exist. Later login changes refresh it again through
        // onEventMainThread.
        refreshUserInfo();
    }

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView signInView;

    @Override
    protected final void initViewPager() {
        if (null == mViewPager) {
            return;
        }
        // Builds the three pages in the fixed order mine, discover, video, which matches the tab
        // order and the positions 0 to 2 in onTabSelected.
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.destroyItemEnabled = true;
        ArrayList fragments = new ArrayList<>();
        fragments.add(MineFragment.newInstance(this));
        fragments.add(DiscoverFragment.newInstance(this));
        fragments.add(VideoListFragment.newInstance(this));
        pagerAdapter.setFragments(fragments);
        // With three pages, a limit of 2 keeps every page attached whichever one is shown, so
        // switching tabs does not rebuild a fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setPageMargin(DensityUtils.dp2px(4.0F));
        // 监听TabLayout (rxbinding-design 0.4.0 calls setOnTabSelectedListener, which design 28 no longer has);
        // the tabs are added after it, so the first tab's selection sets up the mine page as Rx's first event did.
        mTabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The tab position drives everything else: the pager jumps to the same
                        // index, and invalidateOptionsMenu makes onPrepareOptionsMenu run again.
                        currentTab = tab.getPosition();
                        mViewPager.setCurrentItem(currentTab);
                        invalidateOptionsMenu();
                        switch (currentTab) {
                            case 0:
                                MobclickAgent.onEvent(MainActivity.this, "myplan");
                                // The mine tab changes the icon and calls showFabButton, so a
                                // button hidden on the video tab shows again when the user comes
                                // back here.
                                mFabButton.setImageResource(R.drawable.ic_floatingbutton_add);
                                showFabButton();
                                break;
                            case 1:
                                // The discover tab turns the button into search. The click handler
                                // sends every tab other than 0 to the library search.
                                MobclickAgent.onEvent(MainActivity.this, "planlibrary");
                                mFabButton.setImageResource(R.drawable.ic_floatingbutton_search);
                                showFabButton();
                                break;
                            case 2:
                                // The video tab hides the button, so no click can reach the
                                // handler while currentTab is 2.
                                mFabButton.hide();
                                break;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                }
        );
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_mine));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_discover));

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_video));
        // Swiping the pager selects the matching tab, which calls onTabSelected. Its
        // setCurrentItem then targets the page already shown.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

        // throttleFirst lets the first click in each one-second window through and drops the rest.
        // A double tap therefore opens only one screen.
        RxView.clicks(mFabButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object click) {
                        // On the mine tab a click creates a plan. A logged-in user goes straight
                        // to the date screen. A guest with 0 or 1 stored created-plan ids also
                        // goes there, while a guest with 2 or more gets the login dialog.
                        if (currentTab == 0) {
                            if (!QyerApplication.getUserManager().getUser().isLogin()) {
                                MobclickAgent.onEvent(MainActivity.this, "DashBoard_bordercreate");
                                // A guest who already has two or more created-plan ids
                                // gets the confirm dialog and not the create screen. Confirming
                                // restarts the login flow with the task cleared.
                                if (QyerApplication.getLocationManager().getCreatePlanIds().size() >= 2) {
                                    DialogUtil.showConfirmDialogById(MainActivity.this, R.string.tips_creat_plan_notLogin, (dialog1) -> {
                                        LoginLauncher.startLoginClearTask(MainActivity.this);
                                        dialog1.dismiss();
                                    }).show();
                                } else {
                                    CircularRevealUtil.startActivityWithReveal(MainActivity.this, new Intent(MainActivity.this, CreateDateActivity.class), 0, mFabButton, R.color.toolbar_bg);
                                }
                            } else {
                                MobclickAgent.onEvent(MainActivity.this, "planlist_create");
                                CircularRevealUtil.startActivityWithReveal(MainActivity.this, new Intent(MainActivity.this, CreateDateActivity.class), 0, mFabButton, R.color.toolbar_bg);
                            }
                            // Returns so the search branch below cannot run after a create.
                            return;
                        } else {
                            // Any tab other than 0 opens the search screen in library mode. It
                            // uses reveal code 100 where the create path uses 0.
                            MobclickAgent.onEvent(MainActivity.this, "planlibrary_search");
                            Intent searchAll = new Intent(MainActivity.this, SearchAllInActivity.class);
                            searchAll.putExtra("ex_key_search_type", SearchType.LIBRARY);
                            CircularRevealUtil.startActivityWithReveal(MainActivity.this, searchAll, 100, mFabButton, R.color.toolbar_bg);
                        }
                    }
                }
        );
    }

    /**
     * Shows the logged-in user's avatar and name, or resets the avatar and shows the not-logged-in
     * text. It returns early until initToolbar has found the header views.
     */
    private void refreshUserInfo() {
        if (null == nameView || null == avatarView) {
            return;
        }
        if (QyerApplication.getUserManager().getUser().isLogin()) {
            avatarView.setImageURI(QyerApplication.getUserManager().getUser().getAvatar());
            nameView.setText(QyerApplication.getUserManager().getUser().getUserName());
        } else {
            avatarView.setImageURI("");
            nameView.setText(R.string.txt_no_login);
        }
    }

    /**
     * 处理和页面跳转相关的推送Intent
     */
    private void handlePushIntent(Intent intent) {
        // The message check runs for every call, even with a null intent or no push type, so a
        // plain launch still updates the message icon.
        checkNewMessages();
        if (null != intent) {
            // The extra keys read here are the same ones buildPushIntent and buildWebIntent write
            // in their background branch. Without an "intent_type" extra, nothing else happens.
            PushType type = (PushType) intent.getSerializableExtra("intent_type");
            if (null != type) {
                String urlOrId = intent.getStringExtra("intent_push_param");
                String msgId = intent.getStringExtra("intent_push_messageid");
                switch (type) {
                    case PUSH_TYPE_WEATHER:
                        // onCreate and onNewIntent run on the main thread, so runOnUiThread runs
                        // each runnable at once rather than queuing it.
                        runOnUiThread(new OpenWeatherDetailRunnable(this, urlOrId));
                        break;
                    case PUSH_TYPE_TRAFFIC:
                        openTrafficDetail(urlOrId, false);
                        break;
                    case PUSH_TYPE_TRAFFIC_DELAY:
                        // The delay variant differs only by the true flag, matching IS_FROM_PUSH 1
                        // in buildPushIntent.
                        openTrafficDetail(urlOrId, true);
                        break;
                    case PUSH_TYPE_SIGN_IN:
                        runOnUiThread(new OpenSignInRunnable(this));
                        break;
                    case PUSH_TYPE_PARTNER:
                        runOnUiThread(new OpenPlanDetailRunnable(this, urlOrId));
                        break;
                    case PUSH_TYPE_WEBVIEW:
                        runOnUiThread(new OpenWebBrowserRunnable(this, urlOrId));
                        break;
                    default:
                        break;
                }
                // The click is reported only when a push type was present and the message id is
                // not empty.
                if (!StringUtils.isEmpty(msgId)) {
                    com.xiaomi.mipush.sdk.MiPushClient.reportMessageClicked(this, msgId);
                }
            }
        }
    }

    /**
     * Runs only for a logged-in user. It sends the stored last push time, which defaults to 0 when
     * none is saved, and the result arrives on the main thread. Errors are swallowed, so a failed
     * call leaves hasNewMessage as it was.
     */
    private void checkNewMessages() {
        if (QyerApplication.getUserManager().getUser().isLogin()) {
            long lastTime = QyerApplication.getLocationManager().store.getLong("key_last_push_time", 0L);
            PlanService.getMoreApi().getHasNewNitification(lastTime)
                    .compose(bindToLifecycle())
                    .compose(new IoToMainTransformer<>())
                    .map(new HttpResultFunc<Integer>()).subscribe(new Observer<Integer>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Integer integer) {
                    // Only a result of exactly 1 turns the flag on. For example, 0 or 2 both clear
                    // it, and the menu is rebuilt either way.
                    hasNewMessage = 1 == integer;
                    invalidateOptionsMenu();
                }
            });
        }
    }

    /**
     * Has two routes. If the app is in the foreground and the type is not null, the intent targets
     * the detail screen directly, and only the five listed types get a class. Otherwise it targets
     * this activity with the type, the parameter and the message id as extras for
     * handlePushIntent.
     */
    public static Intent buildPushIntent(Context context, PushType type, String messageId, String urlId) {
        Intent intent = new Intent();
        if (null != type && AppUtils.isAppForeground(context)) {
            switch (type) {
                case PUSH_TYPE_WEATHER:
                    intent.setClass(context, WeatherDetailActivity.class);
                    intent.putExtra("type_from", true);
                    intent.putExtra("plan_id", urlId);
                    break;
                case PUSH_TYPE_TRAFFIC:
                    intent.setClass(context, TrafficDetailActivity.class);
                    intent.putExtra("TRAFFIC_ID", urlId);
                    // IS_FROM_PUSH is 0 for a plain traffic push and 1 for a delay push; the same
                    // urlId fills TRAFFIC_ID in both.
                    intent.putExtra("IS_FROM_PUSH", 0);
                    break;
                case PUSH_TYPE_TRAFFIC_DELAY:
                    intent.setClass(context, TrafficDetailActivity.class);
                    intent.putExtra("TRAFFIC_ID", urlId);
                    intent.putExtra("IS_FROM_PUSH", 1);
                    break;
                case PUSH_TYPE_SIGN_IN:
                    intent.setClass(context, PlanSignInActivity.class);
                    break;
                case PUSH_TYPE_PARTNER:
                    intent.setClass(context, PlanDetailActivity.class);
                    // A Plan carrying only the id is passed as the "PLAN" extra.
                    Plan plan = new Plan();
                    plan.setId(urlId);
                    intent.putExtra("PLAN", plan);
                    break;
                default:
                    break;
            }
        } else {
            intent.setClass(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("intent_type", type);
            intent.putExtra("intent_push_param", urlId);
            intent.putExtra("intent_push_messageid", messageId);
        }
        return intent;
    }

    /**
     * Follows the same foreground test as buildPushIntent. A foreground app gets the browser
     * intent directly; otherwise this activity is started with the WEBVIEW type, so
     * handlePushIntent opens the url later.
     */
    public static Intent buildWebIntent(Context context, String url, String msgId) {
        Intent intent;
        if (AppUtils.isAppForeground(context)) {
            intent = WebBrowserActivity.createIntent(context, url);
        } else {
            intent = new Intent();
            intent.setClass(context, MainActivity.class);
            // setFlags replaces the flags where buildPushIntent adds them. Both start from a new
            // Intent, so the resulting flags are the same.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("intent_type", PushType.PUSH_TYPE_WEBVIEW);
            intent.putExtra("intent_push_param", url);
            intent.putExtra("intent_push_messageid", msgId);
        }
        return intent;
    }

    private void openTrafficDetail(String id, boolean isTrafficDelay) {
        // The delay flag is passed through unchanged to the traffic runnable.
        runOnUiThread(new OpenTrafficEditRunnable(this, id, isTrafficDelay));
    }

	/**
	 * Dispatches event-bus results by code; codes outside 1 to 5 are ignored. It uses pagerAdapter
	 * without a null check, so it relies on initViewPager having created the adapter.
	 */
	public void onEventMainThread(Result result) {
        switch (result.getCode()) {
            // Code 1 refreshes the mine page and the header, runs autoLogin, and re-checks
            // messages, since the check only runs for a logged-in user.
            case 1:
                // 刷新第一个tab数据，并且自动登录
                if (pagerAdapter.getItem(0) != null) {
                    MineFragment fragment = (MineFragment) pagerAdapter.getItem(0);
                    fragment.onRefresh();
                }
                refreshUserInfo();
                QyerApplication.autoLogin();
                checkNewMessages();
                break;
            // Code 2 clears the message flag and icon, refreshes the header, re-registers push,
            // clears the stored finished plan and resets the push time, then refreshes the mine
            // page.
            case 2:
                // 刷新第一个tab数据，注册推送
                hasNewMessage = false;
                invalidateOptionsMenu();
                refreshUserInfo();
                QyerApplication.registerPush();
                QyerApplication.getLocationManager().saveLastFinishPlan((Plan) null);
                // With the time reset to 0, the next checkNewMessages sends 0 as the last push
                // time.
                QyerApplication.getLocationManager().saveLastPushTime(0L);
                if (pagerAdapter.getItem(0) != null) {
                    MineFragment fragment = (MineFragment) pagerAdapter.getItem(0);
                    fragment.onRefresh();
                }
                break;
            case 3:
                // 刷新第一个tab数据
                if (pagerAdapter.getItem(0) != null) {
                    MineFragment fragment = (MineFragment) pagerAdapter.getItem(0);
                    fragment.onRefresh();
                }
                break;
            case 4://读取消息
                hasNewMessage = false;
                invalidateOptionsMenu();
                break;
            case 5:
                // Code 5 closes this activity.
                finish();
                break;
        }
	}

	public static Intent getStartIntent(Activity context) {
        return new Intent(context, MainActivity.class);
	}

    public static void start(Activity context) {
        context.startActivity(getStartIntent(context));
    }

    /**
     * Sets action and data but no push extras. handlePushIntent then does only the message check
     * for such a launch.
     */
    public static void startWithData(Activity context, Uri data, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        intent.setData(data);
        context.startActivity(intent);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_UP is handled, so a single back press counts once and not for both its down
		// and up events. Returning true below consumes the key, so onBackPressed is never reached
		// for a back key that gets here. With the drawer open the key passes on, so onBackPressed
		// closes it.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
				&& !mDrawerLayout.isDrawerOpen(Gravity.START)) {
			if (exitPending) {
				handler.removeMessages(exitMessageWhat);
				finish();
			} else {
				PlanPreferences sharePreferences = QyerApplication.getLocationManager();
				SharedPrefsHelper prefs = sharePreferences.store;
				boolean showDialog = false;
				// The stored dismiss type widens the interval between prompts. The threshold is
				// (dismissType + 1) days: 0 gives one day, 2 gives three.
				int dismissType = prefs.getInt("key_show_commit_dialog_DISSMISS", 0);
				// When no time is stored, the default is the current second, so diff is 0 and the
				// first back press never shows the prompt.
				long oldTime = sharePreferences.store.getLong("key_show_commit_dialog", System.currentTimeMillis() / 1000);
				long currentTime = System.currentTimeMillis() / 1000;
                long diff = currentTime - oldTime;
                if (diff > (dismissType + 1) * DateUtil.secondsPerDay) {
                    // The time is saved only when the prompt is shown, so the next prompt is due a
                    // full interval after this one.
                    sharePreferences.store.putLong("key_show_commit_dialog", currentTime);
                    showDialog = true;
                }
				// The prompt path does not set exitPending, so this press does not arm exit. The
				// next back press shows the exit toast instead.
				if (showDialog) {
					DialogUtil.showAlertDialog(this,
							getString(R.string.txt_dialog_content_appstore),
                            getString(R.string.txt_tip),
                            getString(R.string.txt_praise),
                            (dialog) -> {
                                try {
                                    ToastUtils.showToast(R.string.txt_praise);
                                } catch (Throwable e) {
                                }
                            });
				} else {
				    ToastUtils.showToast(R.string.toast_exit_tip);
					// The message ends the window after 2000 ms, so a second press must come
					// within two seconds to finish.
					handler.sendEmptyMessageDelayed(exitMessageWhat, 2000);
					exitPending = true;
				}
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
        // Reached only when the drawer is open, because dispatchKeyEvent passes the back key on in
        // that case. The first back press then just closes the drawer.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
	}

	@Override
	public boolean onNavigationItemSelected(final MenuItem item) {
        // The chosen action runs only when the observable built from the drawer emits, on the main
        // thread. Returning false below leaves the item unmarked as selected in the
        // NavigationView.
        Observable.create(new DrawerOpenObservable(mDrawerLayout))
                .compose(new SchedulerTransformer(AndroidSchedulers.mainThread()))
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        switch (item.getItemId()) {
                            case R.id.nav_journey:
                                MobclickAgent.onEvent(MainActivity.this, "menu_myplan");
                                mViewPager.setCurrentItem(0);
                                break;
                            case R.id.nav_order:
                                MobclickAgent.onEvent(MainActivity.this, "menu_myorder");
                                // Orders and questions need a login. A guest is sent to login for
                                // a result with request code 0 instead.
                                if (QyerApplication.getUserManager().getUser().isLogin()) {
                                    WebBrowserActivity.startUrlWithOptions(MainActivity.this, "https://m.planner.example/u/lm-order", true, false);
                                } else {
                                    LoginLauncher.startLoginForResult(MainActivity.this, 0);
                                }
                                break;
                            case R.id.nav_favorite:
                                CollectionListActivity.launch(MainActivity.this);
                                break;
                            case R.id.nav_question:
                                MobclickAgent.onEvent(MainActivity.this, "menu_myask");
                                if (QyerApplication.getUserManager().getUser().isLogin()) {
                                    ToolBoxAskActivity.start(MainActivity.this);
                                } else {
                                    LoginLauncher.startLoginForResult(MainActivity.this, 0);
                                }
                                break;
                            case R.id.nav_plantailor:
                                MobclickAgent.onEvent(MainActivity.this, "menu_plantailor");
                                PlanTailorActivity.start(MainActivity.this, "https://m.planner.example/plan/tailormade/info");
                                break;
                            case R.id.nav_share:
                                ShareBean shareBean = new ShareBean();
                                shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
                                shareBean.setLinkUrl("http://www.planner.example/getapp/plan");
									MobclickAgent.onEvent(MainActivity.this, "menu_recommendAPP");
                                DialogUtil.showShareDialog(MainActivity.this,
                                ShareDialog.ShareFromTagEnum.SHARE_FROM_APP,
                                shareBean,
                                (dialog) -> {
                                    dialog.dismiss();
                                }).show();
                                break;
                            case R.id.nav_praise:
                                MobclickAgent.onEvent(MainActivity.this, "menu_encourage");
                                AppUtils.goToAppStore(MainActivity.this);
                                break;
                            case R.id.nav_help:
									MobclickAgent.onEvent(MainActivity.this, "menu_instuction");
								HelpActivity.start(MainActivity.this);
                                break;
                            case R.id.nav_email:
									MobclickAgent.onEvent(MainActivity.this, "menu_feedback");
                                FeedbackActivity.start(MainActivity.this);
                                break;
                            case R.id.nav_setting:
									MobclickAgent.onEvent(MainActivity.this, "menu_setting");
                                AppSettingActivity.start2(MainActivity.this);
                                break;
                        }
                    }
                });

		return false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_act_main_message, menu);
		return true;
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem messageItem = menu.findItem(com.ixletro.R.id.message);
		if (null != messageItem) {
            // The reminder icon needs both a logged-in user and the flag. A guest always sees the
            // plain icon, even if the flag is still set.
            if (QyerApplication.getUserManager().getUser().isLogin() && hasNewMessage) {
                messageItem.setIcon(R.drawable.ic_setting_message_remind);
            } else {
                messageItem.setIcon(R.drawable.ic_setting_message);
            }
        }
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// For a logged-in user, opening messages clears the flag, and the icon follows on the next
		// menu preparation. A guest restarts the login flow with the task cleared. Returning true
		// consumes every item, including ones other than message.
		if (id == com.ixletro.R.id.message) {
				MobclickAgent.onEvent(this, "notification");
            if (QyerApplication.getUserManager().getUser().isLogin()) {
                hasNewMessage = false;
                NotificationActivity.start(MainActivity.this);
            } else {
                LoginLauncher.startLoginClearTask(MainActivity.this);
            }
		}
		return true;
	}

    public final void showFabButton() {
        if (mFabButton == null) {
            return;
        }
        // show is called only when the button is not already on screen, so repeated tab switches
        // do not restart its animation.
        if (!mFabButton.isShown()) {
            mFabButton.show();
        }
    }
}
