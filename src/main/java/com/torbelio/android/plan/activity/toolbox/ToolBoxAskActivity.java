/*
 * Runs a screen of question lists: a toolbar with a search action, a tab strip over a ViewPager of
 * list fragments, and a floating button that opens the add-question web page. The screen is opened
 * through start or startWithPlan, which may put a plan id in the intent. initToolbar reads that
 * id, and initViewPager then uses it to decide whether the two plan tabs are built, so initToolbar
 * has to run first. Tab selection moves the pager and logs analytics events, while pager swipes
 * are fed back to the tab strip. The plan id is also passed to search and chooses the MENU or TOOL
 * label on events.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.TabFragmentAdapter;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.activity.base.BaseActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.util.CircularRevealUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ToolBoxAskActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar                      mToolbar;
    @BindView(R.id.tabLayout)
    TabLayout                    mTabLayout;
    @BindView(R.id.vpContent)
    ViewPager                    mViewPager;
    @BindView(R.id.floatingActionButton)
    FloatingActionButton         mFabButton;
    /**
     * Holds the fragments in the same order as the tabs added in initViewPager, so a tab position
     * is also a pager index.
     */
    private TabFragmentAdapter   pagerAdapter;

    /**
     * Position of the last selected tab, counted from the first tab actually shown rather than
     * from the full five-tab layout.
     */
    private int                  currentTab = 0;
    /**
     * Replaced in initToolbar by the intent extra, which is null when the screen was opened with
     * start because that method adds no extra.
     */
    private String               planId     = "";

    /**
     * Reached for button clicks both through the generated binding and through the throttled click
     * stream set up in initViewPager; it logs the tap, then tries to open the form.
     */
    @OnClick(R.id.floatingActionButton)
    void doCreat() {
        MobclickAgent.onEvent(this, "ask_askbutton");
        openAddQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_toolbox_ask);
    }

    @Override
    protected void initToolbar() {
        mToolbar.setTitle(R.string.activity_title_ask);
        setSupportActionBar(mToolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusbar_bg_ask));
        }
        mToolbar.setNavigationOnClickListener(new FinishClickListener(this));
        // Read here because initViewPager, which runs later, needs it to choose the tab set.
        planId = getIntent().getStringExtra("planid");
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void initViewPager() {
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.destroyItemEnabled = false;
        // The fragment order must match the tab order below: five pages with a plan id and three
        // without, with the plan-only pages placed first.
        List<Fragment> listFragment = new ArrayList<Fragment>();
        if (StringUtils.isNotEmpty(planId)) {
            listFragment.add(ToolBoxAskPlanQFragment.newInstance(planId));
            listFragment.add(ToolBoxAskListQFragment.newInstance(planId));
        }
        listFragment.add(ToolBoxAskMineQFragment.newInstance());
        listFragment.add(ToolBoxAskMineAnswerFragment.newInstance());
        listFragment.add(ToolBoxAskMineFollowFragment.newInstance());
        pagerAdapter.fragments = listFragment;
        // Keeps two pages on either side of the current one alive, so neighbouring lists are not
        // rebuilt on each swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // A 4 dp gap between pages, converted to pixels for the screen density.
        int pageMargin = DensityUtils.dpToPx(4.0f);
        mViewPager.setPageMargin(pageMargin);
        // Uses the same condition as the fragment list, so the tab count and page count stay
        // equal: 5 and 5, or 3 and 3.
        if (StringUtils.isNotEmpty(planId)) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_relation_ask));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_all_ask));
        }
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_mine_question));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_mine_answer));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.activity_title_tab_mine_ask));
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored before the switch; the pager is later moved to this raw position because
                // tabs and pages share one order.
                currentTab = tab.getPosition();
                // The case numbers assume all five tabs are present. Without a plan, the "mine"
                // tabs sit at 0 to 2, so their position is shifted by two to reach their cases.
                switch (StringUtils.isNotEmpty(planId) ? currentTab : currentTab + 2) {
                    case 0:
                        MobclickAgent.onEvent(ToolBoxAskActivity.this, "ask_relevant");
                        break;
                    case 1:
                        MobclickAgent.onEvent(ToolBoxAskActivity.this, "ask_all");
                        break;
                    case 2:
                        // The label is MENU when the screen had no plan id and TOOL when it had
                        // one, so the same tab is logged by its entry route.
                        MobclickAgent.onEvent(ToolBoxAskActivity.this,
                                "ask_mine_ask",
                                StringUtils.isEmpty(planId) ? "MENU" : "TOOL");
                        break;
                    case 3:
                        MobclickAgent.onEvent(ToolBoxAskActivity.this,
                                "ask_mine_answer",
                                StringUtils.isEmpty(planId) ? "MENU" : "TOOL");
                        break;
                    case 4:
                        MobclickAgent.onEvent(ToolBoxAskActivity.this,
                                "ask_mine_alsoask",
                                StringUtils.isEmpty(planId) ? "MENU" : "TOOL");
                        break;
                }
                // Keeps the pager in step when the user taps a tab instead of swiping.
                mViewPager.setCurrentItem(currentTab);
                // Shows the floating button again if it was hidden when a tab changes; the field
                // is null once the bindings are cleared.
                if (mFabButton != null && !mFabButton.isShown()) {
                    mFabButton.show();
                }
            }
        });
        // A swipe selects the matching tab, which in turn reaches onTabSelected, so swiped pages
        // are logged too.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Ignore repeated taps on the button within one second
        com.jakewharton.rxbinding.view.RxView.clicks(mFabButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object ignored) {
                        // Goes through doCreat, so throttled taps are logged the same way as bound
                        // clicks.
                        doCreat();
                    }
                });
    }

    /**
     * With no network it only shows a toast and returns; the toast call is wrapped so that any
     * exception it throws stays inside this method.
     */
    private void openAddQuestion() {
        if (!NetworkUtils.isNetworkAvailable()) {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
            }
            return;
        }
        // Opens the add-question page in the in-app browser with the hasCookie extra set and
        // hasBottomBar cleared.
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", "https://m.travel-planner.example/ask/addquestion?source=app&fr=72");
        intent.putExtra("hasCookie", true);
        intent.putExtra("hasBottomBar", false);
        // Launches the browser through CircularRevealUtil, which receives the floating button and
        // a background colour resource along with the intent.
        CircularRevealUtil.startActivityWithReveal(this, intent, 100, mFabButton, R.color.toolbox_bg_ask);
    }

    /** 指定planid, 则显示所有页 */
    public static void startWithPlan(Activity activity, String planId) {
        // The network is checked before launch, so with no connection the screen is never opened
        // and only a toast appears.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.error_no_network);
            return;
        }
        Intent intent = new Intent(activity, ToolBoxAskActivity.class);
        // Read back by initToolbar; a non-empty id gives the five-tab layout.
        intent.putExtra("planid", planId);
        activity.startActivity(intent);
    }

    /** 不指定planid, 则不显示 相关问题和相关 */
    public static void start(Activity activity) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.error_no_network);
            return;
        }
        // No planid extra is put, so initToolbar reads null for it.
        Intent intent = new Intent(activity, ToolBoxAskActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the search action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_activity_search, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        switch (mi.getItemId()) {
            case R.id.search:
                // Logged before the network check, so a search tap is counted even when no search
                // screen opens.
                MobclickAgent.onEvent(this, "ask_search", StringUtils.isEmpty(planId) ? "MENU" : "TOOL");
                if (NetworkUtils.isNetworkAvailable()) {
                    // Passes the plan id unchanged, which is null when the screen came from start.
                    SearchAllInActivity.launchAskSearch(this, planId);
                } else {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable e) {
                    }
                }
                break;
        }
        // Returns true for every item, marking it as handled here.
        return true;
    }

}
