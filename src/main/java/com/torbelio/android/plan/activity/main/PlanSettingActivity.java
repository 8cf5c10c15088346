/*
 * Screen for editing a plan's base settings: title, start date, cover photo and whether the plan
 * is public. The plan arrives as an intent extra and each edit sends its own server request
 * through startHttpTask; success posts update and refresh events through the plan manager, and
 * refreshViews redraws from the plan object. Title edits and cover photos come back through
 * onActivityResult by request code. A new cover runs a chain of three requests: fetch an upload
 * key and token, upload the cropped bytes, then attach the uploaded key to the plan. initListeners
 * and refreshViews dereference plan, so the extra must already have been read in initViews.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.http.task.listener.ParsedListener;
import com.rentalor.util.DebugLog;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.TimeUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.switchbutton.Switch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.more.album.ImageCropActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.bean.PicBean;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.QiniuPic;
import com.torbelio.android.plan.bean.QiniuToken;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.view.LanTingXiHeiEditText;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 编辑行程基本信息
 */

public class PlanSettingActivity extends BaseLoadingActivity {

    /**
     * Shared with every callback; edits change this object in place, and refreshViews renders from
     * it.
     */
    Plan plan;
    private String pendingTitle = "";
    /**
     * Start time in seconds chosen in the date dialog, kept so the success callback can copy it
     * onto the plan; the 0 default means nothing was chosen.
     */
    long pendingStartTime = 0;
    /**
     * Chosen date as year-month-day without zero padding, sent to the server and copied onto the
     * plan on success.
     */
    String pendingTimeFormat = "";

    @BindView(R.id.ivPlanPhoto)
    SimpleDraweeView ivPlanPhoto;

    @BindView(R.id.tvTitle)
    LanTingXiHeiEditText tvTitle;
    @BindView(R.id.tvTime)
    LanTingXiHeiEditText tvTime;

    @BindView(R.id.rlIsOpen)
    View rlIsOpen;

    @BindView(R.id.tvTitle3)
    View tvTitle3;

    @BindView(R.id.rlPhoto)
    View rlPhoto;

    @BindView(R.id.tvTitle4)
    View tvTitle4;

    @BindView(R.id.rlOtherPersonIsOpen)
    View rlOtherPersionOpen;

    @BindView(R.id.switchOpen)
    Switch switchOpen;
    @BindView(R.id.switchOpenOther)
    Switch switchOpenOther;

    /**
     * The plan travels as a Serializable extra under "SIMPLE_PLAN", and initViews reads
     * it back under the same key.
     */
    public static void start(Activity activity, Plan plan) {
        Intent intent = new Intent(activity, PlanSettingActivity.class);
        intent.putExtra("SIMPLE_PLAN", plan);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_plansetting);
    }

    @Override
    protected final void initViews() {
        plan = (Plan) getIntent().getSerializableExtra("SIMPLE_PLAN");
    }

    @Override
    protected final void initData() {
        initBackNavigation();
        setTitle(R.string.activity_title_plan_base_info);
    }

    @Override
    protected final void initListeners() {
        // With no input type, tapping these fields opens the title editor or the date picker below
        // instead of a soft keyboard.
        tvTitle.setInputType(InputType.TYPE_NULL);
        tvTime.setInputType(InputType.TYPE_NULL);
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MobclickAgent.onEvent(PlanSettingActivity.this, "information_title");
                if (NetworkUtils.isNetworkAvailable()) {
                    Intent intent = TogetherTitleEdit.createIntent(PlanSettingActivity.this, plan, plan.getPlanner_name());
                    // The edited title comes back in onActivityResult under this same request
                    // code, which the title branch there checks.
                    startActivityForResult(intent, 273);
                } else {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable throwable) {
                        // a failed toast is ignored
                    }
                }

            }
        });
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MobclickAgent.onEvent(PlanSettingActivity.this, "information_date");
                if (NetworkUtils.isNetworkAvailable()) {
                    doSelecteDate();
                } else {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable throwable) {
                        // a failed toast is ignored
                    }
                }
            }
        });
        ivPlanPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MobclickAgent.onEvent(PlanSettingActivity.this, "information_cover");
                // The selected paths come back in onActivityResult under this request code.
                MultiImageSelectorActivity.startForResult(PlanSettingActivity.this, 546, 1);
            }
        });
        if (plan.getIs_opened() == 0) {
            //是否公开计划，接口返回0则公开
            switchOpen.setChecked(true);
        } else {
            switchOpen.setChecked(false);
        }
        switchOpen.setOnCheckListener(new Switch.OnCheckListener() {
            @Override
            public final void onCheckedChanged(final boolean isChecked) {
                MobclickAgent.onEvent(PlanSettingActivity.this, "information_secret");
                // The checked state maps back to the server's convention, checked sending 0 and
                // unchecked sending 1, the same mapping used when the switch is first set above.
                startHttpTask(1, PlanRouteRequests.updateRouteOpened(plan.getId(), isChecked ? 0 : 1), new JsonListener(String.class) {
                    @Override
                    public final void onStart() {
                        super.onStart();
                        showBlockingLoading();
                    }

                    @Override
                    public void onError(int i, String msg) {
                        hideLoading();
                        trySendEvent(msg);
                        // The plan's is_opened value is left unchanged before the request, so
                        // resetting from it returns the switch to its state before the failed
                        // toggle.
                        if (plan.getIs_opened() == 0) {
                            //是否公开计划，接口返回0则公开
                            switchOpen.setChecked(true);
                        } else {
                            switchOpen.setChecked(false);
                        }
                    }


                    @Override
                    public void onSuccess(Object jobject) {
                        String info = (String) jobject;
                        hideLoading();
                        trySendEvent(info);
                        QyerApplication.getPlanManager().postUpdateEvent();
                        QyerApplication.getPlanManager().postRefreshEvent();
                    }
                });
            }
        });
        // Gives the photo row full width and a height from Consts.height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Consts.height);
        rlPhoto.setLayoutParams(params);
        refreshViews();
    }

    /**
     * 日期选择
     */
    private void doSelecteDate() {
        final PlanSettingActivity activity = PlanSettingActivity.this;
        // Falls back to today's date when the time field holds no date, such as when it shows the
        // hint text.
        String day = TimeUtils.formatDate(System.currentTimeMillis());
        try {
            // Any text with a dash after its first character is taken as a date to open the picker
            // at.
            if (activity.tvTime.getText().toString().indexOf("-") > 0) {
                day = activity.tvTime.getText().toString().trim();
            }

            // Text that does not split into three numeric parts throws here and is caught at the
            // end, so no dialog opens.
            int year = Integer.parseInt(day.split("-")[0]);
            int month = Integer.parseInt(day.split("-")[1]);
            int date = Integer.parseInt(day.split("-")[2]);

            DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {

                @Override
                public final void onDateSet(DatePicker view, int year, int monthOfYear,
                                            int dayOfMonth) {
                    try {
                        // No zero padding: year Y, monthOfYear 0 and day 5 give "Y-1-5".
                        pendingTimeFormat = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                        long time = DateUtil.dateToSeconds(pendingTimeFormat) * 1000L;
                        // Both sides are compared in milliseconds; picking the date the plan
                        // already has sends no request.
                        if (time == plan.getStart_time() * 1000L)
                            return;//修改后的值与原来相同

                        pendingStartTime = time / 1000L;
                        startHttpTask(1, PlanRouteRequests.updateRouteStartTime(plan.getId(), pendingTimeFormat), new JsonListener(String.class) {
                            @Override
                            public final void onStart() {
                                super.onStart();
                                showBlockingLoading();
                            }

                            @Override
                            public void onError(int i, String s) {
                                hideLoading();
                                trySendEvent(s);
                            }

                            @Override
                            public void onSuccess(Object jobject) {
                                hideLoading();
                                // Copies the chosen date onto the plan only once the server has
                                // accepted it, so a failed request leaves the plan and the field
                                // as they were.
                                if (pendingStartTime > 0) {
                                    plan.setStart_time(pendingStartTime);
                                    plan.setStart_time_format(pendingTimeFormat);
                                }
                                refreshViews();
                                QyerApplication.getPlanManager().postUpdateEvent();
                                QyerApplication.getPlanManager().postRefreshEvent();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, year, month - 1, date);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the other-person visibility row and its title in every case, and hides the public
     * switch row for guests. The time field shows the formatted start time only when the start
     * time is positive, else the hint string.
     */
    final void refreshViews() {
        ViewUtils.goneView(rlOtherPersionOpen);
        ViewUtils.goneView(tvTitle4);

        if (QyerApplication.getUserManager().isGuest()) {
            ViewUtils.goneView(rlIsOpen);
            ViewUtils.goneView(tvTitle3);
        } else {
            ViewUtils.showView(rlIsOpen);
            ViewUtils.showView(tvTitle3);
        }
        ivPlanPhoto.setImageURI(plan.getCoverUri());
        tvTitle.setText(plan.getPlanner_name());
        if (plan.getStart_time() > 0) {
            tvTime.setText(plan.getStart_time_format());
        } else {
            tvTime.setText(getResources().getString(R.string.txt_plan_time_hint));
        }
    }

    /**
     * Paths from the image selector, joined into localImagePath and passed to the crop screen.
     */
    private ArrayList<String> selectedImagePaths;
    private String localImagePath;
    /**
     * Cropped cover bytes, plus the key and token from the token request; these fields carry data
     * across the nested upload callbacks.
     */
    byte[] coverBytes;
    String uploadKey;
    String uploadToken;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回结果
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 273) {
                //返回更新标题
                pendingTitle = data.getStringExtra("title");
                // An empty returned title sends no request.
                if (!StringUtils.isEmpty(pendingTitle)) {
                    //更新标题
                    final String previousTitle = plan.getPlanner_name();
                    // The name is set before the request is sent and restored to previousTitle if
                    // the request fails.
                    plan.setPlanner_name(pendingTitle);
                    startHttpTask(1, PlanRouteRequests.updateRouteName(plan.getId(), pendingTitle), new JsonListener(String.class) {
                        @Override
                        public final void onStart() {
                            super.onStart();
                            showBlockingLoading();
                        }

                        @Override
                        public void onError(int i, String s) {
                            hideLoading();
                            plan.setPlanner_name(previousTitle);
                            trySendEvent(s);
                        }

                        @Override
                        public void onSuccess(Object jobject) {
                            hideLoading();
                            trySendEvent(getResources().getString(R.string.txt_update_status_success));
                            QyerApplication.getPlanManager().postUpdateEvent();
                            QyerApplication.getPlanManager().postRefreshEvent();
                            // Redrawing here puts the new title in the title field.
                            refreshViews();
                        }
                    });
                }
            } else if (requestCode == 546) {
                selectedImagePaths = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                // Paths are joined with newlines and trimmed, so a single selection yields exactly
                // that path and several yield a multi-line string.
                for (String path : selectedImagePaths) {
                    sb.append(path);
                    sb.append("\n");
                }
                if (DebugLog.isDebug()) {
                    trySendEvent(sb.toString());
                    DebugLog.debug("local path:" + sb.toString());
                }
                localImagePath = sb.toString().trim();
                ImageCropActivity.launch(this, localImagePath);
            }
            //剪切图片
            else if (requestCode == 819) {
                // The cropped image arrives as bytes under "plancover"; without them the upload
                // chain is not started.
                coverBytes = data.getByteArrayExtra("plancover");

                if (coverBytes == null) return;
                startHttpTask(2, PlanRouteRequests.pictureConstructRequest(), new JsonListener(QiniuToken.class) {
                    @Override
                    public final void onStart() {
                        super.onStart();
                        // The blocking loader shown here stays up through the upload and attach
                        // requests; each of their end paths, error, empty, abort or attach
                        // success, hides it.
                        showBlockingLoading();
                    }

                    @Override
                    public void onError(int i, String msg) {
                        hideLoading();
                        trySendEvent(msg);
                    }


                    @Override
                    public final void onSuccess(Object jobject) {
                        QiniuToken info = (QiniuToken) jobject;
                        if (info != null && info.getKey() != null) {
                            // Only the first key in the returned list is used for the upload.
                            uploadKey = info.getKey().get(0);
                            uploadToken = info.getToken();
                            DebugLog.debug("Upload  getKey():" + uploadKey);

                            startHttpTask(3, PlanRouteRequests.uploadPicture(uploadToken, uploadKey, coverBytes), new ParsedListener(QiniuPic.class) {
                                @Override
                                public final void onSuccess(Object jobject) {
                                    QiniuPic qiniuPic = (QiniuPic) jobject;
                                    //数据上传成功   地址添加到源数据
                                    startHttpTask(4, PlanRouteRequests.uploadPlanCover(plan.getId(), qiniuPic.key), new JsonListener(PicBean.class) {

                                        @Override
                                        public void onSuccess(Object o) {
                                            PicBean picBean = (PicBean) o;
                                            hideLoading();
                                            plan.setCover(picBean.path);
                                            ivPlanPhoto.setImageURI(plan.getCoverUri());

                                            QyerApplication.getPlanManager().postUpdateEvent();
                                            QyerApplication.getPlanManager().postRefreshEvent();
                                        }

                                        @Override
                                        public void onError(int i, String msg) {
                                            hideLoading();
                                            // Error code 100 gets a permission toast instead of
                                            // the server's message.
                                            if (i == 100) {
                                                //没有权限编辑计划的处理方式
                                                try {
                                                    ToastUtils.showToast(R.string.tips_plan_permissions);
                                                } catch (Throwable e) {
                                                    // a failed toast is ignored
                                                }
                                            } else {
                                                trySendEvent(msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onEmpty() {
                                    hideLoading();
                                    try {
                                        ToastUtils.showToast(R.string.error_upload_retry);
                                    } catch (Throwable throwable) {
                                        // a failed toast is ignored
                                    }
                                }

                                public void onTaskAbort() {
                                    hideLoading();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

}
