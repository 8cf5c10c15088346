/*
 * Shows a list of points of interest both as markers in a bundled HTML map page inside a web view
 * and as swipeable cards in a ViewPager, and keeps the two in step. The static start methods pack
 * the points, a map type and extras into an Intent, and initViews reads them back according to
 * that type. For the guide type, initViews first fetches the points over HTTP and then calls
 * showPoiOnMap to push them to the page. The page calls back through JsBridge, and each callback
 * hands its view work to post(...). Page and pager are linked by list index in both directions.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.base.UmengTracker;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.view.ExWebView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.map.MapType;
import com.torbelio.android.plan.activity.map.web.MapWebBean;
import com.torbelio.android.plan.adapter.add.PoiPagerAdapter;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.NearByPoi;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.animation.CardPageTransformer;
import com.tencent.smtt.sdk.WebSettings;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddPoiMapActivity extends BaseLoadingActivity {

	@BindView(R.id.webView)
	ExWebView	  mWebView;
	@BindView(R.id.viewPager)
	ViewPager	  mViewPager;
	@BindView(R.id.tvSearch)
	TextView	  mTvSearch;
	@BindView(R.id.tvEvents)
	TextView	  mTvEvents;

	/**
	 * Bundled asset page loaded in initData; every javascript: URL sent in this class calls a
	 * function the page is expected to define.
	 */
	private String		mapUrl		= "file:///android_asset/location_list_poi.html";
	/**
	 * Read from the Intent in initViews; it decides which extras are read and whether
	 * getViewBounds keeps the bounds.
	 */
	MapType				mapType		= null;
	/**
	 * Shared by the card adapter and the map. Network results replace it as a whole and are pushed
	 * again through showPoiOnMap, so a marker's position i matches adapter index i.
	 */
	List<PoiDetail>		poiList		= null;

	private PoiPagerAdapter	poiAdapter;
	String					planId;
	private String			guideId	= "";
	private OneDay			day;
	private String			listTitle;
	/**
	 * Written when the page calls getViewBounds and read by doSearch on a click. It is volatile
	 * and replaced as a whole rather than changed in place, so a reader sees either the old list
	 * or the new one.
	 */
	private volatile List<Double>	viewBounds	= null;

	@OnClick(R.id.ibBack) void dofinish() {
		finish();
	}

	/**
	 * The view's selected flag is the only record of whether events are shown, so each tap flips
	 * it and sends the matching call to the page.
	 */
	@OnClick(R.id.tvEvents) void onClick(TextView v) {
		if (v.isSelected()) {
			v.setSelected(false);
			toggleEventsOnMap(false);
		} else {
			v.setSelected(true);
			toggleEventsOnMap(true);
		}
	}

	@OnClick(R.id.iblocation) void doLocation() {
		Address location = QyerApplication.getLocationManager().getAddress();
		// A marker can be placed only with a non-empty coordinate pair. The page first gets the
		// marker at lat,lng and is then told to centre on it, in that order. Any error from
		// showing the toast is ignored.
		if (!location.isEmptyLonLat()) {
			mWebView.loadUrl("javascript:showMyLocation(" + location.getLat() + "," + location.getLng() + ")");
			mWebView.loadUrl("javascript:focusCurLocation()");
		} else {
			try {
				ToastUtils.showToast(R.string.error_load_location);
			} catch (Throwable e) {
			}
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map_hotel_add);
	}

	@Override protected void initViews() {
		Intent it = getIntent();
		planId = it.getStringExtra("PLAN_ID");

		// Nearby and list types get a ready list in DATA0. The guide type gets an id there and
		// loads the list asynchronously, so poiList stays null until that request succeeds, or for
		// good if the id is empty.
		mapType = (MapType) it.getSerializableExtra("FROM_FROM_TYPE");
		if (mapType == MapType.TYPE_NEARBY) {
			poiList = (ArrayList<PoiDetail>) it.getSerializableExtra("DATA0");
		} else if (mapType == MapType.TYPE_GUIDE) {
			guideId = it.getStringExtra("DATA0");
			if (StringUtils.isNotEmpty(guideId)) {
				// The loading view is shown on start and hidden on success or error. A non-empty
				// result replaces poiList and redraws both views; an empty one only shows a hint
				// and keeps the old list.
				startHttpTask(2457, PlanMiscRequests.guidePois(guideId), new JsonListener(PoiDetail.class) {
					@Override public void onSuccess(Object result) {
						List<PoiDetail> list = (List<PoiDetail>) result;
						hideLoading();
						if (CollectionUtils.isNotEmpty(list)) {
							poiList = list;
							showPoiOnMap();
						} else {
							try {
								ToastUtils.showToast(R.string.tips_no_poi);
							} catch (Throwable e) {
							}
						}
					}

					@Override public void onStart() {
						super.onStart();
						showLoading();
					}

					@Override public void onError(int errorCode, String msg) {
						hideLoading();
					}
				});
			}
		} else if (mapType == MapType.TYPE_LIST_POI) {
			// The day decides in initData whether the events button appears.
			day = (OneDay) it.getSerializableExtra("DATA1");
			listTitle = it.getStringExtra("DATA2");
			poiList = (ArrayList<PoiDetail>) it.getSerializableExtra("DATA0");
		}
		// A new list is made on every initViews. getViewBounds replaces it with the latest four
		// values, and doSearch only reads 0..3.
		viewBounds = new ArrayList<>();
	}

	@Override protected void initListeners() {
		ViewUtils.goneView(toolbar);
		enableTranslucentStatusBar();
	}

	@Override protected void initData() {
		final WebSettings setting = mWebView.getSettings();
		//启用javascript
		setting.setJavaScriptEnabled(true);
		setting.setAllowContentAccess(true);
		setting.setAllowFileAccess(true);
		setting.setAppCacheEnabled(true);
		setting.setDatabaseEnabled(true);
		// The bridge is registered before the page is loaded, so the page's script can reach
		// jsObject from its first run.
		mWebView.addJavascriptInterface(new JsBridge(), "jsObject");
		mWebView.loadUrl(mapUrl);

		// Keeps two pages on each side of the current one built, so the neighbouring cards that
		// the transformer draws exist while swiping.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setPageTransformer(true, new CardPageTransformer());
		poiAdapter = new PoiPagerAdapter();
		poiAdapter.items = poiList;
		mViewPager.setAdapter(poiAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override public void onPageSelected(int position) {
				// The selected card index is the same number as the marker's position field set in
				// showPoiOnMap.
				mWebView.loadUrl("javascript:onTipClick(" + position + ",false)");
			}

			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override public void onPageScrollStateChanged(int state) {}
		});

		poiAdapter.itemClickListener = new MapPoiClickListener(this);

		// toggleEventsOnMap reads day without a null check; it is reachable only through this
		// button, which is shown only when day has events.
		if (day != null && !CollectionUtils.isEmpty(day.getEventInfoList())) {
			ViewUtils.showView(mTvEvents);
		} else {
			ViewUtils.goneView(mTvEvents);
		}
	}

	/**
	 * Updates the adapter first, then turns each point into a MapWebBean whose position is its
	 * list index and sends the whole list to the page. The page calls are posted to the web view
	 * and select the first marker after drawing. Needs poiList to be non-null; both network
	 * callers pass only non-empty lists.
	 */
	public void showPoiOnMap() {
		poiAdapter.items = poiList;
		poiAdapter.notifyDataSetChanged();

		List<MapWebBean> beanList = new ArrayList<>();
		for (int i = 0; i < poiList.size(); i++) {
			MapWebBean bean = new MapWebBean();
			PoiDetail poi = poiList.get(i);

			bean.setId(poi.getId());
			bean.setLat(poi.getLat());
			bean.setLng(poi.getLng());
			bean.setCn_name(poi.getCn_name());
			bean.setEn_name(poi.getEn_name());
			bean.setCategory(poi.getCategory_id());
			bean.setPosition(i);
			beanList.add(bean);
		}
		// The JSON text is placed directly into the javascript: URL as the literal argument of
		// showMap.
		final String pois = JsonUtils.toJson(beanList);
		mWebView.post(new Runnable() {
			@Override public void run() {
				mWebView.loadUrl("javascript:showMap(" + pois + ")");
				mWebView.loadUrl("javascript:onTipClick(0)");
			}
		});
	}

	/**
	 * Methods the page can call as jsObject. They read and write the activity's fields but leave
	 * view changes to runnables posted to a view.
	 */
	public final class JsBridge {
		final AddPoiMapActivity activity = AddPoiMapActivity.this;

		/**
		 * Same conversion as showPoiOnMap, without touching the adapter. It does nothing while no
		 * points are loaded, for example for the guide type before its request returns.
		 */
		@JavascriptInterface public void showListMap() {
			if (CollectionUtils.isEmpty(poiList)) {
				return;
			}
			List<MapWebBean> beanList = new ArrayList<>();
			for (int i = 0; i < poiList.size(); i++) {
				MapWebBean bean = new MapWebBean();
				PoiDetail poi = poiList.get(i);

				bean.setId(poi.getId());
				bean.setLat(poi.getLat());
				bean.setLng(poi.getLng());
				bean.setCn_name(poi.getCn_name());
				bean.setEn_name(poi.getEn_name());
				bean.setCategory(poi.getCategory_id());
				bean.setPosition(i);
				beanList.add(bean);
			}
			final String pois = JsonUtils.toJson(beanList);
			mWebView.post(new ShowMapRunnable(this, pois));
		}

		/**
		 * The page reports a marker tap by index; an index at or beyond the card count is dropped.
		 */
		@JavascriptInterface public void setViewPagerPosition(int position) {
			if (poiAdapter == null || position >= poiAdapter.getCount())
				return;

			mViewPager.post(new SetMapPageRunnable(this, position));
		}

		/**
		 * Only the list type keeps the bounds, since only it searches by area. For example, a call
		 * with (116.3, 40.0, 116.5, 39.8) stores that list, and doSearch reads it back as indexes
		 * 0 to 3.
		 */
		@JavascriptInterface public void getViewBounds(double left, double top, double right, double bottom) {
			if (mapType == MapType.TYPE_LIST_POI) {
				viewBounds = Arrays.asList(left, top, right, bottom);

				mViewPager.post(new FocusSearchRunnable(this));
			}
		}
	}

	@OnClick(R.id.tvSearch) void doSearch() {
		// The field is read once so that all four reads below use the same list. An empty list,
		// before the page reports any bounds, means no search.
		final List<Double> bounds = viewBounds;
		if (CollectionUtils.isNotEmpty(bounds)) {
			ViewUtils.goneView(mTvSearch);
			// The title and bounds are passed in the order the page gave them: left, top, right,
			// bottom.
			startHttpTask(273, PlanApi2.createPoiMapList(listTitle, bounds.get(0), bounds.get(1), bounds.get(2), bounds.get(3)),
					new JsonListener(PoiDetail.class) {
						@Override public void onSuccess(Object result) {
							List<PoiDetail> list = (List<PoiDetail>) result;
							hideLoading();
							if (CollectionUtils.isNotEmpty(list)) {
								poiList = list;
								showPoiOnMap();
							} else {
								try {
									ToastUtils.showToast(R.string.tips_no_poi);
								} catch (Throwable e) {
								}
							}
						}

						@Override public void onStart() {
							super.onStart();
							showLoading();
						}

						@Override public void onError(int errorCode, String msg) {
							hideLoading();
						}
					});
		}
	}

	/**
	 * Shows one bean per event that is not zero, keeping the event's original index as its
	 * position, so skipped events leave gaps; for example, events [A, zero, C] give positions 0
	 * and 2.
	 */
	private void toggleEventsOnMap(boolean isShowEvents) {
		if (isShowEvents) {
			List<MapWebBean> beanList = new ArrayList<>();
			List<EventInfo> events = day.getEventInfoList();
			if (CollectionUtils.isNotEmpty(events)) {
				for (int i = 0; i < events.size(); i++) {
					MapWebBean bean = new MapWebBean();
					EventInfo evt = events.get(i);

					bean.setLat(evt.getLat());
					bean.setLng(evt.getLng());
					bean.setCategory(evt.getCatetypeid());
					bean.setPosition(i);

					if (!evt.isZero()) {
						beanList.add(bean);
					}
				}
			}
			String es = JsonUtils.toJson(beanList);
			mWebView.loadUrl("javascript:showEvnts(" + es + ")");
		} else {
			mWebView.loadUrl("javascript:clearEventsSelect()");
		}
	}

	/**
	 * 列举Poi列表 <br>
	 * <p>
	 * <b>参数1：</b>activity：启动activity
	 * </p>
	 * <p>
	 * <b>参数2：</b>planId：行程Id
	 * </p>
	 * <p>
	 * <b>参数3：</b>day：当前天数的对象
	 * </p>
	 * <p>
	 * <b>参数4：</b>poiList：需要显示的poi列表
	 * </p>
	 * <p>
	 * <b>参数5：</b>listTitle-用于地图拖动后搜索对应主题
	 * </p>
	 */
	public static void startListPoi(Activity activity, String planId, OneDay day, String listTitle, List<PoiDetail> poiList) {
		// Points for which isZero() is true are dropped before sending, so the filtered list can
		// be empty even when the input is not.
		if (CollectionUtils.isEmpty(poiList)) {
			return;
		}
		Intent it = new Intent(activity, AddPoiMapActivity.class);
		if (CollectionUtils.isNotEmpty(poiList)) {
			List<PoiDetail> poiList1 = new ArrayList<>();
			for (PoiDetail poiDetail : poiList) {
				if (!poiDetail.isZero()) {
					poiList1.add(poiDetail);
				}
			}
			it.putExtra("PLAN_ID", planId);
			it.putExtra("FROM_FROM_TYPE", MapType.TYPE_LIST_POI);
			// Cast to ArrayList so the extra is stored as Serializable; initViews casts it back
			// the same way.
			it.putExtra("DATA0", (ArrayList<PoiDetail>) poiList1);
			it.putExtra("DATA1", day);
			it.putExtra("DATA2", listTitle);
			activity.startActivity(it);
		} else {
			return;
		}
	}

	/**
	 * 列举多个POI<br>
	 * <p>
	 * <b>参数1：</b>activity: 启动activity
	 * </p>
	 * <p>
	 * <b>参数2：</b>poiList: 需要显示的poi对象
	 * </p>
	 *
	 * @param categoryId 主题id
	 * @param plan       对应行程
	 */
	public static void startNearbyPoi(Activity activity, List<NearByPoi> poiList, int categoryId, Plan plan) {
		if (CollectionUtils.isEmpty(poiList)) {
			return;
		}
		String theme = "";
		switch (categoryId) {
			case 32:  // poi
				theme = ResourceUtil.getString(R.string.txt_poi);
				UmengTracker.trackEvent(activity, "nearby_map_sight");
				break;
			case 78:  // food
				theme = ResourceUtil.getString(R.string.txt_food);
				UmengTracker.trackEvent(activity, "nearby_map_food");
				break;
			case 147:  // shopping
				theme = ResourceUtil.getString(R.string.txt_shopping);
				UmengTracker.trackEvent(activity, "nearby_map_shopping");
				break;
			case 148:  // activities
				theme = ResourceUtil.getString(R.string.txt_act);
				UmengTracker.trackEvent(activity, "nearby_map_activities");
				break;
			default:  // all
				theme = ResourceUtil.getString(R.string.txt_nearby);
				break;
		}

		// Zero points are skipped and each remaining one is converted to a PoiDetail so all types
		// share one list format.
		List<PoiDetail> poiList1 = new ArrayList<>();
		for (NearByPoi poiDetail : poiList) {
			if (!poiDetail.isZero()) {
				poiList1.add(poiDetail.toPoiDetail());
			}
		}
		Intent it = new Intent(activity, AddPoiMapActivity.class);
		it.putExtra("PLAN_ID", plan.getId());
		it.putExtra("FROM_FROM_TYPE", MapType.TYPE_NEARBY);
		it.putExtra("DATA0", (ArrayList<PoiDetail>) poiList1);
		// Here DATA1 holds the theme label; initViews reads DATA1, as a day, only for the list
		// type.
		it.putExtra("DATA1", theme);
		activity.startActivityForResult(it, 2184);
	}

	/**
	 * Only the guide id is passed; the points themselves are fetched in initViews.
	 */
	public static void startGuidePoi(Activity activity, String planId, String guideId) {
		if (StringUtils.isEmpty(guideId)) {
			return;
		}
		Intent it = new Intent(activity, AddPoiMapActivity.class);
		it.putExtra("PLAN_ID", planId);
		it.putExtra("FROM_FROM_TYPE", MapType.TYPE_GUIDE);
		it.putExtra("DATA0", guideId);
		activity.startActivity(it);
	}

	static void showView(View v) {
		ViewUtils.showView(v);
	}
}
