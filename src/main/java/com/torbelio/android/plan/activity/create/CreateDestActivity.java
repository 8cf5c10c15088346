/*
 * Second step of trip creation, where the user picks destination cities before moving on to
 * ordering them. A pager that cannot be swiped holds a country page at index 0 and a city page at
 * index 1. showCities and showCountries switch between them, and the back key and the map menu
 * item follow the countrySelected flag. Cities arrive from the search button's result, from
 * onActivityResult or from a code-19 Result. Each one goes through addCity into both
 * selectedCities and the horizontal strip adapter. Next hands the list and the trip times to
 * CreatePlanSortActivity, and when that screen reports RESULT_OK this one closes with RESULT_OK
 * too.
 */
package com.torbelio.android.plan.activity.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.base.ThemeConfig;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.map.web.CityMapActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.adapter.create.CitySelectedAdadpter;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.Country;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.view.CustomViewPager;
import com.torbelio.android.plan.view.ListDividerDecoration;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreateDestActivity extends BaseLoadingActivity {

    @BindView(R.id.appBarLayout)
    AppBarLayout                  mAbLayout;
    @BindView(R.id.toolbar)
    Toolbar                       mToolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout       mCollapsingToolbarLayout;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton          mFabSearch;
    @BindView(R.id.citys)
    RecyclerView                  mRcyViewCitys;
    @BindView(R.id.tvContTitle)
    TextView                      mTvTitle;
    @BindView(R.id.llCitySelect)
    View                          mViewSelect;
    @BindView(R.id.vpContent)
    CustomViewPager               mVpContent;

    /**
     * Cities picked so far, in pick order. The list is created in initViews, appended by addCity
     * and passed whole to the sorting screen. addCity appends without looking for an existing
     * entry.
     */
    List<City>                    selectedCities     = null;

    CitySelectedAdadpter          citySelectedAdapter = null;

    /**
     * True while the city page is showing. It decides whether the map item is visible and whether
     * the back key closes the screen or returns to the countries page.
     */
    boolean                       countrySelected    = false;

    private TabFragmentAdapter    pagerAdapter       = null;

    /**
     * Logs an analytics event and opens search. The chosen city comes back later through
     * onActivityResult or onEventMainThread, not through this method.
     */
    @OnClick(R.id.floatingActionButton)
    void onClick(View view) {
        MobclickAgent.onEvent(this, "Choosedestination_UserDefined");
        SearchAllInActivity.launchCountryCityList(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        immersiveStatusBar = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_create_dest);
    }

    @Override
    protected final void initViews() {
        selectedCities = new ArrayList<>();
    }

    @Override
    protected final void initListeners() {
        ViewUtils.goneView(toolbar);

        mToolbar.setTitle(R.string.activity_title_create_choose_dest);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(ThemeConfig.getNavigationIcon());
        mToolbar.setNavigationOnClickListener(new CreateDestClickListener(this));

        mAbLayout.setExpanded(false);
        ViewUtils.goneView(mViewSelect);

        mCollapsingToolbarLayout.setTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_create_dest, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
        case R.id.nextProcess:
            if (!isFinishing()) {
                // The times are only passed through to the next screen and default to 0 if the
                // caller supplied none.
                long startTime = getIntent().getLongExtra("key_startTime", 0);
                long endTime = getIntent().getLongExtra("key_endTime", 0);
                // Next continues only when at least one city is selected; otherwise a toast asks
                // the user to add a destination.
                if (!CollectionUtils.isEmpty(selectedCities)) {
                    MobclickAgent.onEvent(CreateDestActivity.this, "choosedestination_next");
                    // Started with request code 100, whose RESULT_OK is handled in
                    // onActivityResult.
                    CreatePlanSortActivity.start(this, startTime, endTime, selectedCities);
                } else {
                    trySendEvent("请添加旅行的目的地");
                }
            }
            break;
        case R.id.openMap:
            MobclickAgent.onEvent(CreateDestActivity.this, "Choosedestination_map");
            try {
                // Assumes page 1 of the pager is the CityFragment. Any exception from the cast or
                // the lookup is only printed, so the tap then does nothing.
                CityMapActivity.start(this, ((CityFragment) pagerAdapter.getItem(1)).adapter.getAllData(), 275);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The map item is shown only while a country's cities are listed. Its visibility follows
        // countrySelected as it stands when the menu is prepared.
        if (countrySelected) {
            menu.findItem(R.id.openMap).setVisible(true);
        } else {
            menu.findItem(R.id.openMap).setVisible(false);
        }
        return true;
    }

    @Override
    protected final void initData() {

        // Swiping is turned off, so the page changes only through showCities and showCountries.
        mVpContent.setScroll(false);
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.destroyItemEnabled = false;
        List<Fragment> fragments = new ArrayList<>();
        // Page order is fixed: countries at index 0 and cities at index 1. showCities,
        // showCountries and the map action all index by these positions.
        fragments.add(CountryFragment.newCountryFragment());
        fragments.add(CityFragment.newCityFragment());
        pagerAdapter.fragments = fragments;
        mVpContent.setAdapter(pagerAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The chosen cities form a sideways strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcyViewCitys.setLayoutManager(manager);
        mRcyViewCitys.addItemDecoration(new ListDividerDecoration(0, 0));
        citySelectedAdapter = new CitySelectedAdadpter(this);
        mRcyViewCitys.setAdapter(citySelectedAdapter);

        // Removals from the strip are reported through CityRemoveListener, which receives this
        // activity.
        citySelectedAdapter.itemClickListener = new CityRemoveListener(this);

    }

    public final void showCities(Country country) {
        // The flag is set before the page changes, so the back key and the map item already treat
        // the city page as current. The country's id is given to the page-1 fragment to load its
        // cities.
        countrySelected = true;
        ((CityFragment) pagerAdapter.getItem(1)).loadCities(country.getId());
        mVpContent.setCurrentItem(1);
    }

    public final void showCountries() {
        countrySelected = false;
        mVpContent.setCurrentItem(0);
    }

    public final void addCity(final City city) {
        // The city goes into both selectedCities and the strip adapter, so the two must stay in
        // step. Example: adding a third city sets the count text to "3" and scrolls the strip to
        // position 2.
        selectedCities.add(city);
        citySelectedAdapter.addAll(Collections.singletonList(city));
        int citySize = CollectionUtils.size(selectedCities);
        mTvTitle.setText(String.valueOf(citySize));
        if (citySize > 0) {
            mRcyViewCitys.scrollToPosition(citySize - 1);

            // Expands the app bar and reveals the selection row, which initListeners hid until the
            // first city arrives.
            mAbLayout.setExpanded(true);
            ViewUtils.showView(mViewSelect);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // For request 49, result 67 carries a City to add and result 66 carries a Country whose
        // cities should be shown. Other result codes are ignored.
        case 49:
            if (resultCode == 67) {
                final City city = (City) data.getSerializableExtra("ex_key_selected_city_list");
                if (city != null) {
                    addCity(city);
                }
            } else if (resultCode == 66) {
                final Country country = (Country) data.getSerializableExtra("ex_key_start_country");
                if (country != null) {
                    showCities(country);
                }
            }
            break;
        case 100:
            // result from CreatePlanSortActivity
            if (resultCode == RESULT_OK) {
                // When the sort screen finishes with RESULT_OK, this screen passes RESULT_OK on to
                // its own caller and closes, so the whole flow unwinds.
                setResult(RESULT_OK);
                finish();
            }
            break;
        }
    }

    /**
     * Only Result code 19 is handled; its data is cast to City and added like one returned from
     * search. Other codes are ignored.
     */
    public void onEventMainThread(Result result) {
        if (result.code == 19) {
            final City city = (City) result.data;
            addCity(city);
        }
    }

    /**
     * Starts this screen with request code 546. The extras are read back in onOptionsItemSelected
     * under the same keys.
     */
    public static void start(Activity activity, long startTime, long endTime) {
        Intent intent = new Intent(activity, CreateDestActivity.class);
        intent.putExtra("key_startTime", startTime);
        intent.putExtra("key_endTime", endTime);
        activity.startActivityForResult(intent, 546);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Acts on the back key's release. On the country page it closes the screen; on the city
        // page it returns to the countries page. The event is consumed either way, and all other
        // key events go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (countrySelected == false) {
                finish();
            } else {
                showCountries();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
