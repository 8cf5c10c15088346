/*
 * Deprecated screen that shows one traffic leg of a plan, fetched from the server by its id. The
 * id comes either from a serialized PlanTraffic (when "IS_FROM_PUSH" is absent, so the flag is -1)
 * or from a plain "TRAFFIC_ID" extra (flag 0 or 1). initViews resolves the id and starts the
 * request, initData looks up the text views with findViewById, and the success callback writes
 * into those views, so they must be found before the response arrives. onNewIntent repeats
 * initViews and initData so a reused instance reloads for the new intent.
 */
package com.torbelio.android.plan.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.PlanTraffic;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.manager.database.models.DB_QyerRate;
import com.torbelio.android.plan.util.CityNameUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@Deprecated
public class TrafficDetailActivity extends BaseLoadingActivity {
    /**
     * In plan mode this is read from the intent, then replaced by the server response.
     */
    PlanTraffic planTraffic;
    LanTingXiHeiTextView startCityText;
    LanTingXiHeiTextView endCityText;
    LanTingXiHeiTextView tripModeText;
    LanTingXiHeiTextView startTimeText;
    LanTingXiHeiTextView endTimeText;
    LanTingXiHeiTextView flightText;
    LanTingXiHeiTextView costText;
    LanTingXiHeiTextView currencyText;
    LanTingXiHeiTextView numText;
    LanTingXiHeiTextView noteText;
    private PlanTraffic editedTraffic;
    private String[] tripModes;
    private OneDay oneDay;
    private String planId;
    private String trafficId;
    /**
     * Currency rate from the location manager. Its unit_name is the currency label of a leg without a currency of its own.
     */
    DB_QyerRate rate;
    /**
     * Stays -1 when the intent has no "IS_FROM_PUSH" extra.
     */
    private int fromPushFlag=-1;
    String[] cityNames=null;
    /**
     * 是否是返回模式，默认为返回模式
     */
    private boolean backMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_detail);
    }

    @Override
    protected void initViews() {
        // The rate is read before the request starts so that the success callback can show
        // unit_name.
        rate=QyerApplication.getLocationManager().getSystemRate();
        fromPushFlag=getIntent().getIntExtra("IS_FROM_PUSH",-1);
       // For -1, the full PlanTraffic must be supplied, because getId is called on it at once. For
       // 0 or 1, only the id is read. Any other value leaves trafficId unchanged.
       switch (fromPushFlag){
           case -1:
               planTraffic = (PlanTraffic) getIntent().getSerializableExtra("PLAN_TRAFFIC");
               planId = getIntent().getStringExtra("PLAN_ID");
               trafficId=planTraffic.getId();
               oneDay = (OneDay) getIntent().getSerializableExtra("ONEDAY_ID");
               editedTraffic = (PlanTraffic) planTraffic.deepCopy();
               break;
           case 1:
           case 0:
               trafficId= getIntent().getStringExtra("TRAFFIC_ID");
               break;
       }

        // A request is sent only when the device is connected. Otherwise a toast is shown and the
        // fields stay empty.
        if (NetworkUtils.isNetworkConnected()) {
            startHttpTask(4, PlanApi2.createTrafficDetail(trafficId), new JsonListener(PlanTraffic.class) {
                @Override
                public void onSuccess(Object data) {
                    hideLoading();
                    PlanTraffic mPlanTraffic = (PlanTraffic) data;
                    // An empty response closes the screen.
                    if (null == mPlanTraffic) {
                        finish();
                        return;
                    }
                    planTraffic = mPlanTraffic;
                    try {
                        if (null == planTraffic) {
                            return;
                        }
                        // The loaded object is stored as the tag of the start city view.
                        startCityText.setTag(planTraffic);
                        TrafficDetailActivity.this.startCityText.setText(planTraffic.getFromplace());
                        TrafficDetailActivity.this.endCityText.setText(planTraffic.getToplace());
                        TrafficDetailActivity.this.tripModeText.setText(planTraffic.getTripModeStr());
                        // "--:--" marks an unset time and is replaced by the "not selected" text.
                        TrafficDetailActivity.this.startTimeText
                                .setText(planTraffic.getStartTimeStr().equals("--:--")?getResources().getString(R.string.txt_no_selected):planTraffic.getStartTimeStr());
                        TrafficDetailActivity.this.endTimeText.setText(planTraffic.getEndTimeStr().equals("--:--")?getResources().getString(R.string.txt_no_selected):planTraffic.getEndTimeStr());
                        TrafficDetailActivity.this.flightText.setText(planTraffic.getTrafficNumberStr());
                        TrafficDetailActivity.this.currencyText.setText(StringUtils.isEmpty(planTraffic.getCurrency()) ? rate.unit_name : planTraffic.getCurrency());
                        // A count of 0 shows "no input". Otherwise the number is shown as text, so
                        // 3 gives "3".
                        numText.setText(planTraffic.getCounts() == 0 ? getResources().getString(R.string.txt_no_input) : planTraffic.getCounts() + "");
                        // The spend is a string. An empty value or exactly "0" shows "no input",
                        // so "0.00" is displayed as it is.
                        if (StringUtils.isEmpty(planTraffic.getSpend()) || planTraffic.getSpend().equals("0")) {
                            TrafficDetailActivity.this.costText.setText(getResources().getString(R.string.txt_no_input));
                        } else {
                            costText.setText(planTraffic.getSpend());
                        }
                        String noteStr=planTraffic.getNoteStr();
                        // A note that is empty, or equal to the prompt text after trimming, shows
                        // the prompt right-aligned in green. Real notes are left-aligned in gray.
                        if (noteStr.trim().equals(getString(R.string.txt_please_input))
                                || noteStr.isEmpty()) {
                            //空
                            noteText.setGravity(Gravity.RIGHT);
                            noteText.setText(R.string.txt_please_input);
                            noteText.setTextColor(getResources().getColor(R.color.green_txt));
                        } else {
                            noteText.setText(noteStr);
                            noteText.setGravity(Gravity.LEFT);
                            noteText.setTextColor(getResources().getColor(R.color.gray_detail_txt));
                        }
                        // Builds the plan's city names, or an empty array when there are no
                        // cities.
                        ArrayList<City> list = QyerApplication.getPlanManager().getAllCities();
                        if (list.size() > 0) {
                            cityNames= CityNameUtil.toCityNames(list);
                        } else {
                            cityNames = new String[0];
                        }

                    } catch (Exception e) {
                        // Any exception while filling the views is printed and reported to
                        // analytics with its message. The screen stays partly filled.
                        e.printStackTrace();
                        MobclickAgent.reportError(TrafficDetailActivity.this, "TrafficDetailActivity:" + e.getMessage());
                    }
                }

                @Override
                public void onError(int errorType, String ex) {
                    // On error, loading is hidden and the message is shown as a toast.
                    hideLoading();
                    TrafficDetailActivity.trySendEvent(ex);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }
            });
        }else{
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
                // 提示失败时忽略
            }
        }

    }

    @Override
    protected void initListeners() {
        setTitle(R.string.activity_title_traffic_detail);
        setSupportActionBar(toolbar);
      
        initBackNavigation();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_traffic_detail, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Back mode shows the back arrow and hides the finish item. Otherwise the close icon is
        // shown and finish is visible.
        MenuItem finishitem = menu.findItem(R.id.finish);

        if (backMode) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
            finishitem.setVisible(false);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_close);
            finishitem.setVisible(true);
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent inside initViews read the new extras.
        setIntent(intent);
        initViews();
        initData();
        
       
    }

    @Override
    protected void initData() {

        tripModes = getResources().getStringArray(R.array.tripmode);
        // The views are looked up by hand here. These fields must be set before the request
        // callback writes to them.
        startCityText = (LanTingXiHeiTextView) this.findViewById(R.id.tvStartCityName);
        endCityText = (LanTingXiHeiTextView) this.findViewById(R.id.tvEndCityName);
        tripModeText = (LanTingXiHeiTextView) this.findViewById(R.id.tvTripMode);
        startTimeText = (LanTingXiHeiTextView) this.findViewById(R.id.tvStartTime);
        endTimeText = (LanTingXiHeiTextView) this.findViewById(R.id.tvEndTime);
        flightText = (LanTingXiHeiTextView) this.findViewById(R.id.tvFlight);
        costText = (LanTingXiHeiTextView) this.findViewById(R.id.tvCost);
        currencyText=(LanTingXiHeiTextView)this.findViewById(R.id.tvCurrency);
        numText=(LanTingXiHeiTextView)this.findViewById(R.id.tvNum);
        noteText=(LanTingXiHeiTextView)this.findViewById(R.id.tvNote);
        // Both time views are drawn in the red_money color.
        startTimeText.setTextColor(getResources().getColor(R.color.red_money));
        endTimeText.setTextColor(getResources().getColor(R.color.red_money));
    }
}
