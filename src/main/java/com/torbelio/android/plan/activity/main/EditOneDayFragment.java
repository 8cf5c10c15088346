/*
 * Edits the days of a travel plan by drag and drop. loadDays fetches the day list, and
 * SortCallback.onSuccess fills the left list with days and the right list with the selected day's
 * events. Dropping an event on another day's row moves it there through addEventToDay, and
 * dropping it over the bottom bar deletes it after a confirm dialog. The lists, the FAB and every
 * drag listener read the shared days list and currentDayIndex, so they depend on a load having
 * succeeded. Each edited day gets poi_status 1, and deleted events go into pendingOrders.
 * saveChanges sends those days and clears the edit state when the server accepts it.
 */
package com.torbelio.android.plan.activity.main;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.util.DensityUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.adapter.add.DayDragModel;
import com.torbelio.android.plan.adapter.add.PoiDragModel;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.OneDaySortResponse;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.SortEvent;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.draggablelist.DragListAdapter;
import com.torbelio.android.plan.view.draggablelist.DraggableItemBinder;
import com.torbelio.android.plan.view.draggablelist.DraggableListView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Page fragment inside EditPlanActivity. It reaches back into that activity for the pager, the
 * edited flag, currentPage and plan.
 */
public final class EditOneDayFragment extends BaseLoadingFragment {
    private LinearLayout contentLayout;
    private LinearLayout listContainer;

    /**
     * Day list. Drops and hovers are hit-tested against its rows, and it is never draggable
     * itself.
     */
    DraggableListView leftList;
    private DraggableListView rightList;
    private LinearLayout footerView;

    /**
     * Shown only while an event is being dragged; a drop within 50dp of its top means delete.
     */
    RelativeLayout bottomBar;// 底部的drop
    private ImageView retryView;

    /**
     * Model behind the right list. getSelected and removeSelected name the event being dragged.
     */
    PoiDragModel eventDetailAdapter;
    private DragListAdapter eventDragAdapter;
    /**
     * Events of the day at currentDayIndex, as returned by that day's getEventInfoList.
     */
    private List<EventInfo> currentEvents;
    private Plan plan;
    /**
     * Plan start in seconds, since one day is added as 3600 * 24. It stays 0 when no Plan argument
     * was given, and then the days are labelled D1, D2 and so on.
     */
    private long planStartTime;

    /**
     * Handles the day-list response. It is created in initViews and used by every loadDays call,
     * including retries.
     */
    private SortCallback sortCallback;
    DayDragModel oneDayAdapter;
    DragListAdapter dayDragAdapter;
    String planId;
    boolean dataLoaded;

    List<OneDay> days;
    /**
     * Set by any move, delete or reorder. The FAB saves first while it is true, and only a
     * successful save resets it.
     */
    public boolean modified;
    /**
     * Deleted events grouped by the oneday_id of the day they came from. buildSortPayload sends
     * each group with its day, and a successful save empties the map.
     */
    Map<String, List<EventInfo>> pendingOrders = new HashMap<String, List<EventInfo>>();
    /**
     * Filled by buildSortPayload with every day marked poi_status 1; it is cleared only after a
     * successful save.
     */
    List<OneDay> changedDays = new ArrayList<OneDay>();

    FloatingActionButton shakeFab;// 优化摇一摇
    EditPlanActivity.ResultCallback editCallback; // 处理编辑后的回调
    /**
     * Index of the selected day in days. It starts from the plan manager's shared index and is
     * pulled back into range once the days arrive.
     */
    int currentDayIndex;
    /**
     * Row last hovered during a drag. onDrop adds the event to this day, and addEventToDay marks
     * it as changed.
     */
    int targetDayIndex;

    // 没有用
    private DayDragModel.DayChangeListener noopCallback = new DayDragModel.DayChangeListener() {
        // Set as oneDayAdapter.listener in SortCallback.onSuccess, so the day model's change
        // reports have no effect here.
        @Override
        public final void onDaysChanged(List<OneDay> modifiedDays, int noStartTimeFlag) {
        }
    };

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflates the layout that holds both lists, the bottom bar, the retry image and the FAB
        // looked up in initData.
        setContentView(R.layout.activity_edit_one_day);
        dataLoaded = true;
    }

    @Override
    protected final void initViews() {
        Bundle args = getArguments();
        // Opens on the day last shown elsewhere in the plan editor, taken from the
        // application-wide plan manager.
        currentDayIndex = QyerApplication.getPlanManager().currentIndex;
        plan = (Plan) args.getSerializable("key_plan");
        // The response is parsed as OneDaySortResponse, which onSuccess casts back to read the day
        // list.
        sortCallback = new SortCallback(OneDaySortResponse.class);

        if (plan == null) {
            planId = args.getString("ex_key_plan_id");
        } else {
            planId = plan.getId();

            // Only this branch sets planStartTime, so the date labels built in SortCallback need
            // the serialized Plan argument.
            planStartTime = plan.getStart_time();
        }

        // planId ends up as the ex_key_plan_id argument in both branches, and loadDays,
        // saveChanges and the optimize screen all use it.
        planId = args.getString("ex_key_plan_id");
    }

    @Override
    protected final void initData() {
        // Bottom margin for the right list, so its last row is not hidden behind the FAB or the
        // bottom bar.
        footerView = (LinearLayout) ViewUtils.inflateLayout(getActivity(), R.layout.layout_margin_bottom);
        footerView.findViewById(R.id.viewBg).setBackgroundColor(Color.parseColor("#FFFFFF"));
        listContainer = (LinearLayout) findRootViewById(R.id.llList);

        leftList = (DraggableListView) findRootViewById(R.id.lvLeftList);
        rightList = (DraggableListView) findRootViewById(R.id.lvRightList);
        rightList.addFooterView(footerView);
        bottomBar = (RelativeLayout) findRootViewById(R.id.rlDeleteBottom);
        contentLayout = (LinearLayout) findRootViewById(R.id.llEditOneDayContent);
        retryView = (ImageView) findRootViewById(R.id.ivRetry);
        shakeFab = (FloatingActionButton) findRootViewById(R.id.ivShake);
        shakeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reads the loaded days, so this handler assumes SortCallback.onSuccess has
                // already filled the list.
                final OneDay day = days.get(currentDayIndex);
                if (NetworkUtils.isNetworkDisabled()) {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable ignored) {
                    }
                    return;
                }
                // Opens the optimize screen only when the day reports isNeedOpt; otherwise it
                // shows the tip that the day lacks enough POIs.
                if (day.isNeedOpt()) {
                    // 调用保存
                    if (modified) {
                        // Unsaved edits go to the server first. The optimize screen opens only if
                        // the save reports success, and nothing opens on an error or when offline.
                        saveChanges(new EditPlanActivity.ResultCallback() {
                            @Override
                            public final void onResult(boolean list, int result) {
                                if (list) {
                                    // 跳转到优化页面
                                    trackPageStart("switch_optimize");
                                    EditPlanOptLocActivity.start(getActivity(), day, planId);
                                }
                            }
                        });
                    } else {
                        trackPageStart("switch_optimize");
                        EditPlanOptLocActivity.start(getActivity(), day, planId);
                    }
                    return;
                } else {
                    ToastUtils.showToast(R.string.tips_edit_plan_opt_no_4_poi);
                    return;
                }
            }
        });
        // Hides itself and asks for the day list again. SortCallback.onStart then shows the list
        // container.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                retryView.setVisibility(View.GONE);
                // 重新加载数据
                loadDays(planId);
            }
        });
        // Content stays hidden until SortCallback.onSuccess makes it visible, so the half-built
        // lists are never shown.
        contentLayout.setVisibility(View.GONE);
        retryView.setVisibility(View.GONE);
        loadDays(planId);
    }

    /**
     * Undoes onDragStart: hides the delete bar, brings back the FAB and lets the pager swipe
     * between pages again.
     */
    final void restoreFabState() {
        bottomBar.setVisibility(View.GONE);
        shakeFab.setVisibility(View.VISIBLE);
        ((EditPlanActivity) getActivity()).mViewPager.setScroll(true);
    }

    /**
     * Points the right-hand data at the given day's event list. refreshEventList must run
     * afterwards to show it.
     */
    final void loadEventsOfDay(int day) {
        if (day <= days.size()) {
            currentEvents = days.get(day).getEventInfoList();
        }

    }

    /**
     * Rebuilds the right list from currentEvents. The list is offset by a third of the screen
     * width, for example 360 px on a 1080 px screen, which leaves the day column uncovered.
     * Dragging is switched off when the day has no events.
     */
    final void refreshEventList() {
        eventDetailAdapter.setInfos(currentEvents);
        eventDragAdapter.setModel(eventDetailAdapter);
        rightList.setAdapter(eventDragAdapter);
        rightList.setMarginLeft(NetworkUtils.getScreenWidth() / 3);// 设置右边list的宽度
        if (currentEvents.isEmpty()) {
            rightList.setDragStatus(false);
        } else {
            rightList.setDragStatus(true);
        }
    }

    private void reloadEventList() {
        refreshEventList();
    }

    /**
     * Moves the dragged event to the end of the target day after checking per-type caps. A day
     * holding 39 POIs accepts one more and reaches 40, and the next is refused with a toast.
     * Traffic is capped at 10 only for start-direction events, notes at 10 and hotels at 5. Other
     * event types are never limited.
     */
    private void addEventToDay(EventInfo info, OneDay day) {
        if (info == null || day == null) {
            return;
        }

        // 数量限制判断
        if (info.isPoi()) {
            if (day.getPoiEvents().size() < 40) {
                // 通过
            } else {
                ToastUtils.showToast(day.getTitleStr4Edit() + " " + getString(R.string.toast_poi_limit));
                return;
            }
        } else if (info.isTraffic()) {

            // 限制正向的交通
            if (info.isTrafficStart() && day.getStartTrafficEvents().size() >= 10) {
                ToastUtils.showToast(day.getTitleStr4Edit() + " " + getString(R.string.toast_traffic_limit));
                return;
            }
        } else if (info.isNote()) {

            if (day.getNoteEvents().size() < 10) {
                // 通过
            } else {
                ToastUtils.showToast(day.getTitleStr4Edit() + " " + getString(R.string.toast_note_limit));
                return;
            }

        } else if (info.isHotelAirBnb()) {
            if (day.getHotelEvents().size() < 5) {
                // 通过
            } else {
                ToastUtils.showToast(day.getTitleStr4Edit() + " " + getString(R.string.toast_hotel_limit));
                return;
            }
        }

        // 加在最后一个
        day.getEventInfoList().add(info);

        // 从拖动列表中删除并更新
        eventDetailAdapter.removeSelected();
        // Removes the event from the source day's model and redraws, so it no longer shows under
        // the current day.
        refreshEventList();

        // 执行拖动删除
        modified = true;

        // 改变poi poi_status 方便optimize
        days.get(currentDayIndex).setPoi_status(1);
        days.get(targetDayIndex).setPoi_status(1);
    }

    /**
     * Clears the hover colour on the visible rows only, since the loop runs over the list's child
     * views.
     */
    final void clearListBackgrounds() {
        for (int i = 0; i < leftList.getChildCount(); i++) {
            leftList.getChildAt(i).setBackgroundColor(0);
        }
    }

    final void resetBottomBarColor() {
        bottomBar.setBackgroundColor(this.getResources().getColor(R.color.gray_bg_bottom));
    }

    /**
     * Request id 1. The response goes to sortCallback, which rebuilds both lists.
     */
    final void loadDays(String planId) {
        startHttpTask(1, PlanRouteRequests.eventSortList(planId), sortCallback);
    }

    /**
     * Serializes every day whose poi_status is 1, together with that day's deleted events from
     * pendingOrders if it has any. With no changed days the JSON is "[]", which saveChanges treats
     * as nothing to send. If serialization throws, the empty string is returned.
     */
    private String buildSortPayload() {
        String payload = "";
        try {
            List<SortEvent> changedDaysEvents = new ArrayList<SortEvent>();
            for (OneDay day : days) {
                if (day.getPoi_status() == 1) {
                    // Days are appended on every call. The list is emptied only by a successful
                    // save.
                    changedDays.add(day);
                    if (pendingOrders.get(day.getOneday_id()) != null) {
                        changedDaysEvents.add(new SortEvent(day.getOneday_id(), day.getEventInfoList(),
                                pendingOrders.get(day.getOneday_id())));
                    } else {
                        changedDaysEvents.add(new SortEvent(day.getOneday_id(), day.getEventInfoList()));
                    }
                }
            }

            payload = JsonUtils.toJson(changedDaysEvents);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    public final void saveChanges(EditPlanActivity.ResultCallback callback) {
        // Kept in a field because the request listener below reports through editCallback when the
        // response arrives.
        editCallback = callback;

        // When offline it returns without calling the callback, so the FAB's pending optimize step
        // never runs.
        if (NetworkUtils.isNetworkDisabled()) {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable ignored) {
            }
            return;
        }

        String message = buildSortPayload();
        // "[]" means no day is marked as changed. The callback gets success at once and no request
        // is made.
        if (message.equals("[]")) {
            ToastUtils.showToast(R.string.success_eidt);
            if (editCallback != null) {
                editCallback.onResult(true, 1);
            }
        } else {
            final boolean showSuccessToast = false;
            // Request id 2. The blocking loader stays up until onError or onSuccess hides it.
            startHttpTask(2, PlanRouteRequests.sortEvents(planId, message),
                    new JsonListener(String.class) {

                        @Override
                        public final void onStart() {
                            super.onStart();
                            showBlockingLoading();
                        }

                        @Override
                        public final void onError(int errorCode, String message) {
                            hideLoading();
                            try {
                                ToastUtils.showToast(R.string.error_edit);
                            } catch (Throwable ignored) {
                            }
                            if (editCallback != null) {
                                // Passes false and the server error code, so the caller skips any
                                // follow-up step.
                                editCallback.onResult(false, errorCode);
                            }
                        }

                        @Override
                        public final void onSuccess(Object result) {
                            hideLoading();
                            try {
                                ToastUtils.showToast(R.string.success_eidt);
                            } catch (Throwable ignored) {
                            }
                            // Only a successful save resets modified and empties the deletion and
                            // changed-day records.
                            modified = false;// 允许切换
                            pendingOrders.clear();
                            changedDays.clear();
                            if (showSuccessToast) {
                                ToastUtils.showToast(R.string.success_eidt);
                            }

                            if (editCallback != null) {
                                editCallback.onResult(true, 1);
                            }
                        }
                    });
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests started through startHttpTask once the views they would update are
        // gone.
        cancelAllHttpTasks();
    }

    /**
     * These static helpers delegate to ViewUtils: showView makes a view visible, and the other
     * three hide it with GONE.
     */
    static void showView(View view) {
        ViewUtils.showView(view);
    }

    static void hideView(View view) {
        ViewUtils.goneView(view);
    }

    static void hideListView(View list) {
        ViewUtils.goneView(list);
    }

    static void hideFab(View fab) {
        ViewUtils.goneView(fab);
    }

    /**
     * Receives the day-list response from loadDays, both on first load and on retry.
     */
    final class SortCallback extends JsonListener {

        public SortCallback(Class<?> clazz) {
            super(clazz);
        }

        @Override
        public final void onStart() {
            // A retry enters here too, so the list container is shown again and the retry image is
            // hidden.
            showBlockingLoading();
            showView(listContainer);
            hideView(retryView);
        }

        @Override
        public final void onError(int errorCode, String message) {
            hideLoading();
            ToastUtils.showToast(R.string.error_failed_try);
            hideListView(listContainer);
            hideFab(shakeFab);
            retryView.setVisibility(View.VISIBLE);
        }

        /**
         * 加载左侧 target
         */
        @Override
        public final void onSuccess(Object result) {
            final OneDaySortResponse daysSortResponse = (OneDaySortResponse) result;

            hideLoading();
            ((EditPlanActivity) getActivity()).edited = false;// 加载后的界面是无修改
            days = daysSortResponse.getList();
            EditPlanActivity activity = (EditPlanActivity) getActivity();
            List<OneDay> loadedDays = days;
            // Only on the activity's page 1 is the loaded list copied into the activity's plan.
            if (activity.currentPage == 1) {
                activity.plan.setListOneDay(loadedDays);
            }

            // Keeps the shared index within the loaded days. An index of 5 with 3 days becomes 2,
            // and an empty list gives -1.
            if (currentDayIndex >= days.size()) {
                // 选取合法的位置
                currentDayIndex = days.size() - 1;
            }

            // The activity fields above are updated even when the activity is finishing, but the
            // views are not touched.
            if (getActivity().isFinishing()) {
                return;
            }

            contentLayout.setVisibility(View.VISIBLE);
            restoreFabState(); // 初始化相关的控件状态

            // step 2: 处理每个oneDay的显示－加上星期和日

            List<OneDay> daysWithStartTime = days;
            // Labels each day from the plan start. With a start time, day i gets planStartTime + i
            // * 86400, so i = 2 adds 172800 seconds, and its day-of-month and weekday come from
            // DateUtil. Without one, day 0 is labelled "D1".
            for (int i = 0; i < daysWithStartTime.size(); i++) {
                OneDay day = daysWithStartTime.get(i);
                // 设置开始时间
                if (!("" + planStartTime).equals("0")) {
                    day.setHasStartTime(true);
                    day.setStartTime(planStartTime + i * 3600 * 24);
                    // 设置显示时间
                    day.setStrDay(DateUtil.getDayOfMonth(planStartTime + i * 3600 * 24));
                    day.setWeekDay(DateUtil.getChineseWeekNameOfDate(planStartTime + i * 3600 * 24));
                } else {
                    day.setHasStartTime(false);
                    day.setStrDay("D" + (i + 1));
                }
            }

            // step3: 初始化action块 如果day为0
            days = daysWithStartTime;

            // The FAB optimizes the current day, so it is hidden when no day exists.
            if (days == null || days.size() == 0) {
                shakeFab.setVisibility(View.GONE);
            } else {
                shakeFab.setVisibility(View.VISIBLE);
            }

            oneDayAdapter = new DayDragModel();
            oneDayAdapter.setDays(days);
            oneDayAdapter.selectDay(currentDayIndex);
            oneDayAdapter.listener = noopCallback;

            // ========================================================== list
            // left
            String[] oneDayRows = {"item_day", "item_citys", "item_checked", "item_checked"};
            int[] oneDayDivs = {R.id.tvOneDayIndex, R.id.tvOneDayCitys, R.id.vOneDayItemDiv, R.id.vOneDayItemDiv};

            dayDragAdapter = new DragListAdapter(getActivity(), oneDayAdapter, R.layout.item_edit_one_day, oneDayRows,
                    oneDayDivs);

            dayDragAdapter.itemBinder = new DraggableItemBinder.DragItemBinder() {
                @Override
                public final boolean bindView(View rowView, View div, Object data, String key, int position) {
                    OneDay day = (OneDay) data;
                    if ("item_day".equals(key) && div instanceof TextView) {
                        ((TextView) div).setText(day.getTitleStr4Edit());
                    }
                    if ("item_citys".equals(key) && div instanceof TextView) {
                        ((TextView) div).setText(day.getStrCitys());
                    }

                    int colorId = Color.parseColor("#8A000000");
                    if ("item_checked".equals(key)) {
                        LinearLayout ll = (LinearLayout) rowView.findViewById(R.id.llEditOneDayItem);
                        if (day.isSelected) {
                            colorId = getActivity().getResources().getColor(R.color.one_day_menu_checked_color);
                            ll.setBackgroundResource(R.drawable.bg_edit_one_day_white_pressed);
                        } else {
                            ll.setBackgroundResource(R.drawable.bg_edit_one_day_normal);
                        }
                        TextView tvDayDesc = (TextView) rowView.findViewById(R.id.tvOneDayIndex);
                        TextView tvCityDesc = (TextView) rowView.findViewById(R.id.tvOneDayCitys);
                        tvDayDesc.setTextColor(colorId);
                        tvCityDesc.setTextColor(colorId);
                    }

                    // Every day row hides its more-options icon, its divider and its sort icon.
                    rowView.findViewById(R.id.ivOneDayMoreOption).setVisibility(View.GONE);
                    rowView.findViewById(R.id.vOneDayItemDiv).setVisibility(View.GONE);
                    rowView.findViewById(R.id.ic_city_sort).setVisibility(View.GONE);
                    return true;
                }
            };

            dayDragAdapter.setModel(oneDayAdapter);
            leftList.setAdapter(dayDragAdapter);
            // Days cannot be reordered; the list only takes clicks and serves as the drop target.
            leftList.setDragStatus(false);
            leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    final OneDay day = (OneDay) days.get(position);
                    oneDayAdapter.selectDay(position);
                    oneDayAdapter.selectedDay = day;
                    dayDragAdapter.notifyDataSetChanged();

                    currentDayIndex = position;
                    loadEventsOfDay(position);
                    refreshEventList();
                }
            });

            leftList.setSelection(currentDayIndex);

            // ==========================================================================
            // right
            loadEventsOfDay(currentDayIndex);

            // Parallel key and view-id arrays for the event rows: the photo view gets the type
            // icon, and the text view gets the name.
            String[] poiRows = {"item_pic", "item_text"};
            int[] poiDivs = {R.id.ivEditOneDayDetailPhoto, R.id.tvEditOneDayDetailText};

            eventDetailAdapter = new PoiDragModel();
            eventDetailAdapter.setInfos(currentEvents);
            eventDragAdapter = new DragListAdapter(getActivity(), eventDetailAdapter,
                    R.layout.item_edit_one_day_detail, poiRows, poiDivs);

            eventDragAdapter.itemBinder = new DraggableItemBinder.DragItemBinder() {
                @Override
                public final boolean bindView(View rowView, View div, Object data, String key, int position) {
                    EventInfo info = (EventInfo) data;
                    if (key.equals("item_text") && div instanceof TextView) {
                        TextView tv = (TextView) div;
                        tv.setSingleLine(true);
                        if (info.isTraffic()) {
                            if (info.isTrafficStart()) {
                                tv.setText(info.getCn_name() + " " + info.getTrafficStartTimeStr());
                            } else {
                                tv.setText(info.getCn_name() + " " + info.getTrafficEndTimeStr());
                            }

                        } else {
                            tv.setText(info.getCn_name());
                        }
                    }
                    if (key.equals("item_pic") && div instanceof ImageView) {
                        // set image by event type
                        ImageView icon = (ImageView) div;
                        if (info != null) {
                            if (info.isTraffic()) {
                                icon.setBackgroundResource(info.getTripTypeBackRes());
                            } else {
                                icon.setBackgroundResource(info.getOtherPlanPoiTypeRes());
                            }
                        }
                    }
                    return true;
                }
            };
            // 处理事件变化
            loadEventsOfDay(currentDayIndex);
            // This first call attaches eventDragAdapter to the right list.
            reloadEventList();

            // 当拖动事件，在左侧左上图标移动时，更新列表的背景颜色并保存当前的day的index
            rightList.setOnDragViewMoveListener(new DraggableListView.DragEventListener() {
                @Override
                public final void onDragMove(DraggableListView.DragEvent event) {
                    // 判断背景颜色
                    int[] location1 = new int[2];
                    leftList.getLocationInWindow(location1);
                    int sy = event.y - location1[1];// 距离leftTab的距离
                    int position = -1;
                    if (event.x <= leftList.getMeasuredWidth() / 2) {
                        // 横向位置判断
                        position = leftList.pointToPosition(event.x, sy);
                    }

                    if (position == -1) {
                        for (int i = 0; i < leftList.getChildCount(); i++) {
                            leftList.getChildAt(i).setBackgroundColor(0);
                        }
                    } else {
                        // 当前的hover在哪个上面
                        targetDayIndex = position;

                        // Turns the adapter position into a child index. Position 7 with row 4 as
                        // the first visible gives child 3.
                        position = position - leftList.getFirstVisiblePosition();

                        for (int i = 0; i < leftList.getChildCount(); i++) {
                            if (i == position) {
                                leftList.getChildAt(position).setBackgroundColor(Color.rgb(216, 216, 216));
                                resetBottomBarColor();
                            } else {
                                leftList.getChildAt(i).setBackgroundColor(0);
                            }
                        }
                    }
                }

                @Override
                public final void onDragBottomExit(DraggableListView.DragEvent event) {

                    // 修改底部颜色
                    int[] location = new int[2];
                    bottomBar.getLocationInWindow(location);
                    int sy = location[1];
                    if (event.y + DensityUtils.dip2px(50.0F) > sy) {
                        clearListBackgrounds();
                        bottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
                    } else {
                        resetBottomBarColor();
                    }
                }

                @Override
                public final void onDragStart(int pos) {
                    shakeFab.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.VISIBLE);
                    ((EditPlanActivity) getActivity()).mViewPager.setScroll(false);
                }
            });

            rightList.setOnDragViewFreeListener(new DraggableListView.DragDropListener() {
                @Override
                public final void onDrop(DraggableListView.DragEvent event) {
                    // 自动加入day中
                    modified = true;
                    boolean dropInBottom = false;
                    // execute add
                    int[] location1 = new int[2];
                    leftList.getLocationInWindow(location1);
                    int sy = event.y - location1[1];// 距离leftTab的距离计算hover的position
                    int position = -1;
                    if (event.x <= leftList.getMeasuredWidth() / 2) {
                        // 横向位置判断
                        position = leftList.pointToPosition(event.x, sy);
                    }
                    if (currentDayIndex == position) { // 同天
                        ToastUtils.showToast(R.string.error_edit_city_has_added);
                        // 还原全部颜色
                        clearListBackgrounds();
                        return;
                    } else {
                        position = position - leftList.getFirstVisiblePosition();
                        // 设置颜色
                        for (int i = 0; i < leftList.getChildCount(); i++) {
                            if (i == position) { // 中间的
                                leftList.getChildAt(position).setBackgroundColor(Color.rgb(216, 216, 216));
                                resetBottomBarColor();
                                // Here dropInBottom only records that a visible day row was hit.
                                // It is then reused below for the bottom-bar test.
                                dropInBottom = true;
                            } else {
                                leftList.getChildAt(i).setBackgroundColor(0);
                            }
                        }

                        if (dropInBottom) {
                            // 底部删除判断
                            dropInBottom = false;
                            int[] location = new int[2];
                            bottomBar.getLocationInWindow(location);
                            int sby = location[1];
                            if (event.y + DensityUtils.dip2px(50.0F) > sby) {
                                dropInBottom = true;
                                // 清空左侧背景色当红色是
                                clearListBackgrounds();
                                bottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
                            }

                            if (!dropInBottom) {
                                clearListBackgrounds();
                                final EventInfo info = eventDetailAdapter.getSelected();
                                // Takes the day from targetDayIndex, the last row set by
                                // onDragMove, not from the position computed in this method.
                                final OneDay day = days.get(targetDayIndex);
                                if (info != null && day != null) {
                                    // 下次打开时间限制
                                    if (info.isPoi() && info.isNotOpen(day.getWeekInt() - 1) == 0) {
                                        String title = info.getCn_name()
                                                + EditOneDayFragment.this.getString(R.string.tips_poi_openday_add,
                                                day.getWeekDayCN());
                                        DialogUtil.showTipDialogWithButtons(getActivity(), title,
                                                ResourceUtil.getString(R.string.txt_cancel),
                                                ResourceUtil.getString(R.string.txt_confirm),
                                                new BaseDialog.ButtonClickListener() {
                                                    @Override
                                                    public final void onClick(BaseDialog dlg) {
                                                        dlg.dismiss();
                                                    }
                                                },
                                                new BaseDialog.ButtonClickListener() {
                                                    @Override
                                                    public final void onClick(BaseDialog dlg) {
                                                        addEventToDay(info, day);
                                                        dlg.dismiss();
                                                    }
                                                }).show();
                                    } else {
                                        addEventToDay(info, day);
                                    }
                                }
                            }

                        }
                    }
                    // 自动加入day中 end=========

                    restoreFabState();
                }

                @Override
                public final void onDragEnd(DraggableListView.DragEvent event) {

                    boolean dropInBottom = false;
                    // execute delete
                    int[] location = new int[2];
                    bottomBar.getLocationInWindow(location);
                    int sby = location[1];
                    if (event.y + DensityUtils.dip2px(50.0F) > sby) {
                        dropInBottom = true;
                        // 清空左侧背景色当红色是
                        clearListBackgrounds();
                        bottomBar.setBackgroundColor(Color.parseColor("#ef5941"));
                    }

                    if (dropInBottom) {
                        // 最终的删除工作
                        final EventInfo info = eventDetailAdapter.getSelected();
                        // Checked before pair_id, so an event with both ids is grouped by
                        // group_id.
                        if (info.isTraffic() && info.getGroup_id() > 0) {
                            // 删除多交通工具要彻底
                            ConfirmDialog dialog = DialogUtil.showCancelableDialog(getActivity(),
                                    getString(R.string.txt_dialog_content_delete_link_traffic),
                                    getString(R.string.txt_tip),
                                    getString(R.string.txt_cancel),
                                    getString(R.string.txt_confirm),
                                    new BaseDialog.ButtonClickListener() {
                                        @Override
                                        public final void onClick(BaseDialog dlg) {
                                            dlg.dismiss();

                                            // 删除该交通工具
                                            for (OneDay day : days) {

                                                // Every matching traffic event is recorded under its
                                                // own day's id and marks that day changed. The i--
                                                // after a removal keeps the next event, now at index
                                                // i, from being skipped.
                                                for (int i = 0; i <= day.getEventInfoList().size() - 1; i++) {
                                                    EventInfo event = day.getEventInfoList().get(i);
                                                    if (event.isTraffic() && event.getGroup_id() == info.getGroup_id()) {
                                                        // 删除该交通工具
                                                        modified = true;// 执行拖动删除
                                                        day.setPoi_status(1);

                                                        if (pendingOrders.get(event.getOneday_id()) != null) {
                                                            pendingOrders.get(event.getOneday_id()).add(event);
                                                        } else {
                                                            List<EventInfo> eventList = new ArrayList<EventInfo>();
                                                            eventList.add(event);
                                                            pendingOrders.put(event.getOneday_id(), eventList);
                                                        }

                                                        day.getEventInfoList().remove(i);
                                                        i--;
                                                    }
                                                }
                                            }
                                            // rebuild currentDays
                                            oneDayAdapter.setDays(days);
                                            oneDayAdapter.selectDay(currentDayIndex);
                                            dayDragAdapter.setModel(oneDayAdapter);
                                            leftList.setSelection(currentDayIndex);
                                            // rebuild events
                                            loadEventsOfDay(currentDayIndex);
                                            refreshEventList();
                                            resetBottomBarColor();
                                        }
                                    });
                            // Restores the bar colour after any dismissal, including cancel.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialog) {
                                    resetBottomBarColor();
                                }
                            });
                            dialog.show();
                        } else if (info.isTraffic() && info.getPair_id() > 0) {
                            // 删除多交通工具要彻底

                            ConfirmDialog dialog = DialogUtil.showCancelableDialog(getActivity(),
                                    getString(R.string.txt_dialog_content_delete_link_traffic),
                                    getString(R.string.txt_tip),
                                    getString(R.string.txt_cancel),
                                    getString(R.string.txt_confirm),
                                    new BaseDialog.ButtonClickListener() {
                                        @Override
                                        public final void onClick(BaseDialog dlg) {
                                            dlg.dismiss();

                                            // 删除该交通工具
                                            for (OneDay day : days) {

                                                // Same as the group sweep, but matching on pair_id.
                                                for (int i = 0; i <= day.getEventInfoList().size() - 1; i++) {
                                                    EventInfo event = day.getEventInfoList().get(i);
                                                    if (event.isTraffic() && event.getPair_id() == info.getPair_id()) {
                                                        // 删除该交通工具
                                                        modified = true;// 执行拖动删除
                                                        day.setPoi_status(1);
                                                        if (pendingOrders.get(event.getOneday_id()) != null) {
                                                            pendingOrders.get(event.getOneday_id()).add(event);
                                                        } else {
                                                            List<EventInfo> eventList = new ArrayList<EventInfo>();
                                                            eventList.add(event);
                                                            pendingOrders.put(event.getOneday_id(), eventList);
                                                        }
                                                        day.getEventInfoList().remove(i);
                                                        i--;
                                                    }
                                                }
                                            }
                                            // rebuild currentDays
                                            oneDayAdapter.setDays(days);
                                            oneDayAdapter.selectDay(currentDayIndex);
                                            dayDragAdapter.setModel(oneDayAdapter);
                                            leftList.setSelection(currentDayIndex);
                                            // rebuild events
                                            loadEventsOfDay(currentDayIndex);
                                            refreshEventList();
                                            resetBottomBarColor();

                                        }
                                    });

                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialog) {
                                    resetBottomBarColor();
                                }
                            });
                            dialog.show();

                        } else {
                            ConfirmDialog dialog = DialogUtil.showCancelableDialog(getActivity(),
                                    ResourceUtil.getString(R.string.txt_dlalog_content_delete),
                                    ResourceUtil.getString(R.string.txt_tip),
                                    ResourceUtil.getString(R.string.txt_cancel),
                                    ResourceUtil.getString(R.string.txt_confirm),
                                    new BaseDialog.ButtonClickListener() {
                                        @Override
                                        public final void onClick(BaseDialog dlg) {
                                            dlg.dismiss();
                                            // 执行删除
                                            modified = true;// 执行拖动删除
                                            ToastUtils.showToast(R.string.success_delete);
                                            // A single delete affects only the current day,
                                            // because the dragged event always comes from the
                                            // right list.
                                            days.get(currentDayIndex).setPoi_status(1);

                                            if (pendingOrders.get(info.getOneday_id()) != null) {
                                                pendingOrders.get(info.getOneday_id()).add(info);
                                            } else {
                                                List<EventInfo> eventList = new ArrayList<EventInfo>();
                                                eventList.add(info);
                                                pendingOrders.put(info.getOneday_id(), eventList);
                                            }
                                            // Removes the event from the right-hand model, after
                                            // it was recorded in pendingOrders under its own
                                            // oneday_id.
                                            eventDetailAdapter.removeSelected();
                                            refreshEventList();// 局部刷新
                                            resetBottomBarColor();
                                        }
                                    });
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public final void onDismiss(DialogInterface dialog) {
                                    resetBottomBarColor();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        // Released away from the bar: nothing is deleted, and only the bar colour
                        // is reset.
                        resetBottomBarColor();
                    }

                    // 删除end =====

                    restoreFabState();
                }
            });

            // Reordering inside the right list marks the current day as changed, so the next save
            // sends its new order.
            eventDetailAdapter.listener = new PoiDragModel.PoiChangeListener() {
                @Override
                public final void onPoisChanged() {
                    // notify in care days
                    days.get(currentDayIndex).setPoi_status(1);
                }
            };
        }
    }

}
