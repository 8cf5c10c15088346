/*
 * Lets the user edit a plan's days in a left list and the selected day's cities in a right list,
 * in two modes: normal mode, where cities are dragged onto other days or onto a bottom delete bar,
 * and sort mode, where days are reordered, inserted or deleted. initViews copies the plan's days,
 * and initData then builds the two model/adapter pairs and every click and drag listener. Each
 * change keeps days, cities, selectedDayIndex, dayAdapter and cityAdapter in step and sets
 * dataChanged. Broadcasts add a city or forward a result. submitChanges posts days and deletedDays
 * as JSON and, on success, writes days back into plan.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddCityFragmentActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.adapter.add.CityDragModel;
import com.torbelio.android.plan.adapter.add.DayDragModel;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.OneDaySortEvent;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.draggablelist.DragListAdapter;
import com.torbelio.android.plan.view.draggablelist.DraggableItemBinder;
import com.torbelio.android.plan.view.draggablelist.DraggableListView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 修改行程左右列表Fragment
 */
public final class EditPlanFragment extends BaseLoadingFragment {
	private ImageView daySortIcon;
	/**
	 * Container of the left list; its layout weight is swapped with rightList's (118 against 242)
	 * when the mode changes.
	 */
	private RelativeLayout leftListLayout;
	/** 编辑模式 */
	static final class EditMode {
		/** 排序模式 */
		public static final int SORT_MODE = 1;
		/** 普通模式 */
		public static final int NORMAL_MODE = 2;
	}
	
	/** 接口参数 */
	Plan plan;
	/** 是否已经改变行程 */
	public boolean dataChanged;
	/** 左侧列表 */
	DraggableListView leftList;
	/** 右侧列表 */
	DraggableListView rightList;
	/**
	 * Adapter that renders dayAdapter's days through leftKeys/leftViews; its itemBinder does all
	 * row styling.
	 */
	DragListAdapter leftAdapter;
	DragListAdapter rightAdapter;
	/**
	 * Day model; besides the list it exposes selectedIndex and movedTo, which the drop and delete
	 * handlers read after a drag.
	 */
	DayDragModel dayAdapter;
	/**
	 * City model for the selected day; its selectedIndex is the dragged city, and removeSelected
	 * drops it.
	 */
	CityDragModel cityAdapter;
	/** 底部删除按钮 */
	RelativeLayout deleteBottomBar;
	/** 拖拽的起始位置 */
	int dragFromPosition;
	/** 拖拽的结束位置：城市放下时 列出当前按下城市的列表位置 */
	int hoverCityIndex;
	/** 右侧列表底部（添加城市按钮） */
	View cityFooterView;
	/** 当前选中的天数（左侧列表） */
	int selectedDayIndex = 0;
	/** 城市列表 */
	List<City> cities;
	/** 天数列表 */
	List<OneDay> days;
	private List<OneDay> originalDays;
	/** 已经删除的天数列表 */
	List<OneDay> deletedDays;
	/** 编辑模式，默认普通模式 */
	int mode = EditMode.NORMAL_MODE;
	private boolean initialized;
	/** 城市排序按钮 */
	private ImageView sortButton;
	/**
	 * Set by submitChanges; called with the outcome of the sort request and when an id-update
	 * broadcast arrives.
	 */
	EditPlanActivity.ResultCallback resultListener;
	
	private List<OneDay> tempDays = new ArrayList<OneDay>();
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The receiver is registered here and unregistered in onDestroyView, so it only lives
		// while the view exists.
		super.onActivityCreated(savedInstanceState);
		setContentView(R.layout.activity_edit_plan);
		IntentFilter filter = new IntentFilter();
		filter.addAction("intent.action.edit.plan.city");
		filter.addAction("intent.action.update.plan.oneday.ids");
		getActivity().registerReceiver(planChangeReceiver, filter);
		initialized = true;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (planChangeReceiver != null) {
			getActivity().unregisterReceiver(planChangeReceiver);
		}
		// Cancels any submit request still running through startHttpTask before the views go away.
		cancelAllHttpTasks();
	}
	
	@Override
	protected void initViews() {
		plan = (Plan) getArguments().getSerializable("key_plan");
		deletedDays = new ArrayList<OneDay>();
		List<OneDay> listOneDay = plan.getListOneDay();
		// Collections.copy needs a destination at least as long as the source, so the list is
		// pre-filled with that many nulls; the OneDay objects themselves are shared, not copied.
		days = new ArrayList<OneDay>(Arrays.asList(new OneDay[listOneDay.size()]));
		Collections.copy(days, listOneDay);
		originalDays = new ArrayList<OneDay>(Arrays.asList(new OneDay[days.size()]));
		Collections.copy(originalDays, days);
		// The index comes from the shared plan manager and is not range-checked here; only the
		// right-list setup clamps it.
		selectedDayIndex = QyerApplication.getPlanManager().currentIndex;
		// An empty plan closes the activity; initData checks isFinishing and returns, so no
		// adapters are built.
		if (days.size() == 0) {
			getActivity().finish();
			return;
		}
	}
	
	@Override
	protected void initData() {
		// Pairs with the empty-plan finish in initViews: without this, days.get(selectedDayIndex)
		// below would run on an empty list.
		if(getActivity().isFinishing()){
			return;
		}
		leftList = (DraggableListView) findRootViewById(R.id.lvLeftList);
		rightList = (DraggableListView) findRootViewById(R.id.lvRightList);
		deleteBottomBar = (RelativeLayout) findRootViewById(R.id.rlDeleteBottom);
		leftListLayout = (RelativeLayout) findRootViewById(R.id.rlLeftList);
		daySortIcon = (ImageView) findRootViewById(R.id.ivDaySort);
		sortButton = (ImageView) findRootViewById(R.id.btnDaySort);
		// Toggles between the two modes; entering sort mode widens the left list to 242 of 360
		// weight units and makes only days draggable.
		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackPageStart("switchcity_spanner");
				switch (mode) {
				// 排序模式
				case EditMode.SORT_MODE:
					switchToNormalMode();
					break;
				// 普通模式
				case EditMode.NORMAL_MODE:
					mode = EditMode.SORT_MODE;
					LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT);
					lpLeft.weight = 242.0F;
					leftListLayout.setLayoutParams(lpLeft);
					
					LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.MATCH_PARENT);
					lpRight.weight = 118.0F;
					rightList.setLayoutParams(lpRight);
					
					dayAdapter.selectDay(selectedDayIndex);
					leftAdapter.notifyDataSetChanged();
					sortButton.setSelected(true);
					// In sort mode the add-city footer is removed and city rows are disabled, so
					// only day operations are possible.
					rightList.removeFooterView(cityFooterView);
					cityAdapter.setItemsEnabled(false);
					// Setting the adapters again rebinds every row, so the mode-dependent
					// visibilities and colours in bindView take effect.
					leftList.setAdapter(leftAdapter);
					rightList.setAdapter(rightAdapter);
					leftList.setDragStatus(true);
					rightList.setDragStatus(false);
					break;
				}
			}
		});
		// -------------天数修改监听，添加开始时间-------------
		days = assignDayDates(days);
		dayAdapter = new DayDragModel();
		dayAdapter.setDays(days);
		dayAdapter.selectDay(selectedDayIndex);
		// Rebuilds everything from the list the model reports: it reassigns dates, selects start,
		// and reloads the right list from that day, or uses an empty city list when no day is
		// left.
		dayAdapter.listener = new DayDragModel.DayChangeListener() {
			@Override
			public void onDaysChanged(List<OneDay> _days, int start) {
				days = assignDayDates(_days);
				dayAdapter.setDays(_days);
				selectedDayIndex = start;
				dayAdapter.selectDay(selectedDayIndex);
				leftAdapter.setModel(dayAdapter);
				// 刷新右侧列表
				if (days.size() == 0) {
					cities = new ArrayList<City>();
				} else {
					cities = days.get(selectedDayIndex).getCitysList();
				}
				cityAdapter.setCities(cities);
				rightAdapter.setModel(cityAdapter);
			}
		};
		// "item_checked" is listed twice against the divider view; the binder does the whole-row
		// styling under that key, so it runs twice per row.
		String[] leftKeys = { "item_day",
				"item_citys", "item_checked", "item_checked" };
		int[] leftViews = { R.id.tvOneDayIndex,
				R.id.tvOneDayCitys, R.id.vOneDayItemDiv, R.id.vOneDayItemDiv };
		
		leftAdapter = new DragListAdapter(getActivity(), dayAdapter, R.layout.item_edit_one_day, leftKeys, leftViews);
		leftAdapter.itemBinder = new DraggableItemBinder.DragItemBinder() {
			
			@Override
			public boolean bindView(View view, View bindingView, Object item, String bindKey, final int position) {
				OneDay oneDay = (OneDay) item;
				int n;
				// 设置天数
				if ("item_day".equals(bindKey) && bindingView instanceof TextView) {
					((TextView) bindingView).setText(oneDay.getTitleStr4Edit());
				}
				
				// 设置每天城市列表
				if ("item_citys".equals(bindKey) && bindingView instanceof TextView) {
					((TextView) bindingView).setText(oneDay.getStrCitys());
				}
				
				if (mode == EditMode.NORMAL_MODE) {
					n = Color.parseColor("#8a8a8a");
				} else {
					n = Color.parseColor("#323232");
				}
				// 设置当前天点击背景
				int resid = 0;
				if ("item_checked".equals(bindKey)) {
					LinearLayout layout = (LinearLayout) view.findViewById(R.id.llEditOneDayItem);
					if (oneDay.isSelected) {
						n = getActivity().getResources().getColor(R.color.one_day_menu_checked_color);
						resid = R.drawable.bg_edit_one_city_fafafa_pressed;
					} else {
						resid = R.drawable.bg_edit_one_day_normal;
					}
					layout.setBackgroundResource(resid);
					
					final TextView tvOneDayIndex = (TextView) view.findViewById(R.id.tvOneDayIndex);
					final TextView tvOneDayCitys = (TextView) view.findViewById(R.id.tvOneDayCitys);
					tvOneDayIndex.setTextColor(n);
					tvOneDayCitys.setTextColor(n);
					
					View tvEditPlanOneDayMoreOption = view.findViewById(R.id.ivOneDayMoreOption);
					View vOneDayItemDiv = view.findViewById(R.id.vOneDayItemDiv);
					View line = view.findViewById(R.id.ic_city_sort);
					// The more-option button shows only in sort mode; in normal mode the day rows
					// carry no extra controls.
					if (mode == EditMode.SORT_MODE) {
						tvEditPlanOneDayMoreOption.setVisibility(View.VISIBLE);
						vOneDayItemDiv.setVisibility(View.GONE);
						line.setVisibility(View.INVISIBLE);
					} else {
						tvEditPlanOneDayMoreOption.setVisibility(View.GONE);
						vOneDayItemDiv.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
					}
					// A new listener is attached on every bind, capturing the row's position at
					// bind time.
					tvEditPlanOneDayMoreOption.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The position is copied because the dialog callback's own parameter,
							// also named position, shadows it.
							final int index = position;
							List<String> items = new ArrayList<String>();
							items.add(ResourceUtil.getString(R.string.txt_edit_add_day_befor));
							items.add(ResourceUtil.getString(R.string.txt_edit_add_day_after));
							items.add(ResourceUtil.getString(R.string.txt_edit_delete_oneday));
							
							DialogUtil.showListDialog(getActivity(), ResourceUtil.getString(R.string.dialog_title_choose_action), items, new ListDialog.ItemSelectListener() {
								@Override
								public void onItemSelected(Dialog dialog, int position){
									dialog.dismiss();
									final int item = index;
									OneDay oneDay = null;
									OneDay newOneDay = null;
									ArrayList<City> tempArray = null;
									// Menu entries: 0 inserts a day before this one, 1 inserts
									// after, 2 deletes this day.
									switch (position) {
									case 0:{
										// 是否达到了50天
										if (days.size() == 50) {
											ToastUtils.showToast(
												R.string.error_create_days_limit);
											return;
										}
										// 构造新的一天
										newOneDay = new OneDay();
										newOneDay.setId("0");
										newOneDay.setDay_status(1);
										tempArray = new ArrayList<City>();
										oneDay = days.get(item);
										// 添加在前一天：取该天第一个城市
										if (item == 0) {
											if (!days.get(0).getCitysList().isEmpty()) {
												tempArray.add(days.get(0).getCitysList().get(0));
											}
										} else {
											if (oneDay.getCitysList().size() != 0) {
												tempArray.add(oneDay.getCitysList().get(0));
											}
										}
										newOneDay.setCitysList(tempArray);
										// Inserting at item shifts the old day to item+1, so the
										// new day takes index item, becomes selected, and every
										// later day's date moves one day later after re-dating.
										days.add(item, newOneDay);
										days = assignDayDates(days);
										dayAdapter.setDays(days);
										leftAdapter.setModel(dayAdapter);
										selectedDayIndex = item;
										// Scrolls after 400 ms so the list has re-laid out with
										// the new row before scrolling to it.
										leftList.postDelayed(new Runnable() {
											@Override
											public void run() {
												leftList.smoothScrollToPosition(selectedDayIndex);
											}
										}, 400);
										dayAdapter.selectDay(selectedDayIndex);
										cities = newOneDay.getCitysList();
										cityAdapter.setCities(cities);
										rightAdapter.setModel(cityAdapter);
										dataChanged = true;
										((EditPlanActivity) getActivity()).dataChanged = true;
									}
									break;
									case 1:{
										// 是否达到了50天
										if (days.size() == 50) {
											ToastUtils.showToast(
												R.string.error_create_days_limit);
											return;
										}
										// 构造新的一天
										newOneDay = new OneDay();
										newOneDay.setId("0");
										newOneDay.setDay_status(1);
										tempArray = new ArrayList<City>();
										oneDay = days.get(item);
										// 添加在后一天：取该天最后一个城市
										List<City> citysList = oneDay.getCitysList();
										if (citysList.size() != 0) {
											tempArray.add(citysList.get(citysList.size() - 1));
										}
										newOneDay.setCitysList(tempArray);
										days.add(item + 1, newOneDay);
										days = assignDayDates(days);
										dayAdapter.setDays(days);
										leftAdapter.setModel(dayAdapter);
										selectedDayIndex = item + 1;
										leftList.postDelayed(new Runnable() {
											@Override
											public void run() {
												leftList.smoothScrollToPosition(selectedDayIndex);
											}
										}, 400);
										dayAdapter.selectDay(selectedDayIndex);
										cities = newOneDay.getCitysList();
										cityAdapter.setCities(cities);
										rightAdapter.setModel(cityAdapter);
										dataChanged = true;
										((EditPlanActivity) getActivity()).dataChanged = true;
									}
									break;
									case 2:
										final int tormIndex = index;
										// The only remaining day cannot be deleted; a hint is sent
										// instead of a dialog.
										if (days.size() <= 1) {
											trySendEvent(ResourceUtil.getString(R.string.tips_edit_no_oneday));
											return;
										}
										final ConfirmDialog confirmDialog1 =
											DialogUtil.showCancelableDialog(getActivity(),
												ResourceUtil.getString(R.string.txt_dialog_content_delete_oneday),
												ResourceUtil.getString(R.string.tips_txt),
												ResourceUtil.getString(R.string.txt_cancel),
												ResourceUtil.getString(R.string.txt_confirm),
												new BaseDialog.ButtonClickListener() {
													@Override
													public void onClick(BaseDialog dialog) {
														dialog.dismiss();
														((EditPlanActivity) getActivity()).dataChanged = true;
														dataChanged = true;
														// Recorded in deletedDays before removal so
														// buildSortJson sends it to the server.
														deletedDays.add(days.get(tormIndex));
														
														dayAdapter.removeDay(tormIndex);
														ToastUtils.showToast(R.string.success_delete);
													}
												});
										// Whether confirmed or cancelled, closing the dialog
										// restores the delete bar colour.
										confirmDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
											@Override
											public void onDismiss(DialogInterface dialog) {
												resetBottomBarColor();
											}
										});
										confirmDialog1.show();
										break;
									}
								}
							}).show();
						}
					});
				}
				return true;
			}
		};
		leftAdapter.backgroundRes = com.ixletro.R.color.white;
		leftAdapter.setModel(dayAdapter);
		// Selecting a day reloads the right list from that day's own city list and pushes the days
		// and index into the shared PlanDayManager.
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedDayIndex = position;
				OneDay selectedDay = days.get(position);
				dayAdapter.selectDay(position);
				dayAdapter.selectedDay = selectedDay;
				leftAdapter.notifyDataSetChanged();
				cities = selectedDay.getCitysList();
				cityAdapter.setCities(cities);
				rightAdapter.setModel(cityAdapter);
				final PlanDayManager planManager = QyerApplication.getPlanManager();
				planManager.setDays(days, selectedDayIndex);
				planManager.setCurrentDay(days.get(selectedDayIndex));
			}
		});
		leftList.setOnDragViewMoveListener(new DraggableListView.DragEventListener() {
			@Override
			public void onDragMove(DraggableListView.DragEvent event) {
			}
			
			@Override
			public void onDragBottomExit(DraggableListView.DragEvent event) {
				// A day is over the delete zone when its y plus 50 dp passes the bar's top in
				// window coordinates: with the bar at 1800 px and 50 dp = 150 px, y above 1650
				// turns the bar to its highlight colour.
				int[] n = new int[2];
				deleteBottomBar.getLocationInWindow(n);
				// 最低端的检测
				boolean insideRange = false;
				if (event.y + DensityUtils.dip2px(50.0F) > n[1]) {
					clearItemBackgrounds();
					deleteBottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
					insideRange = true;
				}
				if (!insideRange) {
					resetBottomBarColor();
				}
			}
			
			@Override
			public void onDragStart(int fromPosition) {
				// Remembers the selected day before the drag, shows the delete bar and stops the
				// pager from swiping while dragging.
				dragFromPosition = fromPosition;
				dayAdapter.selectedDay = days.get(selectedDayIndex);
				// 底部删除按钮
				deleteBottomBar.setVisibility(View.VISIBLE);
				((EditPlanActivity) getActivity()).mViewPager.setScroll(false);
			}
		});
		leftList.setOnDragViewFreeListener(new DraggableListView.DragDropListener() {
			@Override
			public void onDrop(DraggableListView.DragEvent event) {
				// After a reorder the model's selectedIndex tells where the selected day ended up;
				// the model's list is re-dated so dates follow the new order.
				selectedDayIndex = dayAdapter.selectedIndex;
				days = assignDayDates(dayAdapter.days);
				dayAdapter.setDays(days);
				leftAdapter.setModel(dayAdapter);
				dayAdapter.selectDay(selectedDayIndex);
				clearItemBackgrounds();
				resetDragState();
				dataChanged = true;
				((EditPlanActivity) getActivity()).dataChanged = true;
			}
			
			@Override
			public void onDragEnd(DraggableListView.DragEvent event) {
				int[] n = new int[2];
				deleteBottomBar.getLocationInWindow(n);
				// 最低端的检测
				boolean insideRange = false;
				if (event.y + DensityUtils.dip2px(50.0F) > n[1]) {
					clearItemBackgrounds();
					deleteBottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
					insideRange = true;
				}
				// 删除天数
				if (insideRange) {
					if (days.size() <= 1) {
						trySendEvent(ResourceUtil.getString(R.string.tips_edit_no_oneday));
						
					} else {
						final ConfirmDialog confirmDialog =
							DialogUtil.showCancelableDialog(getActivity(),
								ResourceUtil.getString(R.string.txt_dialog_content_delete_oneday),
								ResourceUtil.getString(R.string.tips_txt),
								ResourceUtil.getString(R.string.txt_cancel),
								ResourceUtil.getString(R.string.txt_confirm), new BaseDialog.ButtonClickListener() {
									@Override
									public void onClick(BaseDialog dialog) {
										dialog.dismiss();
										((EditPlanActivity) getActivity()).dataChanged = true;
										dataChanged = true;
										OneDay removedDay;
										if (dayAdapter.days.isEmpty()) {
											removedDay = null;
										} else {
											// movedTo can equal the list size when dropped past
											// the end; it is clamped to the last index, e.g. 5
											// days with movedTo 5 removes index 4.
											if (dayAdapter.movedTo > 0 && dayAdapter.movedTo == dayAdapter.days.size()) {
												dayAdapter.movedTo = dayAdapter.days.size() - 1;
											}
											removedDay = dayAdapter.days.get(dayAdapter.movedTo);
										}
										// With an empty model a null is added to deletedDays.
										deletedDays.add(removedDay);
										dayAdapter.removeDay(dayAdapter.movedTo);
										resetBottomBarColor();
										ToastUtils.showToast(R.string.success_delete);
									}
								});
						confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								resetBottomBarColor();
							}
						});
						confirmDialog.show();
					}
					
				} else {
					resetBottomBarColor();
				}
				// Runs right after the dialog is shown, so the bar is hidden and paging re-enabled
				// while the user answers.
				resetDragState();
			}
		});
		// -----------------右侧城市列表--------------------
		cityAdapter = new CityDragModel();
		// The city list and its listeners exist only when there are days; an out-of-range
		// selection is clamped, e.g. index 7 with 5 days uses day 4.
		if (days != null && days.size() != 0) {
			int index = selectedDayIndex >= days.size() ? days.size() - 1 : selectedDayIndex;
			cities = days.get(index).getCitysList();
			cityAdapter.setCities(cities);
			// Writes a reordered city list back into the selected day; the cast requires the model
			// to pass an ArrayList.
			cityAdapter.listener = new CityDragModel.CityChangeListener() {
				@Override
				public void onCitiesChanged(List<City> cities) {
					EditPlanFragment.this.cities = cities;
					cityAdapter.setCities(cities);
					rightAdapter.setModel(cityAdapter);
					days.get(selectedDayIndex).setCitysList((ArrayList<City>) cities);
					// city_status 1 marks the day's city order as changed for the server.
					days.get(selectedDayIndex).setCity_status(1);// 表示排序后的城市列表
					days = assignDayDates(days);
					dayAdapter.setDays(days);
					dayAdapter.selectDay(selectedDayIndex);
					leftAdapter.setModel(dayAdapter);
					dataChanged = true;
				}
			};
			// Both keys target the city name: one sets its text, the other its colour.
			String[] rightKeys = { "item_name","item_disable" };
			int[] rightViews = { R.id.tvCityName,R.id.tvCityName};
			rightAdapter = new DragListAdapter(getActivity(), cityAdapter, R.layout.item_edit_city, rightKeys, rightViews);
			rightAdapter.itemBinder = new DraggableItemBinder.DragItemBinder() {
				@Override
				public boolean bindView(View view, View bindingView, Object item, String bindKey, int position) {
					City city = (City) item;
					if (bindingView instanceof TextView) {
						if (city != null) {
							if("item_name" == bindKey){
								((TextView) bindingView).setText(city.getName());
							}
							if("item_disable" == bindKey){
								// 不可用的城市显示为灰色
								if(city.mDisabled.equals("1")){
									((TextView) bindingView).setTextColor(Color.parseColor("#8a8a8a"));
								}else{
									((TextView) bindingView).setTextColor(Color.parseColor("#323232"));
								}
							}
						}
					}
					// The sort handle is hidden entirely in sort mode and only made invisible in
					// normal mode.
					View line = view.findViewById(R.id.ic_city_sort);
					if (mode == EditMode.SORT_MODE) {
						line.setVisibility(View.GONE);
					} else {
						line.setVisibility(View.INVISIBLE);
					}
					return true;
				}
			};
			rightAdapter.setModel(cityAdapter);
			cityFooterView = View.inflate(getActivity(), R.layout.item_edit_city_footer_view, null);
			RelativeLayout rlAddOneCity = (RelativeLayout) cityFooterView.findViewById(R.id.rlAddOneCity);
			rlAddOneCity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new city goes after the last city of the current list, or "0" when there
					// is none; a day already holding 10 cities is refused.
					String afterCityid = "0";
					City lastCity = null;
					if(cities != null && !cities.isEmpty()){
						// 最多添加十个城市
						if (cities.size() >= 10) {
							ToastUtils.showToast(R.string.error_add_city);
							return;
						}
						lastCity = cities.get(cities.size() - 1);
						afterCityid = lastCity.getId();
					}else if(selectedDayIndex != 0){
						List<City> citys = days.get(selectedDayIndex).getCitysList();
						
						if(citys != null && !citys.isEmpty()){
							lastCity = citys.get(citys.size()-1);
							afterCityid = lastCity.getId();
						}
					}
					
					// The chosen city comes back through the "intent.action.edit.plan.city"
					// broadcast handled by planChangeReceiver.
					AddCityFragmentActivity.startForEdit(getActivity(), afterCityid, plan.getId());
					
				}
			});
			// Tracks a dragged city over the left list: only the left half of its width counts,
			// and y is made relative to the list's top in the window.
			rightList.setOnDragViewMoveListener(new DraggableListView.DragEventListener() {
				@Override
				public void onDragMove(DraggableListView.DragEvent event) {
					int[] m = new int[2];
					leftList.getLocationInWindow(m);
					int x0 = event.x;
					int y0 = event.y - m[1];
					int index = -1;
					if (event.x <= leftList.getMeasuredWidth() / 2) {
						index = leftList.pointToPosition(x0, y0);
					}
					// Outside any day row every highlight is cleared and hoverCityIndex keeps its
					// last value.
					if (index == -1) {
						for (int i = 0; i < leftList.getChildCount(); i++) {
							leftList.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
						}
						return;
					}
					hoverCityIndex = index;
					// pointToPosition gives an adapter position, so the first visible position is
					// subtracted: hovering row 7 with row 4 at the top highlights child 3.
					int childIndex = index - leftList.getFirstVisiblePosition();
					for (int i = 0; i < leftList.getChildCount(); i++) {
						if (i == childIndex) {
							leftList.getChildAt(childIndex).setBackgroundColor(Color.rgb(216, 216, 216));
							resetBottomBarColor();
						} else {
							leftList.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
						}
					}
				}
				
				@Override
				public void onDragBottomExit(DraggableListView.DragEvent event) {
					int[] n = new int[2];
					deleteBottomBar.getLocationInWindow(n);
					// 最低端的检测
					boolean insideRange = false;
					if (event.y + DensityUtils.dip2px(50.0F) > n[1]) {
						clearItemBackgrounds();
						deleteBottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
						insideRange = true;
					}
					if (!insideRange) {
						resetBottomBarColor();
					}
				}
				
				@Override
				public void onDragStart(int fromPosition) {
					dragFromPosition = fromPosition;
					// The footer is removed for the drag and re-added when the city is dropped.
					rightList.removeFooterView(cityFooterView);
					// 底部删除按钮
					deleteBottomBar.setVisibility(View.VISIBLE);
					((EditPlanActivity) getActivity()).mViewPager.setScroll(false);
				}
			});
			rightList.setOnDragViewFreeListener(new DraggableListView.DragDropListener() {
				@Override
				public void onDrop(DraggableListView.DragEvent event) {
					// Repeats the hit test at drop; dropping on the currently selected day is
					// refused with a toast and the footer is restored.
					int[] m = new int[2];
					leftList.getLocationInWindow(m);
					int x0 = event.x;
					int y0 = event.y - m[1];
					int index = -1;
					if (event.x <= leftList.getMeasuredWidth() / 2) {
						index = leftList.pointToPosition(x0, y0);
					}
					int childIndex = -1;
					childIndex = index;
					boolean insideRange = false;
					if (selectedDayIndex == childIndex) {
						ToastUtils.showToast(R.string.error_edit_city_has_added);
						clearItemBackgrounds();
						rightList.addFooterView(cityFooterView);
						return;
					}else{
						// A miss leaves index at -1, so the child index is negative, no row
						// matches and insideRange stays false.
						childIndex -= leftList.getFirstVisiblePosition();
					}
					
					for (int i = 0; i < leftList.getChildCount(); i++) {
						if (i == childIndex) {
							leftList.getChildAt(childIndex).setBackgroundColor(Color.rgb(216, 216, 216));
							resetBottomBarColor();
							insideRange = true;
						} else {
							leftList.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
						}
					}
					// A drop on another day's row moves the city unless the drop point is also in
					// the delete zone.
					if (insideRange) {
						int[] n = new int[2];
						deleteBottomBar.getLocationInWindow(n);
						// 最低端的检测
						boolean insideRange2 = false;
						if (event.y + DensityUtils.dip2px(50.0F) > n[1]) {
							clearItemBackgrounds();
							deleteBottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
							insideRange2 = true;
						}
						if (!insideRange2) {
							// Same end-of-list clamp as for days: a selectedIndex equal to the
							// size is moved to the last city.
							if (cityAdapter.selectedIndex > 0 && cityAdapter.selectedIndex == cityAdapter.cities.size()) {
								cityAdapter.selectedIndex = cityAdapter.cities.size() - 1;
							}
							City toMove = cityAdapter.cities.get(cityAdapter.selectedIndex);
							// The target day is hoverCityIndex, the last row recorded by
							// onDragMove, not the index computed at this drop.
							OneDay hoverDay = days.get(hoverCityIndex);
							int cityCount = hoverDay.getCitysList().size();
							// 最多添加十个城市
							if (cityCount == 10) {
								ToastUtils.showToast(days.get(hoverCityIndex).getTitleStr4Edit() + ResourceUtil.getString(R.string.error_add_city));
								
							} else {
								// 列表刷新
								days.get(selectedDayIndex).setCity_status(1);
								days.get(hoverCityIndex).setCity_status(1);
								hoverDay.getCitysList().add(toMove);
								cityAdapter.removeSelected();
								
								dayAdapter.setDays(days);
								leftAdapter.setModel(dayAdapter);
								leftAdapter.notifyDataSetChanged();
								dayAdapter.selectDay(selectedDayIndex);
								
								dataChanged = true;
							}
							clearItemBackgrounds();
						}
					}
					rightList.addFooterView(cityFooterView);
					resetDragState();
				}
				
				@Override
				public void onDragEnd(DraggableListView.DragEvent event) {
					// Dropping a city in the delete zone asks for confirmation; confirming marks
					// the day changed, removes the dragged city and restores the footer if it is
					// missing.
					int[] n = new int[2];
					deleteBottomBar.getLocationInWindow(n);
					// 最低端的检测
					boolean insideRange = false;
					if (event.y + DensityUtils.dip2px(50.0F) > n[1]) {
						clearItemBackgrounds();
						deleteBottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
						insideRange = true;
					}
					// 删除城市
					if (insideRange) {
						final ConfirmDialog confirmDialog =
							DialogUtil.showCancelableDialog(
								getActivity(),
								ResourceUtil.getString(R.string.dialog_title_delete_city),
								ResourceUtil.getString(R.string.tips_txt),
								ResourceUtil.getString(R.string.txt_cancel),
								ResourceUtil.getString(R.string.txt_confirm), new BaseDialog.ButtonClickListener() {
									
									@Override
									public void onClick(BaseDialog dialog) {
										dialog.dismiss();
										dataChanged = true;
										ToastUtils.showToast(R.string.success_delete);
										if (rightList.getFooterViewsCount() <= 0)
											rightList.addFooterView(cityFooterView);
										days.get(selectedDayIndex).setCity_status(1);
										cityAdapter.removeSelected();
										resetBottomBarColor();
										
										dayAdapter.setDays(days);
										dayAdapter.selectDay(selectedDayIndex);
										leftAdapter.setModel(dayAdapter);
										
									}
									
								});
						confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								resetBottomBarColor();
							}
						});
						confirmDialog.show();
					} else {
						resetBottomBarColor();
					}
					resetDragState();
				}
			});
		}
		
		// The screen always starts in normal mode, which also attaches the adapters and the
		// footer.
		switchToNormalMode();
		PlanDayManager planManager = QyerApplication.getPlanManager();
		// The shared plan manager is seeded only when it has no current day yet.
		if (planManager.currentDay == null) {
			planManager.setDays(days, selectedDayIndex);
			planManager.setCurrentDay(days.get(selectedDayIndex));
		}
		leftList.setSelection(selectedDayIndex);
		resetDragState();
	}
	
	/**
	 * 重置Activity布局状态
	 */
	void resetDragState() {
		// Ends every drag: hides the delete bar and lets the pager swipe again.
		deleteBottomBar.setVisibility(View.GONE);
		((EditPlanActivity) getActivity()).mViewPager.setScroll(true);
	}
	
	/**
	 * 如果行程有出发时间，
	 * 则1.显示供出发时间2.显示日期时间和第几天3.显示星期
	 */
	private List<OneDay> assignDayDates(List<OneDay> days) {
		// Dates are stepped by 86400 per day index, so start_time is treated in seconds: day 2
		// gets start_time + 172800. Without a start time days are labelled D1, D2, and so on. The
		// list is changed in place and returned.
		long start_time = plan.getStart_time();
		for (int i = 0; i < days.size(); i++) {
			OneDay oneDay = days.get(i);
			if (start_time > 0) {
				oneDay.setHasStartTime(true);
				oneDay.setStartTime(start_time + 24 * 60 * 60 * i);
				oneDay.setStrDay(DateUtil.getDayOfMonth(start_time + 24 * 60 * 60 * i));
				oneDay.setWeekDay(DateUtil.getChineseWeekNameOfDate(start_time + 24 * 60 * 60 * i));
			} else {
				oneDay.setHasStartTime(false);
				oneDay.setStrDay("D" + (i + 1));
			}
		}
		return days;
	}
	
	/**
	 * 构造提交到服务器的天数排序、移动城市的JSON
	 */
	private String buildSortJson() {
		// On a serialisation failure an empty string is sent as the payload.
		String out;
		try {
			out = JsonUtils.toJson(new OneDaySortEvent(days, deletedDays));
		} catch (Exception e) {
			e.printStackTrace();
			out = "";
		}
		return out;
	}
	
	/** 左侧列表背景恢复 */
	void clearItemBackgrounds() {
		// Clears the grey hover highlight from every visible left row.
		for (int i = 0; i < leftList.getChildCount(); i++) {
			leftList.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	/** 底部删除按钮颜色恢复 */
	void resetBottomBarColor() {
		deleteBottomBar.setBackgroundColor(getResources().getColor(R.color.gray_bg_bottom));
	}
	
	/**
	 * Handles two actions: adding a city chosen on the add-city screen, and an id-update result
	 * that is forwarded to resultListener.
	 */
	private BroadcastReceiver planChangeReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (getActivity().isFinishing()) {
				return;
			}
			if ("intent.action.edit.plan.city".equals(intent.getAction())) {
				// Same 10-city cap as the footer button, checked again when the city arrives.
				if (cities != null && cities.size() >= 10) {
					try {
						ToastUtils.showToast(R.string.error_add_city);
					} catch (Throwable e) {
						
					}
					return;
				}
				City city = (City) intent.getSerializableExtra("city");
				// The new city is appended to the right list, written back into the selected day,
				// and that day is marked city_status 1 and re-dated.
				cities.add(city);
				// 添加左右两边的城市列表,更新天数
				cityAdapter.setCities(cities);
				days.get(selectedDayIndex).setCitysList((ArrayList<City>)cities);
				rightAdapter.setModel(cityAdapter);
				
				days.get(selectedDayIndex).setCity_status(1);// 表示城市顺序发生了改变
				days = assignDayDates(days);
				dayAdapter.setDays(days);
				dayAdapter.selectDay(selectedDayIndex);
				leftAdapter.setModel(dayAdapter);
				dataChanged = true;
				
				ToastUtils.showToast(R.string.success_add);
			}else if("intent.action.update.plan.oneday.ids".equals(intent.getAction())) {
				Plan plan = (Plan) intent.getSerializableExtra("key_plan");
				String toCityFlag = intent.getStringExtra("from_edit_city");
				// The id-update broadcast is acted on only when "from_edit_city" carries the same
				// text; the plan is replaced when present, and success is reported with code 1.
				if(toCityFlag == null || !"from_edit_city".equals(toCityFlag)){
					return;
				}
				if(plan != null){ 
					EditPlanFragment.this.plan = plan;
				}
				
				if(resultListener != null){
					resultListener.onResult(true, 1);
				}
				return;
			}
			
		}
	};
	
	/**
	 * 切换到普通模式
	 */
	private void switchToNormalMode() {
		// Gives the right list 242 of 360 weight units, re-adds the footer and enables city rows,
		// making only cities draggable.
		mode = EditMode.NORMAL_MODE;
		LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT);
		lpLeft.weight = 118.0F;
		leftListLayout.setLayoutParams(lpLeft);
		
		LinearLayout.LayoutParams lpRight = new LinearLayout.LayoutParams(0,
			LinearLayout.LayoutParams.MATCH_PARENT);
		lpRight.weight = 242.0F;
		rightList.setLayoutParams(lpRight);
		
		sortButton.setSelected(false);
		rightList.addFooterView(cityFooterView);
		cityAdapter.setItemsEnabled(true);
		dayAdapter.setDays(days);
		dayAdapter.selectDay(selectedDayIndex);
		leftAdapter.setModel(dayAdapter);
		leftAdapter.notifyDataSetChanged();
		leftList.setAdapter(leftAdapter);
		rightList.setAdapter(rightAdapter);
		leftList.setDragStatus(false);
		rightList.setDragStatus(true);
		// The right list's left margin is one third of the screen width.
		rightList.setMarginLeft(NetworkUtils.getScreenWidth()/3);
	}
	
	/**
	 * 提交修改请求
	 */
	public void submitChanges(EditPlanActivity.ResultCallback listener) {
		// Sends a sort request with task id 2, showing a blocking loader; errors toast and report
		// false with the response code.
		resultListener = listener;
		startHttpTask(2,
			PlanRouteRequests.sortCities(plan.getId(), buildSortJson()), 
			new JsonListener(String.class){
				@Override
				public void onStart() {
					super.onStart();
					showBlockingLoading();
				}
				@Override
				public void onError(int rspCode, String rspMsg) {
					hideLoading();
					try {
						ToastUtils.showToast(R.string.error_eidt);
					} catch (Throwable e) {
					}
					if (resultListener != null) {
						resultListener.onResult(false, rspCode);
					}
				}
				@Override
				public void onSuccess(Object object) {
					hideLoading();
					try {
						ToastUtils.showToast(R.string.success_eidt);
					} catch (Throwable e) {
					}
					// On success the edited days become the plan's days, and deletedDays is
					// cleared so a later submit does not send them again.
					dataChanged = false;
					plan.setListOneDay((ArrayList<OneDay>)days);
					dataChanged = false;
					deletedDays.clear();
					if (resultListener != null) {
						resultListener.onResult(true, 1);
					}
				}
		});
	}
	
}
