/*
 * Lets the user pick points of interest to add to a plan day, with one pager tab for each distinct
 * city of that day. initViews reads the plan id and day from the intent, fills the city list in
 * reverse order and seeds poiIds from the plan manager's current day. initData then builds one
 * AddPoiFragment per city, so a tab's position is also its index into cities. A right-hand drawer
 * holds the filter view: submitting applies a copy of the filter to the visible tab, switching
 * tabs resets it, and closing the drawer redraws the view from the stored copy.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.activity.search.SearchType;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.PoiAddFilter;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.AddPoiFilterView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AddPoiNewFragmentActivity extends BaseLoadingActivity {

    @BindView(R.id.fabFilter)
    FloatingActionButton fabFilter;
    @BindView(R.id.drawer)
    DrawerLayout         mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar              mToolbar;
    @BindView(R.id.viewPager)
    ViewPager            mViewPager;
    @BindView(android.R.id.tabs)
    TabLayout            mTabs;
    @BindView(R.id.llFilterView)
    AddPoiFilterView     mFilterView;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;

    /**
     * Created in initData and null until then; onOptionsItemSelected checks for null before using
     * it.
     */
    private TabFragmentAdapter pagerAdapter = null;
    /**
     * Cities in tab order. Index i matches pager position i, which getCurrentCity and every
     * fragment lookup rely on, so both must be built from the same loop.
     */
    private List<City>       cities      = new ArrayList<>();
    private String           planId;
    private OneDay           day;
    /**
     * Last submitted filter, kept as a deep copy. It is reset on every page change and used to
     * restore the filter view when the drawer closes.
     */
    private PoiAddFilter     filter      = new PoiAddFilter();
    /**
     * Ids of pois already in the current plan day. Each add event appends to it, and the whole
     * list is handed to the visible fragment.
     */
    public ArrayList<String> poiIds      = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poi_new_activity);
        setToolbarShadowVisible(false);
    }

    @Override
    protected final void initViews() {
        planId = getIntent().getStringExtra("ex_key_plan_id");
        // The day extra must be present, because the next line dereferences it; start builds an
        // intent with both keys.
        day = (OneDay) getIntent().getSerializableExtra("ex_key_one_day");
        cities.addAll(day.getNoRepeatCityList());
        // Reversed so the tabs run opposite to getNoRepeatCityList: for cities A, B, C the tabs
        // read C, B, A.
        Collections.reverse(cities);
        // 首次先获取当前计划的所有poi的id集合
        if (QyerApplication.getPlanManager().currentDay != null) {
            List<EventInfo> eventInfos = QyerApplication.getPlanManager().currentDay.getPoiEvents();
            if (eventInfos != null && eventInfos.size() > 0) {
                for (EventInfo eventInfo : eventInfos) {
                    poiIds.add(eventInfo.getPid());
                }
            }
        }
    }

    @Override
    protected final void initListeners() {
        // Any exception during toolbar setup is printed and swallowed, so the screen stays open
        // without the rest of this setup.
        try {
            // The inherited toolbar is hidden, and the layout's own mToolbar becomes the action
            // bar below.
            ViewUtils.goneView(toolbar);
            mToolbar.setTitle(ResourceUtil.getString(R.string.activity_title_add_poi));

            mToolbar.setTitleTextAppearance(this, R.style.TitleStyle);
            mToolbar.setSubtitleTextAppearance(this, R.style.SubTitleStyle);

            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back arrow logs an analytics event, then finishes the activity.
                    MobclickAgent.onEvent(AddPoiNewFragmentActivity.this, "Addapoifromlist2_back");
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_add_hotel, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem map = menu.findItem(R.id.openMap);
        // The map item is shown only when the day has at least one city.
        if (cities.size() > 0) {
            map.setVisible(true);
        } else {
            map.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // The click is consumed without any action until initData has created the adapter.
            if (item == null || pagerAdapter == null) {
                return true;
            }
            switch (item.getItemId()) {
                case R.id.search:
                    MobclickAgent.onEvent(AddPoiNewFragmentActivity.this, "Addapoifromlist2_search");
                    if (!isFinishing()) {
                        // With no cities, getCurrentCity returns a new City, so the id passed is
                        // whatever a fresh City holds.
                        SearchAllInActivity.launchWithPlanAndCity(AddPoiNewFragmentActivity.this, planId, getCurrentCity().getId(),
                                SearchType.ADD_POI);
                    }
                    break;
                case R.id.openMap:
                    MobclickAgent.onEvent(AddPoiNewFragmentActivity.this, "Addapoifromlist2_titlebarcity");
                    String cityId = getCurrentCity().getId();
                    // Because the pager position indexes the adapter, this is the fragment of the
                    // visible tab; its setupErrorTouchRetry result is passed on to the map screen.
                    AddPoiFragment curFragment = (AddPoiFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
                    AddPoiMapActivity.startListPoi(AddPoiNewFragmentActivity.this, planId, day, cityId, curFragment != null ? curFragment.setupErrorTouchRetry() : null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true for every item, including unknown ids and after a caught exception.
        return true;
    }

    @Override
    protected final void initData() {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.notifyOnChange = false;
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> cityNames = new ArrayList<>();
        // Each city gets its own fragment, with the city id, plan id and day as arguments; the tab
        // title is the city name at the same index.
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                City city = cities.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("ex_key_city_id", city.getId());
                bundle.putString("ex_key_plan_id", planId);
                bundle.putSerializable("ex_key_one_day", day);
                AddPoiFragment fragment = new AddPoiFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
                cityNames.add(city.getName());
            }
        }
        pagerAdapter.fragments = fragments;
        pagerAdapter.titles = cityNames;
        mViewPager.setAdapter(pagerAdapter);
        // With no cities, the pager is replaced by the empty view, the filter button is removed
        // and the drawer is locked closed, so it cannot be swiped open either.
        if (cities.size() == 0) {
            // 隐藏viewPager, 显示一个空页面
            ViewUtils.goneView(mViewPager);
            ViewUtils.showView(llEmpty);
            // 代码设置fab的 layout_anchor 属性
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fabFilter.getLayoutParams();
            // The anchor is cleared before hiding so CoordinatorLayout does not place the button
            // against the pager that is now gone.
            layoutParams.setAnchorId(View.NO_ID);
            fabFilter.setLayoutParams(layoutParams);
            fabFilter.setVisibility(View.GONE);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            // Tabs are attached only when there are pages to show.
            mTabs.setupWithViewPager(mViewPager);
        }
        mFilterView.setOnSubmitClick(new AddPoiFilterView.OnSubmitListener() {
            @Override
            public void onSubmit(PoiAddFilter filter) {
                // Only the visible tab receives the filter; the other tabs keep whatever they had.
                AddPoiFragment currentFragment = (AddPoiFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
                if (currentFragment != null) {
                    currentFragment.applyFilter(filter);
                    // A deep copy is stored so that later edits in the filter view do not change
                    // the state restored when the drawer closes.
                    AddPoiNewFragmentActivity.this.filter = filter.deepClone();
                }
                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching tabs clears both the saved filter and the view, so each tab starts
                // with an unfiltered drawer.
                filter.reset();
                mFilterView.resetFilter();
                MobclickAgent.onEvent(AddPoiNewFragmentActivity.this, "Addapoifromlist2_titlebarcity");
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

        });
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(View drawerView) {}

            @Override
            public void onDrawerClosed(View drawerView) {
                // 还原筛选栏的选择状态
                if (filter != null) {
                    // Orders 1, 2 and 3 map to the popular, star and distance labels; any other
                    // value leaves the label unchanged.
                    switch (filter.getOrderBy()) {
                        case 1:
                            mFilterView.orderView.setText(R.string.txt_order_by_popular);
                            break;
                        case 2:
                            mFilterView.orderView.setText(R.string.txt_order_by_star);
                            break;
                        case 3:
                            mFilterView.orderView.setText(R.string.txt_order_by_distance);
                            break;
                        default:
                            break;
                    }
                    // Redraws the category chips from the saved filter, dropping choices made in
                    // the drawer but not submitted. With exactly five ids, every chip including
                    // "all" is selected. Otherwise "all" is off and each chip follows its own id,
                    // so "32,78" selects only tvCatePoi and tvCateFood. An empty string splits
                    // into one empty entry and clears every chip.
                    String[] categories = filter.getAllPoiFilterCategory().split(",");
                    if (categories.length == 5) {
                        mFilterView.tvCateAll.setSelected(true);
                        mFilterView.tvCatePoi.setSelected(true);
                        mFilterView.tvCateFood.setSelected(true);
                        mFilterView.tvCateShop.setSelected(true);
                        mFilterView.tvCateActive.setSelected(true);
                        mFilterView.tvCateTraffic.setSelected(true);
                    } else if (categories.length > 0) {
                        List<String> categoryList = Arrays.asList(categories);
                        mFilterView.tvCateAll.setSelected(false);
                        mFilterView.tvCatePoi.setSelected(categoryList.contains("32"));
                        mFilterView.tvCateFood.setSelected(categoryList.contains("78"));
                        mFilterView.tvCateShop.setSelected(categoryList.contains("147"));
                        mFilterView.tvCateActive.setSelected(categoryList.contains("148"));
                        mFilterView.tvCateTraffic.setSelected(categoryList.contains("77"));
                    }
                }
                MobclickAgent.onEvent(AddPoiNewFragmentActivity.this, "Addahotelfromlist2_filter_cancel");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter drawer; only a second press leaves the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Starts the screen with the two extras that initViews reads; day must be non-null.
     */
    public static void start(Activity activity, OneDay day, String planId) {
        Intent intent = new Intent(activity, AddPoiNewFragmentActivity.class);
        intent.putExtra("ex_key_one_day", day);
        intent.putExtra("ex_key_plan_id", planId);
        activity.startActivity(intent);
    }

    /**
     * Returns the city of the visible tab, or a new City when there are none, so callers can call
     * getId without a null check.
     */
    private City getCurrentCity() {
        if (cities.size() == 0) {
            return new City();
        }
        return cities.get(mViewPager.getCurrentItem());
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Result result) {
        if (result.code == 12) { // 添加poi
            // 获取新添加poi的id
            String poiId = (String) result.data;
            // 更新所有展示数据列表
            poiIds.add(poiId);
            // 刷新列表
            if (cities.size() > 0) {
                AddPoiFragment fragment = (AddPoiFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
                fragment.updateAddedPoiIds(poiIds);
            }
        }
    }

    @OnClick(R.id.fabFilter)
    void showFilter() {
        MobclickAgent.onEvent(AddPoiNewFragmentActivity.this, "Addapoifromlist2_filter");
        // Opens the end drawer only if it is not already open.
        if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }

}
