/*
 * Shows a paged, pull-to-refresh list of deals for one city, narrowed by an order choice, a type
 * and a list of extra filters. initViews reads the city, type, plan id and a starting PlanDeal
 * from the arguments. initData then builds the order menu, the adapter and the listeners, and
 * loads at once when a PlanDeal was given. loadDeals writes the chosen city, order, type and
 * filters into fields before calling requestDeals, which builds each request from those fields, so
 * the fields must be set first. Filter taps may collapse the app bar and open their dialog through
 * filterHandler, and the filter screen's result comes back through onActivityResult into
 * loadDeals.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddHotelNewFragmentActivity;
import com.torbelio.android.plan.activity.add.AddToPlanChooseDayActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.adapter.main.PlanDealAdapter;
import com.torbelio.android.plan.bean.DealDetail;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanDeal;
import com.torbelio.android.plan.bean.PlanDeal.DealFilterItem;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 特质旅行fragment
 */
public class DealListFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @BindView(R.id.appBarLayout)
    AppBarLayout            mAppBarLayout;
    @BindView(R.id.tvTypeFilter)
    TextView                tvTypeFilter;
    @BindView(R.id.tvOrderFilter)
    TextView                tvOrderFilter;
    @BindView(R.id.tvMoreFilter)
    TextView                tvMoreFilter;
    @BindView(R.id.filterToolBar)
    Toolbar                 mFilterToolbar;
    @BindView(R.id.recyclerview)
    EasyRecyclerView        mRecyclerView;
    @BindView(R.id.mTypeToolbar)
    Toolbar                 mTypeToolbar;
    private PlanDealAdapter adapter;
    /**
     * Selected deal type. Null means all types and is shown as "全部类型" by loadDeals.
     */
    private DealFilterItem  typeFilter;
    /**
     * Extra filters sent with every request. loadDeals stores the caller's list reference as it
     * is, so after a type is chosen in onActivityResult this field becomes null.
     */
    private ArrayList<DealFilterItem> filterItems = new ArrayList<>();
    String                  cityId;
    /**
     * The PlanDeal passed in the arguments, replaced by each successful response. onClick does
     * nothing while it is null, and filterHandler reads its type and filter lists.
     */
    private PlanDeal planDeal;
    /**
     * Order code sent to the server: 0 composite, 1 by sales, 2 price ascending, 3 price
     * descending, matching the labels set in loadDeals.
     */
    int                          orderType;
    /**
     * Next page number to request. A refresh resets it to 1 and each successful response
     * increments it.
     */
    private int                         page          = 1;
    private PopupMenu orderMenu;
    /**
     * App bar height captured in initData, restored by setAppBarVisible(true).
     */
    private int                         appBarHeight  = 0;
    private RecyclerView.LayoutManager       layoutManager;
    private String planId;
    private boolean loaded = true;

    /**
     * Butter Knife routes the category cards and the three filter rows here, so both click paths
     * share the switch in onClick.
     */
    @OnClick({R.id.cvPlay, R.id.cvDeepPlay, R.id.cvHotel, R.id.cvDayTour, R.id.cvWifi, R.id.cvTrafficTickets,
            R.id.cvPoiTickets, R.id.cvSafe, R.id.cvVisa, R.id.rlSpinner1, R.id.rlSpinner2, R.id.rlSpinner3})
    void onClickType(View view) {
        onClick(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_plan_deal_list);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 with loadType 1, which replaces the list.
        requestDeals(1, true);
    }

    @Override
    protected void initViews() {
        // Expects the arguments set by newInstance. Without them the bundle is null and the reads
        // below throw.
        Bundle bundle = getArguments();
        typeFilter = (DealFilterItem) bundle.getSerializable("type");//类型
        cityId = bundle.getString("cityId");
        planDeal = (PlanDeal) bundle.getSerializable("plandeal");
        planId = bundle.getString("planId");
    }

    @Override
    protected void initData() {
        // Captured before any setAppBarVisible(false) call sets the height to 0. Read later, it
        // would be 0 and hiding could not be undone.
        appBarHeight = mAppBarLayout.getLayoutParams().height;
        //排序弹窗
        orderMenu = new PopupMenu(tvOrderFilter.getContext(), tvOrderFilter);
        orderMenu.inflate(R.menu.menu_deal_list_order);
        orderMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each order item records a tracking event and reloads from page 1 with codes 0 to
                // 3, keeping the current type and filters.
                switch (item.getItemId()) {
                    case R.id.order_by_all:
                        trackPageStart("purchase_rank_multiple");
                        loadDeals(cityId, 0, typeFilter, filterItems);
                        break;
                    case R.id.order_by_sales:
                        trackPageStart("purchase_rank_sales");
                        loadDeals(cityId, 1, typeFilter, filterItems);
                        break;
                    case R.id.order_by_price_di:
                        trackPageStart("purchase_rank_pricepositive");
                        loadDeals(cityId, 2, typeFilter, filterItems);
                        break;
                    case R.id.order_by_price_gao:
                        trackPageStart("purchase_rank_priceflashback");
                        loadDeals(cityId, 3, typeFilter, filterItems);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Swipe refresh is enabled only while the app bar is fully expanded (offset 0).
                // When the bar is partly collapsed, a pull then expands the bar instead of
                // starting a refresh.
                mRecyclerView.getSwipeToRefresh().setEnabled(verticalOffset == 0 ? true : false);
            }
        });

        //空视图
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_mineplan, null);
        emptyview.findViewById(R.id.ivEmpty).setBackgroundResource(R.drawable.ic_deal_empty);
        mRecyclerView.setEmptyView(emptyview);
        mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new PlanDealAdapter(getActivity());
        mRecyclerView.setAdapterWithProgress(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Negative positions are ignored before getItem is called.
                if (position < 0) {
                    return;
                }
                trackPageStart("purchase_item");
                DealDetail dealDetail = adapter.getItem(position);
                WebBrowserActivity.startUrlWithOptions(getActivity(), dealDetail.getUrl(), true, false);
            }
        });
        // A second listener for a per-row action that adds the deal to the plan given by planId.
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                AddToPlanChooseDayActivity.startWithDeal(getActivity(), planId, adapter.getItem(position));
            }
        };
        adapter.resumeMore();
        // When the load-more footer appears, the next page is requested with loadType 2 (append)
        // and no refresh, so page keeps the value incremented by the last success.
        adapter.setMore(new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                requestDeals(2, false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        // A 56dp blank footer keeps the last item from being covered by the bottom navigation bar.
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return ViewUtils.createBlankView(DensityUtils.dp2px(56.0F));
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        mRecyclerView.setRefreshListener(this);

        layoutManager = mRecyclerView.getRecyclerView().getLayoutManager();
        // Inside PlanDealListActivity the type toolbar is hidden. Elsewhere it stays as laid out.
        if (getActivity() instanceof PlanDealListActivity) {
            mTypeToolbar.setVisibility(View.GONE);
        }
        // Loads at once only when a PlanDeal was passed in. Otherwise the list waits for setCityId
        // or loadDeals.
        if (planDeal != null) {
            loadDeals(cityId, 0, typeFilter, filterItems);
        }
    }

    public void setCityId(String cityId) {
        // An empty city only shows a toast. The same city as before sends no request. A new city
        // refreshes from page 1 with the current order, type and filters.
        if (StringUtils.isEmpty(cityId)) {
            showToastSafely(R.string.error_param_error_no_city);
            return;
        }
        if (!StringUtils.isEmpty(this.cityId) && this.cityId.equals(cityId)) {
            return;
        }
        this.cityId = cityId;
        requestDeals(1, true);
    }

    /**
     * 加载特卖详情
     *
     * @param cityId
     * @param orderType
     * @param dealFilterItem
     * @param filterItems
     */
    public void loadDeals(String cityId, int orderType, DealFilterItem dealFilterItem, ArrayList<PlanDeal.DealFilterItem> filterItems) {
        // All three guards return before any field is written, so a rejected call keeps the
        // previous selection.
        if(NetworkUtils.isNetworkUnavailable()){
            showToastSafely(R.string.no_network);
            return;
        }
        if (StringUtils.isEmpty(cityId)) {
            showToastSafely(R.string.error_param_error_no_city);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        this.cityId = cityId;
        this.orderType = orderType;
        this.typeFilter = dealFilterItem;
        this.filterItems = filterItems;

        if (this.typeFilter != null) {
            tvTypeFilter.setText(this.typeFilter.getName());
        } else {
            tvTypeFilter.setText("全部类型");
        }

        // An order code outside 0 to 3 leaves the label unchanged but is still sent in the
        // request.
        switch (orderType) {
            case 0:
                tvOrderFilter.setText(ResourceUtil.getString(R.string.txt_order_composite));
                break;
            case 1:
                tvOrderFilter.setText(ResourceUtil.getString(R.string.txt_order_by_sales));
                break;
            case 2:
                tvOrderFilter.setText(ResourceUtil.getString(R.string.txt_order_price_asc));
                break;
            case 3:
                tvOrderFilter.setText(ResourceUtil.getString(R.string.txt_order_price_des));
                break;

        }
        requestDeals(1, true);
    }

    /**
     * loadType 1 replaces the list and 2 appends to it. refresh resets page to 1 and drives the
     * spinner, which each early return stops only when refresh is set.
     */
    private void requestDeals(final int loadType, final boolean refresh) {
        if(NetworkUtils.isNetworkUnavailable()){
            showToastSafely(R.string.error_no_network);
            if (refresh) {
                mRecyclerView.setRefreshing(false);
            }
            return;
        }
        if (StringUtils.isEmpty(cityId)) {
            showToastSafely(R.string.error_param_error_no_city);
            if (refresh) {
                mRecyclerView.setRefreshing(false);
            }
            return;
        }

        if(refresh){
            page = 1;
        }
        // Built from the fields at call time, so loadDeals and setCityId must update cityId,
        // typeFilter, orderType and filterItems before calling here.
        startHttpTask(loadType, PlanApi2.createLastMinuteList(cityId, typeFilter, orderType, filterItems, page), new JsonListener(PlanDeal.class) {
            @Override
            public void onStart() {
                super.onStart();
                mRecyclerView.setRefreshing(refresh);
            }

            @Override
            public void onSuccess(Object data) {
                PlanDeal planDeal = (PlanDeal) data;
                // Example: a refresh sends page 1 and success makes it 2, so the next load-more
                // sends page 2 and leaves it at 3.
                page++;
                // Later filter taps and the more-filter label use the type and filter lists from
                // this latest response.
                DealListFragment.this.planDeal = planDeal;
                mRecyclerView.setRefreshing(false);
                switch (loadType) {
                    case 1:
                        // A non-empty first page replaces the adapter contents and scrolls to the
                        // top. In PlanDetailActivity it also restores the bottom navigation. An
                        // empty page shows the empty view.
                        if (CollectionUtils.size(planDeal.getList()) > 0) {
                            adapter.clear();
                            adapter.addAll(planDeal.getList());
                            if (getActivity() instanceof PlanDetailActivity) {
                                ((PlanDetailActivity) getActivity()).mBottomNavigation.restoreBottomNavigation();
                            }
                            mRecyclerView.getRecyclerView().scrollToPosition(0);
                        } else {
                            mRecyclerView.showEmpty();
                        }
                        // With no filters in the response, the more-filter label is greyed and its
                        // arrow removed, matching filterHandler, which ignores that tap when the
                        // filters are empty.
                        if(DealListFragment.this.planDeal.isFiltersEmpty()){
                            tvMoreFilter.setTextColor(ResourceUtil.getColor(R.color.trans_black_26));
                            tvMoreFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        } else {
                            tvMoreFilter.setTextColor(ResourceUtil.getColor(R.color.trans_black_87));
                            tvMoreFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_arrow_down), null);
                        }

                        break;
                    case 2:
                        adapter.addAll(planDeal.getList());
                        break;
                }
                // Fewer than 20 items is taken as the last page, so load-more stops. For example,
                // 12 items stops it, while 20 keeps the footer active. This also applies to the
                // first page.
                if (CollectionUtils.size(planDeal.getList()) < 20) {
                    adapter.stopMore();
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToastSafely(R.string.error_data_exception);
                // A failed refresh stops the spinner and shows the empty view if nothing is
                // loaded. A failed append pauses load-more instead.
                if (refresh) {
                    mRecyclerView.setRefreshing(false);
                    if (adapter.getAllData().size() == 0) {
                        mRecyclerView.showEmpty();
                    }
                } else {
                    adapter.pauseMore();
                }
            }
        });
    }

    /**
     * Puts the values into the keys that initViews reads back ("type", "cityId", "planId",
     * "plandeal").
     */
    public static DealListFragment newInstance(android.support.v4.app.FragmentActivity fragment, DealFilterItem type, String cityId, PlanDeal planDeal, String planId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("cityId", cityId);
        bundle.putString("planId", planId);
        bundle.putSerializable("plandeal", planDeal);
        return (DealListFragment) Fragment.instantiate(fragment, DealListFragment.class.getName(), bundle);
    }

    @Override
    public void onClick(View v) {
        // Every tap is ignored until a PlanDeal is present and a city is set.
        if(planDeal == null || TextUtils.isEmpty(cityId)){
            return;
        }
        switch (v.getId()) {
            // In PlanDetailActivity, when the filter toolbar is not at the top (y not 0), the app
            // bar is collapsed and the menu waits 300 ms so it opens after the collapse. For
            // example, y = 120 gives a 300 ms delay, and y = 0 opens at once. The message's what
            // is the row id that filterHandler switches on.
            case R.id.rlSpinner1://排序
                long delayMillis = 0;
                if (getActivity() instanceof PlanDetailActivity){
                    float y = mAppBarLayout.getY() + mFilterToolbar.getY();
                    if (y == 0) {
                    } else {
                        mAppBarLayout.setExpanded(false);
                        delayMillis = 300;
                    }
                }
                filterHandler.sendEmptyMessageDelayed(R.id.rlSpinner1, delayMillis);
                break;
            case R.id.rlSpinner2://类型
                long delayFilter = 0;
                if (getActivity() instanceof PlanDetailActivity){
                    float y = mAppBarLayout.getY() + mFilterToolbar.getY();
                    if (y == 0) {
                    } else {
                        mAppBarLayout.setExpanded(false);
                        delayFilter = 300;
                    }
                }
                filterHandler.sendEmptyMessageDelayed(R.id.rlSpinner2, delayFilter);

                break;
            case R.id.rlSpinner3://筛选
                long delayMore = 0;
                if (getActivity() instanceof PlanDetailActivity){
                    float y = mAppBarLayout.getY() + mFilterToolbar.getY();
                    if (y == 0) {
                    } else {
                        mAppBarLayout.setExpanded(false);
                        delayMore = 300;
                    }
                }
                filterHandler.sendEmptyMessageDelayed(R.id.rlSpinner3, delayMore);
                break;

            case R.id.cvPlay:////当地游
                trackPageStart("purchase_insurance");
                // Category cards open PlanDealListActivity with a preset type (fixed id and name),
                // passing the current PlanDeal and planId.
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("173", "当地游"), planId);
                break;
            // The hotel card casts the host to PlanDetailActivity. It builds a OneDay from the
            // plan's city list, sets the plan days from the plan's start time, then opens the
            // hotel screen for this city.
            case R.id.cvHotel: {
                OneDay oneDay = new OneDay();
                Plan plan = ((PlanDetailActivity) getActivity()).plan;
                oneDay.setCitysList(plan.getNoCustomAndNoRepeatCityList());
                QyerApplication.getPlanManager().setDaysWithStart(plan.getListOneDay(), 0, plan.getStart_time());
                AddHotelNewFragmentActivity.startWithCity(getActivity(), oneDay, ((PlanDetailActivity) getActivity()).getPlanId(), cityId);
                break;
            }
            case R.id.cvDayTour:
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("209", ResourceUtil.getString(R.string.txt_day_tour)), planId);//一日游
                break;
            case R.id.cvDeepPlay:
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("210", ResourceUtil.getString(R.string.txt_deep_play)), planId);//深度游
                break;
            case R.id.cvWifi:
                trackPageStart("purchase_WiFiorsimcard");
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("163", "WIFI/电话卡"), planId);
                break;

            case R.id.cvTrafficTickets:
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("175", ResourceUtil.getString(R.string.txt_traffic_tickets)), planId);
                break;
            case R.id.cvPoiTickets:
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("160", ResourceUtil.getString(R.string.txt_poi_tickets)), planId);
                break;
            case R.id.cvSafe:
                // Opens the PlanDeal's bxurl in the in-app browser.
                WebBrowserActivity.startUrlWithOptions(getActivity(),planDeal.getBxurl(), true, false);
                break;
            case R.id.cvVisa:
                trackPageStart("purchase_passport");
                PlanDealListActivity.start(getActivity(), cityId, planDeal, new PlanDeal().new DealFilterItem("149", "签证"), planId);
                break;
        }
    }

    /**
     * 设置全局筛选
     * @param appBarVisible
     */
    public void setAppBarVisible(boolean appBarVisible) {
        // Does nothing before the views are bound. Hiding sets the height to 0, and showing
        // restores the height saved in initData.
        if (mAppBarLayout != null) {
            ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
            if (appBarVisible) {
                layoutParams.height = appBarHeight;
            } else {
                layoutParams.height = 0;
            }
            mAppBarLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs the filter action posted by onClick after any delay, keyed by row id. Type and
     * more-filter open DealFilterActivity only when the latest PlanDeal has type or filter data;
     * otherwise they send an event and return.
     */
    Handler filterHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case R.id.rlSpinner1://排序
                    orderMenu.show();
                    break;

                case R.id.rlSpinner2://类型
                    if (CollectionUtils.isEmpty(planDeal.getType())) {
                        trySendEvent("全部类型为空");
                        return;
                    }
                    DealFilterActivity.start(DealListFragment.this, 1, planDeal, 1, DealFilterActivity.REQUEST_CODE_FILTER, typeFilter, filterItems);
                    break;

                case R.id.rlSpinner3://筛选
                    if (planDeal.isFiltersEmpty()) {
                        trySendEvent("没有更多筛选");
                        return;
                    }
                    DealFilterActivity.start(DealListFragment.this, 2, planDeal, 2, DealFilterActivity.REQUEST_CODE_FILTER_MORE, typeFilter, filterItems);
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results keep the current type and filters.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The first selected item becomes the type, and an empty selection means all types.
            // The order resets to 0 and null is passed as the filter list, so extra filters are
            // dropped.
            case 100:
                List<DealFilterItem> selectList = (List<DealFilterItem>) data.getExtras().get("type");
                if (CollectionUtils.isEmpty(selectList)) {
                    typeFilter = null;
                } else {
                    typeFilter = selectList.get(0);
                }

                loadDeals(cityId, 0, typeFilter, null);
                break;
            // An empty result clears the current filter list. loadDeals then stores moreItems as
            // the filter list, and the order resets to 0.
            case 101:
                ArrayList<DealFilterItem> moreItems = (ArrayList<DealFilterItem>) data.getExtras().get("filters");
                if (CollectionUtils.isEmpty(moreItems)) {
                    if (this.filterItems != null) {
                        this.filterItems.clear();
                    }
                } else {
                    this.filterItems = moreItems;
                }
                loadDeals(cityId, 0, typeFilter, moreItems);
                break;
            default:
                break;
        }
    }

    // Shows a toast, ignoring any failure while doing so
    private static void showToastSafely(int resId) {
        try {
            ToastUtils.showToast(resId);
        } catch (Throwable ignored) {
        }
    }
}
