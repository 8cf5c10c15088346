/*
 * Shows one travel plan as four pages behind a bottom navigation bar: plan overview, deals, nearby
 * places and a toolbox. The plan comes in as an intent extra. Its edit and ownership flags are
 * copied into the application's user manager, and the plan is handed to each page fragment when
 * initData builds the pager, so initData depends on initViews having read it first. Choosing a tab
 * moves the pager, records the index in currentTab and resets the toolbar and city spinner;
 * onPrepareOptionsMenu, back handling and setPlan all read that same index. Event-bus results
 * reload or close the screen, menu items start the map, settings, cache, share and export flows,
 * and an action mode lets the overview page select, delete or reorder days.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.base.BaseFragment;
import com.rentalor.http.task.HttpTask;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.SleepUtil;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.VersionUtils;
import com.rentalor.util.ViewUtils;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationAdapter;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddPoiMapActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.map.web.MapPlanPreviewWebActivity;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.adapter.main.PlanPreviewAdapter2;
import com.torbelio.android.plan.adapter.main.TitleCategoryAdapter;
import com.torbelio.android.plan.bean.ActivityDetail;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.Comment;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.TitleCategoryItem;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.ApiHost;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.torbelio.android.plan.manager.database.dao.ExchangeRateDao;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.util.DialogUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 计划行程详情
 */

public class PlanDetailActivity extends BaseLoadingActivity {
    private final int defaultTab = 2;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation mBottomNavigation;
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager mViewPager;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    /**
     * Created only when the activity-detail response lists at least one currency; stays null
     * otherwise.
     */
    ExchangeRateDao currencyDbHelper = null;
    /**
     * Null only when the intent carried no "PLAN" extra; setPlan replaces it later, and
     * NearbyFragment copies it from here before opening the map.
     */
    public Plan plan = null;
    /**
     * Stored by the action-mode callback when the mode is created; setEditMode(false) calls finish()
     * on it to end edit mode, and it is never cleared back to null.
     */
    private android.support.v7.view.ActionMode actionMode = null;
    private TabFragmentAdapter pagerAdapter = null;
    /**
     * Built in initData from this activity and its menu; setupWithBottomNavigation fills the bar
     * with one item per menu entry.
     */
    private AHBottomNavigationAdapter bottomNavigationHelper = null;
    private TitleCategoryAdapter citySpinnerAdapter = null;
    private BaseFragment dataLoader = null;
    /**
     * Index of the page on screen, 0 to 3, in the order the fragments are added in initData. It
     * starts at 0 to match the pager's first page and is changed only by the tab listener.
     */
    private int currentTab = 0;
    /**
     * Last position chosen in the city spinner. It is used as an index into
     * getNoCustomAndNoRepeatCityList, so the spinner titles and that city list must line up
     * position by position.
     */
    private int selectedCityIndex = 0;

    /**
     * True during the 2000 ms after the first back press; the delayed handler message resets it.
     */
    private boolean exitPending = false;
    /**
     * The what code of the delayed exit message; the second back press removes messages with this
     * same code.
     */
    private int exitMessageWhat = 1;
    private PlanDetailHandler handler = new PlanDetailHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own creation; onEventMainThread below receives the Result events.
        this.eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plan_detail2);
    }


    @Override
    protected final void initViews() {
        // createIntent writes this extra. startWithPlanId sends a plan that has only its id set,
        // so the other fields hold their defaults at this point.
        plan = (Plan) getIntent().getSerializableExtra("PLAN");
        if (null != plan) {
            // These global flags are written again in setPlan whenever a newer plan arrives.
            QyerApplication.getUserManager().canEditPlan = plan.isCanEditPlan();
            QyerApplication.getUserManager().myPlan = !plan.isOtherShared();
        } else {
            // With no plan there is nothing to show: the location manager's plan is cleared, the
            // main screen is started in a cleared task, and this screen finishes.
            QyerApplication.getLocationManager().saveLastFinishPlan((Plan) null);
            Intent intent = MainActivity.getStartIntent(this);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        //get activities
        startHttpTask(2, PlanApi2.createActivityDetail(), new JsonListener(ActivityDetail.class) {
            @Override
            public void onSuccess(Object object) {
                ActivityDetail activityDetail = (ActivityDetail) object;
                if (null != activityDetail) {
                    // Only an isopen value of 1 keeps the activity detail; any other value clears
                    // it, so an earlier detail does not linger in the location manager.
                    if (activityDetail.getIsopen() == 1) {
                        QyerApplication.getLocationManager().saveActivityDetail(activityDetail);
                    } else {
                        QyerApplication.getLocationManager().saveActivityDetail((ActivityDetail) null);
                    }
                    if (CollectionUtils.isNotEmpty(activityDetail.currency)) {
                        currencyDbHelper = new ExchangeRateDao();
                        currencyDbHelper.saveAll(activityDetail.currency);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

        });
    }

    @Override
    protected final void initListeners() {
        // The base layout's toolbar is hidden, and this layout's own toolbar becomes the action
        // bar.
        ViewUtils.goneView(toolbar);
        setHomeEnabled(false);
        setSupportActionBar(mToolBar);
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        mToolBar.setNavigationOnClickListener(new PlanDetailStartMainClickListener(this));
        // Tab 0 is shown first and has no city filter; the spinner appears only on the deals tab.
        ViewUtils.goneView(mSpinner);
    }


    @Override
    protected final void initData() {
        bottomNavigationHelper = new AHBottomNavigationAdapter(this, R.menu.menu_plan_bottom_navigation);
        // fill the bottom navigation with the items of the helper's menu
        bottomNavigationHelper.setupWithBottomNavigation(mBottomNavigation);
        mBottomNavigation.setAccentColor(getResources().getColor(R.color.toolbar_bg));
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.showTitles = false;
        // The order of this list fixes the tab positions: 0 overview, 1 deals, 2 nearby, 3
        // toolbox. The switch in the tab listener, the casts in dealResultUpdate and the menu
        // handlers all depend on it.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PlanDetailFragment.newInstance(this, this.plan));
        // The deal list starts with no city and only the plan id; a city is set when the deals tab
        // is opened.
        fragments.add(DealListFragment.newInstance(this, null, "", null, getPlanId()));
        // The nearby page gets 0.0, 0.0 as its starting coordinates.
        fragments.add(NearbyFragment.newInstance(this, this.plan, 0.0, 0.0));
        fragments.add(ToolBoxFragment.newInstance(this, getPlanId()));
        pagerAdapter.fragments = fragments;
        mViewPager.setAdapter(pagerAdapter);
        mBottomNavigation.setTranslucentNavigationEnabled(true);

        mBottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                try {

                    // Selecting the tab already on screen skips the page switch, but it still
                    // reaches setEditMode(false) below.
                    if (currentTab != position) {
                        // The false argument switches pages without the smooth-scroll animation.
                        mViewPager.setCurrentItem(position, false);
                        currentTab = position;
                        switch (currentTab) {
                            case 0:
                                ViewUtils.goneView(mSpinner);
                                mToolBar.setTitle(R.string.activity_title_tab_plan);
                                getSupportActionBar().setDisplayShowTitleEnabled(true);
                                updateToolbarElevation(true);

                                break;
                            // Deals tab: the toolbar has no title here, and the city spinner takes
                            // its place when the plan has cities.
                            case 1:
                                MobclickAgent.onEvent(PlanDetailActivity.this, "purchase");

                                getSupportActionBar().setDisplayShowTitleEnabled(false);
                                if (plan.getNoCustomAndNoRepeatCitysSpTitle().size() > 0) {
                                    ViewUtils.showView(mSpinner);
                                } else {
                                    ViewUtils.goneView(mSpinner);
                                }
                                citySpinnerAdapter.setItems(plan.getNoCustomAndNoRepeatCitysSpTitle());
                                updateToolbarElevation(true);

                                // Reuses the last spinner choice. For example, if the second city
                                // (index 1) was picked earlier, coming back to this tab sets the
                                // deal list to that city's id again.
                                int cityItemIndex = selectedCityIndex;
                                if (CollectionUtils.size(plan.getNoCustomAndNoRepeatCitysSpTitle()) > 0) {
                                    ((DealListFragment) pagerAdapter.getItem(1)).setCityId(((City) plan.getNoCustomAndNoRepeatCityList().get(cityItemIndex)).getId());
                                    ((DealListFragment) pagerAdapter.getItem(1)).setAppBarVisible(true);
                                } else {
                                    // With no cities, the deal list is reset to an empty city id
                                    // and order type 0, and b() is called on its recycler view.
                                    ViewUtils.goneView(mSpinner);
                                    ((DealListFragment) pagerAdapter.getItem(1)).setAppBarVisible(false);
                                    DealListFragment dealListFragment = (DealListFragment) pagerAdapter.getItem(1);
                                    dealListFragment.cityId = "";
                                    dealListFragment.orderType = 0;
                                    ((DealListFragment) pagerAdapter.getItem(1)).mRecyclerView.showEmpty();
                                }
                                break;
                            // Nearby tab: updateToolbarElevation(false) passes 0 instead of 3 dp.
                            case 2:
                                MobclickAgent.onEvent(PlanDetailActivity.this, "nearby");
                                ViewUtils.goneView(mSpinner);
                                getSupportActionBar().setDisplayShowTitleEnabled(true);
                                mToolBar.setTitle(R.string.activity_title_tab_nearby);
                                updateToolbarElevation(false);

                                break;
                            case 3:
                                MobclickAgent.onEvent(PlanDetailActivity.this, "tool");
                                getSupportActionBar().setDisplayShowTitleEnabled(true);
                                ViewUtils.goneView(mSpinner);
                                mToolBar.setTitle(R.string.activity_title_tab_toolbox);
                                updateToolbarElevation(true);
                                break;
                            default:
                                break;
                        }
                    }
                    // Any tab tap, including a repeat tap, ends the overview page's edit mode.
                    setEditMode(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        // A null plan gives the adapter a null item list.
        citySpinnerAdapter = new TitleCategoryAdapter(null != plan ? plan.getNoCustomAndNoRepeatCitysSpTitle() : null);
        mSpinner.setAdapter(citySpinnerAdapter);
        mSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The chosen position is saved before the deals are loaded, so a later return to
                // the deals tab reuses the same city.
                selectedCityIndex = arg2;
                ((DealListFragment) pagerAdapter.getItem(1)).loadDeals(((City) plan.getNoCustomAndNoRepeatCityList().get(selectedCityIndex)).getId(), 0, null, null);
                MobclickAgent.onEvent(PlanDetailActivity.this, "purchase_titlebarcity");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Returns "" instead of throwing when no plan is set, so request builders such as the export
     * URL always get a string.
     */
    public final String getPlanId() {
        if (plan == null) {
            return "";
        }
        return plan.getId();
    }

    // a second back press within two seconds closes the screen
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is handled here; the press itself and all other keys go
        // to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (exitPending) {
                handler.removeMessages(exitMessageWhat);
                finish();
            } else {
                // Trace: on the deals tab, the first release jumps to the overview, shows the
                // toast and arms the flag. A second release within 2000 ms finishes the screen;
                // after 2000 ms the handler clears the flag and the cycle starts over.
                if (currentTab != 0) {
                    mBottomNavigation.setCurrentItem(0);
                    mBottomNavigation.restoreBottomNavigation();
                }
                try {
                    ToastUtils.show(R.string.toast_exit_tip);
                } catch (Throwable e) {
                }
                // The 2000 ms delay sets the length of the double-press window.
                handler.sendEmptyMessageDelayed(exitMessageWhat, 2000);
                exitPending = true;
            }
            // Returning true consumes the release, so the default back behaviour never runs.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Under the EventBus naming convention this method receives posted Result events on the main
     * thread.
     */
    public void onEventMainThread(Result result) {
        dealResultUpdate(result);
    }

    private void dealResultUpdate(Result result) {
        // Codes 1, 6 and 18 all reload the overview page with loadPlan(3); 2 returns to the main
        // screen in a cleared task; 13 closes this screen; 14 calls ToolBoxFragment.doNothing;
        // other codes are ignored.
        switch (result.code) {
            case 1:
                if (pagerAdapter.getItem(0) != null) {
                    ((PlanDetailFragment) pagerAdapter.getItem(0)).loadPlan(3);
                }
                break;
            case 2:
                Intent intent = MainActivity.getStartIntent(this);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
            case 6:
                if (pagerAdapter.getItem(0) != null) {
                    ((PlanDetailFragment) pagerAdapter.getItem(0)).loadPlan(3);
                }
                break;
            case 13:
                this.finish();
                break;
            case 14:
                pagerAdapter.getItem(3);
                ToolBoxFragment.doNothing();
                break;
            case 18:
                if (pagerAdapter.getItem(0) != null) {
                    ((PlanDetailFragment) pagerAdapter.getItem(0)).loadPlan(3);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shared by the Excel and PDF exports. It asks the user first, then hands the URI to another
     * app; a null URI does nothing.
     */
    private void openExportedFile(final Uri uri) {
        if (uri == null) {
            return;
        }
        final String wxTip = getString(R.string.txt_tip_wx);
        final String downloadConfirm = getString(R.string.txt_confirm_download);
        final String other = getString(R.string.txt_other_browser_export);
        DialogUtil.showAlertDialog(this, getString(R.string.tips_open_pdf_excel), wxTip, downloadConfirm, new BaseDialog.ButtonClickListener() {
            @Override
            public void onClick(BaseDialog dialog) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // The chooser lets the user pick which app views the file, under the "other
                    // browser" title.
                    startActivity(Intent.createChooser(intent, other));
                } catch (Exception e) {
                    // Reached when no app can open the URI or starting it fails; the failure is
                    // tracked as a page event and also sent as an error report.
                    trackPageStart("导出失败，请去pc 上导出");
                    // the query holds the access token, so it is left out of the report
                    MobclickAgent.reportError(PlanDetailActivity.this, "导出  失败：" + uri.buildUpon().clearQuery().build().toString() + "   error:" + e.getMessage());
                }
                // The dialog is dismissed whether or not the file could be opened.
                dialog.dismiss();
            }
        }).show();
    }

    /* --------------------------------------------------------- Activity Start Helper */

    public static Intent createIntent(Activity context, Plan plan) {
        // The plan is passed as a serializable extra under "PLAN", the key initViews reads.
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("PLAN", plan);
        return intent;
    }

    public static void start(Activity context, Plan plan) {
        context.startActivity(createIntent(context, plan));
    }

    /**
     * Opens the screen from an id alone. Until setPlan receives the full plan, the edit and
     * ownership flags come from a plan whose other fields are unset.
     */
    public static void startWithPlanId(Activity context, String planId) {
        Plan plan = new Plan();
        plan.setId(planId);
        context.startActivity(createIntent(context, plan));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests, such as the activity detail and the PDF export, when the
        // screen is destroyed.
        cancelAllHttpTasks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_plan, menu);
        return true;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.toMap:
                // On the overview tab the map opens a preview of the whole plan. On any other tab
                // the current page is cast to NearbyFragment, and onPrepareOptionsMenu shows this
                // item only on tabs 0 and 2.
                if (currentTab == 0) {

                    MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_map");
                    MapPlanPreviewWebActivity.start(PlanDetailActivity.this, plan);
                } else {
                    MobclickAgent.onEvent(PlanDetailActivity.this, "nearby_fab_map");
                    if (null != pagerAdapter.getItem(currentTab)) {
                        NearbyFragment fragment = (NearbyFragment) pagerAdapter.getItem(currentTab);
                        // The map opens only when the nearby list holds data; otherwise a toast
                        // asks the user to refresh.
                        if (null != fragment.adapter && fragment.adapter.getCount() > 0) {

                            // Gives the fragment this activity's current plan before its POI list
                            // is sent to the map screen.
                            if (fragment.getActivity() instanceof PlanDetailActivity) {
                                fragment.plan = ((PlanDetailActivity) fragment.getActivity()).plan;
                            }

                            AddPoiMapActivity.startNearbyPoi(fragment.getActivity(), fragment.adapter.getAllData(), fragment.poiType, fragment.plan);
                        } else {
                            try {
                                ToastUtils.show(R.string.tips_refresh_data);
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
                break;
            case R.id.toBaseInfo:
                MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_more_information");
                PlanSettingActivity.start(this, plan);
                break;
            case R.id.toPlanCache:
                MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_more_download");
                // The cache screen is not opened without a network; the break skips the start
                // call.
                if (NetworkUtils.isNetworkBroken()) {
                    try {
                        ToastUtils.show(R.string.error_no_network);
                    } catch (Throwable e) {
                    }
                    break;
                }
                PlanCacheManagerActivity.start(this, plan);
                break;
            case R.id.toSearch:
                MobclickAgent.onEvent(PlanDetailActivity.this, "purchase_search");
                WebBrowserActivity.startUrlWithOptions(this, "https://m.travel-planner.example/z/zworld.php/index/search",true, false);
                break;
            case R.id.toShare:
                MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_more_recommend");
                try {
                    // Sharing needs a logged-in user, a loaded plan and a plan whose is_opened
                    // value is not 0; with is_opened 0 only an information dialog appears.
                    if (!QyerApplication.getUserManager().getUser().isLogin()) {
                        LoginLauncher.startLoginForResult(this, 0);
                    } else {
                        if (plan == null) {
                            try {
                                ToastUtils.show(R.string.tips_plan_loadding);
                            } catch (Throwable e) {
                            }
                            return true;
                        }
                        if (plan.getIs_opened() == 0) {
                            DialogUtil.showAlertDialog(this, getString(R.string.msg_share_tips), getString(R.string.tips_txt), getString(R.string.tips_txt_iknow), new BaseDialog.ButtonClickListener
                                    () {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        } else {
                            // The share payload carries the id, the ownership flag, the cover, the
                            // planner name and the day count of the current plan.
                            ShareBean shareBean = new ShareBean();
                            shareBean.setPid(plan.getId());
                            shareBean.setMyPlan(!plan.isOtherShared());
                            shareBean.setImageUrl(plan.getCover());
                            shareBean.setTitle(plan.getPlanner_name());
                            shareBean.setTotalDay(plan.getTotal_day());
                            DialogUtil.showShareDialog(this, ShareDialog.ShareFromTagEnum.SHARE_FROM_PLAN, shareBean, new BaseDialog.ButtonClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.toExcel:
                MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_more_Excel");

                // Excel checks the network before login, while PDF below checks login first.
                if (NetworkUtils.isNetworkBroken()) {
                    try {
                        ToastUtils.show(R.string.error_no_network);
                    } catch (Throwable e) {
                    }
                    break;
                }
                if (QyerApplication.getUserManager().isGuest()) {
                    LoginLauncher.startLoginForResult(this, 0);
                } else {
                    // The plan id and the user's access token go in the query string, and the user
                    // is asked before the file opens elsewhere.
                    openExportedFile(Uri.parse(ApiHost.rewrite("https://plan.travel-planner.example/planapi_action_downexcel?isdown=1&source=app&id=" + getPlanId() + "&oauth_token=" + QyerApplication.getUserManager()
                            .getUser().getAccessToken())));
                }
                break;
            case R.id.toPdf:
                MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_more_PDF");
                if (QyerApplication.getUserManager().isGuest()) {
                    LoginLauncher.startLoginForResult(this, 0);
                } else {
                    if (NetworkUtils.isNetworkBroken()) {
                        try {
                            ToastUtils.show(R.string.error_no_network);
                        } catch (Throwable e) {
                        }
                        break;
                    }
                    // Any earlier task with this tag is cancelled before the new export request
                    // starts.
                    HttpTask.withTag("erwe").cancel();
                    startHttpTask(0, UserRequest.exportPdf(getPlanId(), QyerApplication.getUserManager().getUser().getAccessToken()), new
                            JsonListener(Comment.PiclistEntity.class) {
                                @Override
                                public void onStart() {
                                    // The blocking loader stays up until onSuccess or onError
                                    // hides it.
                                    showBlockingLoading();
                                }

                                @Override
                                public void onSuccess(Object object) {
                                    Comment.PiclistEntity entity = (Comment.PiclistEntity) object;
                                    hideLoading();
                                    // The server returns a file path, which goes through the same
                                    // confirm-and-open dialog as the Excel link.
                                    openExportedFile(Uri.parse(entity.getPath()));
                                }

                                @Override
                                public void onError(int errorCode, String errorMsg) {
                                    hideLoading();
                                    try {
                                        ToastUtils.show(R.string.error_export);
                                    } catch (Throwable e) {
                                    }
                                }

                            });
                }
                break;
            case R.id.toPic:
                // Nothing happens when no plan is loaded; otherwise the overview page saves the
                // share image.
                if (null != plan) {
                    ((PlanDetailFragment) pagerAdapter.getItem(0)).saveShareImage();
                }
                break;
            case R.id.toWeather:
                MobclickAgent.onEvent(PlanDetailActivity.this, "planoverview_plan_pop_weather");
                // Unlike toPic, this reads plan.getId() with no null check, so a plan must be
                // loaded.
                WeatherDetailActivity.startFromPlan(this, plan.getId());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared and reads currentTab at that moment. Weather shows
        // only on tab 0, search only on tab 1, map on tabs 0 and 2, and toOther on tabs 0 and 3.
        final MenuItem toWeatherMenuItem = menu.findItem(R.id.toWeather);
        final MenuItem toMapMenuItem = menu.findItem(R.id.toMap);
        final MenuItem toSearchMenuItem = menu.findItem(R.id.toSearch);
        final MenuItem toOtherMenuItem = menu.findItem(R.id.toOther);
        switch (currentTab) {
            case 0:
                toWeatherMenuItem.setVisible(true);
                toMapMenuItem.setVisible(true);
                toSearchMenuItem.setVisible(false);
                toOtherMenuItem.setVisible(true);
                break;
            case 1:
                toWeatherMenuItem.setVisible(false);
                toMapMenuItem.setVisible(false);
                toSearchMenuItem.setVisible(true);
                toOtherMenuItem.setVisible(false);
                break;
            case 2:
                toWeatherMenuItem.setVisible(false);
                toSearchMenuItem.setVisible(false);
                toOtherMenuItem.setVisible(false);
                toMapMenuItem.setVisible(true);
                break;
            case 3:
                toWeatherMenuItem.setVisible(false);
                toMapMenuItem.setVisible(false);
                toSearchMenuItem.setVisible(false);
                toMapMenuItem.setVisible(false);
                toOtherMenuItem.setVisible(true);
                break;
            default:
                break;

        }
        return true;
    }

    // region actionMode.
    private android.support.v7.view.ActionMode.Callback actionModeCallback = new android.support.v7.view.ActionMode.Callback() {
        @Override
        public boolean onPrepareActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            return false;
        }

        // Keeps the created mode so setEditMode(false) can end it, and fills it with the
        // day-editing menu; returning true lets the mode start.
        @Override
        public boolean onCreateActionMode(android.support.v7.view.ActionMode mode, Menu menu) {
            actionMode = mode;
            getMenuInflater().inflate(R.menu.menu_act_plan_edit, menu);
            return true;
        }

        // leaves the edit mode of the plan list
        @Override
        public void onDestroyActionMode(android.support.v7.view.ActionMode mode) {
            // setStatusBarColor exists only from API 21, so older devices keep their colour.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar_bg));
            }
            PlanDetailFragment fragment = ((PlanDetailFragment) pagerAdapter.getItem(0));
            // Undoes edit mode only if the overview page is still in it: pull-to-refresh and day
            // dragging come back, and every selected day loses its selection mark.
            if (fragment.editMode) {
                fragment.editMode = false;
                fragment.mSwipeRefreshLayout.setEnabled(true);
                fragment.dayDragCallback.dragEnabled = true;
                // Each selected id is matched against every day in the adapter, and only the rows
                // that change are refreshed.
                for (String dayId : fragment.selectedDayIds) {
                    PlanPreviewAdapter2 adapter = fragment.planAdapter;
                    List<OneDay> list = adapter.getDays();
                    if (!CollectionUtils.isEmpty(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            OneDay oneDay = list.get(i);
                            if (null != oneDay && oneDay.getId().equals(dayId)) {
                                oneDay.isSelected = false;
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
                // Cleared after the loop so the next edit session starts with no selection.
                fragment.selectedDayIds.clear();
                fragment.planAdapter.setShowAddButton(true);
                ((PlanDetailActivity) fragment.getActivity()).mBottomNavigation.restoreBottomNavigation();
            }
        }

        @Override
        public boolean onActionItemClicked(android.support.v7.view.ActionMode mode, MenuItem item) {
            if (null != item) switch (item.getItemId()) {
                case R.id.toDeleteDays:
                    final PlanDetailFragment fragment1 = (PlanDetailFragment) pagerAdapter.getItem(0);
                    // Returns the overview page's list of days; null or empty means nothing is
                    // loaded and the item does nothing.
                    List<OneDay> days = fragment1.getOneDays();
                    QyerApplication.getUserManager();
                    if (null != days && !CollectionUtils.isEmpty(days)) {
                        // Deletion is offered only when fewer ids are selected than days exist, so
                        // at least one day remains. For example, with 5 days, selecting 2 opens
                        // the confirm dialog, while selecting all 5 shows the "no day" toast.
                        if (fragment1.selectedDayIds.size() < days.size() && days.size() > 0) {
                            SleepUtil.sleep(50L);
                            fragment1.loadingDialog3 = DialogUtil.showConfirmDialog(fragment1.getActivity(), fragment1.getString(R.string.txt_dialog_content_delete_plan), new BaseDialog.ButtonClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    fragment1.deleteSelectedDays();
                                    dialog.dismiss();
                                }
                            });
                            fragment1.loadingDialog3.show();
                        } else {
                            try {
                                ToastUtils.show(R.string.tips_edit_no_oneday);
                            } catch (Throwable e) {
                            }
                        }
                    }
                    break;
                case R.id.toCitySort:
                    // Reordering needs a network, a plan and loaded days; edit mode ends before
                    // the edit screen opens with every day id of the plan.
                    if (NetworkUtils.isNetworkAvailable()) {
                        List<OneDay> oneDayList = ((PlanDetailFragment) pagerAdapter.getItem(0)).getOneDays();
                        if (null != plan && CollectionUtils.isNotEmpty(oneDayList)) {
                            setEditMode(false);
                            EditPlanActivity.start(PlanDetailActivity.this, plan, plan.getId(), plan.getOneDayIds(), 0);
                        } else {
                            try {
                                ToastUtils.show(R.string.tips_plan_loadding2);
                            } catch (Throwable e) {
                            }
                        }
                    } else {
                        try {
                            ToastUtils.show(R.string.error_no_network);
                        } catch (Throwable e) {
                        }
                    }
                    break;
            }
            // Returns false for every item, including the two handled above.
            return false;
        }

    };

    /**
     * true colours the status bar on API 21+, starts the action mode and hides the bottom bar;
     * false ends the stored action mode, if any, and restores the bottom bar.
     */
    public final void setEditMode(boolean editMode) {
        if (editMode) {
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar_edit_mode_toolbar_bg));
            }
            startSupportActionMode(actionModeCallback);
            // hide the bottom navigation while editing
            mBottomNavigation.hideBottomNavigation(true);
        } else {
            // actionMode stays null until the first action mode has started, so this guard covers
            // calls made before any editing.
            if (null != actionMode) {
                actionMode.finish();
            }
            mBottomNavigation.restoreBottomNavigation();
        }
    }
    // endregion

    public final void setPlan(Plan plan) {
        // The argument must not be null, since its flags are read straight away and written into
        // the user manager.
        this.plan = plan;
        QyerApplication.getUserManager().canEditPlan = this.plan.isCanEditPlan();
        QyerApplication.getUserManager().myPlan = !this.plan.isOtherShared();
        // If the overview page is missing, the spinner is left as it is.
        Fragment mFragment = pagerAdapter.getItem(0);
        if (null == mFragment) {
            return;
        } else {
            List<TitleCategoryItem> items = this.plan.getNoCustomAndNoRepeatCitysSpTitle();
            if (CollectionUtils.size(items) > 0) {
                // The spinner is visible only on the deals tab, but its items and selection are
                // refreshed on every tab so they are ready when that tab opens.
                if (currentTab == 1) {
                    ViewUtils.showView(mSpinner);
                } else {
                    ViewUtils.goneView(mSpinner);
                }
                // The saved position is applied before the new items are set, so it refers to the
                // same city position as before.
                mSpinner.setSelection(selectedCityIndex);
                citySpinnerAdapter.setItems(items);
            } else {
                ViewUtils.goneView(mSpinner);
            }
        }
    }

    /**
     * true passes 3 dp, converted to pixels, and false passes 0, only on Lollipop and later. For
     * example, at a density of 2.0, 3 dp is about 6 px.
     */
    private void updateToolbarElevation(boolean isExpand) {
        if (isExpand) {
            if (VersionUtils.hasLollipop()) {
                getSupportActionBar().setElevation((float) DensityUtils.dip2px(3.0F));
            }
        } else {
            if (VersionUtils.hasLollipop()) {
                getSupportActionBar().setElevation(0.0F);
            }
        }
    }

    private final class PlanDetailHandler extends Handler {
        /**
         * Holds the activity weakly, so a pending delayed message does not keep a closed screen
         * reachable through this reference.
         */
        private final WeakReference<PlanDetailActivity> activityRef;

        public PlanDetailHandler(PlanDetailActivity activity) {
            activityRef = new WeakReference<PlanDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PlanDetailActivity activity = activityRef.get();
            // The flag is reset only if the activity still exists and the message is the exit
            // message; any other message is ignored.
            if (null != activity && msg.what == exitMessageWhat) {
                exitPending = false;
            }
        }

    }


}
