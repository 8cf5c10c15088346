/*
 * Lets the user pick check-in and check-out days for a hotel or Airbnb stay, then appends the stay
 * to a plan over the network. The day data comes from the shared plan manager: its days list and
 * currentIndex seed the initial choice. The chosen zero-based positions are stored as Integer tags
 * on the two date views. The add button reads the tags back, validates them, maps them to day ids
 * and sends PlanApi2.createHotelAppend. On success it posts the plan manager's clear event, sets
 * RESULT_OK and finishes, returning to the caller that started it with request code 1.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rentalor.util.DebugLog;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.ActionSuccess;
import com.torbelio.android.plan.bean.PlanHotel;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

public class AddHotelChoseDateActivity extends BaseLoadingActivity implements View.OnClickListener {

    /**
     * Bound fields are package-visible so that AddHotelChoseDateActivity_ViewBinding can assign
     * them.
     */
    @BindView(R.id.tvInDate)
    LanTingXiHeiTextView tvInDate;
    @BindView(R.id.tvOutDate)
    LanTingXiHeiTextView tvOutDate;
    @BindView(R.id.tvCnName)
    LanTingXiHeiTextView tvCnName;
    @BindView(R.id.tvEnName)
    LanTingXiHeiTextView tvEnName;
    @BindView(R.id.llInHotelDate)
    LinearLayout llInDate;
    @BindView(R.id.llOutHotelDate)
    LinearLayout llOutDate;
    @BindView(R.id.btAddBottom)
    RelativeLayout btAddBottom;

    private String planId = "";
    private PlanHotel planHotel;
    /**
     * 1 selects the hotel detail for display, and any other value selects the Airbnb detail. The
     * starters send 1 or 2, and 1 is also the default when the extra is absent.
     */
    private int keyType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_hotel_chosedate);
    }

    @Override
    protected final void initViews() {
        planId = getIntent().getStringExtra("PLAN_ID");
        planHotel = (PlanHotel) getIntent().getSerializableExtra("PLAN_HOTEL");
        keyType = getIntent().getIntExtra("KEY_TYPE", 1);
    }

    @Override
    protected final void initListeners() {
        setTitle(ResourceUtil.getString(R.string.activity_title_add_hotel_choose_date));
        setSupportActionBar(toolbar);
        initNavigation(new View.OnClickListener() {

            @Override
            public final void onClick(View arg0) {
                MobclickAgent.onEvent(AddHotelChoseDateActivity.this, "choosedate_back");
                finish();
            }
        });
    }

    @Override
    protected final void initData() {
        llInDate.setOnClickListener(this);
        llOutDate.setOnClickListener(this);
        btAddBottom.setOnClickListener(this);
        try
        {
            // With no planHotel, neither the names nor the date tags are set, so a later tap on
            // the add button fails when it reads the tags.
            if (planHotel != null) {
                if (keyType == 1) {
                    tvCnName.setText(planHotel.getHotel_detail().getName());
                    // When the English name is empty, its view is hidden rather than left blank.
                    if (planHotel.getHotel_detail().getEn_name().isEmpty()) {
                        ViewUtils.hideView(tvEnName);
                    } else {
                        tvEnName.setText(planHotel.getHotel_detail().getEn_name());
                    }
                } else {
                    // The Airbnb branch shows only one name, so the English name view is always
                    // hidden.
                    tvCnName.setText(planHotel.getAirBnbDetail().getName());
                    ViewUtils.hideView(tvEnName);
                }
                // Tags hold zero-based positions, while the text shows one-based day numbers. For
                // example, with currentIndex 2 and 5 days, check-in is tag 2 "day 3" and check-out
                // is tag 3 "day 4".
                tvInDate.setTag(QyerApplication.getPlanManager().currentIndex);
                tvOutDate.setTag(QyerApplication.getPlanManager().currentIndex + 1);
                tvInDate.setText(getString(R.string.txt_day, "" + (QyerApplication.getPlanManager().currentIndex + 1)));
                // When the current day is the last one, for example currentIndex 4 of 5 days, the
                // check-out tag is 5 but its text repeats the check-in day "day 5".
                if (QyerApplication.getPlanManager().days.size() == QyerApplication.getPlanManager().currentIndex + 1) {
                    tvOutDate.setText(getString(R.string.txt_day, "" + (QyerApplication.getPlanManager().currentIndex + 1)));
                } else {
                    tvOutDate.setText(getString(R.string.txt_day, "" + (QyerApplication.getPlanManager().currentIndex + 2)));
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while filling the screen, such as a missing hotel or Airbnb detail,
            // closes the activity.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llInHotelDate:
                MobclickAgent.onEvent(AddHotelChoseDateActivity.this, "Hotel_Checkin");
                DialogUtil.showListDialog(AddHotelChoseDateActivity.this, ResourceUtil.getString(R.string.dialog_title_date_picker_checkin), QyerApplication.getPlanManager().getDayTitles(), new ListDialog.ItemSelectListener() {

                    @Override
                    public final void onItemSelected(Dialog dialog, int position) {
                        // The tapped list position becomes the new tag, and the text is updated to
                        // the matching one-based day label.
                        tvInDate.setTag(position);
                        tvInDate.setText(getString(R.string.txt_day, "" + (position + 1)));
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.llOutHotelDate:
                MobclickAgent.onEvent(AddHotelChoseDateActivity.this, "Hotel_Checkout");
                DialogUtil.showListDialog(AddHotelChoseDateActivity.this, ResourceUtil.getString(R.string.dialog_title_date_picker_checkout), QyerApplication.getPlanManager().getDayTitles(), new ListDialog.ItemSelectListener() {

                    @Override
                    public final void onItemSelected(Dialog dialog, int position) {
                        tvOutDate.setTag(position);
                        tvOutDate.setText(getString(R.string.txt_day, "" + (position + 1)));
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.btAddBottom:
                try {
                    MobclickAgent.onEvent(AddHotelChoseDateActivity.this, "choosedate_Y");
                    // The tags are read back as strings and parsed. A missing tag throws, and the
                    // catch below only prints it, so no request is sent.
                    int in_position = Integer.parseInt(tvInDate.getTag().toString());
                    int out_position = Integer.parseInt(tvOutDate.getTag().toString());
                    // Worked checks, with 5 days: check-in 2 and check-out 2 are rejected.
                    // Check-in 1 and check-out 3 pass through the empty branch. Check-in 4 and
                    // check-out 5 are rejected because a single night ends at the day count.
                    // Check-in 2 and check-out 3 pass.
                    if (in_position >= out_position) {
                        trySendEvent(ResourceUtil.getString(R.string.tips_add_hotel_date_error));
                        return;
                    } else if (in_position + 1 != out_position) {

                    } else if (out_position == QyerApplication.getPlanManager().days.size()) {
                        trySendEvent(ResourceUtil.getString(R.string.tips_add_hotel_date_error));
                        return;
                    } else {

                    }

                    String day_in_oneDayid;
                    String day_out_oneDayid;
                    // Check-out maps to the day before it, including when it equals the day count,
                    // for example check-in 1 and check-out 3 send days[1] and days[2].
                    if (QyerApplication.getPlanManager().days.size() == out_position) {
                        day_in_oneDayid = QyerApplication.getPlanManager().days.get(in_position).getId();
                        day_out_oneDayid = QyerApplication.getPlanManager().days.get(out_position - 1).getId();
                    } else {
                        day_in_oneDayid = QyerApplication.getPlanManager().days.get(in_position).getId();
                        day_out_oneDayid = QyerApplication.getPlanManager().days.get(out_position - 1).getId();
                    }

                    DebugLog.d("   in_position : " + in_position + "; out_position: " + out_position + "  ;in_oneDayid :" + day_in_oneDayid + " ;out_oneDayid :" + day_out_oneDayid);
                    // The listener drives the blocking loading indicator and the add button state
                    // across the request's lifetime.
                    JsonListener listener = new JsonListener(ActionSuccess.class) {

                        @Override
                        public final void onStart() {
                            super.onStart();
                            showBlockingLoading();
                            // Disabled while the request runs, so repeated taps cannot send
                            // duplicate appends.
                            btAddBottom.setEnabled(false);
                        }

                        @Override
                        public final void onError(int errorCode, String error) {
                            // Error code 100 gets a plan-permission message. Other errors show the
                            // server text, or a generic add error when the text is empty.
                            if (errorCode == 100) {
                                trySendEvent(ResourceUtil.getString(R.string.tips_plan_permissions));
                            } else {
                                if (StringUtils.isEmpty(error)) {
                                    trySendEvent(ResourceUtil.getString(R.string.error_add));
                                } else {
                                    trySendEvent(error);
                                }
                            }
                            // Re-enabled on error so the user can retry after changing the dates.
                            btAddBottom.setEnabled(true);
                            hideLoading();
                        }

                        @Override
                        public final void onSuccess(Object data) {
                            hideLoading();
                            QyerApplication.getPlanManager().postClearEvent();
                            trySendEvent(ResourceUtil.getString(R.string.success_add));
                            setResult(RESULT_OK);
                            finish();
                        }
                    };

                    // The request sends the plan id, both day ids, and the hotel's name, pid and
                    // coordinates from planHotel.
                    startHttpTask(2, PlanApi2.createHotelAppend(planId, day_in_oneDayid, day_out_oneDayid, planHotel.getName(), planHotel.getPid(), planHotel.getLat(), planHotel.getLng()), listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * 酒店
     */
    public static void startHotel(Activity context, String planId, PlanHotel planHotel) {
        // Starts the screen in hotel mode (KEY_TYPE 1) for result with request code 1.
        Intent intent = new Intent(context, AddHotelChoseDateActivity.class);
        intent.putExtra("PLAN_HOTEL", planHotel);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("KEY_TYPE", 1);
        context.startActivityForResult(intent, 1);
    }

    /**
     * air_bnb
     */
    public static void startAirBnb(Activity context, String planId, PlanHotel planHotel) {
        // The same as startHotel, but with KEY_TYPE 2, so the Airbnb detail is displayed.
        Intent intent = new Intent(context, AddHotelChoseDateActivity.class);
        intent.putExtra("PLAN_HOTEL", planHotel);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("KEY_TYPE", 2);
        context.startActivityForResult(intent, 1);
    }
}
