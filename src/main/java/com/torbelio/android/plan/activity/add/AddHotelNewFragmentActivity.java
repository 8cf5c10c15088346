/*
 * Shows the hotels that can be added to one plan day as one tab per city, with a right-side drawer
 * for filtering. The cities come from the OneDay in the launching Intent and are reversed, so the
 * list index matches the pager position. The pager position then picks the current city for
 * search, map and filters. The filter last submitted is kept as a deep copy and restored into the
 * drawer when it closes. That copy is cleared whenever the tab changes. A city's area list is
 * fetched the first time the drawer opens for it and is then cached on the City object.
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.activity.search.SearchType;
import com.torbelio.android.plan.bean.AddHotelFilterArea;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.HotelAddFilter;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.response.AddHotelAreaResponse;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.AddHotelFilterView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddHotelNewFragmentActivity extends BaseLoadingActivity {

    @BindView(R.id.fabFilter)
    FloatingActionButton       fabFilter;
    @BindView(R.id.drawer)
    DrawerLayout               mDrawerLayout;
    @BindView(R.id.toolbar)
    Toolbar                    mToolbar;
    @BindView(R.id.viewPager)
    ViewPager                  mViewPager;
    @BindView(R.id.tabs)
    TabLayout                  mTabs;
    @BindView(R.id.llFilterView)
    AddHotelFilterView         mFilterView;
    @BindView(R.id.llEmpty)
    LinearLayout               llEmpty;

    /**
     * Must hold a OneDay; initViews dereferences it without a null check.
     */
    private OneDay             oneDay;

    /**
     * Optional city to preselect; stays null when launched through start().
     */
    private String             cityId;
    private String             planId;

    /**
     * Null until initData runs; onOptionsItemSelected does nothing while it is null.
     */
    private TabFragmentAdapter pagerAdapter    = null;

    /**
     * Same order as the pager tabs, so cities.get(position) is the city of that tab.
     */
    private List<City> cities        = new ArrayList<City>();
    /**
     * Holds a deep copy of the last submitted filter, or a cleared filter after a tab change.
     */
    private HotelAddFilter     filter              = new HotelAddFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_hotel_new_activity);

        setStatusBarColorRes(R.color.statusbar_bg_hotel);
        setToolbarShadowVisible(false);
        eventBusEnabled = true;
    }

    @Override
    protected final void initViews() {

        // Fills cities before initData builds one tab per entry, so initData depends on this
        // having run first.
        planId = getIntent().getStringExtra("ex_key_plan_id");
        oneDay = (OneDay) getIntent().getSerializableExtra("ex_key_one_day");
        cities.addAll(oneDay.getNoCustomCityList());
        cityId = getIntent().getStringExtra("ex_key_city_id");
        // Reversing flips the tab order. With an original list A, B, C, the tabs read C, B, A, and
        // C gets the recommendation flag in initData.
        Collections.reverse(cities);
    }


    @Override
    protected final void initListeners() {
        try {
            // Hides the inherited toolbar so that the layout's own mToolbar, set up below, serves
            // as the action bar.
            ViewUtils.goneView(toolbar);
           mToolbar.setTitle(ResourceUtil.getString(R.string.activity_title_add_hotel));
           mToolbar.setTitleTextAppearance(this,R.style.TitleStyle);
           mToolbar.setSubtitleTextAppearance(this,R.style.SubTitleStyle);
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            // Logs the back event before finishing.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(AddHotelNewFragmentActivity.this, "Addahotelfromlist2_back");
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
        MenuItem menu_map = menu.findItem(R.id.openMap);
        // The map entry is shown only when there is at least one city to show on the map.
        if (cities.size() > 0){
            menu_map.setVisible(true);
        }else{
            menu_map.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        try {
            // Any exception thrown here is caught and printed. The method returns true even for
            // unhandled ids.
            if (null != item && pagerAdapter != null) {
                switch (item.getItemId()) {
                    case R.id.search:
                        if (!isFinishing()) {
                            MobclickAgent.onEvent(AddHotelNewFragmentActivity.this, "Addahotelfromlist_search");
                            // Search is scoped to the plan and the city of the selected tab.
                            SearchAllInActivity.launchWithPlanAndCity(AddHotelNewFragmentActivity.this, planId, getCurrentCity().getId(), SearchType.ADD_HOTEL);
                        }
                        break;
                    case R.id.openMap:
                        MobclickAgent.onEvent(AddHotelNewFragmentActivity.this, "Addahotelfromlist2_map");
                        // Takes the fragment of the selected tab to pass its result to the map
                        // screen; a null fragment passes null.
                        AddHotelFragment addHotelFragment = (AddHotelFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
                        AddHotelMapActivity.start(AddHotelNewFragmentActivity.this,
                                planId,
                                oneDay,
                                getCurrentCity().getId(),
                                addHotelFragment != null ? addHotelFragment.setupErrorTouchRetry() : null);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @OnClick(R.id.fabFilter)
    void showFilter() {
        MobclickAgent.onEvent(AddHotelNewFragmentActivity.this, "Addahotelfromlist2_filter");
        openFilterDrawer();
    }

    @Override
    protected final void initData() {

        //创建viewpager
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // The fragment list and titles are built in the order of cities, so index i is tab i and
        // cities.get(i).
        pagerAdapter.lazy = false;
        //处理fragment
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        //处理页
        List<String> titles = new ArrayList<String>();

        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {

                //处理传递
                City city = cities.get(i);
                Bundle b = new Bundle();
                b.putInt("ex_key_star", 0);
                b.putString("ex_key_plan_id", planId);
                b.putString("ex_key_oneday_id", oneDay.getId());
                b.putSerializable("ex_key_one_day", oneDay);
                b.putString("ex_key_city_id", city.getId());
                // Only the first tab gets the recommendation flag.
                b.putBoolean("ex_key_isshow_rec", i==0);

                //生成Fragment
                AddHotelFragment fragment = new AddHotelFragment();
                fragment.setArguments(b);

                //添加到数据源中
                fragmentList.add(fragment);
                titles.add(city.getName());
            }
        }

        pagerAdapter.updateFragments(fragmentList, titles);
        mViewPager.setAdapter(pagerAdapter);

        //处理无城市
        if(cities.size()==0){
            ViewUtils.hideView(mViewPager);
            ViewUtils.showView(llEmpty);

            // Clears the FAB's anchor before hiding it, so it is no longer positioned relative to
            // the anchor view.
            CoordinatorLayout.LayoutParams fabParams = (CoordinatorLayout.LayoutParams)fabFilter.getLayoutParams();
            fabParams.setAnchorId(CoordinatorLayout.NO_ID);
            fabFilter.setLayoutParams(fabParams);
            fabFilter.setVisibility(View.GONE);

            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            // Tabs are linked to the pager only when pages exist.
            mTabs.setupWithViewPager(mViewPager);
        }

        mFilterView.setOnSubmitClick(new AddHotelFilterView.OnSubmitListener() {
            @Override
            public void onSubmit(HotelAddFilter filter) {
                // The filter applies only to the visible tab's fragment.
                AddHotelFragment addHotelFragment = (AddHotelFragment) pagerAdapter.getItem(mViewPager.getCurrentItem());
                if (null != addHotelFragment) {
                    // Copies the big-area flag that the area request stored on the current city.
                    filter.setIs_big_area(getCurrentCity().getIs_big_area());
                    addHotelFragment.applyFilter(filter);
                    // Keeps a deep copy, so later edits to the submitted object do not change the
                    // state restored in onDrawerClosed.
                    AddHotelNewFragmentActivity.this.filter = filter.deepClone();
                }

                if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Filters belong to one city. Switching tabs discards the saved filter and resets
                // the drawer, so a filter set on city C is gone after moving to city B.
                filter.clear();
                mFilterView.resetFilters();
                MobclickAgent.onEvent(AddHotelNewFragmentActivity.this, "Addahotelfromlist2_city");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // The empty-city case has the drawer locked, so this check mostly guards
                // getCurrentCity and the area request.
                if (cities.size() > 0) {
                    // 当前城市还没有区域数据时先从接口加载
                    List<AddHotelFilterArea> areas = getCurrentCity().getAreas();
                    // An empty area list means the city has not been loaded yet. A successful
                    // response caches the list, so the request runs once per city.
                    if (areas.size() == 0) {
                        // Request code 1; the loading indicator is shown from onStart.
                        startHttpTask(1, PlanApi2.createCityAreaList(getCurrentCity().getId()), new JsonListener(AddHotelAreaResponse.class) {
                            @Override
                            public void onSuccess(Object object) {
                                hideLoading();
                                // Opens the drawer again if it closed while loading;
                                // openFilterDrawer does nothing when it is already open.
                                openFilterDrawer();
                                AddHotelAreaResponse areaResponse = (AddHotelAreaResponse) object;
                                // With a null list nothing is cached, so the next drawer open
                                // sends the request again.
                                if (areaResponse.getList() != null) {
                                    getCurrentCity().setAreas(areaResponse.getList());
                                    getCurrentCity().setIs_big_area(areaResponse.getIs_big_area());
                                    mFilterView.setFilterArea(areaResponse.getList());
                                }
                            }

                            @Override
                            public void onStart() {
                                super.onStart();
                                showLoading();
                            }

                            @Override
                            public void onError(final int rspCode, String msg) {
                                hideLoading();
                                openFilterDrawer();
                                // Reports the failure message along with the server message; the
                                // drawer stays usable without areas.
                                AddHotelNewFragmentActivity.trySendEvent(ResourceUtil.getString(R.string.error_add_hotel_area_info_failed) + "，" + msg);
                            }
                        });
                    } else {
                        openFilterDrawer();
                        mFilterView.setFilterArea(areas);
                    }
                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Restores the drawer controls to the last submitted filter, discarding choices
                // that were not submitted.
                if (null != filter) {
                    mFilterView.setState(filter);
                }
                MobclickAgent.onEvent(AddHotelNewFragmentActivity.this, "Addahotelfromlist2_filter_cancel");
            }
        });

        // Selects the tab of the requested city. If no id matches, the pager stays on tab 0. A
        // non-zero match also fires onPageSelected, which clears the filter and logs a city event.
        if (!CollectionUtils.isEmpty(cities) && !TextUtils.isEmpty(cityId)) {
            for (int i = 0; i < cities.size(); i++) {
                if (cityId.equals(cities.get(i).getId())) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    /**
     * Opening is guarded, so repeated calls while the drawer is open do nothing.
     */
    final void openFilterDrawer() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.openDrawer(Gravity.END);
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first; only a second press leaves the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Launches without a city id, so the first tab is selected.
     */
    public static void start(Activity activity, OneDay oneDay, String planId) {
        Intent intent = new Intent(activity, AddHotelNewFragmentActivity.class);
        intent.putExtra("ex_key_one_day", oneDay);
        intent.putExtra("ex_key_plan_id", planId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, plus the id of the city whose tab is selected first.
     */
    public static void startWithCity(Activity activity, OneDay oneDay, String planId,String cityId) {
        Intent intent = new Intent(activity, AddHotelNewFragmentActivity.class);
        intent.putExtra("ex_key_one_day", oneDay);
        intent.putExtra("ex_key_plan_id", planId);
        intent.putExtra("ex_key_city_id", cityId);
        activity.startActivity(intent);
    }

    /**
     * Returns a new empty City when there are no cities, so callers get an object instead of an
     * index error. Otherwise it returns the city at the pager's current position.
     */
    public final City getCurrentCity(){
        if(cities.size()==0)
            return  new City();
        return cities.get(mViewPager.getCurrentItem());
    }
}
