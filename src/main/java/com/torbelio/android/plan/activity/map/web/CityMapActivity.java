/*
 * Shows a set of cities as markers on a local HTML map inside a web view, with a swipeable card
 * pager kept in step with the markers. The page talks back through the "jsObject" bridge: it
 * requests the markers, asks the pager to move to an index, and reports its visible bounds. The
 * search button uses those bounds to fetch the cities in view and redraw both the cards and the
 * markers. Tapping a card adds that city in one of three ways chosen by planId, and cities
 * gathered locally or by event go back to the caller as the activity result on back.
 */
package com.torbelio.android.plan.activity.map.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.adapter.PagerAdapterBase;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.view.ExWebView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.map.MapBean;
import com.torbelio.android.plan.activity.map.MapType;
import com.torbelio.android.plan.adapter.commom.CityHotelAdapter;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.httptask.request.MapRequest;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.response.CityResponse;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.animation.CardPageTransformer;
import com.tencent.smtt.sdk.WebSettings;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页:展示城市列表
 * 
 */
public class CityMapActivity extends BaseLoadingActivity {

	@BindView(R.id.webView)
	ExWebView mWebView;
	@BindView(R.id.viewPager)
	ViewPager mViewPager;
	@BindView(R.id.tvSearch)
	TextView mTvSearch;
	@BindView(R.id.tvEvents)
	TextView mTvEvents;// 周边活动按钮
	@BindView(R.id.iblocation)
	View mIbLocation;// 当前位置按钮
	CityHotelAdapter cityAdapter;

	private String mapUrl = "file:///android_asset/location_list_city.html";
	private MapType mapType = null;
	List<City> cityList = null;

	/**
	 * Cities collected during this session, returned under BACK_CITY_LIST by finishWithCities.
	 */
	private ArrayList<City> addedCities = null;

	/**
	 * Latest map bounds, read by doSearch as north, south, east and west at indices 0 to 3;
	 * guarded by its own monitor because the bridge writes it and the click handler reads it.
	 */
	private List<Double> viewBounds = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		eventBusEnabled = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map_hotel_add);
	}

	@Override
	protected final void initViews() {
		Intent intent = getIntent();
		mapType = (MapType) intent.getSerializableExtra("FROM_FROM_TYPE");
		if (mapType == MapType.TYPE_CITYLIST) {
			// Cards exist only for the city-list type; for any other type cityList stays null.
			cityList = (ArrayList<City>) intent.getSerializableExtra("DATA0");
		}
		// planId decides what a card tap does; start never sets this extra, while startWithPlanId
		// does.
		planId = intent.getStringExtra("DATA1");

		viewBounds = new ArrayList<>();
		addedCities = new ArrayList<>();
		ViewUtils.hide(mTvEvents);
		ViewUtils.hide(mIbLocation);
	}

	@Override
	protected final void initListeners() {
		ViewUtils.show(toolbar);
		enableTranslucentStatusBar();
	}

	@Override
	protected final void initData() {
		WebSettings webSettings = mWebView.getSettings();
		// JavaScript must be on, both for the bridge registered below and for the javascript:
		// calls made on page changes.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		mWebView.addJavascriptInterface(new CityMapJsInterface(), "jsObject");
		mWebView.loadUrl(mapUrl);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageTransformer(true, new CardPageTransformer());
		cityAdapter = new CityHotelAdapter();
		cityAdapter.items = cityList;
		mViewPager.setAdapter(cityAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Tells the map to focus the marker at the same index; marker positions are the
				// list indices set when the markers are built.
				mWebView.loadUrl("javascript:onTipClick(" + position + ",false)");
			}
		});

		((PagerAdapterBase<City>) cityAdapter).itemClickListener = new CityItemClickListener(this);

		// Handles card taps by planId: "-1" collects the city locally, an empty id broadcasts it,
		// and a real id appends it to the plan's current day on the server.
		cityAdapter.itemClickListener = new ItemClickListener2() {
			@Override
			public void onItemClick(int position, View convertView, Object data) {
				final City city = (City) data;
				if (city == null) {
					return;
				}
				// "-1"：不关联行程，只记录添加的城市，返回时一并回传
				if ("-1".equals(planId)) {
					addedCities.add(city);
					trySendEvent(ResourceUtil.getString(R.string.success_add));
				} else {
					if (StringUtils.isEmpty(planId)) {
						sendCityResult(city);
					} else {
						try {
							// Without a network the code falls through to the no-network toast;
							// with one, the return after starting the request skips that toast.
							if (NetworkUtils.isNetworkAvailable()) {
								// 行程中最多10个城市
								if (QyerApplication.getPlanManager().currentDay.getCitysList().size() >= 10) {
									ToastUtils.show(ResourceUtil.getString(R.string.error_add_city));
									return;
								}
								CityMapActivity.this.startHttpTask(4, PlanApi2.appendCity(planId, QyerApplication.getPlanManager().currentDay.getId(),
										city.getCn_name(), city.getId()), new JsonListener(CityResponse.class) {

									@Override
									public void onStart() {
										super.onStart();
										showBlockingLoading();
									}

									@Override
									public void onError(int errorType, String message) {
										// An error of type 100 that carries a message shows the
										// server's text; any other failure shows the generic
										// add-failed string.
										if (errorType == 100 && !StringUtils.isEmpty(message)) {
											trySendEvent(message);
										} else {
											trySendEvent(ResourceUtil.getString(R.string.error_add));
										}
										hideLoading();
									}

									@Override
									public void onSuccess(Object result) {
										hideLoading();
										ToastUtils.show(CityMapActivity.this.getResources().getString(R.string.txt_add_status_success));
										// Mirrors the server change locally so the 10-city check
										// above sees it, then posts the clear and update events in
										// that order.
										QyerApplication.getPlanManager().currentDay.getCitysList().add(city);
										QyerApplication.getInstance();
										PlanDayManager.postClearEvent();
										QyerApplication.getInstance();
										PlanDayManager.postUpdateEvent();
									}
								});
								return;
							}
							ToastUtils.show(CityMapActivity.this.getResources().getString(R.string.no_network));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}

		};
	}

	/**
	 * May be null, "-1", empty or a real plan id; see the card-tap listener.
	 */
	String planId = null;

	/**
	 * Cities arriving in a code-19 Result join the locally added ones and are returned on exit.
	 */
	public void onEventMainThread(Result result) {
		if (result.code == 19) {
			City city = (City) result.data;
			addedCities.add(city);
		}
	}

	/**
	 * Methods exposed to the map page as "jsObject"; each one hands its view work to post() rather
	 * than touching views directly.
	 */
	public final class CityMapJsInterface {
		final CityMapActivity activity = CityMapActivity.this;

		@JavascriptInterface
		public final void showListMap() {
			// Builds one marker per city with the city category and a position equal to its list
			// index, serializes the list to JSON and posts it to the web view; does nothing when
			// cityList is empty.
			if (CollectionUtils.isEmpty(cityList)) {
				return;
			}
			List<MapWebBean> webBeans = new ArrayList<MapWebBean>();
			for (int i = 0; i < cityList.size(); i++) {
				MapWebBean webBean = new MapWebBean();
				City city = cityList.get(i);
				webBean.setId(city.getId());
				webBean.setLat(city.getLat());
				webBean.setLng(city.getLng());
				webBean.setCn_name(city.getCn_name());
				webBean.setEn_name(city.getEn_name());
				webBean.setCategory(MapBean.POI_TYPE_CITY);
				webBean.setPosition(i);
				webBeans.add(webBean);
			}
			String bean = JsonUtils.toJson(webBeans);
			mWebView.post(new CityMapJsShowRunnable(this, bean));
		}

		@JavascriptInterface
		public final void setViewPagerPosition(int index) {
			// Ignores indices at or past the card count; the pager move is posted instead of being
			// done inside the bridge call.
			if (cityAdapter != null && index < cityAdapter.getCount()) {
				mViewPager.post(new SetCurrentItemRunnable(this, index));
			}
		}

		@JavascriptInterface
		public final void getViewBounds(double north, double south, double east, double west) {
			if (mapType == MapType.TYPE_CITYLIST) {// 目的地列表页
				synchronized (viewBounds) {
					// add(index, value) inserts rather than replaces, so each report pushes older
					// values down and indices 0 to 3 always hold the newest north, south, east and
					// west.
					viewBounds.add(0, north);
					viewBounds.add(1, south);
					viewBounds.add(2, east);
					viewBounds.add(3, west);
				}
				mViewPager.post(new SearchViewRunnable(this));
			}
		}
	}

	@OnClick(R.id.tvSearch)
	void doSearch() {
		List<Double> bounds;
		// Works on a snapshot taken under the lock; nothing happens until the page has reported
		// bounds at least once.
		synchronized (viewBounds) {
			bounds = new ArrayList<Double>(viewBounds);
		}
		if (CollectionUtils.isNotEmpty(bounds)) {
			ViewUtils.show(mTvSearch);
			double north = bounds.get(0);
			double south = bounds.get(1);
			double east = bounds.get(2);
			double west = bounds.get(3);
			CityMapActivity.this.startHttpTask(273, MapRequest.cityCoord(north, south, east, west), new JsonListener(City.class) {

				@Override
				public void onStart() {
					super.onStart();
					showLoading();
				}

				@Override
				public void onSuccess(Object data) {

					List<City> cities = (List<City>) data;
					hideLoading();
					if (CollectionUtils.isNotEmpty(cities)) {
						// A non-empty result replaces both the cards and the markers, using the
						// same index-as-position scheme so the pager and the map stay aligned.
						cityList = cities;
						cityAdapter.items = cityList;
						cityAdapter.notifyDataSetChanged();
						List<MapWebBean> webBeans = new ArrayList<MapWebBean>();
						for (int i = 0; i < cityList.size(); i++) {
							MapWebBean webBean = new MapWebBean();
							City city = cityList.get(i);
							webBean.setId(city.getId());
							webBean.setLat(city.getLat());
							webBean.setLng(city.getLng());
							webBean.setCn_name(city.getCn_name());
							webBean.setEn_name(city.getEn_name());
							webBean.setCategory(MapBean.POI_TYPE_CITY);
							webBean.setPosition(i);
							webBeans.add(webBean);
						}
						String bean = JsonUtils.toJson(webBeans);
						mWebView.post(new CityMapShowRunnable(CityMapActivity.this, bean));
					} else {
						// An empty result keeps the current cities and only shows a toast.
						try {
							ToastUtils.show(R.string.tips_no_city);
						} catch (Throwable e) {

						}

					}
				}

				// Failures only hide the spinner; the cities stay as they were.
				@Override
				public void onError(int errorType, String message) {
					hideLoading();
				}
			});
		}
	}

	/**
	 * With nothing added, finishes without setting a result, so the caller gets RESULT_CANCELED;
	 * otherwise returns the added cities with RESULT_OK.
	 */
	private void finishWithCities() {
		if (CollectionUtils.isEmpty(addedCities)) {
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("BACK_CITY_LIST", addedCities);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@OnClick(R.id.ibBack)
	void doBack() {
		finishWithCities();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts on the key release only and consumes it, so default back handling never finishes
		// without the result; the press event still goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) { // back
				finishWithCities();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Puts the city under the "city" extra and hands it to the plan manager's broadcast, logging
	 * any exception.
	 */
	public static void sendCityResult(City city) {
		try {
			Intent intent = new Intent();
			intent.putExtra("city", city);
			QyerApplication.getPlanManager().sendEditCityBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param activity
	 * @param citys
	 *            要显示的城市列表
	 * @param requestId
	 *            startActivityForResult 的请求码
	 */
	public static void start(Activity activity, List<City> citys, int requestId) {
		// An empty list opens nothing; the caller supplies the request code, unlike
		// startWithPlanId, which always uses 819.
		if (CollectionUtils.isEmpty(citys)) {
			return;
		}
		Intent intent = new Intent(activity, CityMapActivity.class);
		if (CollectionUtils.isNotEmpty(citys)) {
			intent.putExtra("FROM_FROM_TYPE", MapType.TYPE_CITYLIST);
			// The cast requires the caller's list to be an ArrayList, otherwise it throws
			// ClassCastException.
			intent.putExtra("DATA0", (ArrayList<City>) citys);
			activity.startActivityForResult(intent, requestId);
		}
	}

	public static void startWithPlanId(Activity activity, List<City> citys, String planId) {
		if (CollectionUtils.isEmpty(citys)) {
			return;
		}
		Intent intent = new Intent(activity, CityMapActivity.class);
		if (CollectionUtils.isNotEmpty(citys)) {
			intent.putExtra("FROM_FROM_TYPE", MapType.TYPE_CITYLIST);
			intent.putExtra("DATA0", (ArrayList<City>) citys);
			intent.putExtra("DATA1", planId);
			activity.startActivityForResult(intent, 819);
		}
	}

	static void goneView(View view) {
		ViewUtils.gone(view);
	}
}
