/*
 * Lets the user order the intermediate cities of a new trip plan, pick departure and return cities
 * and dates, and submit the plan. initData turns the hosting activity's selected cities into a
 * chain of CityData rows, each starting where the previous one ends; it relies on the adapter that
 * initViews creates. The drag, delete and date-change handlers rewrite the times of the rows after
 * the edited one. They measure the gaps against originalCities, a per-element copy that is
 * refreshed after every edit, and then push the new order to a local map page in the web view. On
 * finish, buildRouteJson frames the cities with the departure and return rows as a per-day JSON
 * array, and createPlan sends it to the server.
 */
package com.torbelio.android.plan.activity.create;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.TimeUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.view.ExWebView;
import com.google.gson.Gson;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddCityFragmentActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.map.web.MapWebBean;
import com.torbelio.android.plan.activity.main.PlanDetailActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.adapter.create.CitySortAdapter;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.CityData;
import com.torbelio.android.plan.bean.CreatePlanDefaultTime;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.dslv.DragSortController;
import com.torbelio.android.plan.view.dslv.DragSortListView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import de.greenrobot.event.EventBus;

public class CreatePlanSortFragment extends BaseLoadingFragment implements View.OnClickListener {
	@BindView(R.id.lvPlanSort)
	DragSortListView	mListView;
	@BindView(R.id.webView)
	ExWebView			mExWebMapView;
	CitySortAdapter		adapter;
	private Dialog		chooseModeDialog;
	private View		addCityFooter;
	@BindView(R.id.rlWebMapView)
	RelativeLayout		rlWebMapView;
	@BindView(R.id.tvOpt)
	TextView			tvOpt;

	private City		startCity;											// 出发城市
	private City		backCity;											// 返回城市
	@BindView(R.id.tvStartCity)
	TextView			tvStartCity;										// 出发城市
	@BindView(R.id.tvBackCity)
	TextView			tvBackCity;										// 返回城市
	@BindView(R.id.tvStartTime)
	TextView			tvStartTime;										// 出发时间
	@BindView(R.id.tvBackTime)
	TextView			tvBackTime;										// 返回时间

	/**
	 * Departure row (type 20) whose start time marks the trip start; rebuilt on every setStartCity
	 * call.
	 */
	private CityData	startCityData;
	CityData			backCityData;

	/**
	 * Working list of intermediate cities that initData fills and hands to the adapter;
	 * refreshMap, updateBackTime, buildRouteJson and the days check all read it.
	 */
	List<CityData>		cities			= new ArrayList<CityData>();
	/**
	 * Snapshot of the rows before the current edit, one new CityData per element, so that handlers
	 * can recover the gap that each position had before rows moved or were removed.
	 */
	List<CityData>		originalCities	= new ArrayList<CityData>();

	/**
	 * Times are Unix seconds from the hosting activity; a zero start means no calendar date was
	 * given (see isPlanMode), and a zero end disables the day-count check in initData.
	 */
	private long		planStartTime;
	private long		planEndTime;
	Dialog				loadingDialog2;
	AnimationDrawable	loadingAnimation;
	/**
	 * Set only when initData pads stays to fill the chosen date range; it makes
	 * updateBackTime(true) use planEndTime for the return instead of the last city's end.
	 */
	private boolean		daysAdjusted;
	/**
	 * Rebuilt on each buildRouteJson call as departure copy, cities, return copy, so that
	 * neighbours can be looked up by index.
	 */
	private List<CityData> routeCities = new ArrayList<>();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.fragment_create_plan_sort);
	}

	/**
	 * Routes the bound views into the shared switch in onClick, so that Butter Knife clicks and
	 * listener clicks follow the same path.
	 */
	@OnClick({ R.id.tvStartCity, R.id.tvBackCity, R.id.tvStartTip, R.id.tvBackTip, R.id.tvStartTime, R.id.tvBackTime, R.id.tvFinish, R.id.tvOpt })
	void onViewClick(View v) {
		onClick(v);
	}

	@OnClick(R.id.titlebarBack)
	void backFinish() {
		getActivity().finish();
	}

	/**
	 * Reads the plan window from the hosting activity, resolves the start and return cities with a
	 * "-1" id as the "not chosen" marker, then chains the selected cities in time. It uses
	 * adapter, which is created in initViews, so initViews must run first.
	 */
	@Override
	protected final void initData() {
		planStartTime = ((CreatePlanSortActivity) getActivity()).startTime;
		planEndTime = ((CreatePlanSortActivity) getActivity()).endTime;
		adapter.startTimeLimit = planStartTime;

		// 出发和返回城市, 未选择时用 "-1" 占位
		City start = getStartCity();
		if (start == null) {
			start = new City();
			start.setId("-1");
		}
		setStartCity(start);
		City back = getBackCity();
		if (back == null) {
			back = new City();
			back.setId("-1");
		}
		setBackCity(back);

		// 加入间隔城市
		List<City> selectedCities = ((CreatePlanSortActivity) getActivity()).selectedCities;
		if (!CollectionUtils.isEmpty(selectedCities)) {
			// The optimise action is offered only when more than three cities are listed; the
			// delete handler applies the same rule again.
			tvOpt.setVisibility(selectedCities.size() > 3 ? View.VISIBLE : View.GONE);

			// 计算停留时间和出发结束时间
			int allDays = 0;
			for (int i = 0; i < selectedCities.size(); i++) {
				City city = selectedCities.get(i);

				CityData data = new CityData();
				data.setAddIndex(i);
				data.setCity_id(city.getId());
				data.setName(city.getName());
				data.setLng(city.getLng());
				data.setLat(city.getLat());
				data.setStay_days((int) city.getRecommend_days());

				// The first city starts at the departure time and each later one at its
				// predecessor's end, so the rows form an unbroken chain with no gaps.
				if (i == 0) {
					data.setStartTime(startCityData.getStartTime());
				} else {
					data.setStartTime(cities.get(i - 1).getEndTime());
				}
				data.setEndTime(data.getEndTimeByStrAndStayDas());
				cities.add(data);

				allDays += data.getStay_days();
			}

			// 保证行程天数的合理性
			if (planEndTime > 0) {
				// One day is added so that the count matches the inclusive day count that
				// DateUtil.countDays gives for the chosen range.
				int countAllDays = allDays + 1;
				int countDays = DateUtil.countDays(planStartTime, planEndTime);
				// Extra days are spread round-robin from the first city: stays of 2,1,1 (5 counted
				// days) against a 7-day range give waiting 2, so the first pass makes them 3,2,1.
				// Later passes add nothing once total reaches waiting and only recompute the
				// chained times.
				if (countDays > countAllDays) {
					daysAdjusted = true;
					int waiting = countDays - countAllDays;
					int total = 0;
					for (int i = 0; i < waiting; i++) {
						for (int j = 0; j < cities.size(); j++) {
							CityData data = cities.get(j);
							if(total<waiting) {
								data.setStay_days(data.getStay_days() + 1);
								total ++;
							}

							if(j != 0) {
								data.setStartTime(cities.get(j - 1).getEndTime());
							}
							data.setEndTime(data.getEndTimeByStrAndStayDas());
						}
					}
				} else if (countDays < countAllDays) {
					// The stays are kept as they are when the range is too short; the user is only
					// told about it.
					trySendEvent("出行日期过短 已自动调整");
				}
			}

			// The first snapshot is the gap baseline for the first drag, delete or date edit.
			copyCityList(cities, originalCities);
			adapter.setData(cities);
		}
		// 底部时间和标题等信息
		updateCityText();
		// This must follow setBackCity, which leaves the new return row at time 0 the first time;
		// the init pass gives it a real end time. It reads the last element of cities.
		updateBackTime(true);

		updateStartTimeText();

	}

	/**
	 * Creates the adapter and wires its listeners, sets up the map web view and the dialogs, and
	 * attaches the drag-sort controller to the list.
	 */
	@Override
	protected final void initViews() {
		adapter = new CitySortAdapter(getActivity());
		// 地图相关的设置
		WebSettings mSettings = mExWebMapView.getSettings();
		mSettings.setJavaScriptEnabled(true);
		mSettings.setAllowContentAccess(true);
		mSettings.setAllowFileAccess(true);
		mSettings.setAppCacheEnabled(true);
        mSettings.setDatabaseEnabled(true);

		mSettings.setBuiltInZoomControls(false);
        mSettings.setSupportZoom(false);
        mSettings.setSupportMultipleWindows(false);
		mSettings.setDisplayZoomControls(false);

		mExWebMapView.setBackgroundColor(getResources().getColor(R.color.trans_black_10));
		// Shows a placeholder text until the asset page loaded by loadUrl replaces it.
		mExWebMapView.loadDataWithBaseURL(null, "加载中。。", "text/html", "utf-8", null);
		// The page reaches JsBridge under the name "jsObject"; its showListMap call is what first
		// draws the cities.
		mExWebMapView.addJavascriptInterface(new JsBridge(), "jsObject");
		mExWebMapView.loadUrl("file:///android_asset/location_create_citys.html");
		mExWebMapView.setWebChromeClient(new WebChromeClient() {
			@Override
			public final void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
		});

		// Full-screen dialog that chooses between smart and manual creation; both choices call
		// createPlan and then close it, and tapping the background only closes it.
		chooseModeDialog = new Dialog(getActivity(), R.style.fullscreendialog);
		View dialogView = View.inflate(getActivity(), R.layout.layout_dialog_create_plan_choose_mode, null);
		chooseModeDialog.setContentView(dialogView);
		dialogView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
		applyFullScreenSize(chooseModeDialog.getWindow().getAttributes());

		chooseModeDialog.findViewById(R.id.llCreateSmart).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				createPlan(true);
				chooseModeDialog.dismiss();
			}
		});

		chooseModeDialog.findViewById(R.id.llCreateManaul).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				createPlan(false);
				chooseModeDialog.dismiss();
			}
		});

		chooseModeDialog.findViewById(R.id.llModeBg).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				chooseModeDialog.dismiss();
			}
		});

		// add city footer
		addCityFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_foot_create_plan_add_city, null);
		addCityFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// A new city is added after the current last one, whose id is passed to the add
				// screen.
				String lastPid = cities.get(cities.size() - 1).getCity_id();
				AddCityFragmentActivity.startForCreateLast(getActivity(), lastPid);
			}
		});

		// Drag starts only from the ivCreateSort handle; removal by swipe is off, so rows leave
		// only through the adapter's delete listener.
		DragSortController mController = new DragSortController(mListView);
		mController.dragHandleId = R.id.ivCreateSort;
		mController.removeEnabled = false;
		mController.sortEnabled = true;
		mController.removeMode = 0;
		mController.dragInitMode = 1;
		mListView.setFloatViewManager(mController);
		mListView.setOnTouchListener(mController);
		mListView.setDragEnabled(true);
		mListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public final void onDrop(int from, int to) {
				// Moves the dragged row, then re-chains the times from the lower of the two
				// indexes onward. The gaps come from originalCities by position, not by city.
				if (from == to) {
					return;
				}

				// 移动处理
				if (from > to) {
					// When moving up, the copy takes the start time of the slot it lands in; when
					// moving down, the loop below sets its time.
					CityData altFrom = new CityData();
					altFrom.copyCityData((CityData) adapter.getItem(from));
					CityData altTo = (CityData) adapter.getItem(to);
					adapter.removeItem(from);

					altFrom.setStartTime(altTo.getStartTime());
					altFrom.setEndTime(altFrom.getEndTimeByStrAndStayDas());

					adapter.insertItem(to, altFrom);
				} else if (from < to) {
					// A copy is moved rather than the adapter's own object, so removeItem and
					// insertItem act on separate instances.
					CityData altFrom = new CityData();
					altFrom.copyCityData((CityData) adapter.getItem(from));
					adapter.removeItem(from);
					adapter.insertItem(to, altFrom);
				}

				// 时间处理
				int startIndex = from > to ? to : from;
				CityData curCity = null;
				CityData orgCity = null;
				// Position 0 keeps the original first start; every other row starts at its new
				// predecessor's end plus the gap its position had before. For example, if slot 2
				// began one day after slot 1 ended, whichever city now sits in slot 2 still starts
				// one day after its predecessor.
				for (int i = startIndex; i < adapter.items.size(); i++) {
					curCity = adapter.items.get(i);
					if (i == 0) {
						orgCity = originalCities.get(i);
						curCity.setStartTime(orgCity.getStartTime());
					} else {
						orgCity = originalCities.get(i);
						curCity.setStartTime(adapter.items.get(i - 1).getEndTime()
								+ (orgCity.getStartTime() - originalCities.get(i - 1).getEndTime()));
					}
					curCity.setEndTime(curCity.getEndTimeByStrAndStayDas());
				}
				adapter.notifyDataSetChanged();

				// 顺序变化 修改地图展示
				refreshMap();

				// 修改后， 修改底部 回程时间
				updateBackTime(false);

				// 重置缓存 为了能连续记录修改过后的数据
				copyCityList(cities, originalCities);
			}
		});
		//
		adapter.deleteListener = new CitySortAdapter.OnCityDeleteListener() {
			// Before removing a row, shifts every later row into the slot before it, keeping the
			// gap that slot had in originalCities; removing the last row needs no shifting.
			@Override
			public final void onCityDeleted(int poistion) {
				CityData deletedCity = (CityData) adapter.getItem(poistion);
				if (poistion != adapter.items.size() - 1) {
					CityData nextCity = adapter.items.get(poistion + 1);// 下一个
					CityData topCity = deletedCity; // 插入到被删除城市的位置

					// The next city takes over the deleted city's start time, so the trip does not
					// leave a hole where the deleted stay was.
					long topEndTime = topCity.getStartTime();
					nextCity.setStartTime(topEndTime);
					nextCity.setEndTime(nextCity.getEndTimeByStrAndStayDas());
					// 修改其他的时间
					int startIndex = poistion + 2;// 下标
					CityData curCity = null;
					CityData lastCity = null;
					CityData originalCity = null;
					// Each remaining row i will sit at i-1 after removal, so it uses the snapshot
					// gap between entries i-2 and i-1. For [A,B,C,D] with B deleted, D starts at
					// C's new end plus the old B-to-C gap.
					for (int i = startIndex; i < adapter.items.size(); i++) {
						curCity = adapter.items.get(i);
						lastCity = adapter.items.get(i - 1);
						originalCity = originalCities.get(i - 1);
						curCity.setStartTime(lastCity.getEndTime()
								+ (originalCity.getStartTime() - originalCities.get(i - 2).getEndTime()));
						curCity.setEndTime(curCity.getEndTimeByStrAndStayDas());
					}

					adapter.removeItem(poistion);
					adapter.notifyDataSetChanged();
				} else if (poistion == adapter.items.size() - 1) {
					// Deleting the last row moves nothing; updateBackTime then leaves the return
					// where it is, because it only moves the return later.
					adapter.removeItem(poistion);
				}

				// 底部回程时间更新
				updateBackTime(false);

				adapter.notifyDataSetChanged();
				copyCityList(cities, originalCities);
				refreshMap();
				tvOpt.setVisibility(adapter.items.size() > 3 ? View.VISIBLE : View.GONE);
			}
		};
		//
		adapter.endTimeListener = new CitySortAdapter.OnEndTimeChangedListener() {
			// After the adapter changes a row's end time, pushes later rows forward only where
			// they would overlap. Nothing is pulled earlier when an end moves back.
			@Override
			public final void onEndTimeChanged(int position, CityData data) {
				if (position != adapter.items.size() - 1) {
					CityData nextCity = adapter.items.get(position + 1);// 下一个
					CityData topCity = data; // 被改变的城市

					long topEndTime = topCity.getEndTime();
					long nextStartTime = nextCity.getStartTime();
					// 只有在超过下一个城市的开始时间是才修改
					if (topEndTime > nextStartTime) {
						// For example, if B now ends on day 5 and C started on day 4 with a 2-day
						// stay, C moves to day 5 and ends on day 7. A row D that starts on day 8
						// stays put, because the loop below shifts only rows that overlap.
						nextCity.setStartTime(topEndTime);
						nextCity.setEndTime(nextCity.getEndTimeByStrAndStayDas());
						// 修改其他的时间
						int startIndex = position + 2;// 下标
						CityData curCity = null;
						CityData lastCity = null;
						long curStartTime = 0l;
						long lastEndTime = 0l;
						for (int i = startIndex; i < adapter.items.size(); i++) {
							curCity = adapter.items.get(i);
							curStartTime = curCity.getStartTime();
							lastCity = adapter.items.get(i - 1);
							lastEndTime = lastCity.getEndTime();
							// A shift stops spreading at the first row that still starts after its
							// predecessor ends, so an existing gap absorbs it.
							if (lastEndTime > curStartTime) {
								// 如果上个城市结束时间超过当前城市开始时间
								curCity.setStartTime(adapter.items.get(i - 1).getEndTime());
								curCity.setEndTime(curCity.getEndTimeByStrAndStayDas());
							}
						}
					}
					// 更新底部回程时间
					updateBackTime(false);
				} else if (position == adapter.items.size() - 1) {
					updateBackTime(false);
				}

				adapter.notifyDataSetChanged();
				copyCityList(cities, originalCities);
			}
		};
		//
		adapter.startTimeListener = new CitySortAdapter.OnStartTimeChangedListener() {
			// Same overlap push as the end-time handler, but it starts at the next row; the
			// changed row's end, read here, is whatever the adapter left after moving its start.
			@Override
			public final void onStartTimeChanged(int position, CityData data) {
				if (position != adapter.items.size() - 1) {
					CityData nextCity = adapter.items.get(position + 1);// 下一个
					CityData topCity = data; // 被改变的城市

					long topEndTime = topCity.getEndTime();
					long nextStartTime = nextCity.getStartTime();
					// 只有在超过下一个城市的开始时间是才修改
					if (topEndTime > nextStartTime) {
						// 修改其他的时间
						int startIndex = position + 1;// 下标
						CityData curCity = null;
						CityData lastCity = null;
						long curStartTime = 0l;
						long lastEndTime = 0l;
						for (int i = startIndex; i < adapter.items.size(); i++) {
							curCity = adapter.items.get(i);
							curStartTime = curCity.getStartTime();
							lastCity = adapter.items.get(i - 1);
							lastEndTime = lastCity.getEndTime();
							if (lastEndTime > curStartTime) {
								// 如果上个城市结束时间超过当前城市开始时间
								curCity.setStartTime(adapter.items.get(i - 1).getEndTime());
								curCity.setEndTime(curCity.getEndTimeByStrAndStayDas());
							}
						}
					}

				}
				// 更新底部回程时间
				updateBackTime(false);
				adapter.notifyDataSetChanged();
				copyCityList(cities, originalCities);
			}
		};

		mListView.addFooterView(addCityFooter);
		mListView.setAdapter(adapter);
	}

	/**
	 * Sends the current order of cities to the map page. With an empty list the page is not
	 * called, so it keeps what it last drew.
	 */
	final void refreshMap() {
		if (CollectionUtils.isEmpty(cities)) {
			return;
		}

		// 城市显示逻辑
		List<MapWebBean> citySort = new ArrayList<MapWebBean>();
		for (int i = 0; i < cities.size(); i++) {
			MapWebBean bean = new MapWebBean();
			CityData data = cities.get(i);
			bean.setId(data.getCity_id());
			bean.setLat(data.getLat());
			bean.setLng(data.getLng());
			bean.setCn_name(data.getName());
			bean.setPosition(i);
			citySort.add(bean);
		}

		// Each marker carries id, coordinates, name and list position, serialised as one JSON
		// array.
		final String sort = JsonUtils.toJson(citySort);
		// Inside the runnable, backslashes are doubled before quotes are escaped, so that the
		// added escapes are not doubled again and the JSON survives as a single-quoted JavaScript
		// string.
		mExWebMapView.post(new Runnable() {
			@Override
			public void run() {
				// 转义后作为字符串参数传给页面脚本
				String arg = sort.replace("\\", "\\\\").replace("'", "\\'");
				mExWebMapView.loadUrl("javascript:showCitysList('" + arg + "')");
			}
		});
	}

	/**
	 * Methods that the asset map page can call through the name "jsObject".
	 */
	public final class JsBridge {

		@JavascriptInterface
		public final void click() {

		}

		/**
		 * Posting moves the refresh onto the web view's own thread before refreshMap touches the
		 * view.
		 */
		@JavascriptInterface
		public final void showListMap() {
			// 城市显示逻辑
			mExWebMapView.post(new Runnable() {
				@Override
				public void run() {
					refreshMap();
				}
			});
		}

	}

	/**
	 * tvFinish checks in order: both cities chosen (not "-1"), at least one city, at most 50 days.
	 * Only then does it open the mode dialog. Each failed check shows a message and returns.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvFinish: {
				if (getActivity().isFinishing()) {
					break;
				}

				if (startCity == null || startCity.getId().equals("-1")) {
					try {
						ToastUtils.show(R.string.tips_create_no_select_from_city);
						return;
					} catch (Throwable e) {
						return;
					}
				}
				if (backCity == null || backCity.getId().equals("-1")) {
					try {
						ToastUtils.show(R.string.tips_create_no_select_back_city);
						return;
					} catch (Throwable e) {
						return;
					}
				}

				if (adapter.items.size() <= 0) {
					try {
						ToastUtils.show(R.string.tips_create_no_select_city);
						return;
					} catch (Throwable e) {
						return;
					}
				}
				// getTotalDays reads both framing rows, so it is checked after the city checks.
				if (getTotalDays() > 50) {
					try {
						ToastUtils.show(R.string.error_create_days_limit);
						return;
					} catch (Throwable e) {
						return;
					}
				}
				chooseModeDialog.show();
				break;
			}

			// The optimisation screen gets the whole working list, under the same 50-day limit as
			// finishing.
			case R.id.tvOpt:
				if (getTotalDays() > 50) {
					try {
						ToastUtils.show(R.string.error_create_days_limit);
						return;
					} catch (Throwable e) {
						return;
					}
				}
				CreatePlanSortOptActivity.start(getActivity(), cities);
				break;

			case R.id.tvStartCity:
			case R.id.tvStartTip:
				// The numeric search type passed to the picker is 48 for the start-city views and
				// 41 for the return-city views.
				openSearchCity(48);
				break;

			case R.id.tvBackCity:
			case R.id.tvBackTip:
				openSearchCity(41);
				break;

			case R.id.tvStartTime:
				showDatePicker(true);
				break;

			case R.id.tvBackTime:
				showDatePicker(false);
				break;
		}

	}

	/**
	 * In plan mode opens a calendar preset to the current departure or return date. Otherwise only
	 * the return date can be chosen, from a list of day labels whose index is passed on as a day
	 * count.
	 */
	private void showDatePicker(final boolean isStart) {
		if (isPlanMode()) {
			// Times are stored in seconds, so they are scaled to milliseconds; the split below
			// expects year-month-day order.
			String dateStr = TimeUtils.formatDate((isStart ? startCityData.getStartTime() : backCityData.getEndTime()) * 1000L);
			try {
				String[] defaultDate = dateStr.split("-");

				DatePickerDialog datePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public final void onDateSet(DatePicker datePick, int year, int month, int dayOfMonth) {
						onDateChosen(isStart, year, month, dayOfMonth, -1);
					}
				}, Integer.parseInt(defaultDate[0]), Integer.parseInt(defaultDate[1]) - 1, Integer.parseInt(defaultDate[2]));
				// Back cannot dismiss the dialog, but a touch outside can; a parse failure is
				// printed and no dialog appears.
				datePicker.setCancelable(false);
				datePicker.setCanceledOnTouchOutside(true);
				datePicker.show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}

		if (!isStart) {
			// 选择回程日期
			DialogUtil.showListDialog(getActivity(), ResourceUtil.getString(R.string.dialog_tltle_choose_date), DateUtil.createDayLabels(), new ListDialog.ItemSelectListener() {
				@Override
				public final void onItemSelected(Dialog dialog, int which) {
					onDateChosen(isStart, -1, -1, -1, which);
					dialog.dismiss();
				}
			}).show();
		}
	}

	/** 日期选择后的处理, 年月日为 -1 时按天数计算 */
	private void onDateChosen(boolean isStart, int year, int month, int dayOfMonth, int days) {
		// Calendar.getInstance keeps the current time of day, so a picked date becomes that day at
		// the present clock time, in seconds. The list path instead turns the day index into a
		// time through CreatePlanDefaultTime.
		try {
			long newTime;
			if (year != -1 && month != -1 && dayOfMonth != -1) {
				Calendar c = Calendar.getInstance();
				c.set(year, month, dayOfMonth);
				newTime = c.getTime().getTime() / 1000L;
			} else {
				newTime = CreatePlanDefaultTime.getDetailTimeByDays(days);
			}

			// Any exception, for example from an empty city list, is printed and the choice is
			// dropped.
			if (isStart) {
				// 出发时间选择
				if (newTime != startCityData.getStartTime() && newTime != adapter.items.get(0).getStartTime()) {
					// This is skipped when the date equals the current departure or the first
					// city's start. Otherwise the whole chain moves while the whole-night gaps
					// from the snapshot are kept.
					CityData firstCity = adapter.items.get(0);
					// The departure-to-first-city gap is rounded to whole nights: departure on day
					// 1 with the first city on day 2 gives one day, so a new departure on day 10
					// puts the first city on day 11.
					long timeDis = DateUtil.countNights(startCityData.getStartTime(), originalCities.get(0).getStartTime()) * DateUtil.secondsPerDay;
					startCityData.setStartTime(newTime);
					planStartTime = newTime;

					firstCity.setStartTime(newTime + timeDis);
					firstCity.setEndTime(firstCity.getEndTimeByStrAndStayDas());
					CityData curCity = null;
					// Each later city keeps the whole-night gap it had from its predecessor in
					// originalCities.
					for (int i = 1; i < adapter.items.size(); i++) {
						curCity = adapter.items.get(i);
						curCity.setStartTime(adapter.items.get(i - 1).getEndTime() + DateUtil.countNights(originalCities.get(i - 1).getEndTime(),
								originalCities.get(i).getStartTime()) * DateUtil.secondsPerDay);
						curCity.setEndTime(curCity.getEndTimeByStrAndStayDas());
					}

					// The new departure becomes the adapter's lower bound for row start times, as
					// set in initData.
					adapter.startTimeLimit = startCityData.getStartTime();

					adapter.notifyDataSetChanged();
					updateStartTimeText();
					updateBackTime(false);
					// This snapshot is taken from adapter.items, unlike the other handlers, which
					// copy cities.
					copyCityList(adapter.items, originalCities);
				}
			} else {
				// 返回时间选择
				if (newTime != backCityData.getEndTime()) {
					// 返回时间不能小于当前城市结束的时间
					if (newTime < adapter.items.get(adapter.items.size() - 1).getEndTime()) {
						// A return earlier than the last city's end is refused with a message and
						// the old return stays.
						ToastUtils.show(ResourceUtil.getString(R.string.error_create_plan_date_error));
						return;
					}
					// The return is a single moment, so start and end are set equal; the label is
					// written here directly instead of through updateBackTime.
					backCityData.setEndTime(newTime);
					backCityData.setStartTime(backCityData.getEndTime());
					if (isPlanMode()) {
						tvBackTime.setText(DateUtil.formatYearMonthDay(backCityData.getEndTime()));
					} else {
						tvBackTime.setText(CreatePlanDefaultTime.formatTime(backCityData.getEndTime()));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Saves the city into the stored address under "key_address", creating an Address with this
	 * city on both sides if none exists, then rebuilds the departure row.
	 */
	public final void setStartCity(City startCity) {
		this.startCity = startCity;
		// 缓存
		PlanPreferences loctionManager = QyerApplication.getLocationManager();
		String name = startCity.getName();
		String id = startCity.getId();

		Address address = loctionManager.getAddress();
		if (address != null) {
			address.setStartCityCn_Name(name, id);
		} else {
			address = new Address(name, id, name, id);
		}
		loctionManager.store.putSerializable("key_address", address);

		// 当前列表对应的城市
		if (getStartCity() != null) {
			startCityData = new CityData();
			startCityData.setName(this.getStartCity().getName());
			// An empty id is sent as "0".
			if (getStartCity().getId().isEmpty()) {
				startCityData.setCity_id("0");
			} else {
				startCityData.setCity_id(getStartCity().getId());
			}
			startCityData.setType(20);
			// In plan mode the departure sits at planStartTime; otherwise at
			// CreatePlanDefaultTime's default date. Start and end are equal because it is a single
			// moment.
			if (isPlanMode()) {
				startCityData.setStartTime(planStartTime);
				startCityData.setEndTime(planStartTime);
			} else {
				startCityData.setStartTime(CreatePlanDefaultTime.getDefaultDateUnixTime());
				startCityData.setEndTime(startCityData.getStartTime());
			}
		}
	}

	/**
	 * Updates the stored address's return side and rebuilds the return row (type 21, empty id sent
	 * as "0") with the same end time as before.
	 */
	public final void setBackCity(City backCity) {
		this.backCity = backCity;

		PlanPreferences loctionManager = QyerApplication.getLocationManager();
		String name = backCity.getName();
		String id = backCity.getId();

		Address address = loctionManager.getAddress();
		if (address != null) {
			address.setEndCityCn_Name(name, id);
		}
		loctionManager.store.putSerializable("key_address", address);

		// 当前列表对应的城市
		if (getBackCity() != null) {
			// The return keeps its day (from updateBackTime or the date picker); only its city changes.
			long backTime = backCityData == null ? 0 : backCityData.getEndTime();
			// On the first call backCityData is null, so the time is 0 until updateBackTime fills
			// it.
			backCityData = new CityData();
			backCityData.setName(this.getBackCity().getName());
			if (getBackCity().getId().isEmpty()) {
				backCityData.setCity_id("0");
			} else {
				backCityData.setCity_id(getBackCity().getId());
			}
			backCityData.setType(21);
			backCityData.setStartTime(backTime);
			backCityData.setEndTime(backTime);
		}
	}

	/**
	 * Lazily loads the start city from the stored address; it returns null while the address has
	 * no start city.
	 */
	private City getStartCity() {
		if (startCity == null) {
			Address address = QyerApplication.getLocationManager().getAddress();
			if (address.isEmptyStartCity() == false) {
				startCity = new City();
				String name = address.getStartCityName();
				String id = address.getStartCityId();
				startCity.setId(id);
				startCity.setCn_name(name);
			}
		}
		return startCity;
	}

	/**
	 * Same lazy load as getStartCity, for the return side of the stored address.
	 */
	private City getBackCity() {
		if (backCity == null) {
			Address address = QyerApplication.getLocationManager().getAddress();
			if (address.isEmptyEndCity() == false) {
				backCity = new City();
				String name = address.getEndCityName();
				String id = address.getEndCityId();
				backCity.setId(id);
				backCity.setCn_name(name);
			}
		}
		return backCity;
	}

	/**
	 * A "-1" id shows the choose-city prompt; otherwise the name comes from the framing row, not
	 * from the City object.
	 */
	public final void updateCityText() {
		if (getStartCity() == null || getBackCity() == null) {
			return;
		}

		if (getStartCity().getId().equals("-1")) {
			tvStartCity.setText(getString(R.string.txt_choose_city));
		} else {
			tvStartCity.setText(startCityData.getName());
		}

		if (getBackCity().getId().equals("-1")) {
			tvBackCity.setText(getString(R.string.txt_choose_city));
		} else {
			tvBackCity.setText(backCityData.getName());
		}
	}

	private void updateStartTimeText() {
		if (startCityData != null) {
			// Resets the departure end to its start so that it stays a single moment, then formats
			// the date in plan mode or with CreatePlanDefaultTime otherwise.
			startCityData.setEndTime(startCityData.getStartTime());
			if (isPlanMode()) {
				tvStartTime.setText(DateUtil.formatYearMonthDay(startCityData.getStartTime()));
			} else {
				tvStartTime.setText(CreatePlanDefaultTime.formatTime(startCityData.getStartTime()));
			}
		}
	}

	/**
	 * Init sets the return outright; later calls only move it later, when the last city ends after
	 * it, and never pull it earlier. It reads the last element of cities.
	 */
	final void updateBackTime(boolean init) {
		if (backCityData != null) {
			if (init) {
				// A padded range ends exactly at planEndTime, so that date is kept instead of the
				// last city's computed end.
				if (planEndTime > 0 && daysAdjusted) {
					backCityData.setEndTime(planEndTime);
				} else {
					backCityData.setEndTime(cities.get(cities.size() - 1).getEndTime());
				}
			} else {
				if (cities.get(cities.size() - 1).getEndTime() > backCityData.getEndTime()) {
					backCityData.setEndTime(cities.get(cities.size() - 1).getEndTime());
				}
			}
			backCityData.setStartTime(backCityData.getEndTime());
			if (isPlanMode()) {
				tvBackTime.setText(DateUtil.formatYearMonthDay(backCityData.getEndTime()));
			} else {
				tvBackTime.setText(CreatePlanDefaultTime.formatTime(backCityData.getEndTime()));
			}
		}
	}

	/**
	 * Builds one JSON array per trip day, each listing the rows present that day; a travel day
	 * holds the city left and the city reached. Empty arrays stand for idle days in gaps.
	 */
	private String buildRouteJson() {
		StringBuilder routeStr = new StringBuilder();

		CityData start = new CityData();
		start.copyCityData(startCityData);
		CityData back = new CityData();
		back.copyCityData(backCityData);

		// The framing rows are copies, so that building the route cannot change startCityData or
		// backCityData.
		routeCities.clear();
		routeCities.add(0, start);
		routeCities.addAll(cities);
		routeCities.add(back);


		//创建Gson对象
		Gson gson = new Gson();
		JSONArray array = new JSONArray();


		// Each element adds the days from its own arrival up to its hand-off to the next row. The
		// arrival day may already have been written by the previous element's travel day.
		for(int i = 0; i< routeCities.size(); i++) {
			CityData cur = routeCities.get(i);
			// Day one holds the departure and, when the first city starts exactly at the departure
			// end, that city too.
			if(i==0) {
				CityData nextCity = routeCities.get(i+1);
				JSONArray array1 = new JSONArray();
				if(nextCity.getStartTime() == cur.getEndTime()) {
					array1.put(cur.toJson());
					array1.put(nextCity.toJson());
				}else {
					array1.put(cur.toJson());
				}
				array.put(array1);

			}else if((i+1 < routeCities.size())) {
				CityData preCity = routeCities.get(i - 1);
				CityData nextCity = routeCities.get(i+1);
				// A gap before this city adds betweenDays-1 empty days for the nights spent
				// between the two rows.
				if (cur.getStartTime() != preCity.getEndTime()) {
					int betweenDays = DateUtil.countNights(preCity.getEndTime(), cur.getStartTime());
					for (int l = 0; l < betweenDays - 1; l++) {
						JSONArray array2 = new JSONArray();
						array.put(array2);
					}
				}
				// countNights of zero means this city's end and the next row's start fall on the
				// same day, so the last day becomes a shared travel day.
				if(DateUtil.countNights(nextCity.getStartTime(),cur.getEndTime())==0){
					// 与下一个城市同一天衔接
					long days =0L;
					// For the last city before the return, a continuous arrival (difference under
					// 1000 after integer division) already counted the first day. So if
					// getStayDasByStartTimeAndEndTime gives 2, one [A] day is written, then [A,
					// return].
					if(i==routeCities.size()-2) {
						if((cur.getStartTime()-preCity.getEndTime())/1000L != 0) {
							days = cur.getStayDasByStartTimeAndEndTime()==0?1L:cur.getStayDasByStartTimeAndEndTime();
						}else {
							days = cur.getStayDasByStartTimeAndEndTime()-1L;
						}
					}else{
						// For other cities the same rule holds: a continuous arrival removes one
						// day from the stay count, because the previous travel day already covers
						// it.
						days = (cur.getStartTime() - preCity.getEndTime()) / 1000L == 0 ?
								cur.getStayDasByStartTimeAndEndTime() - 1L : cur.getStayDasByStartTimeAndEndTime();
					}
					for(int j = 0 ; j< days;j++){
						JSONArray array2 = new JSONArray();
						array2.put(cur.toJson());
						array.put(array2);
					}
					// With a count of 0 no day was opened for this row, so the next row joins the
					// last written day instead.
					if(cur.getStayDasByStartTimeAndEndTime()==0){
						try {
							((JSONArray) array.get(array.length() - 1)).put(nextCity.toJson());
						}catch (Exception e){
							e.printStackTrace();
						}
					}else{
						JSONArray array2 = new JSONArray();
						array2.put(cur.toJson());
						array2.put(nextCity.toJson());
						array.put(array2);
					}
				}else{
					// The next row starts on a later day. A zero-day stay reached after a gap
					// still gets one day of its own; otherwise the stay count sets the days.
					if(cur.getStay_days()==0 && (cur.getStartTime()-preCity.getEndTime())/1000L != 0){
						JSONArray array2 = new JSONArray();
						array2.put(cur.toJson());
						array.put(array2);
					}else{
						for(int j =0;j<cur.getStayDasByStartTimeAndEndTime() ;j++){
							JSONArray array2 = new JSONArray();
							array2.put(cur.toJson());
							array.put(array2);
						}
					}
					// After a gap, the arrival day was not covered by a travel day, so one more
					// day with this city is added.
					if(cur.getStayDasByStartTimeAndEndTime()!=0 && DateUtil.countNights(preCity.getEndTime(),cur.getStartTime())>0){//算连接
						JSONArray array2 = new JSONArray();
						array2.put(cur.toJson());
						array.put(array2);
					}
				}
			}else {
				// The return adds empty days for any nights after the last city, then a final day
				// holding only the return.
				CityData preCity = routeCities.get(i - 1);
				if(DateUtil.countNights(preCity.getEndTime(),cur.getEndTime())!=0){
					int betweenDays = DateUtil.countNights(preCity.getEndTime(), cur.getEndTime());
					for(long m = 0;m<betweenDays-1;m++){
						JSONArray array2 = new JSONArray();
						array.put(array2);
					}
					JSONArray array2 = new JSONArray();
					array2.put(cur.toJson());
					array.put(array2);
				}
			}
		}
		routeStr.append("" + array.toString());
		return routeStr.toString();
	}


	/**
	 * Sizes the dialog window to the screen height and width from NetworkUtils.
	 */
	private void applyFullScreenSize(WindowManager.LayoutParams params) {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		params.height = NetworkUtils.getScreenHeight();
		params.width = NetworkUtils.getScreenWidth();
	}

	private long getTotalDays() {
		// Times are in seconds, hence the times 1000 before the conversion, which truncates to
		// whole days; plus one counts both end days. For example, day 1 at 00:00 to day 3 at 12:00
		// gives 2 + 1 = 3.
		long total = backCityData.getEndTime() - startCityData.getStartTime();
		return TimeUnit.DAYS.convert(total * 1000, TimeUnit.MILLISECONDS) + 1;
	}

	/** 是否已指定出发日期(日历选择模式) */
	private boolean isPlanMode() {
		// A non-zero start means the hosting activity passed a calendar start, which switches the
		// date pickers and labels to full dates.
		return planStartTime != 0;
	}

	private void openSearchCity(int searchType) {
		SearchAllInActivity.launchCityPicker(getActivity(), searchType);
	}

	/**
	 * Clears the target and fills it with new CityData copies, so that later edits to the source
	 * rows do not reach it. The two lists must differ, or the clear would empty the source before
	 * the copy.
	 */
	public static void copyCityList(List<CityData> cities1, List<CityData> cities2) {
		cities2.clear();
		for (CityData city : cities1) {
			CityData alt = new CityData();
			alt.copyCityData(city);
			cities2.add(alt);
		}
	}

	private void createPlan(final boolean smart) {
		// HTTP task 1 sends the route JSON, the smart flag and the plan start. onStart shows the
		// loading view matching the mode, and both outcomes hide it.
		startHttpTask(1, PlanRouteRequests.createRoute(buildRouteJson(), smart, planStartTime), new JsonListener(Plan.class) {
			@Override
			public final void onSuccess(Object t) {
				Plan plan = (Plan) t;
				hideCreatingLoading(smart);
				if (getActivity() != null) {
					// For a guest user the new plan id is recorded with the location manager, as
					// the existing comment notes.
					if (!QyerApplication.getUserManager().getUser().isLogin() && plan != null) {
						QyerApplication.getLocationManager().addCreatePlanId(plan.getId());// 添加此ID到权限判断
					}
					if (plan != null) {
						PlanDetailActivity.start(getActivity(), plan);
						EventBus.getDefault().post(new Result(5));
					}

					// RESULT_OK is returned and the screen closes even when the response has no
					// plan.
					getActivity().setResult(Activity.RESULT_OK, null);
					getActivity().finish();
				}
			}

			@Override
			public final void onStart() {
				super.onStart();
				showCreatingLoading(smart);
			}

			@Override
			public final void onError(int errorCode, String errorMsg) {
				// Failure leaves the screen open and sends the server message as an event.
				hideCreatingLoading(smart);
				trySendEvent("创建失败 " + errorMsg);
			}
		});
	}

	/**
	 * Smart creation gets a new full-screen dialog with a looping frame animation, kept in
	 * loadingDialog2 and loadingAnimation so that the matching hide can stop it; manual creation
	 * uses the base blocking loader.
	 */
	private void showCreatingLoading(boolean smart) {
		if (smart) {
			loadingDialog2 = new Dialog(getActivity(), R.style.fullscreendialog);
			View dialogView = View.inflate(getActivity(), R.layout.layout_dialog_create_plan, null);
			loadingDialog2.setContentView(dialogView);
			dialogView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
			applyFullScreenSize(loadingDialog2.getWindow().getAttributes());

			ImageView ivCreatingGif = (ImageView) loadingDialog2.findViewById(R.id.ivCreatingGif);
			ivCreatingGif.setBackgroundResource(R.drawable.creating_plan_gif);
			ivCreatingGif.setVisibility(View.VISIBLE);
			loadingAnimation = (AnimationDrawable) ivCreatingGif.getBackground();
			loadingAnimation.start();
			loadingAnimation.setOneShot(false);

			loadingDialog2.show();
			return;
		}
		showBlockingLoading();
	}

	private void hideCreatingLoading(boolean smart) {
		if (smart) {
			// The dialog is dismissed only while it is showing and the activity is not finishing;
			// otherwise nothing is done here.
			if (loadingDialog2 != null && loadingDialog2.isShowing() && !getActivity().isFinishing()) {
				loadingAnimation.stop();
				loadingDialog2.dismiss();
			}
		} else {
			hideLoading();
		}
	}

}
