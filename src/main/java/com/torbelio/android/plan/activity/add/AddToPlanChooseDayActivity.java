/*
 * Lets the user pick one day of a trip plan and adds a place to that day, with the flow chosen by
 * the from_type extra that each static start method sets: 1 appends one PlanPoi and returns the
 * changed plan as the activity result, 2 appends a string of place ids in one request, and 3
 * builds a place from a DealDetail and appends it with its category. initViews reads the extras
 * into fields, and initData depends on them. initData shows the days of the passed plan if it
 * already has some and otherwise fetches a preview by plan id. Requests show a loading indicator,
 * report errors through trySendEvent, and on success post update events through the application's
 * plan manager and finish.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.adapter.main.PlanPreviewAdapter;
import com.torbelio.android.plan.bean.AddNearbyPoi;
import com.torbelio.android.plan.bean.AddPoiSuccess;
import com.torbelio.android.plan.bean.DealDetail;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanPoi;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.httptask.request.PoiRequest;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

/**
 * 添加到行程选择日期页面
 */
public class AddToPlanChooseDayActivity extends BaseLoadingActivity {

    /**
     * One row per day of the plan; ButterKnife fills this field, and row positions match indexes
     * in the plan's day list.
     */
    @BindView(R.id.xListView)
    ListView            mListView;

    /**
     * Created in initData, so showPlan can only run after initData.
     */
    private PlanPreviewAdapter  adapter;

    /**
     * Comes from the "simple_plan" extra or from the preview request; in flow 1 its day list gets
     * the new event and is sent back to the caller.
     */
    Plan                selectedPlan;
    /**
     * Set before addPoiToDay so its success callback updates the same day in selectedPlan, since
     * the adapter rows are that plan's day list.
     */
    private int         selectedDayIndex;
    /**
     * Place to add in flow 1; in flow 3 it is rebuilt from the deal so the adapter can still show
     * its details.
     */
    private PlanPoi     planPoi;
    /**
     * Used only by flow 2; nullToEmpty keeps it non-null so the emptiness check works.
     */
    private String      planPids;
    /**
     * Falls back to the plan's own id, because startWithPlan never puts "plan_id".
     */
    private String      planId;
    /**
     * 0 when the extra is missing, which matches no case, so taps then do nothing.
     */
    private int         fromType;
    /**
     * Read only when from_type is 3.
     */
    private DealDetail  deal;

    @OnClick(R.id.ibBackToMain)
    void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain xListView and ibBackToMain, because the binding looks both up as
        // required views.
        setContentView(R.layout.activity_add_nearby_poi_to_plan);
    }

    @Override
    protected final void initViews() {
        Intent intent = getIntent();
        selectedPlan = (Plan) intent.getSerializableExtra("simple_plan");
        planPoi = (PlanPoi) intent.getSerializableExtra("plan_poi");
        planPids = StringUtils.nullToEmpty(intent.getStringExtra("plan_pids"));
        planId = StringUtils.nullToEmpty(intent.getStringExtra("plan_id"));
        fromType = intent.getIntExtra("from_type", 0);
        // Flow 3 replaces planPoi with a place made from the deal, so showPlan can pass its
        // details to the adapter.
        if (fromType == 3) {
            deal = ((DealDetail) intent.getSerializableExtra("deal"));
            planPoi = new PlanPoi(deal.toPoiDetail());
        }
        // An explicit "plan_id" extra takes priority over the plan's id.
        if (StringUtils.isEmpty(planId) && selectedPlan != null) {
            planId = selectedPlan.getId();
        }
    }

    @Override
    protected final void initListeners() {
        // Hides the base toolbar; the layout's own back button, bound to onBackClick, is used
        // instead.
        toolbar.setVisibility(View.GONE);
        setStatusBarColor(getResources().getColor(R.color.statusbar_bg));
    }

    private void showPlan(Plan plan) {
        // Start time and days are set first and the poi detail after, and one notify redraws with
        // all of them.
        adapter.startTime = plan.getStart_time();
        adapter.setData(plan.getListOneDay());

        if (planPoi != null) {
            adapter.poiDetail = planPoi.getPoiDetail();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void initData() {
        adapter = new PlanPreviewAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The row position is also the day index, which case 1 stores for use after the
                // request.
                final OneDay item = (OneDay) adapter.getItem(position);
                switch (fromType) {
                    case 1:
                    {
                        //判断添加的数量
                        if (item.getPoiEvents().size() >= 40) {
                            // A day that already holds 40 or more events is refused here, before
                            // any request is sent.
                            trySendEvent(ResourceUtil.getString(R.string.error_add_poi));
                            return;
                        }
                        selectedDayIndex = position;
                        if (planPoi != null) {
                            // Passes the day's week number minus one; a result of 0 opens a
                            // confirm dialog where Cancel only closes it and Confirm adds the
                            // place anyway, and the return stops the direct add.
                            if (planPoi.getPoiDetail().isNotOpen(item.getWeekInt() - 1) == 0) {
                                DialogUtil.showTipDialogWithButtons(AddToPlanChooseDayActivity.this,
                                        planPoi.getPoiDetail().getName() + getString(R.string.tips_poi_openday_add, item.getWeekDayCN()),
                                        ResourceUtil.getString(R.string.txt_cancel),
                                        ResourceUtil.getString(R.string.txt_confirm),
                                        new BaseDialog.ButtonClickListener() {
                                            @Override
                                            public void onClick(BaseDialog baseDialog) {
                                                baseDialog.dismiss();
                                            }
                                        }, new BaseDialog.ButtonClickListener() {
                                            @Override
                                            public void onClick(BaseDialog baseDialog) {
                                                addPoiToDay(item);
                                                baseDialog.dismiss();
                                            }
                                        }).show();
                                return;
                            }
                        }

                        // Reached when no confirm dialog was shown.
                        addPoiToDay(item);
                    }
                    break;

                    case 2:
                    {
                        // Flow 2 sends a request only when there is no single place and the id
                        // string is not empty; any other tap does nothing.
                        if (planPoi == null) {
                            if (StringUtils.isNotEmpty(planPids)) {
                                // One request appends every id in planPids to the tapped day; the
                                // Object response is not read.
                                startHttpTask(7,
                                        PlanApi2.batchAppendPoi(planPids, planId, item.getId()), new JsonListener<Object>(Object.class) {

                                            @Override
                                            public void onStart() {
                                                showBlockingLoading();
                                            }

                                            @Override
                                            public void onSuccess(Object data) {
                                                hideLoading();
                                                // Posts a clear event and then an update event.
                                                QyerApplication.getPlanManager()
                                                        .postClearEvent();
                                                QyerApplication.getPlanManager()
                                                        .postUpdateEvent();
                                                // A failing toast is swallowed so that finish still
                                                // runs.
                                                try {
                                                    ToastUtils.showToastRes(R.string.txt_add_status_success);
                                                } catch (Throwable e) {}
                                                finish();
                                            }

                                            @Override
                                            public void onError(int statusCode, String errMessage) {
                                                hideLoading();
                                                trySendEvent(errMessage);
                                            }
                                        });

                            }
                        }
                    }
                    break;
                    case 3:
                        //判断添加的数量
                        if (item.getPoiEvents().size() >= 40) {
                            trySendEvent(ResourceUtil.getString(R.string.error_add_poi));
                            return;
                        }

                        // Builds a new PoiDetail from the deal; its id becomes the pid of the
                        // local event on success.
                        final PoiDetail detail = deal.toPoiDetail();
                        // Unlike flow 1, this request also sends the place's category id.
                        startHttpTask(9, PlanApi2.createPoiAppendWithCategory(planId, item.getId(),
                                new PlanPoi(detail), detail.getCategory_id()), new JsonListener<AddPoiSuccess>(AddPoiSuccess.class) {
                                    @Override
                                    public void onStart() {
                                        // Only this start callback calls super before showing the
                                        // blocking loader.
                                        super.onStart();
                                        showBlockingLoading();
                                    }

                                    @Override
                                    public void onSuccess(AddPoiSuccess data) {
                                        hideLoading();
                                        ToastUtils.showToastRes(R.string.success_add);
                                        EventInfo info = new EventInfo();
                                        info.setId(data.getId());
                                        info.setPid(detail.getId());
                                        // The event, with the server id and the place id, is added
                                        // to the plan manager's current day only when one is set.
                                        if (QyerApplication.getPlanManager().currentDay != null) {
                                            QyerApplication.getPlanManager().currentDay.getEventInfoList()
                                                    .add(info);
                                        }
                                        QyerApplication.getPlanManager().postClearEvent();
                                        QyerApplication.getPlanManager().postUpdateEvent();
                                        finish();
                                    }

                                    @Override
                                    public void onError(int statusCode, String errMessage) {
                                        // Status 100 with a non-empty message shows the server's
                                        // text; any other error shows the generic add error.
                                        if (statusCode == 100 && !StringUtils.isEmpty(errMessage)) {
                                            trySendEvent(errMessage);
                                        } else {
                                            trySendEvent(ResourceUtil.getString(R.string.error_add));
                                        }
                                        hideLoading();
                                    }
                                });
                        break;
                }
            }

        });
        // Skips the network when the passed plan already has days to show.
        if (selectedPlan != null && !CollectionUtils.isEmpty(selectedPlan.getListOneDay())) {
            showPlan(selectedPlan);
        } else {
            // If the preview fails there is no day to choose, so the screen finishes after the
            // error.
            startHttpTask(8, PlanRouteRequests.previewRoute(planId), new JsonListener<Plan>(Plan.class) {

                @Override
                public void onStart() {
                    showLoading();
                }

                @Override
                public void onSuccess(Plan data) {
                    // Stored so that addPoiToDay and the result intent use the fetched plan.
                    selectedPlan = data;
                    showPlan(selectedPlan);
                    hideLoading();
                }

                @Override
                public void onError(int statusCode, String errMessage) {
                    hideLoading();
                    trySendEvent(ResourceUtil.getString(R.string.error_add));
                    finish();
                }
            });

        }
    }

    /**
     * 把 poi 添加到选中的那一天
     *
     * @param item
     */
    private void addPoiToDay(final OneDay item) {
        // The request takes its plan id from selectedPlan rather than from planId.
        startHttpTask(6, PoiRequest.appendPoi(selectedPlan.getId(), item.getId(), planPoi),
                new JsonListener<AddNearbyPoi>(AddNearbyPoi.class) {

                    @Override
                    public void onStart() {
                        showBlockingLoading();
                    }

                    @Override
                    public void onSuccess(AddNearbyPoi data) {
                        hideLoading();

                        // Stores the server-assigned id and the place id on planPoi before it
                        // becomes an EventInfo.
                        planPoi.setId(data.getId());
                        planPoi.setPid(planPoi.getPoiDetail().getId());
                        QyerApplication.getPlanManager().postUpdateEvent();
                        try {
                            ToastUtils.showToastRes(R.string.txt_add_status_success);
                        } catch (Throwable e) {}

                        // Updates the local copy of the tapped day so the caller gets the new
                        // event without fetching again.
                        selectedPlan.getListOneDay().get(selectedDayIndex)
                                .getEventInfoList()
                                .add(planPoi.toEventInfo());
                        Intent intent = new Intent();
                        // Returns the plan under the same "simple_plan" key it was passed in with.
                        intent.putExtra("simple_plan", selectedPlan);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }

                    @Override
                    public void onError(int statusCode, String errMessage) {
                        hideLoading();
                        trySendEvent(errMessage);

                    }
                });
    }

    /**
     * @param activity
     * @param simplePlan 用来创建天数，以及展示
     * @param planPoi    添加的poi
     */
    public static void startWithPlan(Activity activity, Plan simplePlan, PlanPoi planPoi) {
        // Started for a result so the caller receives RESULT_OK and the updated plan.
        Intent intent = new Intent(activity, AddToPlanChooseDayActivity.class);
        intent.putExtra("simple_plan", simplePlan);
        intent.putExtra("plan_poi", planPoi);
        intent.putExtra("from_type", 1);
        ((Activity) activity).startActivityForResult(intent, 2184);
    }

    /**
     * @param activity
     * @param planPids   需要添加的poiid
     * @param targetPlan
     */
    public static void startWithPlanIds(Activity activity, String planPids, String targetPlan) {
        // Empty ids or an empty plan id only show a toast, and the screen does not open.
        if (StringUtils.isEmpty(planPids) || StringUtils.isEmpty(targetPlan)) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.error_add));
            return;
        }
        Intent intent = new Intent(activity, AddToPlanChooseDayActivity.class);
        intent.putExtra("plan_id", targetPlan);
        intent.putExtra("plan_pids", planPids);
        intent.putExtra("from_type", 2);
        // Started without a result; flow 2 reports back only through the plan manager's events.
        activity.startActivity(intent);
    }

    /**
     * Puts no "simple_plan" extra, so initData always loads the days by planId.
     */
    public static void startWithDeal(Activity context, String planId, DealDetail deal) {
        Intent intent = new Intent(context, AddToPlanChooseDayActivity.class);
        intent.putExtra("from_type", 3);
        intent.putExtra("deal", deal);
        intent.putExtra("plan_id", planId);
        context.startActivity(intent);
    }
}
