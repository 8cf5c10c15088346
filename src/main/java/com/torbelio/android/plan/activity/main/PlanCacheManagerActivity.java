/*
 * Caches a plan's days for offline use, then downloads every text image those days reference, one
 * at a time, through a single Fresco view in the list footer. A Plan arrives in the intent, the
 * server's last update time is compared with the stored cache time, and either every day is queued
 * for caching (after a confirm dialog off WiFi) or an up-to-date dialog closes the screen. Each
 * day the shared DayCacheManager hands back through OneDayCallback adds its image URLs to
 * imageUrls. Once all days are complete, imageListener walks imageUrls by currentIndex. When days
 * and images are all done, the update time is saved and the screen finishes, while a connectivity
 * receiver clears wifiOnly to halt the image chain.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.http.task.listener.JsonResult;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.adapter.main.PlanCacheManagerAdapter;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.torbelio.android.plan.dialog.AlertDialog2;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.listener.ConnectivityMonitor;
import com.torbelio.android.plan.manager.cache.DayCacheManager;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.anim.AnimationHelper;
import com.torbelio.android.plan.util.anim.Techniques;
import com.tianxy.hjk.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The initViews, initListeners and initData hooks of BaseLoadingActivity are overridden to wire
 * the cache manager, network receiver, list footer and the update-time request.
 */
public class PlanCacheManagerActivity extends BaseLoadingActivity {

    /**
     * Rows come from PlanCacheManagerAdapter, one per day of the plan, with the image footer
     * appended below them.
     */
    @BindView(R.id.xListView)
    ListView        mListView;
    /**
     * Holds the number of completed entries as plain digits, because onBackClick parses this text
     * back with Integer.parseInt.
     */
    @BindView(R.id.tvPlanDownCount)
    TextView        tvPlanDownCount;
    @BindView(R.id.tvPlanTotalCount)
    TextView        tvPlanTotalCount;
    PlanCacheManagerAdapter adapter;
    /**
     * Read from the "simple_plan" extra in initData; a null plan or one with no days makes the
     * screen show a toast and finish.
     */
    Plan                    plan;
    View                    footerView;
    TextView                txtImageCount;
    /**
     * Its background shows the downloading, retry or complete state of the image pass, and a click
     * on it restarts the pass from the first URL.
     */
    ImageView               stateImage;
    private TextView        imageDownCount;
    TextView                imageTotal;
    private SimpleDraweeView footerImage;
    /**
     * Index into imageUrls of the image being loaded; imageListener moves it forward after each
     * success and each failure, and a retry resets it to 0.
     */
    int currentIndex;
    /**
     * Starts as the number of days and gains one when the image footer is first shown, so the
     * image set counts as one more entry. Example: a plan of 3 days whose events have images ends
     * with totalCount 4.
     */
    int totalCount;
    /**
     * Successful images in the current pass; compared with imageUrls.size() to decide whether the
     * image entry is finished.
     */
    int                     downloadedCount;
    PlanPreferences         planPrefs;
    /**
     * Server update time from the request in initData; written to preferences only once every day
     * and image has been cached.
     */
    long                    cacheUtime = 0;
    DayCacheManager         cacheManager;
    private ConnectivityMonitor networkListener;
    /**
     * Stays true while the image chain may go on; the connectivity callback sets it false when the
     * device leaves WiFi or disconnects, and every listener callback then shows the retry icon and
     * stops.
     */
    private boolean wifiOnly            = true;
    /**
     * Duplicate-free union of image URLs from all cached days, in the order the days come back; it
     * can grow while a pass is already running.
     */
    List<String>                  imageUrls   = new ArrayList<>();
    /**
     * URLs that failed to load; an entry is removed when the same URL later loads, so a retry pass
     * can clear earlier failures.
     */
    private List<String>          failedUrls  = new ArrayList<>();
    /**
     * Attached to every controller that loadImage builds, so its final callbacks form a sequential
     * chain: each one either loads the next URL or ends the pass.
     */
    ControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onSubmit(String id, Object callerContext) {
            super.onSubmit(id, callerContext);
            // A request submitted after the network left WiFi only shows the retry icon; the load
            // itself is not cancelled here.
            if (!wifiOnly) {
                stateImage.setBackgroundResource(R.drawable.ic_offline_download_retry);
                return;
            }
        }

        @Override
        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
        }

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo,
                                    Animatable animatable) {
            if (imageInfo != null) {
                // A result arriving after wifiOnly was cleared is not counted and the chain does
                // not go on; the retry click restarts from index 0.
                if (!wifiOnly) {
                    stateImage.setBackgroundResource(R.drawable.ic_offline_download_retry);
                    return;
                }
                if (imageUrls.contains(imageUrls.get(currentIndex))) {
                    failedUrls.remove(imageUrls.get(currentIndex));
                }
                // Counters move only on success here, so downloadedCount equals imageUrls.size()
                // only when no image in this pass failed.
                downloadedCount++;
                currentIndex++;
                imageDownCount.setText(downloadedCount + "");
                // At the end of the list any recorded failure leaves the retry icon, otherwise the
                // complete icon and a pulse animation.
                if (currentIndex == imageUrls.size()) {
                    if (failedUrls.size() != 0) {
                        stateImage.setBackgroundResource(R.drawable.ic_offline_download_retry);
                    } else {
                        stateImage.setBackgroundResource(
                                R.drawable.ic_offline_download_complete);
                        AnimationHelper.AnimatorBuilder animatorBuilder = AnimationHelper
                                .create(Techniques.PulsePopu);
                        animatorBuilder.duration = 700L;
                        animatorBuilder.interpolator = new AccelerateDecelerateInterpolator();
                        animatorBuilder.on(stateImage);
                        // Adds one for the finished image entry. Example: 3 completed days and
                        // totalCount 4 show "4 / 4", and 3 + 1 == 4 saves the cache time and
                        // closes the screen.
                        tvPlanDownCount.setText((adapter.completeIds.size() + 1) + "");
                        tvPlanTotalCount.setText("/ " + totalCount);
                        if (adapter.completeIds.size() + 1 == totalCount) {
                            planPrefs.savePlanCacheTime(plan.getId(), cacheUtime);
                            try {
                                ToastUtils.showToast(R.string.toast_plan_cache_success);
                            } catch (Throwable e) {
                            }
                            finish();
                            return;
                        }

                    }
                } else if (currentIndex <= imageUrls.size() - 1) {
                    loadImage(imageUrls.get(currentIndex));
                }

            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            if (!wifiOnly) {
                stateImage.setBackgroundResource(R.drawable.ic_offline_download_retry);
                return;
            }
            // Each URL is recorded once, however many passes fail on it.
            if (!failedUrls.contains(imageUrls.get(currentIndex))) {
                failedUrls.add(imageUrls.get(currentIndex));
            }
            // A failure still advances the index, so one bad URL does not stop the images after
            // it.
            currentIndex++;
            // Reaching the end after a failure always ends the pass on the retry icon.
            if (currentIndex == imageUrls.size()) {
                stateImage.setBackgroundResource(R.drawable.ic_offline_download_retry);
                return;
            }
            if (currentIndex <= imageUrls.size() - 1) {
                loadImage(imageUrls.get(currentIndex));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_cache_manager);
        // Window.setStatusBarColor exists from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_edit_mode_toolbar_bg));
        }

    }

    @Override
    protected final void initViews() {
        // The manager is a shared static instance, so its adapter, dayCallback and planId are
        // overwritten by this screen each time it opens.
        if (DayCacheManager.instance == null) {
            DayCacheManager.instance = new DayCacheManager();
        }
        cacheManager = DayCacheManager.instance;
        planPrefs = PlanPreferences.getInstance(this);
        networkListener = new ConnectivityMonitor(this);
        ConnectivityMonitor.ConnectivityCallback callback = new ConnectivityMonitor.ConnectivityCallback() {
            @Override
            public void onConnectivityChanged() {
                // Only a connected WiFi state is ignored; a switch to mobile data or a disconnect
                // clears wifiOnly.
                if (NetworkUtils.isWifi() && !NetworkUtils.isNetworkDisconnected()) {
                    return;
                }
                if (wifiOnly) {
                    wifiOnly = false;
                }
                // The retry icon is shown only while images remain, so a finished pass keeps its
                // complete icon.
                if (downloadedCount != imageUrls.size()) {
                    stateImage.setBackgroundResource(R.drawable.ic_offline_download_retry);
                }
            }
        };
        // ConnectivityReceiver is an inner class, so it is created through the monitor instance;
        // it is registered here and unregistered in onDestroy.
        networkListener.receiver = networkListener.new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(networkListener.action);
        networkListener.context.registerReceiver(networkListener.receiver, filter);
        networkListener.callback = callback;
    }

    @Override
    protected final void initListeners() {
        toolbar.setVisibility(View.GONE);
        setStatusBarColor(getResources().getColor(R.color.statusbar_bg));

    }

    @Override
    protected final void initData() {
        adapter = new PlanCacheManagerAdapter();
        // Inflated without a parent and hidden until some day reports images.
        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_plan_cache, null);
        footerImage = (SimpleDraweeView) footerView.findViewById(R.id.ivTxtImage);
        txtImageCount = (TextView) footerView.findViewById(R.id.tvTxtImageCount);
        imageDownCount = (TextView) footerView.findViewById(R.id.tvImageDownCount);
        imageTotal = (TextView) footerView.findViewById(R.id.tvImageTotal);
        stateImage = (ImageView) footerView.findViewById(R.id.ivTxtImageState);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addFooterView(footerView);
        mListView.setAdapter(adapter);
        ViewUtils.hideView(footerView);
        // Tapping a row caches just that day, using the same callback logic as inlineDownloadAll.
        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                OneDay selectedDay = (OneDay) adapter.getItem(position);
                if (NetworkUtils.isNetworkDisconnected()) {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable e) {
                    }
                    return;
                }
                if (adapter != null) {
                    cacheManager.adapter = adapter;
                }
                // Called for each day the manager finishes caching; it merges the day's URLs and
                // updates the counters.
                cacheManager.dayCallback = new OneDayCallback() {
                            @Override
                            public void onDaySelected(OneDay day) {
                                if (day != null && CollectionUtils
                                        .isNotEmpty(day.getEventInfoList())) {
                                    for (EventInfo info : day.getEventInfoList()) {
                                        List<String> urls = info.getTextsimages1080();
                                        if (CollectionUtils.isNotEmpty(urls)) {
                                            for (String url : urls) {
                                                if (!imageUrls.contains(url)) {
                                                    imageUrls.add(url);
                                                }
                                            }
                                        }
                                    }
                                }
                                // The visibility check makes the footer appear, and totalCount
                                // grow, only once however many days bring images.
                                if (imageUrls.size() > 0 && footerView.getVisibility() == View
                                        .GONE) {
                                    ViewUtils.showView(footerView);
                                    totalCount++;
                                }
                                txtImageCount.setText(getString(
                                        R.string.txt_download_image_format, imageUrls.size() +
                                                "") +
                                        " ");
                                imageTotal.setText("/" + imageUrls.size());
                                // downloadedCount matches the list size only after a full pass
                                // over the current URLs; if a later day added new URLs the count
                                // stays at completeIds and the retry icon asks for another pass.
                                if (downloadedCount > 0 && downloadedCount == imageUrls.size()) {
                                    tvPlanDownCount.setText((adapter.completeIds.size() + 1) +
                                            "");
                                } else {
                                    tvPlanDownCount.setText(adapter.completeIds.size() + "");
                                    if (downloadedCount > 0) {
                                        stateImage.setBackgroundResource(
                                                R.drawable.ic_offline_download_retry);
                                    }
                                }
                                tvPlanTotalCount.setText("/ " + totalCount);
                                // All day entries plus the image entry are done, so the cache time
                                // is saved and the screen closes.
                                if (adapter.completeIds.size() == totalCount && downloadedCount ==
                                        imageUrls.size()) {
                                    planPrefs.savePlanCacheTime(plan.getId(), cacheUtime);
                                    try {
                                        ToastUtils.showToast(R.string.toast_plan_cache_success);
                                    } catch (Throwable e) {
                                    }
                                    finish();
                                    return;
                                }
                                // Every day is complete (totalCount minus the image entry), so the
                                // image chain starts at currentIndex, which is 0 on the first
                                // pass.
                                if (imageUrls.size() > 0 && adapter.completeIds.size() ==
                                        totalCount - 1) {
                                    loadImage(imageUrls.get(currentIndex));
                                }
                            }
                        };
                cacheManager.planId = plan.getId();
                if (selectedDay != null) {
                    // A single day uses the manager's base request code.
                    cacheManager.cacheOneDay(cacheManager.requestCode, plan.getId(), selectedDay);
                }
            }
        };
        stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkDisconnected()) {
                    try {
                        ToastUtils.showToast(R.string.error_no_network);
                    } catch (Throwable e) {
                    }
                    return;
                }
                // A pass is restarted when a network change stopped it or when not every image
                // succeeded; counters reset and wifiOnly is set back so the chain may run.
                if (!wifiOnly || downloadedCount != imageUrls.size()) {
                    stateImage.setBackgroundResource(R.drawable.ic_offline_downloading);
                    currentIndex = 0;
                    downloadedCount = 0;
                    wifiOnly = true;
                    loadImage(imageUrls.get(currentIndex));
                }
            }
        });
        plan = (Plan) getIntent().getSerializableExtra("simple_plan");
        // Day count sets the initial total before any image entry is added.
        if (plan != null && plan.getListOneDay().size() > 0) {
            totalCount = plan.getListOneDay().size();
            tvPlanDownCount.setText("0");
            tvPlanTotalCount.setText("/ " + totalCount);
            adapter.startTime = plan.getStart_time();
            adapter.setData(plan.getListOneDay());
            adapter.notifyDataSetChanged();
            // Asks the server for the plan's last update time; the result decides whether caching
            // is needed.
            startHttpTask(1, PlanApi2.createRouteLastUpdateTime(plan.getId()),
                    new JsonListener<Long>(Long.class) {
                        @Override
                        public void onStart() {
                            showBlockingLoading();
                            super.onStart();
                        }

                        @Override
                        public void onError(int errorType, String errorMsg) {
                            hideLoading();
                        }

                        @Override
                        public JsonResult<Long> parseResponse(String result) {
                            JsonResult<Long> jsonResult = new JsonResult<Long>();
                            // An empty body or any parse error gives status -1; a utime of 0
                            // leaves data unset.
                            if (TextUtils.isEmpty(result)) {
                                jsonResult.status = -1;
                                return jsonResult;
                            }
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (DebugLog.isDebug()) {
                                    DebugLog.log(jsonObject.toString());
                                }
                                jsonResult.status = jsonObject.getInt("status");
                                jsonResult.setInfo(jsonObject.getString("info"));
                                if (jsonResult.isSuccess()) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    if (dataObject != null && !TextUtils.isEmpty(dataObject.toString
                                            ())) {
                                        if (dataObject.getLong("utime") != 0) {
                                            jsonResult.data = dataObject.getLong("utime");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                jsonResult.status = -1;
                                if (DebugLog.isDebug()) {
                                    e.printStackTrace();
                                }
                            }
                            return jsonResult;
                        }

                        @Override
                        public void onSuccess(Long data) {
                            hideLoading();
                            cacheUtime = data;
                            // Stored cache time for this plan, -1 when none has been saved.
                            // Example: stored 1000 and server 1200 start caching; stored 1000 and
                            // server 1000 show the up-to-date dialog.
                            long lastestCacheUtime = planPrefs.store.getLong(
                                    "key_plan_cache_" + plan.getId(), -1L);
                            if (lastestCacheUtime == 0 || cacheUtime > lastestCacheUtime) {
                                // On WiFi all days are queued at once; otherwise a non-cancelable
                                // dialog either closes the screen (first button) or starts caching
                                // (second button).
                                if (NetworkUtils.isWifi()) {
                                    inlineDownloadAll();
                                } else {
                                    ConfirmDialog dialog = DialogUtil
                                            .showTipDialogWithButtons(PlanCacheManagerActivity
                                                            .this,
                                                    "当前网络环境为非WIFI环境，确定要离线吗？",
                                                    "放弃", "确定", new BaseDialog
                                                            .ButtonClickListener() {
                                                        @Override
                                                        public void onClick(BaseDialog baseDialog) {
                                                            finish();
                                                            baseDialog.dismiss();
                                                        }
                                                    }, new BaseDialog.ButtonClickListener() {
                                                        @Override
                                                        public void onClick(BaseDialog baseDialog) {
                                                            inlineDownloadAll();
                                                            baseDialog.dismiss();
                                                        }
                                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            } else {
                                // Already up to date: both the confirm button and any other
                                // dismissal close the screen.
                                AlertDialog2 dialog = DialogUtil.showAlertDialog(
                                        PlanCacheManagerActivity.this,
                                        getString(R.string
                                                .txt_dialog_content_plan_cache_lastest),
                                        getString(R.string
                                                .txt_tip),
                                        getString(R.string
                                                .txt_confirm),
                                        new BaseDialog
                                                .ButtonClickListener() {
                                            @Override
                                            public void
                                            onClick(BaseDialog baseDialog) {
                                                baseDialog.dismiss();
                                                finish();
                                            }
                                        });
                                dialog.setOnDismissListener(new DialogInterface
                                        .OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialogInterface) {
                                        finish();
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    });

        } else {
            try {
                ToastUtils.showToast(R.string.toast_plan_error_cannot_cache);
            } catch (Throwable e) {
            }
            finish();
        }
    }

    /**
     * Setting a new controller on the one footer view replaces the previous request, so only one
     * image is loaded at a time and imageListener drives the next.
     */
    private void loadImage(String finalImageUrl) {
        AbstractDraweeController con = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(finalImageUrl))
                .setControllerListener(imageListener).build();
        footerImage.setController(con);
    }

    /**
     * Opens the screen for a result, passing the plan under the key initData reads.
     */
    public static void start(Activity activity, Plan plan) {
        Intent intent = new Intent(activity, PlanCacheManagerActivity.class);
        intent.putExtra("simple_plan", plan);
        activity.startActivityForResult(intent, 2184);
    }

    // The hardware back key is ignored while this screen is open
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the receiver that initViews registered on the monitor's context.
        if (networkListener.receiver != null) {
            networkListener.context.unregisterReceiver(networkListener.receiver);
        }
    }

    @OnClick(R.id.tvLeft)
    void onBackClick() {
        // Fewer completed entries than totalCount asks before leaving; with all complete, days in
        // the adapter's retry set ask too; otherwise the screen just closes.
        if (Integer.parseInt(tvPlanDownCount.getText().toString()) < totalCount) {
            DialogUtil.showTipDialogWithButtons(this,
                    getString(R.string.txt_dialog_content_cache_exit),
                    getString(R.string.txt_cancel),
                    getString(R.string.txt_confirm),
                    new BaseDialog
                            .ButtonClickListener() {
                        @Override
                        public void
                        onClick(BaseDialog baseDialog) {
                            baseDialog.dismiss();
                        }
                    },
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            finish();
                            baseDialog.dismiss();
                        }
                    }).show();
        } else if (adapter.retryIds.size() > 0) {
            DialogUtil.showTipDialogWithButtons(this,
                    getString(R.string.txt_dialog_content_cache_has_retry), getString(R.string
                            .txt_cancel),
                    getString(R.string.txt_confirm),
                    new BaseDialog
                            .ButtonClickListener() {
                        @Override
                        public void
                        onClick(BaseDialog baseDialog) {
                            baseDialog.dismiss();
                        }
                    },
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            finish();
                            baseDialog.dismiss();
                        }
                    }).show();
        } else {
            finish();
        }
    }

    /**
     * Queues every day of the plan for caching and installs the callback that gathers image URLs
     * as each day completes.
     */
    private void inlineDownloadAll() {
        if (adapter != null) {
            cacheManager.adapter = adapter;
        }
        cacheManager.dayCallback = new OneDayCallback() {
            @Override
            public void onDaySelected(OneDay day) {
                if (day != null && CollectionUtils.isNotEmpty(day.getEventInfoList())) {
                    for (EventInfo info : day.getEventInfoList()) {
                        List<String> urls = info.getTextsimages1080();
                        if (CollectionUtils.isNotEmpty(urls)) {
                            for (String url : urls) {
                                if (!imageUrls.contains(url)) {
                                    imageUrls.add(url);
                                }
                            }
                        }
                    }
                }
                if (imageUrls.size() > 0 && footerView.getVisibility() == View.GONE) {
                    ViewUtils.showView(footerView);
                    totalCount++;
                }
                txtImageCount.setText(getString(R.string.txt_download_image_format,
                        imageUrls.size() + "") + " ");
                imageTotal.setText("/" + imageUrls.size());
                if (downloadedCount > 0 && downloadedCount == imageUrls.size()) {
                    tvPlanDownCount.setText((adapter.completeIds.size() + 1) + "");
                } else {
                    tvPlanDownCount.setText(adapter.completeIds.size() + "");
                    if (downloadedCount > 0) {
                        stateImage.setBackgroundResource(R.drawable
                                .ic_offline_download_retry);
                    }
                }
                tvPlanTotalCount.setText("/ " + totalCount);
                if (adapter.completeIds.size() == totalCount && downloadedCount == imageUrls
                        .size()) {
                    planPrefs.savePlanCacheTime(plan.getId(), cacheUtime);
                    try {
                        ToastUtils.showToast(R.string.toast_plan_cache_success);
                    } catch (Throwable e) {
                    }
                    finish();
                    return;
                }
                if (imageUrls.size() > 0 && adapter.completeIds.size() == totalCount - 1) {
                    loadImage(imageUrls.get(currentIndex));
                }
            }
        };
        cacheManager.planId = plan.getId();
        // Each day gets requestCode + i, so the requests of one plan carry distinct codes; null
        // days are skipped.
        for (int i = 0; i < plan.getListOneDay().size(); i++) {
            if (plan.getListOneDay().get(i) != null) {
                cacheManager.cacheOneDay(cacheManager.requestCode + i, plan.getId(),
                        plan.getListOneDay().get(i));
            }
        }
    }

    /**
     * Implemented here and stored on DayCacheManager.dayCallback, which calls it with each day it
     * has cached.
     */
    public interface OneDayCallback {
        void onDaySelected(OneDay day);
    }
}
