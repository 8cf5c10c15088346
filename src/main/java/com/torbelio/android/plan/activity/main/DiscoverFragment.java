/*
 * Shows a paged discover list in an EasyRecyclerView, with a self-scrolling banner header above
 * it. loadData() sets up the adapter, click routing, load-more and error callbacks and the banner
 * header, then fetches the first page. loadData(boolean) requests 20 items per page on the io
 * scheduler and handles results on the main thread. The page field is shared state: a refresh
 * resets it to 1, page 1 results replace the list, later pages append, and each successful
 * response advances it. Banner auto-scroll stops in onPause and restarts in onResume.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.autoscrollviewpager.AutoScrollViewPager;
import com.rentalor.view.pageindicator.IconPageIndicator;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torbelio.android.plan.activity.base.BaseFragment;
import com.torbelio.android.plan.activity.common.OperationWebActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.adapter.main.DiscoverListAdapter2;
import com.torbelio.android.plan.adapter.main.OperationPagerAdapter;
import com.torbelio.android.plan.bean.PlanLibrary;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.recyclerview)
	EasyRecyclerView mRecyclerView;
	/**
	 * Created in loadData(). loadData(boolean) dereferences it even on its offline path, so the
	 * setup must run first.
	 */
	private DiscoverListAdapter2 listAdapter = null;
	private AutoScrollViewPager bannerPager;
	private IconPageIndicator indicator;
	private View headView;
	private OperationPagerAdapter bannerAdapter;

	/**
	 * Next page to request. It starts at 1, a refresh resets it to 1, and only a successful
	 * response increments it, so a failed load retries the same page.
	 */
	private int page = 1;

	public static DiscoverFragment newInstance(Activity context) {
		return (DiscoverFragment) Fragment.instantiate(context, DiscoverFragment.class.getName(), null);
	}

	@Override
	protected final void initViews() {}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initContentView();
	}

	@Override
	protected final void loadData() {
		mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		listAdapter = new DiscoverListAdapter2(getActivity());
		mRecyclerView.setAdapterWithProgress(listAdapter);
		// Seven dp, converted to pixels, used as the gap between list items.
		com.jude.easyrecyclerview.decoration.SpaceDecoration itemDecoration = new com.jude.easyrecyclerview.decoration.SpaceDecoration(DensityUtils.dip2px(7f));
		mRecyclerView.addItemDecoration(itemDecoration);
		listAdapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {

			@Override
			public final void onItemClick(int position) {
				// One response mixes base, plan and operation entities, so a click is routed by
				// the item's runtime type. Any other object is ignored.
				Object item = listAdapter.getItem(position);

				if (item instanceof PlanLibrary.BaseEntity) {
					PlanLibrary.BaseEntity baseEntity = (PlanLibrary.BaseEntity) item;
					// Only types 0 and 1 are handled. A base entity of any other type does nothing
					// when clicked.
					switch (baseEntity.getType()) {
						case 0:
							trackEvent("planlibrary_recommend");
							PlanOtherListActivity.start(getActivity(), false, "", baseEntity.getName());
							break;

						case 1:
							trackEventWithLabel("category", baseEntity.getName());
							SearchAllInActivity.launchLibrarySearch(getActivity(), baseEntity.getName());
							break;
					}
				} else if (item instanceof PlanLibrary.PlanEntity) {
					trackEvent("planlibrary_plan");
					PlanLibrary.PlanEntity planEntity = (PlanLibrary.PlanEntity) item;
					PlanPreviewOtherActivity.start(getActivity(), planEntity.toPlan());
				} else if (item instanceof PlanLibrary.OperationEntity) {
					PlanLibrary.OperationEntity operationEntity = (PlanLibrary.OperationEntity) item;
					// Type "1" opens the content as a web page with its share fields. Any other
					// value, including null, opens the content as a list instead.
					if ("1".equals(operationEntity.getType())) {
						OperationWebActivity.start(getActivity(), operationEntity.getContent(), operationEntity
										.getSharetitle(), operationEntity.getSharecontent(), operationEntity.getSharepicpath(),
								operationEntity.getPicpath());
					} else {
						PlanOtherListActivity.start(getActivity(), true, operationEntity.getContent(), "");
					}
					trackEventWithLabel("banner", operationEntity.getTitle());
				}
			}
		});
		listAdapter.resumeMore();
		listAdapter.setNoMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnNoMoreListener() {
		});
		listAdapter.setMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {

			@Override
			public final void onMoreShow() {
				// Showing the load-more footer and tapping it both stop the pull-to-refresh
				// spinner and fetch the next page without resetting page.
				mRecyclerView.setRefreshing(false);
				loadData(false);
			}

			@Override
			public final void onMoreClick() {
				mRecyclerView.setRefreshing(false);
				loadData(false);
			}
		});
		listAdapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {

			@Override
			public final void onErrorClick() {
				// Undoes the pauseMore called on a failed load so that loading can continue.
				listAdapter.resumeMore();
			}
		});
		mRecyclerView.setRefreshListener(this);
		// Inflated without a parent because the adapter adds it as a header. The same view
		// instance is returned each time the header is created.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.view_head_operation_viewpager, null);
		bannerPager = (AutoScrollViewPager) headView.findViewById(R.id.viewPager);
		indicator = (IconPageIndicator) headView.findViewById(R.id.iconPageIndicator);
		bannerAdapter = new OperationPagerAdapter();
		// Banner clicks follow the same routing as operation items in the list. A type "1" banner
		// is tracked under both the banner1.8.1 and banner events.
		bannerAdapter.itemClickListener = new ItemClickListener() {

			@Override
			public final void onItemClick(int position, View item) {
				PlanLibrary.OperationEntity operationEntity = bannerAdapter.items.get(position);
				if ("1".equals(operationEntity.getType())) {
					trackEventWithLabel("banner1.8.1", operationEntity.getTitle());
					OperationWebActivity.start(getActivity(), operationEntity.getContent(), operationEntity.getSharetitle
													(), operationEntity.getSharecontent(), operationEntity.getSharepicpath(),
											operationEntity.getPicpath());
				} else {
					PlanOtherListActivity.start(getActivity(), true, operationEntity.getContent(), "");
				}
				trackEventWithLabel("banner", operationEntity.getTitle());
			}
		};
		// banner keeps a 3:2 ratio across the full screen width
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
		// Worked example: a 1080 px screen gives 1080 / 3 = 360, times 2 = 720 px high. Because
		// the division comes first it truncates, so 1000 px gives 333 * 2 = 666. The cast above
		// requires the pager's parent in the header layout to be a RelativeLayout.
		params.width = NetworkUtils.getScreenWidth();
		params.height = params.width / 3 * 2;
		bannerPager.setLayoutParams(params);
		bannerPager.setAdapter(bannerAdapter);
		// Page transitions animate over 2000 ms and advance every 3000 ms. setCycle lets the last
		// page wrap back to the first.
		ViewUtils.setScrollDuration(bannerPager, 2000);
		bannerPager.setInterval(3000);
		bannerPager.setCycle(true);
		indicator.setIndicatorSpace(DensityUtils.dip2px(3f));
		indicator.setViewPager(bannerPager);
		listAdapter.addHeader(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView() {

			@Override
			public final View onCreateView(ViewGroup parent) {
				return headView;
			}

			@Override
			public final void onBindView(View headerView) {

			}
		});
		loadData(true);
	}

	private void loadData(boolean showRefresh) {
		// When offline, this shows a toast (any failure of the toast itself is swallowed), pauses
		// load-more and stops the spinner, leaving page unchanged.
		if (NetworkUtils.isNetworkUnavailable()) {
			try {
				ToastUtils.show(R.string.error_no_network);
			} catch (Throwable ignored) {
			}
			listAdapter.pauseMore();
			showRefreshing(false);
			return;
		}
		// A refresh restarts from the first page, while a load-more call keeps the current page.
		if (showRefresh) {
			page = 1;
		}
		PlanService.getDiscoverApi().getDiscoverList(page, 20).subscribeOn(Schedulers.io()).map(new HttpResultFunc<PlanLibrary>()).
				observeOn(AndroidSchedulers.mainThread()).doOnRequest(new Action1<Long>() {

			@Override
			public void call(Long cnt) {
				// The spinner is shown only for a first-page load, when the subscriber requests
				// data. Later pages rely on the load-more footer.
				if (page == 1) {
					showRefreshing(true);
				}
			}
		}).subscribe(new Observer<PlanLibrary>() {

			@Override
			public void onError(Throwable e) {
				// A first-page failure only stops the spinner. A later-page failure pauses
				// load-more so the footer can show its error state.
				if (page == 1) {
					showRefreshing(false);
				} else {
					listAdapter.pauseMore();
				}
				showToast("onError:" + e.getMessage());
				DebugLog.d("****************************onError:" + e.getMessage());
			}

			@Override
			public void onNext(PlanLibrary value) {
				DebugLog.d("****************************onNext:");
				// Page 1 clears the old rows so that a refresh replaces the list instead of
				// appending to it.
				if (page == 1) {
					showRefreshing(false);
					listAdapter.clear();
				}
				// Base entities come before plan entities, each group in response order.
				List<Object> baseEntities = new ArrayList<Object>();
				if (CollectionUtils.isNotEmpty(value.getBase())) {
					baseEntities.addAll(value.getBase());
				}
				if (CollectionUtils.isNotEmpty(value.getList())) {
					baseEntities.addAll(value.getList());
				}
				// The banner is updated only when the response carries operations. Otherwise the
				// previous banner items stay.
				if (CollectionUtils.isNotEmpty(value.getOperation())) {
					bannerAdapter.items = value.getOperation();
					bannerAdapter.notifyDataSetChanged();
					indicator.notifyDataSetChanged();
					bannerPager.startAutoScroll();
					// With one banner or fewer, the indicator is hidden.
					if (value.getOperation().size() <= 1) {
						ViewUtils.hideView(indicator);
					} else {
						ViewUtils.showView(indicator);
					}
				}
				listAdapter.addAll(baseEntities);
				// Example: after page 1 loads, page becomes 2, so the next load-more requests page
				// 2 with size 20.
				page++;
			}

			@Override
			public void onCompleted() {

			}
		});
	}

	@Override
	public void onRefresh() {
		loadData(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// bannerPager is assigned in loadData(), so it can still be null if these lifecycle calls
		// come first.
		if (bannerPager != null) {
			bannerPager.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerPager != null) {
			bannerPager.startAutoScroll();
		}
	}

	private void showRefreshing(boolean showrefresh) {
		// Returns early when the recycler view is not bound.
		if (mRecyclerView == null) {
			return;
		}
		if (showrefresh) {
			mRecyclerView.setRefreshing(true);
		} else {
			mRecyclerView.setRefreshing(false);
		}
	}

}
