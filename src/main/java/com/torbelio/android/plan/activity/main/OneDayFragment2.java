/*
 * Shows one day of a plan as a draggable RecyclerView list and keeps it in step with a local cache
 * and the server. initViews reads the day from the fragment arguments and loads the cached copy
 * from OneDayDao in the background. Each cached or network result rebuilds the adapter's shared
 * items list in the same fixed order. When this fragment's position equals the host activity's
 * position, that result also goes to the activity header. loadDay fetches the day under task id
 * 546, skips calls while one is running and saves fetched days back to the cache; finished drags
 * either ask to delete the dropped event or send the new order, both under task id 1092. The host
 * must be OneDayActivity, and the adapter from initData must exist before the cached result
 * arrives.
 */
package com.torbelio.android.plan.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.adapter.NoteDeleteHandler;
import com.rentalor.request.RequestListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.view.ExSwipeRefreshLayout;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.AirBnbDetailActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.activity.common.NoteEditActivity;
import com.torbelio.android.plan.activity.common.PoiDetailActivity;
import com.torbelio.android.plan.activity.common.QyerListPhotoViewActivity;
import com.torbelio.android.plan.activity.common.TrafficPriviewActivity;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.map.web.MapOneDayWebActivity;
import com.torbelio.android.plan.adapter.main.PlanOneDayRecyclerListAdapter2;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.PoiTrafficType;
import com.torbelio.android.plan.bean.SortEvent;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.database.dao.OneDayDao;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.IntentUtil;
import com.torbelio.android.plan.view.drag.DragStartListener;
import com.torbelio.android.plan.view.drag.ItemTouchCallback;
import com.torbelio.android.plan.view.drag.OnItemMovedListener;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一天
 */
public class OneDayFragment2 extends BaseLoadingFragment implements DragStartListener {
    /**
     * Bundle keys written by newInstance and read back in initViews; both sides must use the same
     * strings, or the reads return null, 0 or false instead of the passed values.
     */
    private static String oneDayKey = "one_day";
    private static String positionKey = "position";
    private static String activityOpenKey = "activity_open";
    private static String isLastDayKey = "is_lastday";
    //item拖动回调
    private ItemTouchCallback touchCallback;
    /**
     * Day currently shown; replaced by every successful cached or network load and handed to the
     * activity header and the traffic preview screen.
     */
    OneDay oneDay = null;
    /**
     * Kept apart from oneDay so each freshly loaded copy can be given this same id; every request
     * in this class sends it together with planId.
     */
    String dayId = "";
    String planId = "";
    /**
     * Index of this day in the plan: 0 marks the first day, which never shows carry-over traffic,
     * and a match with the activity's position marks the visible page. Reset to -1 in onDestroy so
     * it no longer matches any page.
     */
    int position = -1;
    /**
     * Owns the items list that both load paths rebuild and that the drag handlers reorder or
     * restore; created in initData, cleared to null in onDestroy.
     */
    PlanOneDayRecyclerListAdapter2 adapter;
    private ItemTouchHelper touchHelper;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    ExSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Passed unchanged to the adapter constructor; this class does not read it otherwise.
     */
    private boolean activityOpen = false;
    /**
     * 是否为最后一天
     */
    boolean isLastDay = false;
    /**
     * Local store for cached days: read once in initViews, written after each network load that
     * returns a day.
     */
    OneDayDao planDao;

    /**
     * 获取OneDayFragment实例
     *
     * @param oneDay       当天数据
     * @param position     当天在行程中的下标
     * @param activityOpen 传给列表适配器的标记
     * @param isLastDay    是否为最后一天
     */
    public static OneDayFragment2 newInstance(OneDay oneDay, int position, boolean activityOpen, boolean isLastDay) {
        // Stores the day, its index and both flags in the argument Bundle, so they are available
        // again when initViews runs; the OneDay must be Serializable for putSerializable.
        OneDayFragment2 frag = new OneDayFragment2();
        Bundle args = new Bundle();
        args.putSerializable(oneDayKey, oneDay);
        args.putInt(positionKey, position);
        args.putBoolean(activityOpenKey, activityOpen);
        args.putBoolean(isLastDayKey, isLastDay);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must contain the recyclerview and swipeRefreshLayout ids bound by the
        // @BindView fields.
        setContentView(R.layout.fragment_one_day2);
    }

    @Override
    protected final void initViews() {
        // Reads the values stored by newInstance; oneDay must be non-null here, because its id is
        // read right after.
        Bundle bundle = getArguments();
        oneDay = (OneDay) bundle.getSerializable(oneDayKey);
        position = bundle.getInt(positionKey);
        activityOpen = bundle.getBoolean(activityOpenKey);
        isLastDay = bundle.getBoolean(isLastDayKey);

        dayId = oneDay.getId();
        // The cast requires the host to be OneDayActivity; its plan supplies the plan id used by
        // every request.
        planId = ((OneDayActivity) getActivity()).plan.getId();

        planDao = new OneDayDao();
        // 先读取本地保存的当天数据
        startRequest(273, new RequestListener() {
            @Override
            public Object doInBackground() {
                // Runs off the main thread as request 273; the returned cached day, possibly null,
                // is passed to onSuccess.
                return planDao.load(planId, oneDay);
            }

            @Override
            public void onSuccess(Object data) {
                // Detached, finishing or no cache: fall back to a network refresh when online, and
                // show the error row only when offline and nothing was cached.
                if (getActivity() == null || getActivity().isFinishing() || data == null) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        refreshIfCurrent();
                    } else if (data == null) {
                        adapter.setNetError(true);
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                //保留当前dayId
                OneDay local = (OneDay) data;
                // The cached copy gets the id passed in, so later requests and saves keep using
                // the same dayId.
                local.setId(dayId);
                oneDay = local;

                // Locals shadow the fields so the rebuild below works on one snapshot of adapter,
                // position and last-day flag.
                PlanOneDayRecyclerListAdapter2 adapter = OneDayFragment2.this.adapter;
                List<EventInfo> eventInfoList = local.getEventInfoList();
                PoiTrafficType previous_traffic = local.previous_traffic;
                int position = OneDayFragment2.this.position;
                boolean isLastDay = OneDayFragment2.this.isLastDay;
                // True only for index 0; the first day never gets the previous-day traffic row.
                boolean isFirstDay = position == 0 ? true : false;
                // An empty day leaves the current items in place and only clears the error flag.
                if (CollectionUtils.isEmpty(eventInfoList)) {
                    adapter.setNetError(false);
                } else {
                    // Rebuild order: previous-day traffic (type 6), then traffic, POI and
                    // isHotelAirBnb events in list order (type 1), then an optional type-2 row,
                    // then notes (type 4). Example: day at position 1, not last, with
                    // previous_traffic and events [poi, note, hotel] gives [traffic 6, poi 1,
                    // hotel 1, note 4]. The hotel suppresses the type-2 row and lastItemIndex is
                    // 3; events matching none of the four checks are dropped.
                    adapter.items.clear();
                    if (previous_traffic != null && !isFirstDay) {
                        adapter.items.add(new ItemObjBean(previous_traffic, 6));
                    }
                    List noteEventInfoList = new ArrayList();
                    // Cleared by any isHotelAirBnb event, which keeps the type-2 row out of the
                    // list.
                    boolean addDayButton = true;
                    for (int i = 0; i < eventInfoList.size(); i++) {
                        EventInfo eventInfo = eventInfoList.get(i);
                        if (eventInfo.isTraffic()) {
                            adapter.items.add(new ItemObjBean(eventInfo, 1));
                        } else if (eventInfo.isPoi()) {
                            adapter.items.add(new ItemObjBean(eventInfo, 1));
                        } else if (eventInfo.isHotelAirBnb()) {
                            adapter.items.add(new ItemObjBean(eventInfo, 1));
                            addDayButton = false;
                        } else if (eventInfo.isNote()) {
                            noteEventInfoList.add(eventInfo);
                        }
                    }
                    // Index just past the type-6 and type-1 rows, taken before the type-2 and note
                    // rows are appended.
                    adapter.lastItemIndex = adapter.items.size();
                    // The type-2 row carries a bare Object and is never added on the last day.
                    if (addDayButton && !isLastDay) {
                        adapter.items.add(new ItemObjBean(new Object(), 2));
                    }
                    if (CollectionUtils.size(noteEventInfoList) > 0) {
                        for (int i = 0; i < noteEventInfoList.size(); i++) {
                            adapter.items.add(new ItemObjBean(noteEventInfoList.get(i), 4));
                        }
                    }
                }
                // A full redraw is needed because the whole list was replaced, not moved item by
                // item.
                adapter.notifyDataSetChanged();

                // Only the page the activity currently shows pushes its day into the activity's
                // current day and header.
                if (position == ((OneDayActivity) getActivity()).position) {
                    ((OneDayActivity) getActivity()).setCurrentOneDay(local);
                    ((OneDayActivity) getActivity()).showOneDayHeader(local);
                }

                // The cached list stays visible while refreshIfCurrent reloads from the network,
                // which happens only for the visible page.
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshIfCurrent();
                } else if (local == null) {
                    adapter.setNetError(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed() {
                // A failed cache read is treated like an empty cache: refresh when online,
                // otherwise show the error row.
                if (NetworkUtils.isNetworkAvailable()) {
                    refreshIfCurrent();
                } else {
                    adapter.setNetError(true);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    protected final void initData() {
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.three_title_progress_def
        );

        // Pull-to-refresh reloads from the network. Offline, it cancels all running HTTP tasks,
        // shows a toast and stops the spinner itself, because no load will run to stop it.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable()) {
                    loadDay();
                } else {
                    cancelAllHttpTasks();
                    showToast(R.string.error_no_network);
                    if (null != mSwipeRefreshLayout) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        });

        // The adapter exists only from here on; the asynchronous cache load started in initViews
        // and every listener below use it.
        adapter = new PlanOneDayRecyclerListAdapter2(this, activityOpen);
        // Lets the RecyclerView skip re-measuring itself when its contents change.
        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The callback moves rows inside the adapter; the listener below decides what a finished
        // drag means for the server.
        touchCallback = new ItemTouchCallback(adapter);
        touchCallback.listener = new OnItemMovedListener() {
            @Override
            public void onItemMoved(int changeFromPosition, int changeToPoistion, boolean isTraffic) {
                // Drops are ignored while a day load (546) or an edit (1092) is running, so an
                // edit never races a list rebuild or another edit.
                if (hasHttpTask(546) || hasHttpTask(1092))
                    return;
                if (null != mSwipeRefreshLayout)
                    mSwipeRefreshLayout.setRefreshing(false);

                // A drop at the starting position is a delete gesture unless the callback reports
                // it as traffic; offline, only a toast is shown.
                if (changeFromPosition == changeToPoistion){
                    if (!isTraffic){
                        if (NetworkUtils.isNetworkAvailable()){
                            try {
                                EventInfo eventInfo = adapter.getEventInfo(changeFromPosition);
                                if (eventInfo != null){
                                    if (getActivity() == null) return;
                                    // Traffic events are deleted by their pair id, all others by
                                    // their own id, both sent as strings.
                                    final String id;
                                    if (eventInfo.isTraffic()){
                                        id = eventInfo.getPair_id() + "";
                                    }else {
                                        id = eventInfo.getId() + "";
                                    }

                                    // Both branches send the same delete request and differ only
                                    // in the confirmation text.
                                    if (eventInfo.isTraffic()){
                                        dialog = DialogUtil.showConfirmDialog(getActivity(),
                                                getString(R.string.txt_dialog_content_delete_link_traffic),
                                                new BaseDialog.ButtonClickListener() {

                                                    @Override
                                                    public void onClick(BaseDialog dialog) {
                                                        trackEvent("Dailyview_deleteevent");
                                                        // Shares task id 1092 with sorting, so the guard
                                                        // above blocks new drops until the delete finishes.
                                                        startHttpTask(1092, PlanRouteRequests.deleteEvent(planId, dayId, id), new JsonListener(String.class) {

                                                            @Override
                                                            public void onStart() {
                                                                super.onStart();
                                                                if (null != mSwipeRefreshLayout)
                                                                    mSwipeRefreshLayout.setRefreshing(true);
                                                            }

                                                            @Override
                                                            public void onError(int code, String message) {
                                                                if (null != mSwipeRefreshLayout)
                                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                                // Code 100 with a non-empty message shows the
                                                                // permission tip; every other error shows the
                                                                // generic delete failure.
                                                                if(code == 100 && !StringUtils.isEmpty(message)){
                                                                    showToast(R.string.tips_plan_permissions);
                                                                }else{
                                                                    showToast(R.string.error_delete);
                                                                }
                                                            }

                                                            @Override
                                                            public void onSuccess(Object obj) {
                                                                if (null != mSwipeRefreshLayout)
                                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                                // The server copy is reloaded so the list drops the
                                                                // deleted event, and PlanDayManager.postUpdateEvent
                                                                // is called after it.
                                                                loadDay();
                                                                QyerApplication.getPlanManager();
                                                                PlanDayManager.postUpdateEvent();
                                                                showToast(R.string.success_delete);
                                                            }
                                                        });
                                                        // The dialog closes as soon as the request is
                                                        // queued; the outcome arrives through the listener.
                                                        dialog.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                    }else{
                                        dialog = DialogUtil.showConfirmDialog(getActivity(),
                                                getString(R.string.txt_dlalog_content_delete),
                                                new BaseDialog.ButtonClickListener() {

                                                    @Override
                                                    public void onClick(BaseDialog dialog) {
                                                        trackEvent("Dailyview_deleteevent");
                                                        startHttpTask(1092, PlanRouteRequests.deleteEvent(planId, dayId, id), new JsonListener(String.class) {

                                                            @Override
                                                            public void onStart() {
                                                                super.onStart();
                                                                if (null != mSwipeRefreshLayout)
                                                                    mSwipeRefreshLayout.setRefreshing(true);
                                                            }

                                                            @Override
                                                            public void onError(int code, String message) {
                                                                if (null != mSwipeRefreshLayout)
                                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                                if(code == 100 && !StringUtils.isEmpty(message)){
                                                                    showToast(R.string.tips_plan_permissions);
                                                                }else{
                                                                    showToast(R.string.error_delete);
                                                                }
                                                            }

                                                            @Override
                                                            public void onSuccess(Object obj) {
                                                                if (null != mSwipeRefreshLayout)
                                                                    mSwipeRefreshLayout.setRefreshing(false);
                                                                loadDay();
                                                                QyerApplication.getPlanManager();
                                                                PlanDayManager.postUpdateEvent();
                                                                showToast(R.string.success_delete);
                                                            }
                                                        });
                                                        dialog.dismiss();
                                                    }
                                                });
                                        dialog.show();
                                    }
                                }

                            } catch (Exception e) {
                                // Any exception while reading the event or building the dialog is
                                // only printed, so the drop then has no effect.
                                e.printStackTrace();
                            }
                        }else {
                            showToast(R.string.error_no_network);
                        }
                    }
                } else if (changeFromPosition != changeToPoistion) {
                    // The adapter already holds the dragged order at this point; this branch only
                    // persists it.
                    trackEvent("Dailyview_switchmanually");

                    //sort/ event
                    if (adapter != null){
                        // The current adapter order is what gets saved, so it must reflect the
                        // drag before this call.
                        List<EventInfo> todayList = adapter.getTodayEventInfoList();

                        List<SortEvent> sortEvents = new ArrayList<>();
                        // The request body is a JSON array with a single SortEvent for this day.
                        sortEvents.add(new SortEvent(dayId, todayList));
                        String json = JsonUtils.toJson(sortEvents);

                        startHttpTask(1092, PlanRouteRequests.sortEvents(planId, json), new JsonListener(String.class) {

                            @Override
                            public void onStart() {
                                super.onStart();
                                if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(true);
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(false);
                                // Code 100 with a message passes the message to trySendEvent and
                                // reloads the server order. Any other error moves the row back:
                                // for a drag from 1 to 3, the item at 3 is removed, reinserted at
                                // 1 and announced as a move from 3 to 1.
                                if(code == 100 && !StringUtils.isEmpty(message)){
                                    trySendEvent(message);
                                    loadDay();
                                }else {
                                    adapter.items.add(changeFromPosition, adapter.items.remove(changeToPoistion));
                                    adapter.notifyItemMoved(changeToPoistion, changeFromPosition);
                                    showToast(R.string.error_eidt);
                                }
                            }

                            @Override
                            public void onSuccess(Object obj) {
                                // After a successful sort the day is reloaded so the rebuilt list
                                // matches the saved order.
                                showToast(R.string.success_eidt);
                                adapter.notifyDataSetChanged();
                                loadDay();
                                QyerApplication.getPlanManager();
                                PlanDayManager.postUpdateEvent();
                            }
                        });
                    }

                }
            }
        };
        // Attaching the helper is what makes the rows draggable; onStartDrag forwards drag starts
        // to it.
        touchHelper = new ItemTouchHelper(touchCallback);
        touchHelper.attachToRecyclerView(mRecyclerView);

        // Clicks are routed by view class: ImageView, LinearLayout, or any other view. For other
        // views, a null payload opens the add-hotel screen; an event payload opens a screen chosen
        // in the order isNote, isHotel, isAirbnb, isPoi, isTraffic.
        adapter.itemClickListener = (index, view, obj) -> {
            // Any open dialog is closed first, so a new dialog never stacks on an old one.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The ImageView tag must be a Boolean: true reloads the day, false opens the
            // activity's add menu.
            if (view instanceof ImageView) {
                // 添加更多
                if ((Boolean) view.getTag()) {
                    loadDay();
                } else {
                    ((OneDayActivity) getActivity()).openAddMenu();
                }
            } else if (view instanceof LinearLayout) {
                if (obj instanceof EventInfo) {
                    EventInfo eventInfo = (EventInfo) obj;
                    trackEvent("Dailyview_route");
                    try {
                        if (eventInfo != null) {
                            // A route is offered only when the next row is also an event and both
                            // events have non-zero coordinates. Any exception from reading the
                            // next row is printed and ignored.
                            EventInfo nextEventInfo = adapter.getEventInfo(index + 1);
                            if (nextEventInfo != null && !nextEventInfo.isZero()) {
                                if (!eventInfo.isZero())
                                    navigateTo(eventInfo.getLat(), eventInfo.getLng(), nextEventInfo.getLat(), nextEventInfo.getLng());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof PoiTrafficType) {
                    PoiTrafficType pak = (PoiTrafficType) obj;
                    // If either end of the carry-over traffic has zero coordinates, a help page
                    // opens instead of a route prompt.
                    if (pak.isStartZero() || pak.isEndZero()) {
                        WebBrowserActivity.startUrl(getActivity(), "http://m.tripplanner.example/plan/active/article/?id=49");
                        return;
                    }
                    navigateTo(pak.start_lat, pak.start_lng, pak.end_lat, pak.end_lng);
                }
            } else {
                // 若后面有一个按钮
                if (null == obj) {
                    ((OneDayActivity) getActivity()).openAddHotel();
                } else {
                    if (obj instanceof EventInfo) {
                        EventInfo eventInfo = (EventInfo) obj;
                        // The note editor gets the plan id, the note and this day's id, so the
                        // edit lands on this day.
                        if (eventInfo.isNote()) {
                            trackEvent("Dailyview_notes");
                            NoteEditActivity.start(getActivity(), planId, eventInfo.toPlanNote(), dayId);
                        } else if (eventInfo.isHotel()) {
                            trackEvent("Dailyview_hotel");
                            HotelDetailActivity.start(getActivity(), planId, eventInfo.toPlanHotel());
                        } else if (eventInfo.isAirbnb()) {
                            AirBnbDetailActivity.start(getActivity(), planId, eventInfo.toPlanHotel());
                        } else if (eventInfo.isPoi()) {
                            trackEvent("Dailyview_poiDetail");
                            PoiDetailActivity.startFromPlan(getActivity(), eventInfo.toPlanPoi(), planId);
                        } else if (eventInfo.isTraffic()) {
                            trackEvent("Dailyview_transposition");
                            // The traffic preview also receives the activity's plan and the day
                            // currently shown.
                            TrafficPriviewActivity.start(getActivity(), ((OneDayActivity) getActivity()).plan, oneDay, eventInfo.toTraffic());
                        }
                    }


                }
            }
        };
        // Note deletion asks for confirmation first; the confirm listener receives this fragment
        // and the event, so it can act on both.
        adapter.noteDeleteListener = new NoteDeleteHandler() {

            @Override
            public void onDelete(int index, Object bean) {
                final EventInfo eventInfo = (EventInfo) bean;
                if (eventInfo != null) {
                    QyerApplication.getUserManager();
                    dialog = DialogUtil.showConfirmDialog(getActivity(),
                            getString(R.string.txt_dlalog_content_delete), new OneDayFragment2DeleteConfirmListener(OneDayFragment2.this, eventInfo));
                    dialog.show();
                }
            }
        };
        // The payload must be an ArrayList of photos; index selects the first photo shown.
        adapter.photoClickListener = new ItemClickListener2() {
            @Override
            public void onItemClick(int index, View view, Object bean) {
                QyerListPhotoViewActivity.start(getActivity(), (ArrayList) bean, index);
            }
        };
    }


    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Pull-to-refresh is turned off while a drag runs, so the vertical drag gesture is not
        // read as a refresh.
        touchHelper.startDrag(viewHolder);
        mSwipeRefreshLayout.setCanRefresh(false);
    }

    public final void showAllOnMap() {
        // Refused while a day load (546) is running, so the map is not built from a list about to
        // be replaced.
        if (hasHttpTask(546)) {
            showToast(R.string.tips_data_loadding);
            return;
        }
        if (null == adapter) {
            return;
        }
        // Only events from the adapter's today list go to the map, along with the day's date
        // string; an empty list shows the no-coordinates tip instead.
        List<EventInfo> dataList = adapter.getTodayEventInfoList();
        if (CollectionUtils.isNotEmpty(dataList)) {
            MapOneDayWebActivity.startOneDayMap(getActivity(), dataList, oneDay.getStrDay());
        } else {
            showToast(R.string.tips_no_latlng);
        }
    }

    /**
     * Single slot for whichever confirmation dialog was opened last; each new dialog overwrites
     * it, and clicks and onStop dismiss it.
     */
    private ConfirmDialog dialog = null;
    /**
     * Asks for confirmation, then opens an external route between the two points through
     * IntentUtil and closes the dialog.
     */
    private void navigateTo(final double startLatD,final double startLngD,final double endLatD,final double endLngD){
        dialog = DialogUtil.showConfirmDialog(getActivity(),
                getString(R.string.tips_to_googlemap),
                new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        IntentUtil.openGoogleMapsRoute(getActivity(),startLatD,startLngD,endLatD,endLngD);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    public final void refreshIfCurrent() {
        // Detached or finishing fragments do nothing, and pages other than the visible one keep
        // their current data without loading.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // 当前fragment是显示的
            if (position == ((OneDayActivity) getActivity()).position) {
                ((OneDayActivity) getActivity()).setCurrentOneDay(oneDay);
                ((OneDayActivity) getActivity()).showOneDayHeader(oneDay);

                // The header is updated with the current day before loading, so it shows data
                // while the request runs.
                loadDay();
            }
        }
    }

    /**
     * 清空当天列表, 等待重新加载
     */
    public final void resetDay() {
        // Empties the list and redraws it; the next load fills it again.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 从网络加载当天数据
     */
    public final void loadDay() {
        // Skips when offline or when a load with id 546 is already running, so repeated refresh
        // calls collapse into one request.
        if (NetworkUtils.isNetworkUnavailable() || hasHttpTask(546))
            return;
        startHttpTask(546, PlanRouteRequests.onedayDetail(planId, dayId), new JsonListener(OneDay.class) {
            @Override
            public void onStart() {
                // The spinner appears only when no events are shown yet; refreshing over existing
                // content runs without it.
                if (adapter != null && CollectionUtils.isEmpty(adapter.getEventInfoList())){
                    if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(true);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                OneDay day = (OneDay) obj;
                // Detached, finishing or null result: nothing is displayed, though a non-null day
                // is still saved below and the spinner still stops.
                if (getActivity() == null || getActivity().isFinishing() || day == null) {
                } else {
                    //保留当前dayId
                    day.setId(dayId);
                    // The fetched day keeps this fragment's dayId, as in the cache path.
                    oneDay = day;

                    PlanOneDayRecyclerListAdapter2 adapter = OneDayFragment2.this.adapter;
                    List<EventInfo> eventInfoList = day.getEventInfoList();
                    PoiTrafficType previous_traffic = day.previous_traffic;
                    int position = OneDayFragment2.this.position;
                    boolean isLastDay = OneDayFragment2.this.isLastDay;
                    boolean isFirstDay = position == 0 ? true : false;
                    // Same rebuild rules as the cache path; an empty event list keeps the current
                    // items and clears the error flag.
                    if (CollectionUtils.isEmpty(eventInfoList)) {
                        adapter.setNetError(false);
                    } else {
                        // Same order as the cache path: type-6 previous traffic (not on the first
                        // day), type-1 events, an optional type-2 row, then type-4 notes.
                        adapter.items.clear();
                        if (previous_traffic != null && !isFirstDay) {
                            adapter.items.add(new ItemObjBean(previous_traffic, 6));
                        }
                        List noteEventInfoList = new ArrayList();
                        boolean addDayButton = true;
                        for (int i = 0; i < eventInfoList.size(); i++) {
                            EventInfo eventInfo = eventInfoList.get(i);
                            if (eventInfo.isTraffic()) {
                                adapter.items.add(new ItemObjBean(eventInfo, 1));
                            } else if (eventInfo.isPoi()) {
                                adapter.items.add(new ItemObjBean(eventInfo, 1));
                            } else if (eventInfo.isHotelAirBnb()) {
                                adapter.items.add(new ItemObjBean(eventInfo, 1));
                                addDayButton = false;
                            } else if (eventInfo.isNote()) {
                                noteEventInfoList.add(eventInfo);
                            }
                        }
                        // Index just past the ordered event rows, before the type-2 and note rows.
                        adapter.lastItemIndex = adapter.items.size();
                        if (addDayButton && !isLastDay) {
                            adapter.items.add(new ItemObjBean(new Object(), 2));
                        }
                        if (CollectionUtils.size(noteEventInfoList) > 0) {
                            for (int i = 0; i < noteEventInfoList.size(); i++) {
                                adapter.items.add(new ItemObjBean(noteEventInfoList.get(i), 4));
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // Only the visible page updates the activity's current day and header.
                    if (position == ((OneDayActivity) getActivity()).position) {
                        ((OneDayActivity) getActivity()).setCurrentOneDay(day);
                        ((OneDayActivity) getActivity()).showOneDayHeader(day);
                    }
                }

                // 保存到本地
                if (day != null && !isRequestRunning(1365)) {
                    // Saves the fetched day unless a save (1365) is already running; in that case
                    // this copy is not written.
                    startRequest(1365, new RequestListener() {
                        @Override
                        public Object doInBackground() {
                            return planDao.save(planId, day);
                        }
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onSuccess(Object data) {
                        }
                        @Override
                        public void onFailed() {
                        }
                    });
                }

                // Runs on every success path, including the skipped-display case.
                if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(int code, String message) {
                if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(false);
                // The error row appears only when no events are shown; after a failed refresh the
                // existing list stays visible.
                if (adapter != null && CollectionUtils.isEmpty(adapter.getEventInfoList())){
                    adapter.setNetError(true);
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * 删除当前事件
     *
     * @param eventId
     */
    public final void removeEvent(String eventId) {
        // Deletes a note by id under task id 819, which the drag guard does not check; success
        // reloads the day.
        startHttpTask(819, PlanApi2.deleteNote(planId, dayId, eventId), new JsonListener(String.class) {

            @Override
            public void onStart() {
                super.onStart();
                if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void onError(int code, String message) {
                if (null != mSwipeRefreshLayout) mSwipeRefreshLayout.setRefreshing(false);
                if(code == 100 && !StringUtils.isEmpty(message)){
                    showToast(R.string.tips_plan_permissions);
                }else{
                    showToast(R.string.error_delete);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                loadDay();
                showToast(R.string.success_delete);
                if (null != mSwipeRefreshLayout)
                    mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Redraws the list with the adapter's current items whenever a started screen returns.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        // Closes a showing dialog when the fragment stops; the slot is set to null only if the
        // dialog was showing.
        super.onPause();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears references when the fragment is destroyed; position -1 no longer matches any page
        // index, and dayId and planId become null.
        oneDay = null;
        dayId = null;
        planId = null;
        position = -1;

        touchCallback = null;
        adapter = null;
        touchHelper = null;
        mRecyclerView = null;
        super.onDestroy();
    }

    // 显示提示，显示失败时忽略
    private static void showToast(int resId) {
        // Any Throwable from showing the toast is swallowed, so a late callback cannot fail on it.
        try {
            ToastUtils.show(resId);
        } catch (Throwable e) {
        }
    }
}
