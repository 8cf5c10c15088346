/*
 * Shows points of interest around a position in a two-column list with pull-to-refresh and
 * load-more, filtered by three spinners for radius, category and ordering. initData builds the
 * list and spinners, then asks for a fresh location. A found address replaces the coordinates from
 * the arguments and triggers a first-page load. Missing permission or a failed lookup show the
 * failure panel, while missing network only shows a toast. Every reload goes through loadNearby,
 * which sends the current poiType, radius, rank, page and coordinates and advances page on each
 * success.
 */
package com.torbelio.android.plan.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.util.ViewUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.PoiDetailActivity;
import com.torbelio.android.plan.adapter.main.NearbyAdapter;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.NearByPoi;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanNearby;
import com.torbelio.android.plan.bean.TitleCategoryItem;
import com.torbelio.android.plan.httptask.request.PoiRequest;
import com.torbelio.android.plan.manager.location.AddressCallback;
import com.torbelio.android.plan.manager.location.AddressCallbackAdapter;
import com.torbelio.android.plan.util.anim.AnimationHelper;
import com.torbelio.android.plan.util.anim.Techniques;
import com.torbelio.android.plan.util.permission.PermissionManager;
import com.torbelio.android.plan.view.GridSpacingItemDecoration;
import com.torbelio.android.plan.view.ThreeSpinnerTitleView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

public class NearbyFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

	NearbyAdapter	adapter;
	@BindView(R.id.recyclerview)
	EasyRecyclerView			mRecyclerView;
	@BindView(R.id.ivNearbyPin)
	ImageView					ivNearbyPin;
	@BindView(R.id.llLoadLocation)
	View						llLoadLocation;
	@BindView(R.id.llFailedLocation)
	View						llFailedLocation;
	@BindView(R.id.btnLocationRefresh)
	View						btnLocationRefresh;
	@BindView(R.id.tstTitle)
	ThreeSpinnerTitleView		tstTitle;

	private AddressCallback					locationCallbackHandler;
	/**
	 * Holds the pin pulse built in the location callback's onStart. It is null until the first
	 * lookup starts, hence the null checks before cancelling.
	 */
	private AnimationHelper.AnimatorHolder	locationAnimator;

	Plan						plan;
	private double				lat, lng;
	private String				planId;

	/**
	 * radius, poiType and rank are the filter values sent with each request. The selected fields
	 * only hold the value just picked in a spinner so it can be compared with the current one.
	 */
	int							radius;
	int							selectedDistance;
	private final int			distance500		= 500;
	private final int			distance1000	= 1000;
	private final int			distance3000	= 3000;
	private final int			distance5000	= 5000;
	private final int			distance10000	= 10000;

	int							poiType;

	int							rank;
	private final int			rankDistance	= 1;
	private final int			rankPopular		= 2;
	private final int			rankStar		= 3;

	int							selectedType;

	int							selectedRank;

	private List<TitleCategoryItem>	distanceItems	= new ArrayList<>();
	private List<TitleCategoryItem>	typeItems		= new ArrayList<>();
	private List<TitleCategoryItem>	rankItems		= new ArrayList<>();
	/**
	 * Next page to request: reset to 1 for a first-page load and increased by one after every
	 * successful response.
	 */
	private int						page			= 1;

	/**
	 * These defaults equal the first entry of each spinner list built in initData: 10000 for the
	 * intelligent distance item, 32 for the first type item, and 1 (rankDistance) for ordering.
	 */
	public NearbyFragment() {
		lat = 0;
		lng = 0;
		poiType = 32;
		radius = 10000;
		rank = 1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.fragment_nearby_layout);
	}

	@Override
	protected final void initViews() {
		// Arguments come from newInstance. Without them, or with a null plan, these lines throw,
		// so the fragment has to be created there.
		final Bundle bundle = getArguments();
		plan = (Plan) bundle.getSerializable("plan");
		planId = plan.getId();
		lat = bundle.getDouble("lat");
		lng = bundle.getDouble("lng");
	}

	@Override
	protected final void initData() {
		View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty_mineplan, null);
		emptyView.findViewById(R.id.ivEmpty).setBackgroundResource(R.drawable.ic_nearby_rec_no_result);
		TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
		ViewUtils.showView(tvEmpty);
		tvEmpty.setText(R.string.tips_nearby_no_recommend);
		mRecyclerView.setEmptyView(emptyView);
		mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
		mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2));
		mRecyclerView.setAdapterWithProgress(adapter = new NearbyAdapter(getActivity()));
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
		layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
		mRecyclerView.setLayoutManager(layoutManager);
		adapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
			@Override
			public void onErrorClick() {
				// Tapping the error row retries from page 1 rather than the page that failed.
				loadNearby(2, true);
			}
		});
		adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int postion) {
				NearByPoi item = adapter.getItem(postion);
				// Inside PlanDetailActivity or NearbyActivity the activity's current plan is used,
				// so edits made there reach the detail screen.
				if (getActivity() instanceof PlanDetailActivity) {
					plan = ((PlanDetailActivity) getActivity()).plan;
				} else if (getActivity() instanceof NearbyActivity) {
					plan = ((NearbyActivity) getActivity()).plan;
				}
				PoiDetailActivity.startForPlanResult(getActivity(), item.toPoiDetail(), plan);

			}
		});
		// After resumeMore, onMoreShow asks for the next page each time the footer comes into
		// view. stopMore and pauseMore in loadNearby turn it off again.
		adapter.resumeMore();
		adapter.setMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {
			@Override
			public void onMoreShow() {
				loadNearby(4, false);
			}

			@Override
			public void onMoreClick() {

			}
		});

		// Retry on the failure panel reruns the whole location lookup, not just the request.
		btnLocationRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestLocation();
			}
		});
		mRecyclerView.setRefreshListener(this);

		// Each item pairs a label with the value stored when it is chosen: metres for distance, a
		// category code for type, and one of the rank constants for ordering.
		distanceItems.add(0, new TitleCategoryItem(getString(R.string.txt_nearby_filter_intelligent), distance10000));
		distanceItems.add(1, new TitleCategoryItem(getString(R.string.txt_cn_500m), distance500));
		distanceItems.add(2, new TitleCategoryItem(getString(R.string.txt_cn_1000m), distance1000));
		distanceItems.add(3, new TitleCategoryItem(getString(R.string.txt_cn_3000m), distance3000));
		distanceItems.add(4, new TitleCategoryItem(getString(R.string.txt_cn_5000m), distance5000));
		typeItems.add(0, new TitleCategoryItem(getString(R.string.txt_poi), 32, 0));
		typeItems.add(1, new TitleCategoryItem(getString(R.string.txt_food), 78, 0));
		typeItems.add(2, new TitleCategoryItem(getString(R.string.txt_shopping), 147, 0));
		typeItems.add(3, new TitleCategoryItem(getString(R.string.txt_act), 148, 0));
		rankItems.add(0, new TitleCategoryItem(getString(R.string.txt_filter_title_distance), rankDistance));
		rankItems.add(1, new TitleCategoryItem(getString(R.string.txt_filter_title_popular), rankPopular));
		rankItems.add(2, new TitleCategoryItem(getString(R.string.txt_filter_title_star), rankStar));

		tstTitle.setCategoryType(distanceItems, typeItems, rankItems);
		tstTitle.setSpinnerTitleSizeTextSize(14);
		tstTitle.setOnSpinnerItemSelectedListner(new ThreeSpinnerTitleView.SpinnerItemSelectedListener() {
			@SuppressWarnings("incomplete-switch")
			@Override
			public void onItemSelected(TitleCategoryItem item, int position) {
				// Positions 1, 2 and 3 are the distance, type and ordering spinners. Picking the
				// value already in use returns without a request. Otherwise the value is stored,
				// an event is tracked and the list reloads from page 1. For example, picking 500 m
				// while radius is 10000 sets radius to 500, tracks nearby_distance_500 and calls
				// loadNearby(2, true). Any other position skips the switch and still reloads.
				switch (position) {
					case 1:
						selectedDistance = item.getValue();
						if (selectedDistance == radius) {
							return;
						}
						radius = selectedDistance;
					switch (selectedDistance) {
						case distance10000:
							trackEvent("nearby_distance_around");
							break;
						case distance500:
							trackEvent("nearby_distance_500");
							break;
						case distance1000:
							trackEvent("nearby_distance_1000");
							break;
						case distance3000:
							trackEvent("nearby_distance_3000");
							break;
						case distance5000:
							trackEvent("nearby_distance_5000");
							break;
					}
						break;
					case 2:
						selectedType = item.getValue();
						if (selectedType == poiType) {
							return;
						}
						poiType = selectedType;
					switch (selectedType) {
						case 32:
							trackEvent("nearby_type_sight");
							break;
						case 78:
							trackEvent("nearby_type_food");
							break;
						case 147:
							trackEvent("nearby_type_shopping");
							break;
						case 148:
							trackEvent("nearby_type_activities");
							break;
					}
						break;
					case 3:
						selectedRank = item.getValue();
						if (selectedRank == rank) {
							return;
						}
						rank = selectedRank;
					switch (selectedRank) {
						case rankDistance:
							trackEvent("nearby_rank_distance");
							break;
						case rankPopular:
							trackEvent("nearby_rank_popular");
							break;
						case rankStar:
							trackEvent("nearby_rank_star");
							break;
					}
						break;
				}
				loadNearby(2, true);

			}

		});

		// The filter bar stays hidden until the first successful response makes it visible in
		// onSuccess.
		ViewUtils.goneView(tstTitle);
		requestLocation();
	}

	@Override
	public void onRefresh() {
		loadNearby(2, true);
	}

	/**
	 * Checks run in order. No network shows a toast and returns with the panels untouched. Missing
	 * coarse-location permission shows the failure panel. Only after both checks pass is a lookup
	 * started.
	 */
	private void requestLocation() {
		if (com.rentalor.util.NetworkUtils.isNetworkUnavailable()) {
			try {
				com.rentalor.util.ToastUtils.showToast(R.string.no_network);
			} catch (Throwable e) {
			}
			return;
		}

		if (!PermissionManager.getInstance().hasPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION")) {
			showLocationFailed();
			try {
				com.rentalor.util.ToastUtils.showToast(R.string.error_load_location);
			} catch (Throwable e) {
			}
			return;
		}

		locationCallbackHandler = new AddressCallback(getActivity()) {

			@Override
			public void onStart() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					AnimationHelper.AnimatorBuilder pulse = AnimationHelper.create(Techniques.Pulse);
					pulse.duration = 700;
					pulse.interpolator = new AccelerateDecelerateInterpolator();
					// The holder is kept so that onAddressReady and onFailed can cancel the pulse.
					// The list and failure panel stay hidden while the loading panel shows.
					locationAnimator = pulse.on(ivNearbyPin);
					ViewUtils.showView(llLoadLocation);
					ViewUtils.goneView(llFailedLocation);
					ViewUtils.goneView(mRecyclerView);
				}
			}

			@Override
			public void onAddressReady(Address address) {
				if (locationAnimator != null) {
					locationAnimator.animator.animatorSet.cancel();
				}
				ViewUtils.goneView(llLoadLocation);
				// The looked-up position replaces the coordinates from the arguments for all later
				// requests.
				lat = address.getLat();
				lng = address.getLng();
				loadNearby(2, true);
			}

			@Override
			public void onFailed() {
				if (locationAnimator != null) {
					locationAnimator.animator.animatorSet.cancel();
				}
				ViewUtils.goneView(llLoadLocation);
				showLocationFailed();
			}
		};
		locationCallbackHandler.locationManager.requestLocation(new AddressCallbackAdapter(locationCallbackHandler));
	}

	private void showLocationFailed() {
		ViewUtils.showView(llFailedLocation);
		ViewUtils.goneView(mRecyclerView);
		ViewUtils.goneView(llLoadLocation);
	}

	// type 2 reloads the list from the first page, type 4 appends the next page
	private void loadNearby(final int type, final boolean loadFirst) {
		if (com.rentalor.util.NetworkUtils.isNetworkUnavailable()) {
			try {
				com.rentalor.util.ToastUtils.showToast(R.string.error_no_network);
			} catch (Throwable e) {
			}
			return;
		}
		// Resetting page before the request is built makes a first-page load send page 1, whatever
		// was loaded before.
		if (loadFirst) {
			page = 1;
		}
		startHttpTask(type, PoiRequest.aroundPois(poiType, radius, rank, page, lat, lng, planId), new com.rentalor.http.task.listener.JsonListener(PlanNearby.class) {

			@Override
			public void onStart() {
				super.onStart();
				// hideLoading makes the list visible again after the location lookup hid it. The
				// refresh spinner shows only for first-page loads.
				hideLoading(mRecyclerView);
				if (loadFirst) {
					mRecyclerView.setRefreshing(true);
				}
			}

			@Override
			public void onSuccess(Object result) {
				PlanNearby nearby = (PlanNearby) result;
				// page advances only on success, so a failed load-more asks for the same page
				// again when retried.
				page++;
				hideContent(tstTitle);
				switch (type) {
					case 2:
						if (mRecyclerView != null) {
							mRecyclerView.setRefreshing(false);
						}
						// Clearing first keeps earlier pages from staying above the new first page
						// after a filter change or refresh.
						adapter.clear();
						adapter.addAll(nearby.getList());
						if (getActivity() instanceof PlanDetailActivity) {
							((PlanDetailActivity) getActivity()).mBottomNavigation.restoreBottomNavigation();
						}
						break;
					case 4:
						adapter.addAll(nearby.getList());
						break;
				}

				// Fewer than 20 items is taken as the last page and stops load-more. For example,
				// 20 items on page 1 leave it on, and 7 items on page 2 turn it off.
				if (com.rentalor.util.CollectionUtils.size(nearby.getList()) < 20) {
					adapter.stopMore();
				}
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				try {
					com.rentalor.util.ToastUtils.showToast(R.string.error_failed_try);
				} catch (Throwable e) {
				}

				// A failed first-page load only stops the refresh spinner and keeps the old items.
				// A failed load-more pauses the footer instead.
				if (loadFirst) {
					if (mRecyclerView != null) {
						mRecyclerView.setRefreshing(false);
					}
				}else {
					adapter.pauseMore();
				}

			}

		});

	}

	public static NearbyFragment newInstance(android.support.v4.app.FragmentActivity activity, Plan plan, double lat, double lng) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("plan", plan);
		bundle.putDouble("lat", lat);
		bundle.putDouble("lng", lng);
		// Fragment.instantiate builds the fragment through the no-argument constructor, so its
		// defaults apply, and attaches the bundle as arguments for initViews to read.
		return (NearbyFragment) Fragment.instantiate(activity, NearbyFragment.class.getName(), bundle);
	}

	static void hideLoading(final View loadView) {
		ViewUtils.showView(loadView);
	}

	static void hideContent(final View contentView) {
		ViewUtils.showView(contentView);
	}
}
