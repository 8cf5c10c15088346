/*
 * Shows a travel plan's days one per ViewPager page, with a collapsing header for the selected day
 * and a floating menu that opens screens for adding items to that day. start packs the plan and
 * starting index into the Intent. initViews reads them and seeds the shared PlanDayManager,
 * initListeners fills the header for that day, and initData builds one fragment per day and wires
 * the clicks. The field position tracks the selected page; page changes, menu actions, app-bar
 * offsets and event-bus results all use it to reach the current fragment. onDestroy clears the day
 * state held by the shared manager.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddCityFragmentActivity;
import com.torbelio.android.plan.activity.add.AddHotelNewFragmentActivity;
import com.torbelio.android.plan.activity.add.AddPoiNewFragmentActivity;
import com.torbelio.android.plan.activity.add.TrafficEditActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.DialogShowTeachActivity;
import com.torbelio.android.plan.activity.common.NoteEditActivity;
import com.torbelio.android.plan.bean.ActivityDetail;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.result.Result;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * [分天详情（添加 编辑）]<br/>
 */
public class OneDayActivity extends BaseLoadingActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar                    mToolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout    mCollapsingToolbarLayout;
    @BindView(R.id.tvCityStr)
    TextView                   mTvCityStr;
    @BindView(R.id.tvDate)
    TextView                   mTvDate;

    @BindView(R.id.htab_viewpager)
    ViewPager            mViewPager;
    /**
     * Assigned in initData, so any callback that reaches the current fragment through it must run
     * after initData.
     */
    private OneDayPagerAdapter pagerAdapter = null;
    /**
     * Shared with the day fragments and the add screens; read from the launching Intent and set to
     * null in onDestroy.
     */
    public Plan plan = null;
    /**
     * The day the add actions work on, kept in sync with the shared manager by setCurrentOneDay.
     */
    public OneDay oneDay = null;
    private Dialog dialog = null;
    /**
     * Index of the selected day page; stays -1 if the Intent carries no "position" extra.
     */
    public int position = -1;
    @BindView(R.id.appBarLayout)
    AppBarLayout         mAppBarLayout;
    @BindView(R.id.fabAdd)
    FloatingActionMenu   mAddFAB;
    @BindView(R.id.fabPoi)
    FloatingActionButton mFabAddPoi;
    @BindView(R.id.fabTraffic)
    FloatingActionButton mFabAddTraffic;
    @BindView(R.id.fabCity)
    FloatingActionButton mFabAddCity;
    @BindView(R.id.fabHotel)
    FloatingActionButton mFabAddHotel;
    @BindView(R.id.fabNote)
    FloatingActionButton mFabAddNote;
    /** 当前天的城市列表 最后一个城市 */
    private String cityId     = "-1";
    /**
     * Passed to EditPlanActivity; openEdit does nothing while it is empty.
     */
    private String oneDayIds  = "";
    /**
     * Handed to every day fragment when it is built.
     */
    private boolean isDetailOpen = false;
    /**
     * Controls the visibility of the openAdd toolbar item in onPrepareOptionsMenu.
     */
    private boolean showAddItem = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the base class sees it and onEventMainThread receives
        // Result events.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        setFloatToolbarLayout(R.layout.act_oneday_detail);
    }

    @Override
    protected final void initViews() {
        // Must be read before initListeners and initData, which both index into this plan's day
        // list.
        plan = (Plan) getIntent().getSerializableExtra("plan");
        position = getIntent().getIntExtra("position", -1);
        if (plan != null) {

            oneDayIds = plan.getOneDayIds();
        }

        ActivityDetail detail = QyerApplication.getLocationManager().getActivityDetail();
        // Only an explicit getIsopen() of 1 turns the flag on; a missing detail or any other value
        // leaves it false.
        if (detail != null && detail.getIsopen() == 1) {
            isDetailOpen = true;
        }
        // Gives the shared plan manager the whole day list, the starting index and the plan start
        // time, which later screens read from there.
        QyerApplication.getPlanManager().setDaysWithStart(plan.getListOneDay(), position, plan.getStart_time());
    }

    @Override
    protected final void initListeners() {
        try {
            ViewUtils.hideView(toolbar);
            // Gets the starting day from the plan itself; a bad position throws here and the catch
            // below skips both the header and the toolbar setup.
            oneDay = plan.getListOneDay().get(position);
            if (oneDay != null) {
                showOneDayHeader(oneDay);
                // Runs after position is set from the Intent, so the shared manager's currentIndex
                // matches this day.
                setCurrentOneDay(oneDay);
            }
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void initData() {
        // 关闭菜单
        mAddFAB.setClosedOnTouchOutside(true);
        // 点击事件
        mTvCityStr.setOnClickListener(this);
        mFabAddPoi.setOnClickListener(this);
        mFabAddCity.setOnClickListener(this);
        mFabAddHotel.setOnClickListener(this);
        mFabAddTraffic.setOnClickListener(this);
        mFabAddNote.setOnClickListener(this);
        List<Fragment> fragments = new ArrayList<>();
        // An empty day list closes the screen.
        if (CollectionUtils.isEmpty(plan.getListOneDay())) {
            finish();
        }
        int dayCount = plan.getListOneDay().size();
        // Builds one fragment per day in plan order, so page i shows day i. The fourth argument is
        // true only for the final day: with 3 days, only index 2 gets true.
        for (int i = 0; i < dayCount; i++) {
            if (i == dayCount - 1) {
                fragments.add(OneDayFragment2.newInstance(plan.getListOneDay().get(i), i, isDetailOpen, true));
            } else {
                fragments.add(OneDayFragment2.newInstance(plan.getListOneDay().get(i), i, isDetailOpen, false));
            }
        }
        // The adapter keeps this list and replaces entries with the fragments the FragmentManager
        // actually attaches; see instantiateItem.
        pagerAdapter = new OneDayPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Applied before the page listener is added, so this initial selection does not log the
        // page-turn event. Later page changes refresh the selected day's fragment, which sets oneDay
        // and the header.
        mViewPager.setCurrentItem(position);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                if (isFinishing()) {
                    return;
                }
                // Logged for every page change after the first setCurrentItem.
                MobclickAgent.onEvent(OneDayActivity.this, "dailyview_pageturning");
                // Updated before the refresh so the fragment and later callbacks see the new
                // index.
                position = index;
                ((OneDayFragment2) pagerAdapter.getItem(position)).refreshIfCurrent();
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(com.ixletro.R.color.white));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(com.ixletro.R.color.white));
        // dialogshow
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QyerApplication.getLocationManager().store.getBoolean("KEY_TEACH_SHOW", true)) {
                    DialogShowTeachActivity.start(OneDayActivity.this);
                }
            }
        }, 500);
    }

    /**
     * Opens the screen with request code 1; index is the day page to show first.
     */
    public static void start(Activity activity, Plan plan, int index) {
        Intent intent = new Intent(activity, OneDayActivity.class);
        intent.putExtra("plan", plan);
        intent.putExtra("position", index);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Fills the toolbar, the collapsing title and the city line from the given day, using the
     * current position for the title and date text.
     */
    public final void showOneDayHeader(OneDay oneDay) {
        if (oneDay != null) {
            try {
                String title = oneDay.getTitleStr4OneDay(position);
                String strCity = oneDay.getStrCitys();
                mToolbar.setTitle(title);
                mTvCityStr.setText(strCity);
                // The date line is shown only when the plan has a positive start time; otherwise
                // it is hidden.
                if (plan.getStart_time() > 0) {
                    mTvDate.setText(oneDay.getTitleDate(position, plan.getStart_time()));
                    ViewUtils.showView(mTvDate);
                } else {
                    ViewUtils.hideView(mTvDate);
                }
                mCollapsingToolbarLayout.setTitle(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Publishes the day and the current position to the shared plan manager, so position must
     * already point at this day.
     */
    public final void setCurrentOneDay(OneDay day) {
        if (day != null) {
            try {
                this.oneDay = day;
                QyerApplication.getPlanManager().currentIndex = position;
                QyerApplication.getPlanManager().setCurrentDay(day);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCityStr:
                MobclickAgent.onEvent(this, "dailyview_cityedit");
                // Opens plan editing in mode 0; the openEdit menu item opens it with 1.
                EditPlanActivity.start(this, plan, plan.getId(), oneDayIds, 0);
                break;
            case R.id.fabHotel:
                openAddHotel();
                mAddFAB.close(true);
                break;
            case R.id.fabTraffic:
                MobclickAgent.onEvent(this, "Addsth_addatransposition");
                // 不可以添加10条
                if (oneDay != null && oneDay.getStartTrafficEvents().size() >= 10) {
                    try {
                        ToastUtils.showToast(R.string.error_add_traffic);
                    } catch (Throwable e) {
                    }
                    return;
                }
                TrafficEditActivity.start(this, plan, oneDay, null);
                mAddFAB.close(true);
                break;
            case R.id.fabPoi:
                AddPoiNewFragmentActivity.start(this, oneDay, plan.getId());
                mAddFAB.close(true);
                break;
            case R.id.fabCity:
                try {
                    List<City> cities = oneDay.getCitysList();
                    if (CollectionUtils.isNotEmpty(cities)) {
                        // Picks the city the new one follows. For cities [A, B, custom C] it takes
                        // B's id; for [custom C] alone it takes C's id, because the second-to-last
                        // rule needs at least two cities. An empty list keeps the earlier cityId,
                        // "-1" at first.
                        if (cities.get(cities.size() - 1).isCustomCity() && cities.size() >= 2) {
                            cityId = cities.get(cities.size() - 2).getId();
                        } else {
                            cityId = cities.get(cities.size() - 1).getId();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MobclickAgent.onEvent(this, "Addsth_addacity");
                AddCityFragmentActivity.startForAdd(this, cityId, plan.getId());
                mAddFAB.close(true);
                break;
            case R.id.fabNote:
                // 不可以添加10条
                if (oneDay != null && oneDay.getNoteEvents().size() >= 10) {
                    try {
                        ToastUtils.showToast(R.string.error_add_note);
                    } catch (Throwable e) {
                    }
                    return;
                }
                MobclickAgent.onEvent(this, "Addsth_addanote");
                NoteEditActivity.start(this, plan.getId(), null, oneDay.getId());
                mAddFAB.close(true);
                break;
            case R.id.floatingActionButton:
                MobclickAgent.onEvent(this, "Dailyview_add_big");
                openAddMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Enables the current page's swipe refresh only when the app bar is fully expanded (offset 0),
     * so any collapse disables the pull gesture. The listener is attached only between onResume
     * and onPause.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        try {
            if (((OneDayFragment2) pagerAdapter.getItem(position)).mSwipeRefreshLayout != null) {
                if (offset == 0) {
                    ((OneDayFragment2) pagerAdapter.getItem(position)).mSwipeRefreshLayout.setEnabled(true);
                } else {
                    ((OneDayFragment2) pagerAdapter.getItem(position)).mSwipeRefreshLayout.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开添加【住】
     */
    public final void openAddHotel() {
        MobclickAgent.onEvent(this, "Addsth_addahotelfromlist");
        AddHotelNewFragmentActivity.start(this, oneDay, plan.getId());
    }

    @Override
    protected void onDestroy() {
        PlanDayManager planManager = QyerApplication.getPlanManager();
        // Resets the shared manager's day state only while a manager instance exists, then drops
        // the instance.
        if (PlanDayManager.instance != null) {
            planManager.startTime = 0L;
            planManager.currentIndex = 0;
            planManager.days = null;
            planManager.currentDay = null;
            PlanDayManager.instance = null;
        }
        // Drops this screen's own plan, day, adapter and dialog references before the base class
        // tears down.
        oneDay = null;
        plan = null;
        pagerAdapter = null;
        dialog = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 监听 appbar offset
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消监听 appbar offset
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * Receives event-bus Result codes. Code 9 clears and reloads the current day's fragment; codes
     * 2 and 11 close the screen; all other codes are ignored.
     */
    public void onEventMainThread(Result result) {
        switch (result.code) {
            case 9:
                ((OneDayFragment2) pagerAdapter.getItem(position)).resetDay();
                ((OneDayFragment2) pagerAdapter.getItem(position)).loadDay();
                break;
            case 2:
            case 11:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_oneday, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility of the add item follows showAddItem each time the menu is prepared.
        MenuItem itemAdd = menu.findItem(R.id.openAdd);
        if (showAddItem) {
            itemAdd.setVisible(true);
        } else {
            itemAdd.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Always reports the item as handled, even when it is null or the adapter is gone.
            if (item == null || pagerAdapter == null) {
                return true;
            }
            switch (item.getItemId()) {
                case R.id.openMap:
                    // The map needs a loaded day and network access; without network it shows a
                    // toast and does nothing else.
                    if (isFinishing() || oneDay == null) {
                        break;
                    }
                    MobclickAgent.onEvent(this, "Dailyview_map");
                    if (!NetworkUtils.isNetworkAvailable()) {
                        try {
                            ToastUtils.showToast(R.string.error_no_network);
                        } catch (Throwable e) {
                        }
                        break;
                    }
                    Fragment fragment = pagerAdapter.getItem(position);
                    if (fragment != null) {
                        ((OneDayFragment2) fragment).showAllOnMap();
                    }
                    break;
                case R.id.openAdd:
                    MobclickAgent.onEvent(this, "Dailyview_add_little");
                    openAddMenu();
                    break;

                case R.id.openEdit:
                    if (!NetworkUtils.isNetworkAvailable()) {
                        try {
                            ToastUtils.showToast(R.string.error_no_network);
                        } catch (Throwable e) {
                        }
                        break;
                    }
                    // Editing needs network access, a plan and a non-empty oneDayIds.
                    if (plan == null || !StringUtils.isNotEmpty(oneDayIds)) {
                        break;
                    }
                    QyerApplication.getUserManager();
                    MobclickAgent.onEvent(this, "Dailyview_switch");
                    EditPlanActivity.start(this, plan, plan.getId(), oneDayIds, 1);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Opens the floating add menu only when there is network access; otherwise it shows a
     * no-network toast and leaves the menu closed.
     */
    public final void openAddMenu() {
        if (!NetworkUtils.isNetworkUnavailable()) {
            mAddFAB.open(true);
        } else {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
            }
            return;
        }

    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open add menu; only a back press with the menu closed
        // finishes the screen.
        if (mAddFAB.isOpened()) {
            mAddFAB.close(true);
        } else {
            finish();
        }
    }

    /**
     * Serves the per-day fragments built in initData, in day order, from a list it shares with the
     * caller.
     */
    final class OneDayPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();

        public OneDayPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public final Fragment getItem(int i) {
            // Returns null when there are no pages, so casts of its result by the callers then
            // yield null.
            if (fragments == null || fragments.size() == 0) {
                return null;
            }
            return fragments.get(i);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The base call reuses a fragment the FragmentManager already has for this page, such
            // as one restored after recreation, and calls getItem only when none exists.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the fragment back keeps getItem(position) pointing at the fragment the pager
            // actually shows, so the activity's casts and calls reach the live instance.
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public final int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

}
