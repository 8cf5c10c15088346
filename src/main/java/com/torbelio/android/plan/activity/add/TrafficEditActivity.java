/*
 * Screen for creating, viewing, editing and deleting one itinerary traffic entry, made of one or
 * more legs (TrafficInfo rows shown by TrafficEditAdapter) plus a footer for cost, count,
 * currency, note and photos. Opened with a Plan and OneDay it is editable: a new entry starts with
 * one leg on that day, and an existing one is first shown from the EventDao cache and then
 * refreshed from the network through createRequest and toList. Opened only by traffic id it is
 * read-only, with no footer and every row edit refused. Row clicks reach onChildClick, which
 * stores the clicked leg in selectedPosition and the side in isDeparture; later pickers, flight
 * and station lookups and onActivityResult read both fields to know which leg and side to fill.
 * Saving checks cities, uploads new photos, posts the entry with removed legs and deleted photo
 * URLs, then caches it locally and finishes with RESULT_OK.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.http.request.HttpRequest;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.request.RequestListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.TimeUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.NumberFormatUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.popup.PopupWindowHelper;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseListActivity;
import com.torbelio.android.plan.activity.common.CurrencyListActivity;
import com.torbelio.android.plan.activity.common.CustomLatLngActivity;
import com.torbelio.android.plan.activity.common.QyerListPhotoViewActivity;
import com.torbelio.android.plan.activity.common.TrainStationActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.activity.search.SearchAllInActivity;
import com.torbelio.android.plan.adapter.add.FlightListAdapter;
import com.torbelio.android.plan.adapter.add.TrafficEditAdapter;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.bean.StationDetail;
import com.torbelio.android.plan.bean.Traffic;
import com.torbelio.android.plan.bean.TrafficFlight;
import com.torbelio.android.plan.bean.TrafficInfo;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.BaseDialog.ButtonClickListener;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.dialog.ConfirmEditDialog;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.dialog.ListDialog.ItemSelectListener;
import com.torbelio.android.plan.dialog.NumberDialog;
import com.torbelio.android.plan.dialog.TimeDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.database.dao.EventDao;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.util.UrlUtils;
import com.torbelio.android.plan.view.uploadphoto.UploadCallbacks.OnUploadResultListener;
import com.torbelio.android.plan.view.uploadphoto.UploadPhotoView.OnPhotoActionListener;
import com.torbelio.android.plan.view.uploadphoto.UploadPhotoView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 添加交通<br>
 * 多航班号选择
 */
public class TrafficEditActivity extends BaseListActivity implements OnClickListener {

	/**
	 * True only when a Plan was passed without a Traffic, so the entry is built here rather than
	 * loaded; it picks the title, the navigation icon and whether the cache and network load runs.
	 */
	private boolean		isNewTraffic;
	/**
	 * Side of the selected leg that the next picker or returned result writes to: true fills the
	 * from* fields, false the to* fields. It is set in onChildClick just before each picker opens.
	 */
	boolean				isDeparture;
	private DB_QyerRate	currencyRate;												// 本地用户默认货币

	Traffic					traffic;
	List<TrafficInfo>		removedTrafficInfos;										// 被删除的段
	private List<String>	cityNames;													// 目的地名称列表
	private List<String>	dayLabels;													// 行程日期列表
	/**
	 * Becomes true once, through markModified, and never goes back; while true, the navigation
	 * button and the back key lead to saving instead of leaving at once.
	 */
	private boolean			isModified;
	/**
	 * Index of the leg whose row was last clicked. It stays set while other activities run, so
	 * onActivityResult and the dialog callbacks can find the same leg when they return.
	 */
	int						selectedPosition;
	/**
	 * Id used for the detail request and the delete request; without a plan it is the only thing
	 * that names the entry.
	 */
	String					trafficId;
	Plan					plan;
	OneDay					oneDay;
	String[]				tripModes;
	/**
	 * Local photo picks that still have to be uploaded on save; handleDeletedUrls drops entries
	 * the user removed before saving.
	 */
	ArrayList<String>		photoUrls;
	private List<String>	deletedPhotoUrls;											// 已删除的图片

	/**
	 * True when no Plan extra was given (startById). In this mode the footer is never inflated,
	 * row clicks only show an error, markModified does nothing and nothing is written to the
	 * database.
	 */
	boolean					noPlan;

	EditText				moneyEdit;					// 总花费
	TextView				countView;					// 交通段数
	private View			transferView;				// 添加中转按钮
	private View			divider;					// 分割线
	private TextView		currencyView;				// 货币类型
	private TextView		noteView;					// 备注
	UploadPhotoView			photoUploadView;			// 上传照片view

	TrafficEditAdapter		adapter;
	PopupWindowHelper		morePopup;
	/**
	 * Shared so the anonymous confirm listeners can dismiss the dialog through this field; each
	 * show*Dialog method overwrites it before showing.
	 */
	ConfirmDialog			dialog;

	/**
	 * Request codes for the note, city, POI and address screens; the currency, photo and station
	 * screens use the literal codes 3, 101, 102 and 103 handled in onActivityResult, so a new code
	 * must not reuse any of these.
	 */
	private final int		requestCodeEdit		= 1;
	private final int		requestCodeCity		= 2;
	private final int		requestCodePoi		= 33;
	private final int		requestCodeAddress	= 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStatusBarColor(getResources().getColor(R.color.statusbar_traffic_priview));
		setupListView();
	}

	/**
	 * Reads the launch extras and builds the adapter. Any exception here is printed and reported
	 * through MobclickAgent instead of crashing, which leaves later fields such as adapter
	 * possibly unset.
	 */
	@Override
	protected void initViews() {
		try {
			currencyRate = QyerApplication.getLocationManager().getSystemRate();
			traffic = (Traffic) getIntent().getSerializableExtra("traffic");
			plan = (Plan) getIntent().getSerializableExtra("plan");
			oneDay = (OneDay) getIntent().getSerializableExtra("oneDay");
			// A missing plan is the only test for read-only mode, so every extra but trafficId is
			// ignored in that case.
			noPlan = plan == null;
			if (noPlan) {
				trafficId = getIntent().getStringExtra("trafficId");
			} else {
				if (traffic != null) {
					isNewTraffic = false;
					trafficId = traffic.getId();
				} else {
					// A new entry gets one leg that starts and ends on the day it was opened from,
					// so it is valid to display before the user edits anything.
					isNewTraffic = true;
					traffic = new Traffic();
					List<TrafficInfo> list = new ArrayList<TrafficInfo>();
					TrafficInfo info = new TrafficInfo();
					info.setFromoneday_id(oneDay.getOneday_id());
					// A start_time of 0 means the plan has no calendar dates; the leg then carries
					// only the day number and no formatted date.
					if (plan.getStart_time() > 0) {
						info.setFromdate_format(plan.getFormateDate(
								plan.getPosition4OneDayId(oneDay.getOneday_id()), plan.getStart_time()));
					}
					// Day numbers are 1-based: a OneDay at list position 2 becomes day 3.
					info.setFromday(plan.getPosition4OneDayId(oneDay.getOneday_id()) + 1);
					info.setTooneday_id(info.getFromoneday_id());
					info.setTodate_format(info.getFromdate_format());
					info.setToday(info.getFromday());
					// New legs get status 2; removeTrafficItem drops such legs outright instead of
					// keeping them for the server.
					info.setStatus(2);
					list.add(info);
					traffic.setList(list);
					updateTransferVisibility();
					// Marks the new entry modified from the start, so the navigation button saves
					// even if nothing else is touched.
					markModified();
				}
				if (!noPlan) {
					tripModes = getResources().getStringArray(R.array.tripmode);
					dayLabels = buildDayLabels();
					cityNames = plan.getCityList();
					// The extra label is appended last; chooseCity treats the last index as
					// "search for another city", so this must stay at the end.
					cityNames.add(getString(R.string.txt_add_other_city));
				}
			}
			adapter = new TrafficEditAdapter();
			if (traffic != null) {
				adapter.setData(traffic.getList());
			}
			// Every row control reports through this listener with its click id in tag2;
			// onChildClick maps the ids to pickers.
			adapter.listener = new ItemClickListener2() {
				@Override
				public void onItemClick(int position, View v, Object tag2) {
					// In read-only mode row taps only show the edit error, so nothing below can
					// change the entry.
					if (noPlan) {
						showEditError();
						return;
					}
					QyerApplication.getUserManager();
					markModified();
					int clickId = (Integer) tag2;
					selectedPosition = position;
					TrafficInfo info = adapter.getItem(position);
					if (info == null) return;
					onChildClick(v, clickId);
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
			MobclickAgent.reportError(TrafficEditActivity.this, "TrafficEditActivity:" + e.getMessage());
		}
	}

	/**
	 * Sets toolbar colour, title and navigation button from isNewTraffic, which initViews must
	 * already have set.
	 */
	@Override
	protected void initListeners() {
		toolbar.setBackgroundColor(getResources().getColor(R.color.titlebar_traffic_priview));
		if (isNewTraffic) {
			setTitle(R.string.activity_title_add_traffic);
		} else {
			setTitle(R.string.activity_title_traffic_detail);
		}
		// New entries show the save icon at once; existing ones show back until markModified swaps
		// in the save icon.
		addNavigationImage(isNewTraffic ? R.drawable.ic_actionbar_save : R.drawable.ic_back, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isModified) {
					submitTraffic();
				} else {
					confirmExit();
				}
			}
		});
	}

	/**
	 * Builds the footer (only with a plan), attaches the adapter and, for an existing entry, loads
	 * the cached copy before asking the network.
	 */
	@Override
	protected void initData() {
		ListView listView = getListView();
		if (!noPlan) {
			View footerView = ViewUtils.inflate(this, R.layout.footer_traffic_detail);
			moneyEdit = (EditText) footerView.findViewById(R.id.etMoney);
			countView = (TextView) footerView.findViewById(R.id.etCount);
			currencyView = (TextView) footerView.findViewById(R.id.tvCurrency);
			transferView = footerView.findViewById(R.id.rlAddTransfer);
			photoUploadView = (UploadPhotoView) footerView.findViewById(R.id.uploadView);
			View llCount = footerView.findViewById(R.id.llCountDiv);
			View llCurrency = footerView.findViewById(R.id.llCurrencyDiv);
			View llNote = footerView.findViewById(R.id.llNoteDiv);
			divider = footerView.findViewById(R.id.view);
			noteView = (TextView) footerView.findViewById(R.id.tvNote);

			// The count field takes at most 2 characters and the cost field 9, keeping both within
			// what parseInt and parseLong can read.
			countView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			moneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });

			llCurrency.setOnClickListener(this);
			llNote.setOnClickListener(this);
			transferView.setOnClickListener(this);
			llCount.setOnClickListener(this);
			moneyEdit.setOnClickListener(this);

			photoUploadView.setOnItemClickListener(new OnPhotoActionListener() {

				@Override
				public void onPhotoClick(List<String> urls, int position) {
					QyerApplication.getUserManager();
					markModified();
					QyerListPhotoViewActivity.startForResult(TrafficEditActivity.this, urls, position);
				}

				@Override
				public void onAddPhotoClick() {
					QyerApplication.getUserManager();
					markModified();
					// getExtraCount limits how many more photos the selector may return; the picks
					// come back with request code 101.
					MultiImageSelectorActivity.startForResult(TrafficEditActivity.this, 101, photoUploadView.getExtraCount());
				}
			});

			// Shows 1 by default; showTrafficData overwrites it with the saved count once the
			// entry is known.
			countView.setText("1");
			if (isNewTraffic) {
				// An existing entry fills the footer later, in toList, after its network data
				// arrives.
				showTrafficData();
			}

			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
		trafficDbManager = new EventDao();
		// Existing entries are read from the local cache by gp_id on a background thread first, so
		// something can be shown offline.
		if (!isNewTraffic) {
			startRequest(999, new RequestListener() {

				@Override
				public Object doInBackground() {
					// Runs off the main thread; the result, which may be null, is passed to
					// onSuccess.
					return trafficDbManager.getTraffic(traffic.getGp_id());
				}

				@Override
				public void onSuccess(Object dbData) {
					Traffic traffic = (Traffic) dbData;
					// A null result means nothing is cached for this entry.
					if (traffic != null) {
						isDataValid(traffic);
					}
					// 请求网络
					if (NetworkUtils.isNetworkConnected()) {
						startRequest(false);
					} else {
						// 如果没有缓存，提示用户
						if (traffic == null) {
							// Offline with no cached copy there is nothing to show, so the screen
							// closes after the toast.
							showNoCache();
							finish();
						}
					}
				}

				@Override
				public void onFailed() {
					// A failed cache read still falls back to the network request when a
					// connection exists; offline the screen is left empty.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoading();
							if (NetworkUtils.isNetworkConnected()) {
								startRequest(false);
							}
						}
					});
				}

				@Override
				public void onStart() {}
			});
		}
	}

	/**
	 * The delete menu is only inflated for an existing entry inside a plan; new and read-only
	 * entries get an empty menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (!isNewTraffic && !noPlan) {
			getMenuInflater().inflate(R.menu.menu_activity_del, menu);
			return true;
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		QyerApplication.getUserManager();

		// Deleting always asks for confirmation first; only the confirm button sends the delete
		// request.
		if (item.getItemId() == R.id.delete) {
			DialogUtil.showConfirmDialog(TrafficEditActivity.this, getString(R.string.txt_dialog_content_delete_traffic),
					new ButtonClickListener() {

						@Override
						public void onClick(BaseDialog dialog) {
							deleteTrafficRequest();
							dialog.dismiss();
						}
					}).show();
		}

		return true;
	}

	/**
	 * Handles results from every picker. Nothing happens unless the result is RESULT_OK with data,
	 * so a cancelled picker leaves the entry unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			// Photo picks are handed to the upload view before the switch, whatever the request
			// code, so the view shows them even if the code below ignores that request.
			if (data.hasExtra("select_result")) {
				photoUploadView.updatePhotos(requestCode, data.getStringArrayListExtra("select_result"));
			}
			switch (requestCode) {
				case 101:// 选择照片
					if (data.hasExtra("select_result")) {
						if (photoUrls == null) {
							photoUrls = new ArrayList<String>();
						}
						photoUrls.addAll(data.getStringArrayListExtra("select_result"));
					}
					break;
				case 102:// 查看照片
					handleDeletedUrls(data);
					break;
				case requestCodeEdit:
					// A missing note comes back as an empty string, so the note is cleared rather
					// than set to null.
					String notes = StringUtils.nullToEmpty(data.getStringExtra("notes"));
					traffic.setNote(notes);
					noteView.setText(notes);
					break;
				case requestCodeCity:// 选择返回的数据
					City city = (City) data.getSerializableExtra("city");
					// Writes the picked city into the leg saved in selectedPosition, on the side
					// chosen by isDeparture.
					TrafficInfo info = adapter.getItem(selectedPosition);
					if (isDeparture) {
						info.setFromplace(city.getCn_name());
						info.setFromplaceid(city.getId());
					} else {
						info.setToplace(city.getCn_name());
						info.setToplaceid(city.getId());
					}
					// 更新数据
					adapter.notifyDataSetChanged();
					break;
				case requestCodePoi:
					PoiDetail poi = (PoiDetail) data.getSerializableExtra("poi");
					TrafficInfo poiLeg = adapter.getItem(selectedPosition);
					if (isDeparture) {
						poiLeg.setFrompoiid(poi.getId());
						poiLeg.setFrompoiname(poi.getCn_name());
						poiLeg.setFrompoilng(poi.getLng());
						poiLeg.setFrompoilat(poi.getLat());
					} else {
						poiLeg.setTopoiid(poi.getId());
						poiLeg.setTopoiname(poi.getCn_name());
						poiLeg.setTopoilng(poi.getLng());
						poiLeg.setTopoilat(poi.getLat());
					}
					// 更新数据
					adapter.notifyDataSetChanged();
					break;
				case requestCodeAddress:
					Address address = (Address) data.getSerializableExtra("address");
					TrafficInfo infoAddress = adapter.getItem(selectedPosition);
					// 更新地址和坐标信息
					if (infoAddress == null || address == null) return;
					// Only the coordinates change; the POI name and id on that side stay as they
					// were.
					if (isDeparture) {
						infoAddress.setFrompoilng(address.getLng());
						infoAddress.setFrompoilat(address.getLat());
					} else {
						infoAddress.setTopoilng(address.getLng());
						infoAddress.setTopoilat(address.getLat());
					}
					// 更新数据
					adapter.notifyDataSetChanged();
					break;
				// 选择货币
				case 3:
					// 货币类型选择回调
					DB_QyerRate selectCurrency = (DB_QyerRate) data.getSerializableExtra("data");
					// A result without a currency leaves both the label and the entry unchanged.
					if (selectCurrency != null) {
						currencyView.setText(selectCurrency.unit_name);
						traffic.setCurrency(selectCurrency.unit_name);
					}
					break;
				// 选择车站
				case 103:
					StationDetail startStation = (StationDetail) data.getSerializableExtra("startStation");
					StationDetail endStation = (StationDetail) data.getSerializableExtra("endStation");
					TrafficInfo stationLeg = adapter.getItem(selectedPosition);
					List<OneDay> listOneDay = plan.getListOneDay();
					// Without plan dates the leg ends on the day it starts; with dates the day
					// comes from the current OneDay start time, and indexOfDate falls back to day
					// 1 when that date is not in the plan.
					if (plan.getStart_time() == 0) {
						stationLeg.setTooneday_id(stationLeg.getFromoneday_id());
						stationLeg.setToday(stationLeg.getFromday());
					} else {
						String todate = TimeUtils.format(ResourceUtil.getString(R.string.txt_time_format_yyyy_MM_dd),
								oneDay.getStartTime());
						int position = indexOfDate(todate);
						stationLeg.setFromdate_format(todate);
						stationLeg.setFromday(position + 1);
						stationLeg.setFromoneday_id(listOneDay.get(position).getOneday_id());
						stationLeg.setTodate_format(stationLeg.getFromdate_format());
					}
					// A chosen station replaces the city, city id and coordinates of that side
					// with empty values and keeps only the station name and time; a missing
					// station clears that side entirely.
					if (startStation != null) {
						stationLeg.setFromplace("");
						stationLeg.setFromplaceid("");
						stationLeg.setFrompoilat(0);
						stationLeg.setFrompoilng(0);
						stationLeg.setFrompoiname(startStation.station_name);
						stationLeg.setStarthours(startStation.start_hours);
						stationLeg.setStartminutes(startStation.start_mins);
					} else {
						stationLeg.setFromplace("");
						stationLeg.setFromplaceid("");
						stationLeg.setFrompoilat(0);
						stationLeg.setFrompoilng(0);
						stationLeg.setFrompoiname("");
						stationLeg.setStarthours(0);
						stationLeg.setStartminutes(0);
					}

					// Same rule for the arrival side, using the arrival hours and minutes of the
					// end station.
					if (endStation != null) {
						stationLeg.setToplace("");
						stationLeg.setToplaceid("");
						stationLeg.setTopoilat(0);
						stationLeg.setTopoilng(0);
						stationLeg.setTopoiname(endStation.station_name);
						stationLeg.setEndhours(endStation.arrive_hours);
						stationLeg.setEndminutes(endStation.arrive_mins);
					} else {
						stationLeg.setToplace("");
						stationLeg.setToplaceid("");
						stationLeg.setTopoilat(0);
						stationLeg.setTopoilng(0);
						stationLeg.setTopoiname("");
						stationLeg.setEndhours(0);
						stationLeg.setEndminutes(0);
					}
					// 更新数据
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}

	/**
	 * Detail request for the entry named by trafficId, parsed into a Traffic.
	 */
	@Override
	protected HttpRequest createRequest(Object... obj) {
		return new HttpRequest(PlanApi2.createTrafficInfo(trafficId), Traffic.class);
	}

	/**
	 * Turns the network Traffic into adapter rows. Read-only mode only returns the legs; with a
	 * plan the response also replaces the field and refreshes the footer.
	 */
	@Override
	protected List toList(Object result) {
		Traffic traffic = (Traffic) result;
		if (traffic != null) {
			if (noPlan) {
				return traffic.getList();
			}
			// 网络数据来了，保存最新数据
			this.traffic = traffic;
			Collection list = this.traffic.getList();
			// More than one leg always marks the entry as a group; a single leg keeps the server's
			// isgroup value.
			if (!CollectionUtils.isEmpty(list) && list.size() > 1) {
				this.traffic.setIsgroup(1);
			}
			showTrafficData();
		}
		return traffic.getList();
	}

	/**
	 * Each successful network load is also cached with keepAlive true, so the screen stays open
	 * after the database write.
	 */
	@Override
	protected void onRequestSuccess(Object t) {
		Traffic traffic = (Traffic) t;
		saveToDatabase(traffic, true);
		super.onRequestSuccess(traffic);
	}

	/**
	 * Database access object for traffic entries, created in initData before any cache read or
	 * write.
	 */
	EventDao	trafficDbManager	= null;

	/**
	 * 保存交通到数据库
	 */
	public void saveToDatabase(final Traffic traffic, final boolean keepAlive) {
		// Stamps the current day id on the entry before writing. keepAlive false closes the screen
		// with RESULT_OK once the write succeeds; true only hides the loading view.
		if (traffic == null || noPlan) return;
		traffic.setOneday_id(oneDay.getOneday_id());
		startRequest(999, new RequestListener() {
			@Override
			public void onFailed() {
				hideLoading();
			}

			@Override
			public Object doInBackground() {
				return trafficDbManager.saveTraffic(traffic);
			}

			@Override
			public void onSuccess(Object result) {
				hideLoading();
				if (!keepAlive) {
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onStart() {}
		});
	}

	/**
	 * Save path: every leg needs both a departure and an arrival city, the cost text is parsed to
	 * a long with 0 for blank or bad input, then photos are uploaded if there are any before the
	 * entry is posted.
	 */
	private void submitTraffic() {
		// 验证地点
		boolean result = true;
		// Stops at the first leg missing either city; one such leg blocks the whole save.
		for (TrafficInfo info : traffic.getList()) {
			if (StringUtils.isEmpty(info.getFromplace()) || StringUtils.isEmpty(info.getToplace())) {
				result = false;
				break;
			}
		}
		if (!result) {
			// The only button on this dialog closes the screen, so the unsaved edits are dropped.
			dialog = DialogUtil.showConfirmDialog(TrafficEditActivity.this, getString(R.string.txt_dialog_content_edit_traffic_nocity),
					new ButtonClickListener() {

						@Override
						public void onClick(BaseDialog dia) {
							finish();
							dialog.dismiss();
						}
					});
			dialog.show();
			return;
		}
		// 处理花销
		traffic.setSpend(NumberFormatUtils.parseLong(moneyEdit.getText().toString(), 0));
		// Entries with more than one leg are always sent as a group; a single leg keeps group 1 if
		// it was a group, otherwise it is set to 0.
		if (traffic.getList().size() > 1) {
			traffic.setIsgroup(1);
		} else if (traffic.getIsgroup() != 1) {
			// 如果之前不是联合航班，默认设置为0
			traffic.setIsgroup(0);
		}
		// Offline the save stops before touching the leg list; the dialog's retry runs
		// submitTraffic again from the start.
		if (NetworkUtils.isNetworkDisconnected()) {
			showNoNetworkDialog();
			return;
		}
		// Removed legs are taken out and added back, so each appears once at the end of the posted
		// list even when a retry calls this again.
		if (CollectionUtils.isNotEmpty(removedTrafficInfos)) {
			traffic.getList().removeAll(removedTrafficInfos);
			traffic.getList().addAll(removedTrafficInfos);
		}
		// 请求http请求
		if (CollectionUtils.isNotEmpty(photoUrls)) {
			// Photos are uploaded first and the URL string they return is sent with the entry; a
			// failed upload shows a toast but still saves the entry without new photos.
			photoUploadView.uploadPhotos(photoUrls, new OnUploadResultListener() {
				@Override
				public void onUploadStart() {
					showBlockingLoading();
				}

				@Override
				public void onUploadSuccess(String urlStr) {
					saveTrafficRemote(urlStr);
				}

				@Override
				public void onUploadFailed() {
					showPhotoUploadFailed();
					saveTrafficRemote("");
				}
			});
		} else {
			saveTrafficRemote("");
		}
	}

	/**
	 * 保存交通到服务器
	 * @param photos 上传照片返回的结果
	 */
	void saveTrafficRemote(String photos) {
		// Deleted server photo URLs are joined into one string; with none an empty string is sent.
		startHttpTask(0, PlanApi2.saveTraffic(traffic, plan.getId(), photos,
				CollectionUtils.isNotEmpty(deletedPhotoUrls) ? CollectionUtils.join(deletedPhotoUrls) : ""),
				new JsonListener<Object>(Object.class) {
					@Override
					public void onStart() {
						showBlockingLoading();
					}

					@Override
					public void onSuccess(Object result) {
						// After the server accepts the save, day caches are cleared through
						// PlanDayManager and the entry is written locally; the screen closes once
						// that write finishes.
						ToastUtils.showToast(R.string.save_done);
						QyerApplication.getPlanManager();
						PlanDayManager.postClearEvent();
						saveToDatabase(traffic, false);
					}

					@Override
					public void onError(int httpCode, String response) {
						ToastUtils.showToast(R.string.save_failed);
						hideLoading();
						// Removed legs were appended only for the request, so they are taken out
						// again to keep them off screen after a failed save.
						if (CollectionUtils.isNotEmpty(removedTrafficInfos)) {
							traffic.getList().removeAll(removedTrafficInfos);
							adapter.notifyDataSetChanged();
						}
						// Code 100 opens the no-permission dialog, which closes the screen; any
						// other error offers retry or giving up.
						if (httpCode == 100) {
							showNoPermissionDialog();
						} else {
							showNoNetworkDialog();
						}
					}
				});
	}

	/**
	 * Intercepts the back key on key-down and consumes it, so leaving always goes through
	 * confirmExit and its save prompt.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			confirmExit();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Cancelling the loading view stops both pending HTTP tasks and any running photo upload.
	 */
	@Override
	protected void onLoadingCancelled() {
		cancelAllHttpTasks();
		photoUploadView.cancelUpload();
	}

	/**
	 * Footer clicks. Any tap here counts as an edit and marks the entry modified, even if the
	 * opened picker is cancelled.
	 */
	@Override
	public void onClick(View v) {
		QyerApplication.getUserManager();
		markModified();
		switch (v.getId()) {
			case R.id.llCountDiv:
				NumberDialog dialog = DialogUtil.showNumberPickerDialog(TrafficEditActivity.this, traffic.getCounts(),
						new ButtonClickListener() {

							@Override
							public void onClick(BaseDialog dialog) {
								// The number picker puts the chosen number in tag as text, which
								// is parsed back to an int.
								int number = Integer.parseInt(dialog.tag.toString());
								traffic.setCounts(number);
								countView.setText(String.valueOf(number));
								dialog.dismiss();
							}
						});
				dialog.textColor = R.color.titlebar_traffic_priview;
				dialog.show();
				break;
			case R.id.llCurrencyDiv:
				// The current currency is passed as the default; the pick returns with request
				// code 3.
				CurrencyListActivity.startWithDefault(this, currencyView.getText().toString(), 3);
				break;
			case R.id.llNoteDiv:
				EditNoteActivity.startEditNote(TrafficEditActivity.this, traffic.getNote(), requestCodeEdit);
				break;
			case R.id.rlAddTransfer:
				MobclickAgent.onEvent(this, "transposition_transit");
				// A transfer leg copies the trip mode of the last leg and starts where, and on the
				// day, that leg ends. For example, after a leg into a given city on day 2, the new
				// leg starts from that city on day 2 and also ends on day 2 until edited.
				TrafficInfo lastTraffic = traffic.getList().get(traffic.getList().size() - 1);
				TrafficInfo info = new TrafficInfo();
				info.setTripmode(lastTraffic.getTripmode());
				info.setFromoneday_id(lastTraffic.getTooneday_id());
				info.setFromdate_format(lastTraffic.getTodate_format());
				info.setFromday(lastTraffic.getToday());
				info.setFromplaceid(lastTraffic.getToplaceid());
				info.setFromplace(lastTraffic.getToplace());
				info.setFrompoiid(lastTraffic.getTopoiid());
				info.setFrompoilng(lastTraffic.getTopoilng());
				info.setFrompoilat(lastTraffic.getTopoilat());
				info.setFrompoiname(lastTraffic.getTopoiname());
				info.setTooneday_id(lastTraffic.getTooneday_id());
				info.setTodate_format(lastTraffic.getTodate_format());
				info.setToday(lastTraffic.getToday());
				// New legs get status 2, so deleting one before saving just drops it.
				info.setStatus(2);
				traffic.getList().add(info);
				// Re-checks the leg count so the add-transfer button hides once five legs exist.
				updateTransferVisibility();
				adapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Fills the footer from the entry; it needs the footer views, so it runs only with a plan.
	 */
	private void showTrafficData() {
		if (traffic == null) return;
		updateTransferVisibility();
		// A spend of 0 leaves the field blank instead of showing "0".
		if (traffic.getSpend() == 0) {
			// 默认不显示
			moneyEdit.setText("");
		} else {
			moneyEdit.setText("" + traffic.getSpend());
		}
		// A count of zero or less is stored back as 1 before display.
		if (traffic.getCounts() <= 0) {
			traffic.setCounts(1);
		}
		countView.setText("" + traffic.getCounts());
		moneyEdit.setSelection(moneyEdit.getText().length());
		noteView.setText(traffic.getNote());
		// An entry without a currency shows the device default currency's name; only the label is
		// set, not the entry.
		currencyView.setText(StringUtils.isEmpty(traffic.getCurrency()) ? currencyRate.unit_name : traffic.getCurrency());
		if (CollectionUtils.isNotEmpty(traffic.getPiclist())) {
			if (traffic.getPiclist().size() > 0) {
				photoUploadView.setPhotos((ArrayList<String>) UrlUtils.toUrlList(traffic.getPiclist()));
			}
		}
		// Focusing the cost field counts as an edit and logs an analytics event.
		moneyEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					QyerApplication.getUserManager();
					markModified();
					MobclickAgent.onEvent(TrafficEditActivity.this, "transposition_cost"); // 添加数据层信息
				}
			}
		});
	}

	/**
	 * 更新是否显示“添加中转”按钮
	 */
	void updateTransferVisibility() {
		// The add-transfer button is offered while there are fewer than five legs: at four it
		// still shows, after adding the fifth it hides and the divider takes its place.
		if (traffic.getList().size() < 5) {
			ViewUtils.show(transferView);
			ViewUtils.hide(divider);
		} else {
			ViewUtils.show(divider);
			ViewUtils.hide(transferView);
		}
	}

	/**
	 * Applies the URLs the photo viewer reports as deleted: they leave the pending uploads, and
	 * those containing "http" are kept to be sent to the server as deleted photos.
	 */
	private void handleDeletedUrls(Intent data) {
		if (data.hasExtra("delUrls")) {
			List<String> urlStrs = data.getStringArrayListExtra("delUrls");
			if (urlStrs != null) {
				List<String> delUrls = new ArrayList<String>();
				delUrls.addAll(urlStrs);
				for (int i = 0; i < delUrls.size(); i++) {
					String delUrl = delUrls.get(i);
					// Removing a pending local pick here keeps it from being uploaded on save.
					if (photoUrls != null && photoUrls.contains(delUrl)) {
						photoUrls.remove(delUrl);
					}
					// Only URLs containing "http" go into the deleted list; other entries only
					// leave the pending uploads.
					if (delUrl.contains("http")) {
						if (deletedPhotoUrls == null) {
							deletedPhotoUrls = new ArrayList<String>();
						}
						deletedPhotoUrls.add(delUrl);
					}
				}
			}
		}
	}

	/**
	 * 搜索地点
	 */
	void searchPlace() {
		// Opens station search with the selected side's city id and current POI name as the
		// starting query; nothing opens if the row no longer exists.
		TrafficInfo info = adapter.getItem(selectedPosition);
		if (info == null) return;
		String cityId = "";
		String poiName = "";
		if (isDeparture) {
			cityId = info.getFromplaceid();
			poiName = info.getFrompoiname();
		} else {
			cityId = info.getToplaceid();
			poiName = info.getTopoiname();
		}
		SearchAllInActivity.launchStationSearch(this, cityId, poiName);
	}

	/**
	 * 选择城市（目的地）
	 */
	void chooseCity() {
		// Shows the plan's cities in a list dialog and writes the pick into the selected side of
		// the selected leg.
		final TrafficInfo info = traffic.getList().get(selectedPosition);
		ListDialog dialog = DialogUtil.showListDialog(this, getString(R.string.dialog_title_choose_city), cityNames,
				new ItemSelectListener() {
					@Override
					public void onItemSelected(Dialog dialog, int position) {
						// The last entry is the "add other city" label appended in initViews, so
						// it opens city search instead of assigning a city.
						if (position == cityNames.size() - 1) {
							SearchAllInActivity.launchTrafficAddCity(TrafficEditActivity.this);
							dialog.dismiss();
							return;
						}
						if (isDeparture) {
							info.setFromplace(cityNames.get(position));
							// The city id is read from getNoRepeatCityList at the same position,
							// so that list must be in the same order as the names shown from
							// getCityList.
							info.setFromplaceid(((City) plan.getNoRepeatCityList().get(position)).getId());
						} else {
							info.setToplace(cityNames.get(position));
							info.setToplaceid(((City) plan.getNoRepeatCityList().get(position)).getId());
						}
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
		dialog.selectedColor = "#03A9F4";
		// Marks the last entry, the search option, as highlighted.
		dialog.selectedIndex = cityNames.size() - 1;
		dialog.show();
	}

	/**
	 * 选择日期
	 */
	void chooseDate() {
		// 当前的traffic
		final TrafficInfo info = traffic.getList().get(selectedPosition);
		// The picked list position is used both as the index into getListOneDay and as the 0-based
		// day, so dayLabels and the day list must line up.
		DialogUtil.showListDialog(TrafficEditActivity.this, getString(R.string.dialog_tltle_choose_date), dayLabels,
				new ItemSelectListener() {
					@Override
					public void onItemSelected(Dialog dialog, int position) {
						// Picking the third label (position 2) sets that side to the third OneDay
						// id and day number 3.
						String oneday_id = plan.getListOneDay().get(position).getOneday_id();
						if (isDeparture) {
							info.setFromoneday_id(oneday_id);
							info.setFromday(position + 1);
							// A formatted date is only stored when the plan has real dates;
							// otherwise the day number alone is kept.
							if (plan.getStart_time() > 0) {
								info.setFromdate_format(plan.getFormateDate(position, plan.getStart_time()));
							}
						} else {
							info.setTooneday_id(oneday_id);
							info.setToday(position + 1);
							if (plan.getStart_time() > 0) {
								info.setTodate_format(plan.getFormateDate(position, plan.getStart_time()));
							}
						}
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 打开经纬度修改
	 */
	void openCustomLatLng() {
		// Opens the coordinate editor only for a side whose POI is custom; other POIs ignore the
		// tap.
		TrafficInfo info = adapter.getItem(selectedPosition);
		// 自定义坐标界面
		if (isDeparture) {
			if (info.isCustomFromPoi()) {
				// A custom POI with no coordinates opens the editor at 0, 0 rather than its stored
				// values.
				if (info.isZeroFromPoi()) {
					CustomLatLngActivity.startStationSearch(this, info.getFrompoiname(), 0, 0);
				} else {
					CustomLatLngActivity.startStationSearch(this, info.getFrompoiname(), info.getFrompoilat(), info.getFrompoilng());
				}
			}
		} else {
			if (info.isCustomToPoi()) {
				if (info.isZeroToPoi()) {
					CustomLatLngActivity.startStationSearch(this, info.getTopoiname(), 0, 0);
				} else {
					CustomLatLngActivity.startStationSearch(this, info.getTopoiname(), info.getTopoilat(), info.getTopoilng());
				}
			}
		}
	}

	/**
	 * 网络不可用弹窗
	 */
	void showNoNetworkDialog() {
		// Retry runs the whole save path again, including the city check; giving up closes the
		// screen without saving.
		DialogUtil.showTipDialogWithButtons(TrafficEditActivity.this, getString(R.string.txt_dialog_content_no_network),
				getString(R.string.txt_retry), getString(R.string.txt_giveup_edit), new ButtonClickListener() {
					@Override
					public void onClick(BaseDialog dialog) {
						submitTraffic();
						dialog.dismiss();
					}
				}, new ButtonClickListener() {
					@Override
					public void onClick(BaseDialog dialog) {
						finish();
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Asks the user before applying a flight whose dates are not all in the plan; which is passed
	 * on to fillInfoFromFlight to choose the date fallback.
	 */
	private void showDateErrorDialog(final TrafficFlight flight, final int which) {
		dialog = DialogUtil.showConfirmDialog(TrafficEditActivity.this, getString(R.string.txt_dialog_content_add_flight_date_error),
				new ButtonClickListener() {

					@Override
					public void onClick(BaseDialog dia) {
						fillInfoFromFlight(flight, which);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	private List<String> buildDayLabels() {
		// A missing or unreadable total_day gives 0 and an empty label list.
		int totalDays = NumberFormatUtils.parseInt(plan.getTotal_day(), 0);
		long startTime = plan.getStart_time();
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < totalDays; i++) {
			// Without plan dates the labels are day numbers: for three days, the txt_day string
			// with "1", "2" and "3".
			if (startTime == 0) {
				dates.add(getString(R.string.txt_day, "" + (i + 1)));
			} else {
				// With dates each label is start_time plus i * 86400, so day index 2 adds 172800;
				// the trailing space is part of the label.
				dates.add(DateUtil.formatMonthDay(i * 24 * 3600 + startTime) + " ");
			}
		}
		return dates;
	}

	/**
	 * True when the date string equals one of the plan's formatted day dates, compared as exact
	 * text.
	 */
	private boolean hasDate(String date) {
		List<OneDay> days = plan.getListOneDay();
		for (int i = 0; i < days.size(); i++) {
			if (date.equals(plan.getFormateDate(i, plan.getStart_time()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the position of the matching day, or 0 when nothing matches, so callers fall back to
	 * the first day rather than failing.
	 */
	private int indexOfDate(String date) {
		List<OneDay> days = plan.getListOneDay();
		for (int i = 0; i < days.size(); i++) {
			if (date.equals(plan.getFormateDate(i, plan.getStart_time()))) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 选中某个航班后，自动填充单段交通信息
	 */
	private void applyFlight(TrafficFlight flight) {
		// Flight dates are only checked when the plan has real dates. Both dates inside the plan
		// use them as is, only the departure date inside uses it for both sides, and a departure
		// outside asks before using the last day.
		if (plan.getStart_time() > 0) {
			if (hasDate(flight.getDeparture_date())) {
				if (hasDate(flight.getArrival_date())) {
					fillInfoFromFlight(flight, 0);
				} else {
					showDateErrorDialog(flight, 1);
				}
			} else {
				showDateErrorDialog(flight, 2);
			}
		} else {
			fillInfoFromFlight(flight, 0);
		}
	}

	private void fillInfoFromFlight(TrafficFlight flight, int which) {
		// Writes a chosen flight into the selected leg; dates are chosen by which, and the city,
		// airport, coordinates and times are always overwritten on both sides.
		TrafficInfo info = adapter.getItem(selectedPosition);
		List<OneDay> listOneDay = plan.getListOneDay();
		// Without plan dates the flight dates are ignored and the leg simply ends on its start
		// day.
		if (plan.getStart_time() == 0) {
			info.setTooneday_id(info.getFromoneday_id());
			info.setToday(info.getFromday());
		} else {
			// which 0: departure and arrival dates both come from the flight, each mapped to a
			// plan day through indexOfDate.
			if (which == 0) {
				// 出发日期
				String departure_date = flight.getDeparture_date();
				int departure_index = indexOfDate(departure_date);
				info.setFromdate_format(departure_date);
				info.setFromday(departure_index + 1);
				info.setFromoneday_id(listOneDay.get(departure_index).getOneday_id());
				// 到达日期
				String arrival_date = flight.getArrival_date();
				int arrival_index = indexOfDate(arrival_date);
				info.setTodate_format(arrival_date);
				info.setToday(arrival_index + 1);
				info.setTooneday_id(listOneDay.get(arrival_index).getOneday_id());
			} else if (which == 1) {
				// 日期匹配到出发日期，但不匹配到达日期，都填充成出发日期
				String departure_date = flight.getDeparture_date();
				int departure_index = indexOfDate(departure_date);
				info.setFromdate_format(departure_date);
				info.setFromday(departure_index + 1);
				info.setFromoneday_id(listOneDay.get(departure_index).getOneday_id());
				info.setTodate_format(info.getFromdate_format());
				info.setToday(info.getFromday());
				info.setTooneday_id(info.getFromoneday_id());
			} else if (which == 2) {
				// 日期不匹配，都填充成最后一天
				int position = listOneDay.size() - 1;
				// which 2: both sides are put on the last plan day; with five days that is
				// position 4, day 5.
				info.setFromdate_format(plan.getFormateDate(position, plan.getStart_time()));
				info.setFromday(position + 1);
				info.setFromoneday_id(listOneDay.get(position).getOneday_id());
				info.setTodate_format(info.getFromdate_format());
				info.setToday(info.getFromday());
				info.setTooneday_id(info.getFromoneday_id());
			}
		}

		// 出发城市、机场信息
		info.setFromplace(flight.getDeparture_cityname());
		info.setFromplaceid(flight.getDeparture_cityid());
		info.setFrompoiname(flight.getDeparture_poiname());
		info.setFrompoilat(flight.getDeparture_lat());
		info.setFrompoilng(flight.getDeparture_lng());
		info.setStarthours(flight.getDeparture_hours());
		info.setStartminutes(flight.getDeparture_minutes());

		// 到达城市、机场信息
		info.setToplace(flight.getArrival_cityname());
		info.setToplaceid(flight.getArrival_cityid());
		info.setTopoiname(flight.getArrival_poiname());
		info.setTopoilat(flight.getArrival_lat());
		info.setTopoilng(flight.getArrival_lng());
		info.setEndhours(flight.getArrival_hours());
		info.setEndminutes(flight.getArrival_minutes());

		adapter.notifyDataSetChanged();
	}

	/**
	 * Opens the editor for an existing traffic entry, or for a new one when traffic is null,
	 * inside the given plan and day.
	 */
	public static void start(Activity context, Plan plan, OneDay oneday, Traffic traffic) {
		Intent intent = new Intent(context, TrafficEditActivity.class);
		intent.putExtra("plan", plan);
		intent.putExtra("oneDay", oneday);
		intent.putExtra("traffic", traffic);
		context.startActivity(intent);
	}

	/**
	 * Same as start but waits for a result with request code 1; the editor returns RESULT_OK after
	 * a save or delete.
	 */
	public static void startForResult(Activity context, Plan plan, OneDay oneday, Traffic traffic) {
		Intent intent = new Intent(context, TrafficEditActivity.class);
		intent.putExtra("plan", plan);
		intent.putExtra("oneDay", oneday);
		intent.putExtra("traffic", traffic);
		context.startActivityForResult(intent, 1);
	}

	/**
	 * Opens the read-only view: no plan or day is passed, so the entry is found only by trafficId.
	 */
	public static void startById(Activity context, String trafficId, boolean isDelay) {
		Intent intent = new Intent(context, TrafficEditActivity.class);
		intent.putExtra("trafficId", trafficId);
		intent.putExtra("isDelay", isDelay);
		context.startActivity(intent);
	}

	void markModified() {
		// Switches only once, and only with a plan and at least one leg; later calls do nothing.
		if (!isModified && !noPlan && traffic != null && !CollectionUtils.isEmpty(traffic.getList())) {
			isModified = true;
			// The save icon replaces back, and the navigation click now saves because isModified
			// is true.
			toolbar.setNavigationIcon(R.drawable.ic_actionbar_save);
		}
	}

	private void confirmExit() {
		// Unsaved edits ask whether to give up, which closes without saving, or to save through
		// submitTraffic; with no edits the screen closes directly.
		if (isModified) {
			DialogUtil.showTipDialogWithButtons(TrafficEditActivity.this, getString(R.string.dialog_title_confirm_save),
					getString(R.string.txt_giveup), getString(R.string.txt_save), new ButtonClickListener() {

						@Override
						public void onClick(BaseDialog d) {
							d.dismiss();
							finish();
						}
					}, new ButtonClickListener() {

						@Override
						public void onClick(BaseDialog d) {
							d.dismiss();
							submitTraffic();
						}
					}).show();
		} else {
			finish();
		}
	}

	// -------------------- 提示toast --------------------
	private void showPermissionTip() {

		// Toast helpers in this block catch any Throwable from showing the toast, so a failure
		// there never stops the calling flow.
		try {
			ToastUtils.showToast(R.string.tips_plan_permissions);
		} catch (Throwable e) {
		}
	}

	private void showCountLimitToast() {
		try {
			ToastUtils.showToast(R.string.tips_text_count_limit_30);
		} catch (Throwable e) {
		}
	}

	private void showDeleteError() {
		try {
			ToastUtils.showToast(R.string.error_delete);
		} catch (Throwable e) {
		}
	}

	private void showPhotoUploadFailed() {
		try {
			ToastUtils.showToast(R.string.submit_photo_failed);
		} catch (Throwable e1) {
		}
	}

	private void showNoCache() {
		try {
			ToastUtils.showToast(R.string.tips_no_cache);
		} catch (Throwable e) {
		}
	}

	private void showEditError() {
		try {
			ToastUtils.showToast(R.string.error_edit);
		} catch (Throwable e) {
		}
	}

	private void showFlightNotFound() {
		try {
			ToastUtils.showToast(R.string.tips_flight_not_get);
		} catch (Throwable e) {
		}
	}

	private void showFlightUpdated() {
		try {
			ToastUtils.showToast(R.string.tips_flight_updated);
		} catch (Throwable e) {
		}
	}

	private void showFlightUpdating() {
		try {
			ToastUtils.showToast(R.string.tips_flight_updating);
		} catch (Throwable e) {
		}
	}

	private void showSuccessDelete() {
		try {
			ToastUtils.showToast(R.string.success_delete);
		} catch (Throwable e) {
		}
	}

	/**
	 * Shown when a save fails with code 100; its single button closes the screen.
	 */
	private void showNoPermissionDialog() {
		DialogUtil.showAlertDialog(this, getString(R.string.txt_dialog_content_no_permission), getString(R.string.txt_tip),
				getString(R.string.txt_i_konw), new ButtonClickListener() {

					@Override
					public void onClick(BaseDialog dialog) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	/**
	 * 请求航班号列表
	 * @param trafficNumber 航班号
	 */
	private void queryFlight(String trafficNumber) {
		// Needs more than two non-space characters: the first two are the carrier code and the
		// rest the flight number.
		if (StringUtils.isEmpty(trafficNumber) || trafficNumber.trim().length() <= 2) {
			return;
		}
		// Only ASCII letters and digits are accepted; input with a space or dash is ignored
		// without a message.
		if (!trafficNumber.matches("^[a-z0-9A-Z]*$")) {
			return;
		}
		// "CA1234" is split into "CA" and "1234"; the shortest accepted input, "CA1", gives "CA"
		// and "1".
		final String flight_number = trafficNumber.substring(0, 2);
		final String service_call = trafficNumber.substring(2);
		String selectDate = "";
		// With plan dates, the selected leg's departure day is sent as the search date; without
		// dates, or if the day id is not in the plan, an empty date is sent.
		if (plan.getStart_time() > 0) {
			TrafficInfo info = adapter.getItem(selectedPosition);
			if (plan.getPosition4OneDayId(info.getFromoneday_id()) >= 0) {
				selectDate = plan.getFormateDate(plan.getPosition4OneDayId(info.getFromoneday_id()), plan.getStart_time());
			}
		}
		startHttpTask(1, PlanApi2.createFlightList(flight_number, service_call, selectDate), new JsonListener(TrafficFlight.class) {
			@Override
			public void onStart() {
				showBlockingLoading();
				showFlightUpdating();
			}

			@Override
			public void onSuccess(Object result) {
				List<TrafficFlight> flightList = (List<TrafficFlight>) result;
				// An empty result is treated like a failed request, so the user sees the
				// flight-not-found toast.
				if (CollectionUtils.isEmpty(flightList)) {
					onError(0, "");
					return;
				}
				showFlightUpdated();
				hideLoading();
				showFlightChooser(flightList);
			}

			@Override
			public void onError(int httpCode, String response) {
				hideLoading();
				showFlightNotFound();
			}
		});
	}

	private void showFlightChooser(final List<TrafficFlight> flightList) {
		// With several matches the user picks one from a dialog; a single match is applied
		// directly. An empty list never reaches here, because onSuccess sends it to onError.
		if (flightList.size() > 1) {
			// 显示选择航班对话框
			final BaseDialog flightDialog = new BaseDialog(this);
			flightDialog.setContentView(R.layout.dialog_plan_traffic_flight);
			TextView tvCancel = (TextView) flightDialog.findViewById(R.id.tvCancel);
			final ListView listView = (ListView) flightDialog.findViewById(R.id.lvContent);
			final FlightListAdapter flightAdapter = new FlightListAdapter();
			flightAdapter.setData(flightList);
			flightAdapter.itemClickListener = new ItemClickListener() {
				@Override
				public void onItemClick(int position, View v) {
					TrafficFlight flight = (TrafficFlight) flightAdapter.getItem(position);
					if (flight == null) return;
					applyFlight(flight);
					flightDialog.dismiss();
				}
			};
			listView.setAdapter(flightAdapter);
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					flightDialog.dismiss();
				}
			});
			flightDialog.show();
		} else {
			applyFlight(flightList.get(0));
		}
	}

	private void deleteTrafficRequest() {
		// Deletes the entry from the server by plan id, day id and trafficId.
		startHttpTask(1092, PlanRouteRequests.deleteEvent(plan.getId(), oneDay.getOneday_id(), trafficId), new JsonListener(
				String.class) {

			@Override
			public void onStart() {
				super.onStart();
				showLoading();
			}

			@Override
			public void onError(int httpCode, String msg) {
				hideLoading();
				// Code 100 with a message shows the permission tip; every other failure shows the
				// generic delete error.
				if (httpCode == 100 && !StringUtils.isEmpty(msg)) {
					showPermissionTip();
				} else {
					showDeleteError();
				}
			}

			@Override
			public void onSuccess(Object tag) {
				hideLoading();
				QyerApplication.getPlanManager();
				PlanDayManager.postClearEvent();
				showSuccessDelete();
				Intent intent = new Intent();
				// The caller gets RESULT_OK with "delete_sucess" set to true, spelled as the
				// caller reads it, and the screen closes.
				intent.putExtra("delete_sucess", true);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	void onChildClick(View v, int clickId) {
		final View pop;
		switch (clickId) {
			// Maps each row control id to its editor: trip mode, number, times, dates, cities, the
			// more popup, places and coordinates.
			case 1:// 交通方式
				DialogUtil.showListDialog(this, getString(R.string.dialog_title_choose_trip_mode), tripModes, new ItemSelectListener() {

					@Override
					public void onItemSelected(Dialog dialog, int itemPosition) {
						TrafficInfo info = traffic.getList().get(selectedPosition);
						// Trip modes are stored 1-based, so the first list entry becomes mode 1;
						// after the pick the number dialog opens straight away.
						info.setTripmode(itemPosition + 1);
						adapter.notifyDataSetChanged();
						dialog.dismiss();
						showTripNumberDialog();
					}
				}).show();
				break;
			case 2:// 班次号
				showTripNumberDialog();
				break;
			case 3:// 出发时间
				final TrafficInfo infoFrom = traffic.getList().get(selectedPosition);
				TimeDialog fromDialog = DialogUtil.showTimePickerDialog(TrafficEditActivity.this, infoFrom.getStarthours(),
						infoFrom.getStartminutes(), new ButtonClickListener() {

							@Override
							public void onClick(BaseDialog dia) {
								// The time picker returns "HH:mm" text in tag; "08:30" is stored
								// as hour 8 and minute 30, and a part that cannot be parsed
								// becomes -1.
								final String time = dia.tag.toString();
								infoFrom.setStarthours(NumberFormatUtils.parseInt(time.split(":")[0], -1));
								infoFrom.setStartminutes(NumberFormatUtils.parseInt(time.split(":")[1], -1));
								adapter.notifyDataSetChanged();
								dia.dismiss();
							}
						});
				fromDialog.textColor = R.color.titlebar_traffic_priview;
				fromDialog.show();
				break;
			case 4:// 到达时间
				final TrafficInfo info = traffic.getList().get(selectedPosition);
				TimeDialog timeDialog = DialogUtil.showTimePickerDialog(TrafficEditActivity.this, info.getEndhours(), info.getEndminutes(),
						new ButtonClickListener() {

							@Override
							public void onClick(BaseDialog dia) {
								final String time = dia.tag.toString();
								info.setEndhours(NumberFormatUtils.parseInt(time.split(":")[0], -1));
								info.setEndminutes(NumberFormatUtils.parseInt(time.split(":")[1], -1));
								adapter.notifyDataSetChanged();
								dia.dismiss();
							}
						});
				timeDialog.textColor = R.color.titlebar_traffic_priview;
				timeDialog.show();
				break;
			case 5:// 出发日期
				isDeparture = true;
				chooseDate();
				break;
			case 6:// 到达日期
				isDeparture = false;
				chooseDate();
				break;
			case 7:// 出发城市
				isDeparture = true;
				chooseCity();
				break;
			case 8:// 到达城市
				isDeparture = false;
				chooseCity();
				break;
			case 9:// 更多
				pop = ViewUtils.inflate(this, R.layout.pop_plan_traffic_more);
				View tvDelete = pop.findViewById(R.id.tvDelete);
				// Before Lollipop the delete button gets a rounded background drawable set here.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					tvDelete.setBackgroundResource(R.drawable.selector_bg_white_round_corner);
				}
				tvDelete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showDeleteTransferDialog();
						morePopup.popupWindow.dismiss();
					}
				});
				morePopup = new PopupWindowHelper(this);
				morePopup.setContentView(pop);
				morePopup.setOffsets(0, DensityUtils.dipToPx(11), 0);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// py is the distance from the row control to the bottom of the screen. If more
				// than 85dp remains the popup opens below; otherwise above. For example, on a
				// 1920px screen with the control at y 1800, py is 120, less than 170px at density
				// 2, so it opens above.
				int py = Consts.screenHeight - location[1];
				int popupHeight = DensityUtils.dipToPx(85);
				if (py > popupHeight) {
					morePopup.setAnchor(v, DensityUtils.dipToPx(5) - v.getHeight());
				} else {
					// The offset lifts the popup by the control's height plus the popup height,
					// less 12dp of overlap.
					morePopup.setAnchor(v, -(v.getHeight() + popupHeight) + DensityUtils.dipToPx(12));
				}
				morePopup.build();
				morePopup.show();
				break;
			case 10:// 出发地点
				isDeparture = true;
				MobclickAgent.onEvent(this, "transposition_departurecoordinate"); // 添加数据层信息
				searchPlace();
				break;
			case 11:// 到达地点
				isDeparture = false;
				MobclickAgent.onEvent(this, "transposition_arrivalcoordinate"); // 添加数据层信息
				searchPlace();
				break;
			case 12:// 出发坐标
				isDeparture = true;
				openCustomLatLng();
				break;
			case 13:// 到达坐标
				isDeparture = false;
				openCustomLatLng();
				break;
		}
	}

	/**
	 * Asks before removing the selected leg; the adapter is refreshed after the removal.
	 */
	private void showDeleteTransferDialog() {
		dialog = DialogUtil.showConfirmDialog(TrafficEditActivity.this, getString(R.string.txt_dialog_content_delete_transfer_traffic),
				new ButtonClickListener() {

					@Override
					public void onClick(BaseDialog dia) {
						removeTrafficItem();
						adapter.notifyDataSetChanged();
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Removes the selected leg. Legs with status other than 2 are marked 3 and kept in
	 * removedTrafficInfos, so submitTraffic can send them to the server as removed.
	 */
	private void removeTrafficItem() {
		TrafficInfo info = adapter.getItem(selectedPosition);
		if (info != null) {
			if (info.getStatus() != 2) {
				if (removedTrafficInfos == null) {
					removedTrafficInfos = new ArrayList<TrafficInfo>();
				}
				info.setStatus(3);
				removedTrafficInfos.add(info);
			}
			// Removed by index after the status change, so the same object stays in
			// removedTrafficInfos.
			traffic.getList().remove(selectedPosition);
			updateTransferVisibility();
		}
	}

	/**
	 * Edit dialog for the selected leg's number. Its buttons and tips depend on trip mode: mode 1
	 * offers a flight lookup, mode 2 a domestic-train confirm and a foreign-train cancel.
	 */
	void showTripNumberDialog() {
		final TrafficInfo info = adapter.getItem(selectedPosition);
		if (info == null) {
			return;
		}
		String tag = info.getTraffic_number();
		ConfirmEditDialog numberDialog = DialogUtil.showEditDialog(TrafficEditActivity.this, getString(R.string.dialog_title_input),
				tag, InputType.TYPE_CLASS_TEXT, new ButtonClickListener() {

					@Override
					public void onClick(BaseDialog dialog) {
						// Over 30 characters shows a toast and leaves the dialog open so the text
						// can be shortened.
						if (dialog.tag.toString().length() > 30) {
							showCountLimitToast();
							return;
						}
						if (!TextUtils.isEmpty(dialog.tag.toString())) {
							TrafficInfo info = adapter.getItem(selectedPosition);
							if (info == null) {
								dialog.dismiss();
								return;
							}
							info.setTraffic_number(dialog.tag.toString());
							adapter.notifyDataSetChanged();
							dialog.dismiss();
							// After saving the number, mode 1 looks up the flight and mode 2 opens
							// the station picker, whose choice returns with request code 103.
							if (StringUtils.isNotEmpty(info.getTraffic_number()) && info.getTripmode() == 1) {
								// 查询航班
								final String trafficNumber = dialog.tag.toString();
								queryFlight(trafficNumber);
							} else if (StringUtils.isNotEmpty(info.getTraffic_number()) && info.getTripmode() == 2) {
								TrainStationActivity.start(TrafficEditActivity.this, dialog.tag.toString());
							}
						} else {
							// Empty input keeps the dialog open and the stored number unchanged.
							trySendEvent("内容不能为空");
						}
					}
				}, new ButtonClickListener() {

					@Override
					public void onClick(BaseDialog dialog) {
						// For mode 2 the cancel button is the foreign-train choice: it saves the
						// number without a station lookup. Other modes just close.
						if (info.getTripmode() == 2) {
							if (dialog.tag.toString().length() > 30) {
								showCountLimitToast();
								return;
							}
							if (!TextUtils.isEmpty(dialog.tag.toString())) {
								TrafficInfo info = adapter.getItem(selectedPosition);
								if (info == null) {
									dialog.dismiss();
									return;
								}
								info.setTraffic_number(dialog.tag.toString());
								adapter.notifyDataSetChanged();
							} else {
								trySendEvent("内容不能为空");
								return;
							}
						}
						dialog.dismiss();
					}
				});
		if (info.getTripmode() == 1) {
			numberDialog.setConfirmText(R.string.txt_check_flight_number);
			numberDialog.tips = getString(R.string.tips_add_traffic_flight);
		}
		if (info.getTripmode() == 2) {
			numberDialog.setCancelText(R.string.txt_foreign_train);
			numberDialog.cancelVisibility = View.VISIBLE;
			numberDialog.setConfirmText(R.string.txt_domestic_train);
			numberDialog.tips = getString(R.string.tips_add_traffic_train);
		}
		numberDialog.textColor = R.color.titlebar_traffic_priview;
		numberDialog.show();
		// Set after show so the keyboard opens with the dialog.
		numberDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
}
