/*
 * Shows recommended city walks for one city in a pull-to-refresh list. initViews reads the city id
 * from the "city_id" argument and builds an adapter whose item clicks open the walk's url in
 * DealDetailWebActivity; initData attaches that adapter to the RecyclerView. onRefresh requests
 * the walks, and its listener switches between the list, an empty view and a network error view,
 * then stops the spinner. On first display the spinner starts, a request is sent, and the empty
 * view shows until the answer arrives.
 */
package com.torbelio.android.plan.activity.add;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.DealDetailWebActivity;
import com.torbelio.android.plan.adapter.add.AddRecommendCityWalkAdapter;
import com.torbelio.android.plan.bean.CityWalk;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.tianxy.hjk.R;

import java.util.List;

public class AddRecommendCityWalkFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    RecyclerView               mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout         mSwipeRefreshLayout;
    @BindView(R.id.rlEmptyStatus)
    View                       mRlEmptyStatus;
    @BindView(R.id.rlNetStatus)
    View                       mRlNetStatus;
    @BindView(R.id.ivNetStatus)
    ImageView                  mIvNetStatus;
    @BindView(R.id.ivEmptyStatus)
    ImageView                  mIvEmptyStatus;

    AddRecommendCityWalkAdapter adapter;
    private String cityId;

    /**
     * A public no-argument constructor is needed because newInstance creates the fragment through
     * Fragment.instantiate, which builds it by reflection.
     */
    public AddRecommendCityWalkFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_add_recommend);
        // Posted so the spinner is set after layout; calling setRefreshing(true) before the view
        // is measured may not show it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public final void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Loading starts right away, and showEmptyState then covers the screen until onSuccess or
        // onError picks the final view.
        onRefresh();
        showEmptyState();
    }

    @Override
    protected final void initViews() {
        // A missing argument becomes an empty string, which is still sent as the city id.
        cityId = StringUtils.nullToEmpty(getArguments().getString("city_id"));
        adapter = new AddRecommendCityWalkAdapter(getActivity());
        adapter.listener = new ItemClickListener() {
            @Override
            public final void onItemClick(int position, View view) {
                // position indexes adapter.walks, the same list the adapter displays.
                CityWalk walk = adapter.walks.get(position);
                trackPageStart("citywalk_citywalkdetail");
                DealDetailWebActivity.start(getActivity(), walk.getUrl());
            }
        };
    }

    @Override
    protected final void initData() {
        mIvNetStatus.setImageResource(R.drawable.ic_net_error);
        mIvEmptyStatus.setImageResource(R.drawable.ic_poi_recommend_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.toolbar_bg);
    }

    /**
     * Only one of the three views is visible at a time (list, empty view or network error view);
     * this method picks the empty view.
     */
    final void showEmptyState() {
        ViewUtils.showView(mRlEmptyStatus);
        ViewUtils.hideView(mRlNetStatus);
        ViewUtils.hideView(mRecyclerView);
    }

    /**
     * The id is stored under "city_id", the key that initViews reads.
     */
    public static AddRecommendCityWalkFragment newInstance(android.support.v4.app.FragmentActivity activity, String cityId) {
        Bundle bundle = new Bundle();
        bundle.putString("city_id", cityId);
        return (AddRecommendCityWalkFragment) Fragment.instantiate(activity, AddRecommendCityWalkFragment.class.getName(), bundle);
    }

    @Override
    public void onRefresh() {
        startHttpTask(0, PlanApi2.createCityWalk(cityId), new JsonListener(CityWalk.class) {
            @Override
            public void onSuccess(Object data) {
                // Old items are cleared first. A non-empty result then replaces the list object,
                // while an empty or null one leaves the cleared list, so stale walks never remain
                // on screen.
                List<CityWalk> result = (List<CityWalk>) data;
                adapter.walks.clear();
                if (!CollectionUtils.isEmpty(result)) {
                    adapter.walks = result;
                }
                adapter.notifyDataSetChanged();
                if (CollectionUtils.isEmpty(result)) {
                    showEmptyState();
                } else {
                    ViewUtils.showView(mRecyclerView);
                    ViewUtils.hideView(mRlNetStatus);
                    ViewUtils.hideView(mRlEmptyStatus);
                }
                this.hideRefreshing();
            }

            @Override
            public void onError(int code, String message) {
                // A failure while showing the toast is ignored so the error views below still
                // switch.
                try {
                    ToastUtils.show(R.string.error_failed_try);
                } catch (Throwable ignored) {
                }
                ViewUtils.showView(mRlNetStatus);
                ViewUtils.hideView(mRlEmptyStatus);
                ViewUtils.hideView(mRecyclerView);
                this.hideRefreshing();
            }

            // Stops the spinner, and is called on both success and failure.
            private void hideRefreshing() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
