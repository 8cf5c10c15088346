/*
 * Shows a travel plan's days in a draggable list. The plan loads first from the local database and
 * then from the server, and the user can reorder, add, multi-select and delete days, or save a
 * share image. initData wires the adapter, drag helper and listeners, then starts the local load,
 * whose callbacks pick a server load mode; each server result is saved back to the database,
 * rebound into the adapter and handed to the hosting PlanDetailActivity. The numeric ids given to
 * startHttpTask and startRequest are checked with hasHttpTask and isRequestRunning to block
 * overlapping work: 2 and 3 for loads, 4 delete, 5 append, 6 sort, 7 ad, 1 local load and 999
 * save. selectedDayIds and editMode hold the multi-select state shared by the click, drag and
 * delete paths.
 */
package com.torbelio.android.plan.activity.main;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.adapter.NoteDeleteHandler;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.request.RequestListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.view.ExSwipeRefreshLayout;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.more.album.AlbumFileHelper;
import com.torbelio.android.plan.adapter.main.PlanPreviewAdapter2;
import com.torbelio.android.plan.bean.AdModel;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.OneDaySortEvent;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.database.dao.PlanDetailDao;
import com.torbelio.android.plan.share.ShareConsts;
import com.torbelio.android.plan.util.qrcode.QrCodeEncoder;
import com.torbelio.android.plan.view.drag.DragStartListener;
import com.torbelio.android.plan.view.drag.ItemTouchCallback;
import com.torbelio.android.plan.view.drag.OnItemMovedListener;
import com.tianxy.hjk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

// 行程预览Fragment
public class PlanDetailFragment extends BaseLoadingFragment implements DragStartListener {

    @BindView(R.id.swipeRefreshLayout)
    ExSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Set from the "SIMPLE_PLAN" argument in initViews, replaced by each successful server load
     * and cleared in onDestroy; most request builders read its id.
     */
    Plan plan = null;

    /**
     * Created in initData, so getOneDays returns null before then; bindPlanDays, loadAd and the
     * delete path write into its items directly.
     */
    PlanPreviewAdapter2 planAdapter;

    /**
     * Its listener reports drops and holds released without moving; dragEnabled is switched off
     * when edit mode starts.
     */
    ItemTouchCallback dayDragCallback;
    private boolean firstLoad = true;

    private String text = "";

    /**
     * While true, day taps toggle selection instead of opening the day; both edit-mode entry
     * points set it.
     */
    boolean editMode;

    ConfirmDialog loadingDialog3;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.fragment_one_day2);
    }

    @Override
    protected final void initViews() {
        // Reads the key written by newInstance; when it is absent the activity is finished, but
        // the method still goes on to create the dao.
        plan = (Plan) getArguments().getSerializable("SIMPLE_PLAN");
        if (plan == null) {
            getActivity().finish();
        }

        // Used by request 1 in initData to load the saved plan and by savePlan to store server
        // results.
        planDbManager = new PlanDetailDao();

    }

    /**
     * Returns null until initData has created the adapter, so callers such as onDayClick must run
     * after it.
     */
    public final List<OneDay> getOneDays() {
        if (planAdapter == null) {
            return null;
        }
        return planAdapter.getDays();
    }

    protected final void reloadData() {
        hideLoading();
    }

    protected final void reloadAfterError() {
        hideLoading();
    }

    /**
     * In edit mode a tap toggles the day's id in selectedDayIds and its highlight, and removing
     * the last selection tells the activity to leave edit mode. Otherwise the adapter's current
     * day list is copied into plan and OneDayActivity opens at the tapped position.
     */
    protected final void onDayClick(int position) {
        trackPageStart("planoverview_clickDailyview");
        List<OneDay> days = getOneDays();
        if (editMode) {
            String daysId = days.get(position)
                    .getId();
            if (selectedDayIds.contains(daysId)) {
                planAdapter.setDaySelected(position, false);
                selectedDayIds.remove(daysId);
            } else {
                selectedDayIds.add(daysId);
                planAdapter.setDaySelected(position, true);
            }
            if (selectedDayIds.size() == 0) {
                ((PlanDetailActivity) getActivity()).setEditMode(false);
            }
        } else {
            // Falls back to the previous day's last city when the tapped day has none; any
            // failure, such as index -1 on the first day or a non-numeric id, is caught and leaves
            // 0.
            int lastCityId = 0;
            try {

                if (days != null && days.get(position) != null) {
                    List<City> citys = days.get(position)
                            .getCitysList();
                    if (citys != null && citys.size() > 0) {
                        lastCityId = Integer.parseInt(citys.get(citys.size() - 1)
                                .getId());
                    } else {
                        //前一城市
                        List<City> prevCitys = days.get(position - 1)
                                .getCitysList();
                        lastCityId = Integer.parseInt(prevCitys.get(prevCitys.size() - 1)
                                .getId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.info("=================lastCityId==" + lastCityId + "  ;position： " + position);
            // OneDayActivity receives the whole plan, so its day list is refreshed from the
            // adapter first.
            plan.setListOneDay(days);
            OneDayActivity.start(getActivity(), plan, position);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        plan = null;
    }

    /**
     * Fragment.instantiate attaches the bundle as the arguments, which initViews reads back under
     * the same key.
     */
    public static PlanDetailFragment newInstance(FragmentActivity activity, Plan plan) {
        Bundle data = new Bundle();
        data.putSerializable("SIMPLE_PLAN", plan);

        PlanDetailFragment fragment = (PlanDetailFragment) Fragment.instantiate(activity, PlanDetailFragment.class.getName(), data);

        return fragment;
    }

    /**
     * The mode doubles as the http task id: 2 is a visible load that shows the swipe spinner, and
     * 3 is a silent reload. With the network off, every running http task is cancelled, a toast is
     * shown and the spinner is stopped instead.
     */
    public final void loadPlan(final int mode) {
        if (NetworkUtils.isNetworkDisable()) {
            cancelAllHttpTasks();
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable throwable) {
            }
            showRefreshing(false);
            return;
        }
        startHttpTask(mode, PlanRouteRequests.previewRoute(plan.getId()), new JsonListener(Plan.class) {

            @Override
            public void onStart() {
                super.onStart();
                if (mode == 2) {
                    showRefreshing(true);
                }
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                showRefreshing(false);
                trySendEvent(errorMsg);
                // These three codes send the user to MainActivity and close this screen; other
                // codes do not.
                if (httpCode == 12 || httpCode == 20004 || httpCode == 20323) {
                    MainActivity.start(getActivity());
                    getActivity().finish();
                } else if (mode == 2) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        loadPlan(3);
                    } else {
                        reloadData();
                    }
                }
            }

            @Override
            public void onSuccess(Object jsonBeanObj) {
                Plan plan = (Plan) jsonBeanObj;
                showRefreshing(false);
                if (plan != null) {
                    // The server copy replaces the field before saving and binding, so later
                    // requests use it.
                    PlanDetailFragment.this.plan = plan;

                    savePlan(PlanDetailFragment.this.plan);
                    bindPlanDays(plan);
                    loadAd(PlanDetailFragment.this.plan.getCountryids());
                    if (getActivity() != null) {
                        ((PlanDetailActivity) getActivity()).setPlan(plan);
                    }
                }

            }
        });
    }

    /**
     * Writes the plan to the local database as request 999 off the main thread. A call made while
     * an earlier save is still running is dropped, not queued, and results and failures are
     * ignored.
     */
    public final void savePlan(final Plan plan) {
        if (isRequestRunning(999)) {
            return;
        }
        startRequest(999, new RequestListener() {

            @Override
            public Object doInBackground() {
                return planDbManager.save(plan);
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onSuccess(Object resultObj) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Sends the current day order from the adapter, already changed by the drag, as JSON in http
     * task 6. On success the plan is reloaded visibly; on a plain error the adapter row is moved
     * back.
     */
    public final void movePlanDay(final int toPosition, final int fromPosition) {
        trackPageStart("planoverview_plan_switch");
        String days_info = buildDaysInfo(false, getOneDays());
        DebugLog.info("days_info: " + days_info);
        startHttpTask(6, PlanRouteRequests.sortCities(plan.getId(), days_info), new JsonListener(String.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                hideLoading();
                // Code 100 with a message shows that message and reloads the plan from the server,
                // without moving the row locally.
                if (httpCode == 100) {
                    if (!StringUtils.isEmpty(errorMsg)) {
                        trySendEvent(errorMsg);
                        loadPlan(2);
                        return;
                    }
                }
                try {
                    ToastUtils.showToast(R.string.error_eidt);
                } catch (Throwable throwable) {
                }
                // initData passes the drag's start as toPosition and its end as fromPosition. This
                // line therefore takes the row from where it was dropped and puts it back where
                // the drag began: a drag from 1 to 4 moves item 4 back to index 1.
                planAdapter.items.add(toPosition, planAdapter.items.remove(fromPosition));
                planAdapter.notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onSuccess(Object jsonBeanObj) {
                hideLoading();
                try {
                    ToastUtils.showToast(R.string.success_eidt);
                } catch (Throwable throwable) {
                }
                loadPlan(2);
            }
        });
    }

    /**
     * Requests an ad for the plan's country ids as http task 7; nothing is requested for empty
     * ids, and errors are ignored.
     */
    public final void loadAd(String ids) {
        if (StringUtils.isEmpty(ids)) {
            return;
        }
        startHttpTask(7, PlanApi2.createRouteAd(ids), new JsonListener(AdModel.class) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Object jsonBeanObj) {
                AdModel adModel = (AdModel) jsonBeanObj;
                if (adModel != null) {
                    PlanPreviewAdapter2 adapter = planAdapter;
                    if (!StringUtils.isEmpty(adModel.content_url)) {
                        // The ad is kept only when it has a content url. Its row sits just after
                        // all day and add-button rows, so with 5 items, position 5 is refreshed.
                        adapter.adModel = adModel;
                        adapter.notifyItemChanged(CollectionUtils.size(adapter.items));
                    }
                }
            }
        });
    }


    /**
     * Ids of days picked in edit mode. The long-press and hold handlers fill it, onDayClick
     * toggles entries, and buildDaysInfo and deleteSelectedDays read it.
     */
    List<String> selectedDayIds = new ArrayList<>();

    /**
     * The day list from the plan last passed to bindPlanDays.
     */
    List<OneDay> oneDays = new ArrayList<>();

    PlanDetailDao planDbManager = null;

    /**
     * @param isDelete  true-拼接选中的天ID，false-生成排序JSON
     * @param oneDayArr 用来调整排序的List
     * @return 提交的天信息，出错时为空串
     */
    private String buildDaysInfo(boolean isDelete, List<OneDay> oneDayArr) {
        String daysTxt = "";
        try {
            if (isDelete) {
                StringBuilder builder = new StringBuilder();
                // Joins the ids with commas and no trailing separator, so ids "7" and "9" give
                // "7,9"; an empty selection gives "", and oneDayArr is not used on this branch.
                for (int i = 0; i < selectedDayIds.size(); i++) {
                    String str = selectedDayIds.get(i);
                    if (i == selectedDayIds.size() - 1) {
                        builder.append(str);
                    } else {
                        builder.append(str);
                        builder.append(",");
                    }
                }
                daysTxt = builder.toString();
            } else {
                // The sort branch ignores the selection and serializes the given days, wrapped in
                // a OneDaySortEvent with null as its second argument.
                daysTxt = JsonUtils.toJson(new OneDaySortEvent(oneDayArr, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daysTxt;
    }

    private void showRefreshing(boolean show) {
        // Does nothing while mSwipeRefreshLayout is null, so callbacks that arrive then do not
        // touch it.
        if (mSwipeRefreshLayout != null) {
            if (show) {
                mSwipeRefreshLayout.setRefreshing(true);
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Rebuilds the adapter rows from the plan: each day becomes an item of type 1, and the add
     * button an item of type 2. The start time is copied even when the plan has no days, and in
     * that case the existing rows stay unchanged.
     */
    private void bindPlanDays(Plan plan) {
        if (plan == null) {
            return;
        }
        oneDays = plan.getListOneDay();
        planAdapter.startTime = plan.getStart_time();
        if (CollectionUtils.isEmpty(oneDays)) {
            return;
        }
        planAdapter.items = new ArrayList<>();
        for (OneDay day : oneDays) {
            planAdapter.items.add(new ItemObjBean(day, 1));
        }
        // 不足50天时显示添加按钮
        planAdapter.showAddButton = oneDays.size() < 50;
        if (planAdapter.showAddButton) {
            // With 49 days the list gets 50 rows, the last being the add button; with 50 days it
            // gets 50 day rows only.
            planAdapter.items.add(new ItemObjBean(null, 2));
        }
        planAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the selected ids as a comma list in http task 4. On success the matching rows and plan
     * days are removed, edit mode ends in the activity, and the plan reloads silently as mode 3.
     * Code 100 shows a permission tip and other errors a generic toast; either way the selection
     * is left as it was.
     */
    void deleteSelectedDays() {
        trackPageStart("planoverview_delete");
        if (NetworkUtils.isNetworkDisable()) {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable ignore) {
            }
            return;
        }
        String days_info = buildDaysInfo(true, getOneDays());
        startHttpTask(4, PlanRouteRequests.batchDeleteOneday(plan.getId(), days_info), new JsonListener(Plan.class) {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onError(int httpCode, String errorMsg) {
                hideLoading();
                if (httpCode == 100) {
                    try {
                        ToastUtils.showToast(R.string.tips_plan_permissions);
                    } catch (Throwable ignore) {
                    }
                    return;
                }
                try {
                    ToastUtils.showToast(R.string.error_delete);
                } catch (Throwable ignore) {
                }
            }

            @Override
            public void onSuccess(Object jsonBeanObj) {
                hideLoading();
                try {
                    ToastUtils.showToast(R.string.success_delete);
                } catch (Throwable ignore) {
                }
                // Each selected id is looked up by id in the adapter's current days; the matching
                // row is dismissed, then the day is dropped from the plan held here.
                for (String id : selectedDayIds) {
                    PlanPreviewAdapter2 adapter = planAdapter;
                    List<OneDay> days = adapter.getDays();
                    if (!CollectionUtils.isEmpty(days)) {
                        for (int i = 0; i < days.size(); i++) {
                            OneDay oneDay = days.get(i);
                            if (oneDay != null && oneDay.getId()
                                    .equals(id)) {
                                adapter.onItemDismiss(i);
                            }
                        }
                    }

                    plan.deleteOneDayById(id);
                }
                ((PlanDetailActivity) getActivity()).setEditMode(false);
                ((PlanDetailActivity) getActivity()).setPlan(plan);
                loadPlan(3);
            }
        });
    }


    private ItemTouchHelper itemTouchHelper;

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // 开始拖拽
        itemTouchHelper.startDrag(viewHolder);
        // Pull-to-refresh stays off until the onItemMoved listener set in initData turns it back
        // on when the drag ends.
        mSwipeRefreshLayout.setCanRefresh(false);//拖动取消下拽
    }


    /**
     * Renders every adapter row off-screen by creating, binding, measuring and laying out a fresh
     * view holder, and caches the drawing of each day row. The rows are then stacked at half scale
     * onto one bitmap, with a white title band on top and a footer holding the logo and the given
     * QR code. Returns null on any Throwable or when the recycler has no adapter. The row bitmaps
     * and qrcode are recycled here, so callers cannot draw qrcode again.
     */
    private Bitmap buildShareImage(Bitmap qrcode) {
        Bitmap bmpRet = null;
        try {
            RecyclerView.Adapter adp = mRecyclerView.getAdapter();
            Resources rs = getResources();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only reads the logo's bounds; the second, with inSampleSize 2,
            // decodes it at half width and half height.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(rs, R.drawable.ic_signin_logo, options);
            options.inSampleSize = 2;//宽高为1/2
            options.inJustDecodeBounds = false;//decode to the array bitmap
            Bitmap logo = BitmapFactory.decodeResource(rs, R.drawable.ic_signin_logo, options);

            if (adp != null) {
                int count = adp.getItemCount();
                // 缓存每个条目的截图
                LruCache<String, Bitmap> bitmapCache = new LruCache<>((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
                // 总高度, 单个条目高度
                int height = 0;
                RecyclerView.ViewHolder holder;
                int h = 0;
                for (int i = 0; i < count; i++) {
                    int type = adp.getItemViewType(i);
                    holder = adp.createViewHolder(mRecyclerView, type);
                    adp.onBindViewHolder(holder, i);

                    // Width is fixed to the recycler's width, and height is left unspecified so
                    // each row takes its natural height.
                    int widthMS = View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                    int heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    holder.itemView.measure(widthMS, heightMS);

                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    Bitmap drawingCache = holder.itemView.getDrawingCache();
                    if (drawingCache != null) {
                        // Only day rows are counted; h ends up as the height of the last day row
                        // measured, and it later sizes the header, the gaps and the footer.
                        if (type == 1) {//只缓存OneDay类型
                            bitmapCache.put(String.valueOf(i), drawingCache);
                            h = holder.itemView.getMeasuredHeight();
                            height += h;//计算总高度
                        }
                    }
                }
                float density = 0.5f;
                int width = (int) (mRecyclerView.getMeasuredWidth() * density);
                // Example: a 1080 px wide list whose day rows add up to 2000 px, with a last row
                // of 200 px, gives a 540 x 1300 bitmap; the extra 3h leaves room for the header
                // and footer.
                int totalHeight = (int) ((height + h * 3) * density);
                // 根据缓存的图片生成分享的图片
                bmpRet = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_4444); // 注意控制图片大小
                Canvas canvas = new Canvas(bmpRet);
                canvas.drawColor(getResources().getColor(R.color.app_bg));
                Paint paint = new Paint();
                // 绘制

                Matrix matrix = new Matrix();
                int offsetY = 0;
                for (int i = 0; i < count; i++) {
                    Bitmap drawingCache = bitmapCache.get(String.valueOf(i));
                    if (drawingCache != null && !drawingCache.isRecycled()) {
                        // The translation is set before postScale, so it is halved too: with h =
                        // 200 the first row lands at y = 120, just below the title band.
                        matrix.setTranslate(0, (int) (offsetY + h * 1.2));
                        matrix.postScale(density, density);
                        canvas.drawBitmap(drawingCache, matrix, paint);
                        offsetY += drawingCache.getHeight();
                        // Each row bitmap is recycled right after it is drawn, so the cache can be
                        // drawn only once.
                        drawingCache.recycle();
                    }
                }
                paint.setColor(Color.WHITE);
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                // The band ends a little above the first row: h * 1.2 * 0.5 minus half of 5 dp,
                // i.e. 120 px less 2.5 dp for h = 200.
                canvas.drawRect(0, 0, width, (int) (h * 1.2 * density) - DensityUtils.dip2px(5) * density, paint);

                paint.setTextSize(DensityUtils.dip2px(10));
                paint.setColor(Color.parseColor("#DE000000"));
                canvas.drawText(plan.getPlanName(), DensityUtils.dip2px(8), DensityUtils.dip2px(20), paint);

                paint.setTextSize(DensityUtils.dip2px(6));
                paint.setColor(Color.parseColor("#8A000000"));
                // A failure reading the date or author here is caught like any other in this
                // method and makes it return null.
                canvas.drawText(plan.getStartDtateStr2() + "  (作者:" + plan.shared_authorinfo.getUsername() + ")", DensityUtils.dip2px(8), DensityUtils.dip2px(36), paint);

                paint.setColor(Color.WHITE);
                // The footer covers the last 0.8h px, so with totalHeight 1300 and h 200 it starts
                // at y = 1140.
                canvas.drawRect(0, totalHeight - (int) (h * 1.6 * density), width, totalHeight, paint);

                // The logo is not scaled, and is placed at y = totalHeight - 0.58h, e.g. 1184 in
                // the example above.
                matrix.setTranslate(DensityUtils.dip2px(12), totalHeight - (int) (0.58 * h));
                canvas.drawBitmap(logo, matrix, paint);

                if (qrcode != null) {
                    matrix = new Matrix();
                    // The QR code goes 130 dp from the left at y = totalHeight - 0.7h, e.g. 1160.
                    matrix.setTranslate(DensityUtils.dip2px(120 + 10), totalHeight - (int) (0.7 * h));
                    canvas.drawBitmap(qrcode, matrix, paint);
                    qrcode.recycle();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            System.gc();
        }
        return bmpRet;
    }

    /**
     * 1生成二维码
     * 2生成图片保存
     * 3广播刷新相册
     */
    public final void saveShareImage() {
        // Refuses while a plan load (2, 3), sort (6) or ad (7) http task is running or no plan is
        // held; the image is drawn from whatever rows the adapter holds at that moment.
        if (hasHttpTask(3) || hasHttpTask(2) || hasHttpTask(6) || hasHttpTask(7) || plan == null) {
            trySendEvent("正在更新数据，请稍后重试");
            return;
        }
        // The blocking loader shown here is hidden only in the subscriber's onError or onNext.
        if (getActivity() != null) {
            ((PlanDetailActivity) getActivity()).showBlockingLoading();
        }
        // Three map steps turn the share url for this plan into a 48 dp QR code, then a composed
        // bitmap, then a saved file path. They run on an io thread, and the subscriber runs on the
        // main thread.
        Observable.just(ShareConsts.get_myPlan_url_2Weixin(plan.getId()))
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String shareUrl) {
                        //1生成二维码
                        QrCodeEncoder.Builder build = new QrCodeEncoder.Builder();
                        build.width = DensityUtils.dip2px(48);
                        build.height = DensityUtils.dip2px(48);
                        return build.build().encode(shareUrl);
                    }
                })
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        // Reads the adapter and views from the io thread; yields null when drawing
                        // fails.
                        return buildShareImage(bitmap);
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        return saveBitmapToFile(bitmap);
                    }

                    // Writes the bitmap as a quality-100 JPEG to a file that AlbumFileHelper
                    // creates from the context and planner name. Returns its absolute path, or ""
                    // if writing throws, and recycles the bitmap afterwards.
                    private String saveBitmapToFile(Bitmap bitmap) {
                        String strFileName = "";
                        try {
                            if (bitmap != null) {
                                try {
                                    File imageFile = AlbumFileHelper.createImageFile(getContext(), plan
                                            .getPlanner_name());
                                    FileOutputStream fos = new FileOutputStream(imageFile);
                                    try {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        fos.flush();
                                    } finally {
                                        // Closing in finally releases the stream even when
                                        // compress or flush throws; that exception is then caught
                                        // below and leaves the path empty.
                                        fos.close();
                                    }
                                    strFileName = imageFile.getAbsolutePath();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } finally {
                            bitmap.recycle();
                            System.gc();
                        }
                        return strFileName;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when a mapping step throws an exception that is not caught
                        // inside it.
                        trySendEvent("保存失败，请稍后重试");
                        if (getActivity() != null) {
                            ((PlanDetailActivity) getActivity()).hideLoading();
                        }
                    }

                    @Override
                    public void onNext(String strFileName) {
                        try {
                            trySendEvent("截图完成,请去相册查看");
                            if (getActivity() != null) {
                                ((PlanDetailActivity) getActivity()).hideLoading();
                            }
                            if (!StringUtils.isEmpty(strFileName)) {
                                Intent intentA = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + strFileName));
                                getContext().sendBroadcast(intentA);
                            }
                        } catch (Exception e) {
                            trySendEvent("保存失败，请稍后重试");
                            e.printStackTrace();
                        } finally {
                            System.gc();
                        }
                    }
                });
    }

    /**
     * Sets up the list, drag helper, refresh and click listeners, then starts request 1 to load
     * the saved plan from the database. Its callbacks decide whether the server load runs visibly
     * (mode 2) or silently (mode 3).
     */
    @Override
    protected final void initData() {


        mRecyclerView.setHasFixedSize(true);
        // 使用线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        //设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置adapter
        planAdapter = new PlanPreviewAdapter2(this);
        mRecyclerView.setAdapter(planAdapter);


        // The callback drives dragging on the adapter; attaching the helper to the recycler is
        // what lets onStartDrag start drags by hand.
        dayDragCallback = new ItemTouchCallback(planAdapter);
        itemTouchHelper = new ItemTouchHelper(dayDragCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        dayDragCallback.listener = new OnItemMovedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition, boolean isMoved) {
                mSwipeRefreshLayout.setCanRefresh(true);//拖动结束恢复下拉刷新
                DebugLog.debug("********************onDrop:  fromPos=" + fromPosition + "   toPos=" + toPosition + "  isMoved=" + isMoved);
                // Refresh is turned back on first, then drops are ignored while a load, delete or
                // sort task (2, 3, 4, 6) is running.
                if (hasHttpTask(2) || hasHttpTask(3) || hasHttpTask(4) || hasHttpTask(6)) {
                    return;
                }
                // A hold released on the same spot without moving works like a long press. It
                // cancels all http tasks, enters edit mode with this day selected, disables
                // dragging and refresh, and hides the add button.
                if (fromPosition == toPosition && !isMoved) {
                    //编辑模式
                    try {
                        ToastUtils.showToast(R.string.tips_enter_edit_mode);
                    } catch (Throwable throwable) {
                    }
                    cancelAllHttpTasks();
                    ((PlanDetailActivity) getActivity()).setEditMode(true);
                    dayDragCallback.dragEnabled = false;
                    mSwipeRefreshLayout.setEnabled(false);
                    editMode = true;
                    planAdapter.setDaySelected(fromPosition, true);
                    OneDay dayItem = planAdapter.getDayItem(fromPosition);
                    selectedDayIds.add(dayItem.getId());
                    planAdapter.setShowAddButton(false);
                    return;
                }
                if (fromPosition != toPosition) {
                    // A real move sends the new order; see movePlanDay for how it uses the two
                    // positions.
                    movePlanDay(fromPosition, toPosition);
                }
            }
        };


        // 下拉刷新变颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.three_title_progress_def);

        //下拉刷新事件
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads visibly as mode 2.
                loadPlan(2);
            }
        });
        planAdapter.listener = new ItemClickListener2() {
            @Override
            public void onItemClick(int position, View v, Object data) {
                // Day rows pass their OneDay and a String is opened as a url in
                // WebBrowserActivity; any other data is handled as the add button.
                if (data instanceof OneDay) {
                    onDayClick(position);
                } else if (data instanceof String) {
                    WebBrowserActivity.startUrl(getActivity(), String.valueOf(data));
                } else {
                    // 添加一天
                    trackPageStart("planoverview_addday");
                    if (NetworkUtils.isNetworkDisable()) {
                        try {
                            ToastUtils.showToast(R.string.error_no_network);
                        } catch (Throwable throwable) {
                        }
                        return;
                    }

                    // Appends a day as http task 5 and, on success, reloads the plan visibly so
                    // the new day shows. Code 100 with a message shows that message instead of the
                    // generic error toast.
                    startHttpTask(5, PlanRouteRequests.appendOneday(plan.getId()), new JsonListener(Plan.class) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }

                        @Override
                        public void onError(int httpCode, String errorMsg) {
                            hideLoading();
                            if (httpCode == 100) {
                                if (!StringUtils.isEmpty(errorMsg)) {
                                    trySendEvent(errorMsg);
                                    return;
                                }
                            }
                            try {
                                ToastUtils.showToast(R.string.error_add);
                            } catch (Throwable throwable) {
                            }
                        }

                        @Override
                        public void onSuccess(Object jsonBeanObj) {
                            hideLoading();
                            try {
                                ToastUtils.showToast(R.string.success_add_loadding);
                            } catch (Throwable throwable) {
                            }
                            loadPlan(2);
                        }
                    });
                }
            }
        };
        // Same edit-mode entry as the hold-without-move case, starting from the long-pressed
        // position.
        planAdapter.longClickListener = new NoteDeleteHandler() {
            @Override
            public void onDelete(int position, Object data) {
                try {
                    ToastUtils.showToast(R.string.tips_enter_edit_mode);
                } catch (Throwable throwable) {
                }
                cancelAllHttpTasks();
                ((PlanDetailActivity) getActivity()).setEditMode(true);
                dayDragCallback.dragEnabled = false;
                mSwipeRefreshLayout.setEnabled(false);
                editMode = true;
                planAdapter.setDaySelected(position, true);
                OneDay dayItem = planAdapter.getDayItem(position);
                selectedDayIds.add(dayItem.getId());
                planAdapter.setShowAddButton(false);
            }
        };
        // 先从本地数据库加载行程
        startRequest(1, new RequestListener() {

            @Override
            public void onStart() {
                showRefreshing(true);
            }

            // When the database load fails, a visible server load follows if the network is up;
            // offline, reloadData only hides the loading view.
            @Override
            public void onFailed() {
                showRefreshing(false);
                if (NetworkUtils.isNetworkAvailable()) {
                    loadPlan(2);
                } else {
                    reloadData();
                }
            }

            @Override
            public void onSuccess(Object resultObj) {
                final Plan plan = (Plan) resultObj;
                showRefreshing(false);
                // Local days are bound only when present, so an empty saved plan leaves the list
                // as it is.
                if (plan != null && CollectionUtils.isNotEmpty(plan.getListOneDay())) {
                    reloadAfterError();
                    bindPlanDays(plan);
                }
                // Online, a visible mode 2 load runs when no days are shown yet, and otherwise a
                // silent mode 3 load refreshes behind the local rows; offline with nothing shown,
                // the loading view is hidden.
                if (NetworkUtils.isNetworkAvailable()) {
                    if (CollectionUtils.isEmpty(getOneDays())) {
                        loadPlan(2);
                    } else {
                        loadPlan(3);
                    }
                } else {
                    if (CollectionUtils.isEmpty(getOneDays())) {
                        reloadData();
                    }
                }
            }

            @Override
            public Object doInBackground() {
                // Runs off the main thread and passes the plan read in initViews to the dao.
                return planDbManager.load(plan);
            }
        });
    }
}
