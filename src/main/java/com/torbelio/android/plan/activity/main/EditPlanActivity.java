/*
 * Hosts a two-tab plan editor: a city tab (EditPlanFragment, index 0) and a day tab
 * (EditOneDayFragment, index 1). initViews builds both fragments from the launch extras, so it
 * must run before initData, which puts them into the pager. When the user switches tabs, the
 * pending edits of the tab being left are submitted through a ResultCallback. If that fails, the
 * pager goes back to the failed tab, and error code 100 also shows a no-permission dialog. Leaving
 * the screen goes through confirmExit and then exitAndSync, which posts change events based on
 * dataChanged and cacheDirty before finishing.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.map.web.MapOneDayWebActivity;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.CustomViewPager;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑行程页，编辑/修改城市、每一天行程。
 * <p>包含两个fragment, EditPlanFragment负责城市，EditOneDayFragment负责天数。</p>
 */
public class EditPlanActivity extends BaseLoadingActivity {


    /**
     * Plan deserialized from the "key_plan" extra; both fragments receive it in their arguments.
     */
    Plan plan;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabs;

    /**
     * Tab index, first taken from the "checked_item" extra (default 0, the city tab) and then
     * updated on every page selection; exitAndSync uses it to pick the analytics event.
     */
    int currentPage;

    private EditPlanFragment cityFragment;

    private EditOneDayFragment dayFragment;
    private String           planId;
    private String           oneDayIds;

    /**
     * Set true after a city submit succeeds and reset to false when the day tab is entered with no
     * city changes pending.
     */
    public boolean edited      = false;//是否有修改
    /**
     * When true at exit, exitAndSync posts a Result with code 11 on the default EventBus.
     */
    public boolean dataChanged = false;//退出时是否通知行程已修改
    /**
     * Set by confirmExit when the visible tab has nothing pending; confirmExit returns it.
     */
    boolean      canExit;
    private TabFragmentAdapter pagerAdapter;


    {
        pagerAdapter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag already holds while the base class's onCreate
        // runs; onEventMainThread below receives Result events.
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_plan_fragment);
        setStatusBarColorRes(R.color.statusbar_bg);
        setToolbarShadowVisible(false);
    }

    @Override
    protected final void initViews() {
        // Reads the extras written by start(); planId and oneDayIds go only to the day fragment,
        // while the city fragment gets only the plan.
        Intent i = getIntent();
        plan = (Plan) i.getSerializableExtra("key_plan");
        planId = i.getStringExtra("ex_key_plan_id");
        oneDayIds = i.getStringExtra("ex_key_oneday_ids");
        currentPage = i.getIntExtra("checked_item", 0);
        dayFragment = new EditOneDayFragment();
        Bundle args = new Bundle();
        args.putString("ex_key_plan_id", planId);
        args.putString("ex_key_oneday_ids", oneDayIds);
        args.putSerializable("key_plan", plan);
        dayFragment.setArguments(args);

        cityFragment = new EditPlanFragment();
        Bundle argsCity = new Bundle();
        argsCity.putSerializable("key_plan", plan);
        cityFragment.setArguments(argsCity);
    }

    @Override
    protected final void initListeners() {
        // Any exception is printed and swallowed, so a failure part-way leaves the later toolbar
        // steps undone without crashing the screen.
        try {
            // 设置兼容沉浸式
            ViewUtils.fitStatusBar(toolbar);

            mToolbar.setTitle(ResourceUtil.getString(R.string.activity_title_edit_plan));
            mToolbar.setTitleTextAppearance(this, R.style.TitleStyle);
            mToolbar.setSubtitleTextAppearance(this, R.style.SubTitleStyle);
            setSupportActionBar(mToolbar);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The toolbar back arrow follows the same exit path as the back key in
                    // onKeyDown.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        finish();
                    }
                    if (confirmExit()) {
                        exitAndSync();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_act_oneday, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // Only openMap is handled; every item, handled or not, returns true.
        if (menuId == R.id.openMap) {
            if (!NetworkUtils.isNetworkAvailable()) {
                try {
                    ToastUtils.showToast(R.string.no_network);
                } catch (Throwable error) {
                }

            } else {
                EditOneDayFragment mDayFragment = dayFragment;
                OneDay   curDay          = null;
                // The map opens for the day at the day fragment's currentDayIndex; if its day list
                // has no entries, curDay stays null and nothing opens.
                boolean dayValid       = !CollectionUtils.isEmpty(mDayFragment.days);
                if (dayValid)
                    curDay = mDayFragment.days.get(mDayFragment.currentDayIndex);

                if (curDay == null)
                    return true;
                MobclickAgent.onEvent(this, "Dailyview_switch_map");
                // Passes that day's event list to the web map, with an empty string as the third
                // argument.
                MapOneDayWebActivity.startOneDayMap(this, curDay.getEventInfoList(), "");
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The "more" item is always hidden, and the map item shows only on the day tab;
        // invalidateOptionsMenu in onPageSelected reruns this on each tab change.
        MenuItem moreItem = menu.findItem(R.id.more);
        MenuItem mapItem = menu.findItem(R.id.openMap);
        moreItem.setVisible(false);
        if (mViewPager.getCurrentItem() == 0) {
            mapItem.setVisible(false);
        } else {
            mapItem.setVisible(true);
        }
        return true;
    }


    @Override
    protected final void initData() {

        List<Fragment> pagers = new ArrayList<Fragment>();
        List<String> pagerTitles = new ArrayList<String>();

        pagers.add(cityFragment);
        pagers.add(dayFragment);

        pagerTitles.add(getString(R.string.txt_city));
        pagerTitles.add(getString(R.string.txt_dayplan));

        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // destroyItemEnabled is left false so both fragments keep their state and flags such as
        // modified and dataChanged between tab switches.
        pagerAdapter.destroyItemEnabled = false;
        // Page order matches the tab indices used throughout: 0 is the city fragment and 1 is the
        // day fragment.
        pagerAdapter.fragments = pagers;
        pagerAdapter.titles = pagerTitles;
        mViewPager.setAdapter(pagerAdapter);

        mTabs.setupWithViewPager(mViewPager);
        // The initial tab is set before the page-change listener is added, so opening on a tab
        // starts no save.
        mViewPager.setCurrentItem(currentPage);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public final void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public final void onPageSelected(int position) {
                // position is the tab being entered, so each case saves the other tab. Example:
                // moving from days (1) to cities (0) with a modified day calls saveChanges; on
                // failure the pager returns to 1, and errCode 100 also shows the no-permission
                // dialog.
                switch (position) {
                    case 0:
                        if (dayFragment.modified) {
                            dayFragment.saveChanges(new ResultCallback() {
                                @Override
                                public void onResult(boolean success, int errCode) {
                                    if (success) {
                                        cacheDirty = true;
                                    } else {
                                        if (errCode == 100) {
                                            showNoPermissionDialog();
                                        }
                                        mViewPager.setCurrentItem(1);
                                    }
                                }
                            });
                        }
                        break;
                    case 1:
                        if (cityFragment.dataChanged) {
                            cityFragment.submitChanges(new ResultCallback() {
                                @Override
                                public void onResult(boolean success, int errCode) {
                                    if (success) {
                                        cacheDirty = true;
                                        edited = true;
                                        if (cityFragment.isAdded()) {
                                            cityFragment.plan.getOneDayIds();
                                            // After a successful city submit, days are reloaded
                                            // with the day fragment's own planId, but only if that
                                            // fragment has already loaded data.
                                            if (dayFragment.dataLoaded) {
                                                dayFragment.loadDays(dayFragment.planId);
                                            }
                                        }
                                    } else {
                                        if (errCode == 100) {
                                            showNoPermissionDialog();
                                        }
                                        mViewPager.setCurrentItem(0);
                                    }
                                }
                            });
                        } else {
                            edited = false;
                        }
                        break;
                }
                // Updated at once, even while a save started above is still pending, so the menu
                // below reflects the newly selected tab.
                currentPage = position;
                invalidateOptionsMenu();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If confirmExit has started a submit, returning false skips the default back handling;
        // the submit's callback then calls exitAndSync on success. If it returns true, exitAndSync
        // finishes the activity and the key is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!NetworkUtils.isNetworkAvailable()) {
                finish();
            }
            if (confirmExit()) {
                exitAndSync();
            } else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks only the visible tab's pending changes and returns false while a submit is in flight.
     * On success the callback sets cacheDirty and exits. On failure, error code 100 shows the
     * no-permission dialog and any other code shows the no-network dialog, whose retry button
     * calls this method again.
     */
    public final boolean confirmExit() {

        if (mViewPager.getCurrentItem() == 0) {
            if (cityFragment.dataChanged) {
                cityFragment.submitChanges(new ResultCallback() {
                    @Override
                    public void onResult(boolean success, int errCode) {
                        if (success) {
                            cacheDirty = true;
                            exitAndSync();
                        } else {
                            if (errCode == 100) {
                                showNoPermissionDialog();
                            } else {
                                showNoNetworkDialog();
                            }
                        }
                    }
                });
            } else {
                canExit = true;
            }
        } else {
            if (dayFragment.modified) {
                dayFragment.saveChanges(new ResultCallback() {
                    @Override
                    public void onResult(boolean success, int errCode) {
                        if (success) {
                            cacheDirty = true;
                            exitAndSync();
                        } else {
                            if (errCode == 100) {
                                showNoPermissionDialog();
                            } else {
                                showNoNetworkDialog();
                            }
                        }
                    }
                });
            } else {
                canExit = true;
            }
        }
        return canExit;
    }

    /**
     * 提交结果回调
     **/
    public interface ResultCallback {
        /**
         * success reports whether the fragment's submit worked; errCode 100 is handled by this
         * activity as a missing permission.
         */
        public void onResult(boolean success, int errCode);
    }

    /**
     * Set by every successful submit or save; at exit it makes the plan manager post its clear
     * event and then its update event.
     */
    private boolean cacheDirty = false;

    /**
     * The extra keys must match those read in initViews; currentItem 0 opens the city tab and 1
     * opens the day tab.
     */
    public static void start(Activity activity, Plan plan, String planId, String oneDayIds, int currentItem) {
        Intent intent = new Intent(activity, EditPlanActivity.class);
        intent.putExtra("key_plan", plan);
        intent.putExtra("ex_key_plan_id", planId);
        intent.putExtra("ex_key_oneday_ids", oneDayIds);
        intent.putExtra("checked_item", currentItem);
        activity.startActivity(intent);
    }

    /**
     * Handles Results delivered by EventBus on the main thread. Code 15 carries an edited OneDay,
     * which replaces the day at currentDayIndex before that day's events are reloaded and the list
     * is refreshed; other codes are ignored.
     */
    public void onEventMainThread(Result result) {
        if (result.code == 15) {
            OneDay oneDay = (OneDay) result.data;
            dayFragment.days.set(dayFragment.currentDayIndex, oneDay);
            dayFragment.loadEventsOfDay(dayFragment.currentDayIndex);
            dayFragment.refreshEventList();
        }
    }

    /**
     * The analytics event, the change events and the cache events are all sent before finish(),
     * while the activity is still alive.
     */
    public final void exitAndSync() {
        if (currentPage == 1) {
            MobclickAgent.onEvent(this, "Dailyview_more_switch_back");
        } else {
            MobclickAgent.onEvent(this, "switchcity_back");
        }
        if (dataChanged) {
            EventBus.getDefault().post(new Result(11));
        }
        if (cacheDirty) {
            QyerApplication.getPlanManager().postClearEvent();
            QyerApplication.getPlanManager().postUpdateEvent();
        }
        finish();
    }

    private void showNoPermissionDialog() {
        // The single button closes the screen through NoPermissionExitListener.
        DialogUtil.showAlertDialog(this,
                ResourceUtil.getString(R.string.txt_dialog_content_no_permission),
                ResourceUtil.getString(R.string.txt_tip), ResourceUtil.getString(R.string.txt_i_konw),
                new NoPermissionExitListener(this)).show();
    }

    private void showNoNetworkDialog() {
        // The give-up button (GiveUpExitListener) finishes without saving. The retry button
        // (RetryExitListener) runs confirmExit again.
        DialogUtil.showDialogWithListeners(
                this,
                ResourceUtil.getString(R.string.txt_dialog_content_no_network),
                ResourceUtil.getString(R.string.txt_tip),
                ResourceUtil.getString(R.string.txt_giveup_edit),
                ResourceUtil.getString(R.string.txt_retry),
                new GiveUpExitListener(this),
                new RetryExitListener(this)
        ).show();
    }


}
