/*
 * Shows one point of interest in a collapsing-toolbar screen and lets the user act on it: view,
 * add it to a day or plan, rate, share, call, navigate, or change its cover. The int extra
 * "FROM_FROM_TYPE", set by the static start methods, selects one of four modes. initViews reads
 * the intent into planPoi, poiDetail, oneDay and plan, then loads data: mode 0 builds planPoi from
 * the local database and then from the network, and the other modes fetch the place detail over
 * HTTP. refreshPoiView draws planPoi into the header and the adapter. onActivityResult merges
 * results from child screens back into planPoi and may save it with savePlanPoi.
 */
package com.torbelio.android.plan.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.request.RequestListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.http.task.listener.ParsedListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.FrescoImageView;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddToPlanChooseDayActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.map.web.MapEventWebActivity;
import com.torbelio.android.plan.activity.more.album.ImageCropActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.adapter.commom.PoiDetailRcyAdapter;
import com.torbelio.android.plan.bean.AddPoiSuccess;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.Comment;
import com.torbelio.android.plan.bean.DealDetail;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanPoi;
import com.torbelio.android.plan.bean.PoiDetail;
import com.torbelio.android.plan.bean.PoiDetailNext;
import com.torbelio.android.plan.bean.QiniuPic;
import com.torbelio.android.plan.bean.QiniuToken;
import com.torbelio.android.plan.bean.RemarkPicList;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ListDialog;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.database.dao.EventDao;
import com.torbelio.android.plan.manager.database.models.Event;
import com.torbelio.android.plan.manager.database.models.EventDetail;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.share.ShareConsts;
import com.torbelio.android.plan.share.ShareWeiBo;
import com.torbelio.android.plan.share.ShareWeixin;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.IntentUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.util.UberUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * planPoi is the state every callback below reads and replaces. It must be non-null once initViews
 * has run, because refreshPoiView, the menu and most click handlers dereference it or its
 * PoiDetail.
 */
public class PoiDetailActivity extends BaseLoadingActivity implements Consts {

    @BindView(R.id.toolbar) Toolbar                    mToolbar;
    @BindView(R.id.collapsingToolbarLayout) CollapsingToolbarLayout      mCollapsingToolbarLayout;
    @BindView(R.id.frescoImageView) FrescoImageView          mIvCover;
    @BindView(R.id.tvPicTotal) TextView                   mTvPicTotal;
    @BindView(com.ixletro.R.id.title) TextView                   mTvTitle;
    @BindView(R.id.subTitle) TextView                   mTvSubTitle;
    @BindView(R.id.recyclerview) RecyclerView               mRecycv;
    @BindView(R.id.fabAdd) FloatingActionButton mFabAdd;
    @BindView(R.id.llBottomControl) View                    mllBottomControl;
    @BindView(R.id.tvPrice) TextView                   mTvPrice;

    /**
     * Created in initData. refreshPoiView and the remark-result branch push planPoi into it, so
     * they depend on initData having run first.
     */
    private PoiDetailRcyAdapter adapter;
    /**
     * Assigned only in mode 0. Its doInBackground reads it, and reloadPlanPoi saves the server
     * copy through it; reloadPlanPoi is called only from the mode 0 callbacks.
     */
    EventDao planPoiDao;

    //上传的七牛私有空间的图片key名
    String uploadKey;
    //七牛通用凭证
    String uploadToken;
    //图片byte数组
    byte[] coverBytes;


    /**
     * requestCodeRemark is used twice: as the HTTP task id in savePlanPoi and as an activity
     * request code whose result carries a "comment" extra. requestCodeLatLng pairs with
     * CustomLatLngActivity, and requestCodeLogin pairs with the login launcher.
     */
    private final int requestCodeRemark  = 2457;
    private final int requestCodeLogin   = 1911;
    private final int requestCodeLatLng  = 1638;
    /**
     * Public, and matched in onActivityResult, where the result carries cropped cover bytes under
     * "plancover".
     */
    public final int  requestCodeCover = 819;

    /**
     * Set only in mode 3. Otherwise it stays null, and initData checks it before wiring the
     * add-menu toggle.
     */
    public Plan plan     = null;

    /**
     * The plan manager's current day in modes 0 and 1. addPoiToDay dereferences it without a null
     * check, so the add flow relies on it being set.
     */
    private OneDay  oneDay     = null;
    PlanPoi planPoi   = null;
    /**
     * The detail object passed in the intent. loadPoiDetail's callback parameter shadows this
     * name, so this field keeps the intent object while planPoi receives the fetched one; the Uber
     * and picture-list actions read this field.
     */
    private PoiDetail poiDetail = null;
    public String     planId    = "";
    /**
     * Becomes true while the floating add button is GONE, so the add action moves into the toolbar
     * menu; onPrepareOptionsMenu reads it.
     */
    private boolean showAddMenu = false;

    /**
     * 0 shows a saved plan POI loaded from cache first, 1 a detail addable to the current day, 2
     * view only, 3 a detail addable to a given plan.
     */
    public int fromType = 0;
    /**
     * When non-empty, confirmAddPoi shows this text as a confirmation dialog before adding; when
     * empty it adds at once.
     */
    private String addTipMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window.setStatusBarColor exists only from API 21, so both window changes are kept behind
        // this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上设置透明状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.act_poi_detail2);
    }

    @Override
    protected final void initViews() {
        // A missing extra falls back to 0, the cached plan-POI mode, which then expects "PLAN_POI"
        // in the intent.
        fromType = getIntent().getIntExtra("FROM_FROM_TYPE", 0);

        switch (fromType) {
        case 0:// PlanPoi of the current day, loaded from the local cache first
            oneDay = QyerApplication.getPlanManager().currentDay;
            planPoi = (PlanPoi) getIntent().getSerializableExtra("PLAN_POI");
            planId = getIntent().getStringExtra("PLAN_ID");

            // Takes the detail stored in the serialized PlanPoi, so the screen has data before the
            // database or network answers.
            poiDetail = planPoi.getPoiDetail();
            // Mode 0 always sets this message, so adding from this mode always asks for
            // confirmation first.
            this.addTipMessage = ResourceUtil.getString(R.string.tips_add_poi_has_added);
            // A start time of 0 or less means the day has no date, so the weekday is left unset.
            // Otherwise it is the DateUtil result shifted down by one.
            if (oneDay != null && oneDay.getStartTime() > 0) {
                planPoi.setWeekday(DateUtil.getDayOfWeek(oneDay.getStartTime()) - 1);
            }
            // Must exist before startRequest, because doInBackground reads planPoiDao.
            planPoiDao = new EventDao();
            // Task 5 runs doInBackground, then passes its return value to onSuccess; onFailed
            // leads straight to a network reload.
            startRequest(5, new RequestListener() {
                @Override
                public void onSuccess(Object object) {
                    PlanPoi poi = (PlanPoi) object;
                    // The database copy replaces the intent copy only when it has a detail. The
                    // weekday is carried over because the Event row does not hold it.
                    if (poi != null && poi.getPoiDetail() != null) {
                        poi.setWeekday(planPoi.getWeekday());
                        planPoi = poi;
                    }
                    // Renders cached data first, then refreshes from the server only when a
                    // network is available. Offline, the cached view stays as it is.
                    refreshPoiView();
                    if (NetworkUtils.isNetworkAvailable()) {
                        reloadPlanPoi();
                    }
                }

                @Override
                public void onFailed() {
                    // On failure the reload starts without the network check used in onSuccess.
                    reloadPlanPoi();
                }

                @Override
                public Object doInBackground() {
                    // 从本地数据库组装PlanPoi
                    EventDao dao = planPoiDao;
                    String id = planPoi.getId();
                    Event event = dao.findByEventId(id);
                    // No stored row returns null, so onSuccess keeps the intent's planPoi and
                    // still renders it.
                    if (event == null) {
                        return null;
                    }
                    PlanPoi poi = new PlanPoi();
                    poi.setId(event.event_id);
                    poi.setOneday_id(event.oneday_id);
                    poi.setPid(event.pid);
                    poi.setCatetypeid(event.catetypeid);
                    poi.setTitle(event.title);
                    poi.setStarthours(event.starthours);
                    poi.setStartminutes(event.startminutes);
                    poi.setEndhours(event.endhours);
                    poi.setEndminutes(event.endminutes);
                    poi.setAddress(event.address);
                    poi.setNote(event.note);
                    poi.setLat(event.lat);
                    poi.setLng(event.lng);
                    poi.setCurrency(event.currency);
                    poi.setCounts(event.counts);
                    // Spend is stored as a number and turned into a String here by concatenation,
                    // for example 12.5 becomes "12.5".
                    poi.setSpend("" + event.spend);
                    poi.setUpdatetime(event.utime);
                    // The picture list is stored as a JSON array string and parsed back into a
                    // List of Strings.
                    poi.setPiclist(JsonUtils.parseList(event.piclist, String.class));
                    // A custom POI has no stored detail JSON, so its category id and name are
                    // copied from the PlanPoi's own category fields into its detail.
                    if (poi.isCustomPoi()) {
                        poi.getPoiDetail().setCategory_id(poi.getCatetypeid());
                        poi.getPoiDetail().setCatename(poi.getCatenameBycateId());
                    } else {
                        // Non-custom POIs read their full detail JSON from a second table keyed by
                        // the same event id. If it is missing, the poi keeps the detail its getter
                        // returns by default.
                        EventDetail detail = dao.detailDao.findByEventId(id);
                        if (detail != null) {
                            poi.setPoiDetail(JsonUtils.parseObject(detail.jsonData, PoiDetail.class));
                        }
                    }
                    return poi;
                }

                @Override
                public void onStart() {
                }
            });
            break;
        // Unlike mode 0, the PlanPoi is built here from the detail, so it has a pid but no event
        // id.
        case 1:// PoiDetail, may be added to the current day
            oneDay = QyerApplication.getPlanManager().currentDay;
            planId = getIntent().getStringExtra("PLAN_ID");
            poiDetail = (PoiDetail) getIntent().getSerializableExtra("POI_DETAIL");
            planPoi = new PlanPoi();
            planPoi.setPid(poiDetail.getId());
            planPoi.setPoiDetail(poiDetail);
            // With no current day there is nowhere to add to, so both the floating button and the
            // menu item stay hidden.
            if (oneDay == null) {
                showAddMenu = false;
                hideFabAnchor();
            } else {
                ViewUtils.showView(mFabAdd);
                if (oneDay.getStartTime() > 0) {
                    planPoi.setWeekday(DateUtil.getDayOfWeek(oneDay.getStartTime()) - 1);
                }
            }
            // If the day already contains this place, the add flow shows a warning dialog that
            // must be confirmed.
            if (oneDay != null && oneDay.isHavePoiDetail(poiDetail)) {
                this.addTipMessage = getString(R.string.tips_today_exist);
            }
            loadPoiDetail();
            break;
        // View-only mode: the button is removed and showAddMenu stays false, so no add path is
        // reachable.
        case 2: // PlanPoi only for viewing, without adding
            planPoi = (PlanPoi) getIntent().getSerializableExtra("PLAN_POI");
            poiDetail = planPoi.getPoiDetail();
            hideFabAnchor();
            showAddMenu = false;
            loadPoiDetail();
            break;
        case 3:// PoiDetail, may be added to the given plan
            plan = (Plan) getIntent().getSerializableExtra("PLAN");
            // In mode 3 the plan id comes from the Plan object, not from a "PLAN_ID" extra.
            planId = plan.getId();
            poiDetail = (PoiDetail) getIntent().getSerializableExtra("POI_DETAIL");
            planPoi = new PlanPoi();
            planPoi.setPid(poiDetail.getId());
            planPoi.setPoiDetail(poiDetail);
            ViewUtils.showView(mFabAdd);
            // Warns before adding when the plan already holds this place; the check runs against
            // whatever Plan the intent carried.
            if (plan.isHasPoiDetail(poiDetail)) {
                this.addTipMessage = getString(R.string.tips_plan_exist);
            }
            loadPoiDetail();
            break;
        }

    }

    /**
     * Clears the CoordinatorLayout anchor (-1 is View.NO_ID) so the button is no longer positioned
     * against its anchor view, then hides it completely.
     */
    private void hideFabAnchor() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mFabAdd.getLayoutParams();
        layoutParams.setAnchorId(-1);
        mFabAdd.setLayoutParams(layoutParams);
        mFabAdd.setVisibility(View.GONE);

    }

    @Override
    protected final void initListeners() {
        // Set custom toolbar
        ViewUtils.goneView(toolbar);
        setSupportActionBar(mToolbar);
        // The built-in titles are turned off because the name and subtitle are drawn by mTvTitle
        // and mTvSubTitle in refreshPoiView.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new PoiDetailFinishListener(this));
        mCollapsingToolbarLayout.setTitleEnabled(false);

    }

    @Override
    protected final void initData() {

        mFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClicked();
            }
        });

        // The layout listener is installed only when adding is possible: a current day outside
        // view-only mode, or a plan in mode 3.
        if (((oneDay != null && fromType != 2) ||  (plan != null && fromType == 3))) {

            // Each layout pass mirrors the button state into showAddMenu: GONE turns the toolbar
            // add item on, otherwise it is off. invalidateOptionsMenu makes onPrepareOptionsMenu
            // run again with the new flag.
            mFabAdd.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (v.getVisibility() == View.GONE) {
                        if (!showAddMenu) {
                            showAddMenu = true;
                        }
                    } else {
                        if (showAddMenu) {
                            showAddMenu = false;
                        }
                    }
                    invalidateOptionsMenu();
                }
            });
        }

        // Created here, before any refreshPoiView can push data into it.
        adapter = new PoiDetailRcyAdapter();
        mRecycv.setLayoutManager(new LinearLayoutManager(this));
        mRecycv.setAdapter(adapter);

        // Only a positive rating does anything. Guests are sent to login with requestCodeLogin;
        // others open the comment editor with the rating truncated to an int, so 3.5 stars becomes
        // 3.
        adapter.ratingListener = new PoiDetailRcyAdapter.RatingChangeListener() {
            @Override
            public void onRatingChanged(float rating) {
                if (rating > 0) {
                    if (QyerApplication.getUserManager().isGuest()) {
                        LoginLauncher.startLoginForResult(PoiDetailActivity.this, requestCodeLogin);
                        return;
                    }
                    PoiDetailEditCommentActivity.start(PoiDetailActivity.this, planPoi.getPid(), planPoi.getPoiDetail().getPoiNameStr(), (int) rating);
                }
            }
        };
        // Position 0 with a String tag is a header action dispatched by name. Every other click is
        // routed by the runtime type of the clicked object.
        adapter.clickListener = new ItemClickListener2() {
            @Override
            public void onItemClick(int position, View view, Object object) {

                if (position == 0 && object != null && object instanceof String) {
                    switch ((String) object) {
                    // Opens the remarks screen only when a remark exists; "click_note_add" opens
                    // it in every case.
                    case "click_note":
                        QyerApplication.getUserManager();
                        if (planPoi.isHaveRemark()) {
                            QyerApplication.getUserManager();
                            PoiRemarksActivity.start(PoiDetailActivity.this, planId, planPoi);
                        }
                        break;
                    case "click_note_add":
                        QyerApplication.getUserManager();
                        PoiRemarksActivity.start(PoiDetailActivity.this, planId, planPoi);
                        break;
                    case "click_map":
                        openMap(false);
                        break;
                    case "click_net":
                        WebBrowserActivity.startUrl(PoiDetailActivity.this, planPoi.getPoiDetail().getSite());
                        break;
                    // The phone text may hold several numbers. The first separator found, in the
                    // order full-width semicolon, slash, full-width comma, comma, splits it;
                    // "123/456" gives a two-item pick list. With no separator the number is dialed
                    // directly.
                    case "click_phone":

                        final PoiDetailActivity activity = PoiDetailActivity.this;
                        final String phone = planPoi.getPoiDetail().getPhone();
                        // This resource string is what the detail holds when there is no phone, so
                        // nothing happens in that case.
                        if (!phone.equals(ResourceUtil.getString(R.string.txt_no_title))) {
                            try {
                                final String[] ss;
                                // indexOf must be greater than 0, so a separator at the very start
                                // does not count as a split point.
                                if (phone.indexOf("；") > 0) {
                                    ss = phone.split("；");
                                } else if (phone.indexOf("/") > 0) {
                                    ss = phone.split("/");
                                } else if (phone.indexOf("，") > 0) {
                                    ss = phone.split("，");
                                } else if (phone.indexOf(",") > 0) {
                                    ss = phone.split(",");
                                } else {
                                    activity.dialPhone(phone);
                                    ss = null;
                                }
                                if (ss != null) {
                                    DialogUtil.showListDialog(activity,
                                            ResourceUtil.getString(R.string.dialog_title_call_phone),
                                            ss, new ListDialog.ItemSelectListener() {
                                                @Override
                                                public void onItemSelected(Dialog dialog, int position) {
                                                    activity.dialPhone(ss[position]);
                                                    dialog.dismiss();
                                                }
                                            }
                                    ).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        break;
                    // Guests must log in first. Logged-in users pick from R.array.poiErrorUpdate:
                    // the first two entries open contribution web pages, and the next two send a
                    // suggestion of type "1" or "2" through task 136.
                    case "click_error":
                        if (QyerApplication.getUserManager().isGuest()) {
                            LoginLauncher.startLoginForResult(PoiDetailActivity.this, requestCodeLogin);
                        } else {
                            DialogUtil.showListDialog(PoiDetailActivity.this, ResourceUtil.getString(R.string.dialog_title_list),
                                    getResources().getStringArray(R.array.poiErrorUpdate),
                                    new ListDialog.ItemSelectListener() {
                                        @Override
                                        public void onItemSelected(Dialog dialog, int position) {
                                            // Guards the dialog callback, which can fire after
                                            // planPoi has changed.
                                            if (planPoi == null) {
                                                return;
                                            }
                                            switch (position) {
                                            case 0:
                                                WebBrowserActivity.startUrlWithOptions(PoiDetailActivity.this, planPoi.getPoiDetail().contrib_url, true, false);
                                                break;
                                            case 1:
                                                WebBrowserActivity.startUrlWithOptions(PoiDetailActivity.this, planPoi.getPoiDetail().contribmap_url, true, false);
                                                break;
                                            case 2:
                                                startHttpTask(136, PlanApi2.createPoiSuggest(planPoi.getPoiDetail().getId(), "1"), new JsonListener<String>(String.class) {
                                                    @Override
                                                    public void onStart() {
                                                        super.onStart();
                                                        showLoading();
                                                    }

                                                    @Override
                                                    public void onError(int errorCode, String errorMsg) {
                                                        hideLoading();
                                                    }

                                                    @Override
                                                    public void onSuccess(String object) {
                                                        hideLoading();
                                                        trySendEvent(ResourceUtil.getString(R.string.success_send_message));
                                                    }
                                                });
                                                break;
                                            case 3:
                                                startHttpTask(136, PlanApi2.createPoiSuggest(planPoi.getPoiDetail().getId(), "2"), new JsonListener<String>(String.class) {
                                                    @Override
                                                    public void onStart() {
                                                        super.onStart();
                                                        showLoading();
                                                    }

                                                    @Override
                                                    public void onError(int errorCode, String errorMsg) {
                                                        hideLoading();
                                                    }

                                                    @Override
                                                    public void onSuccess(String object) {
                                                        hideLoading();
                                                        trySendEvent(ResourceUtil.getString(R.string.success_send_message));
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                            }
                                            dialog.dismiss();
                                        }
                                    }

                            ).show();
                        }
                        break;
                    case "click_map_waycard":
                        // A way card is opened only when the detail has a non-empty name.
                        if (planPoi != null && !planPoi.getPoiDetail().getName().isEmpty()) {
                            WayCardActivity.startFromPoi(PoiDetailActivity.this, planPoi, planId);
                        }

                        break;
                    case "click_address":
                    case "click_map_navigate":
                        // An empty address with non-zero coordinates may mean the coordinates are
                        // wrong. The user may then pick new ones, whose result returns under
                        // requestCodeLatLng, or open an external map anyway.
                        if (StringUtils.isEmpty(planPoi.getAddress()) && !planPoi.isZero()) {
                            DialogUtil.showDialogWithListeners(PoiDetailActivity.this, getString(R.string.tips_map_updategeo_or_toothermap), getString(R.string.tips_txt),
                                    getString(R.string.tips_map_updategeo),
                                    getString(R.string.tips_map_toothermap),
                                    new BaseDialog.ButtonClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog) {
                                            MobclickAgent.onEvent(PoiDetailActivity.this, "poiDetail_coordinate_alerts_change");
                                            CustomLatLngActivity.startPoiSearch(PoiDetailActivity.this, planPoi.getTitle(), planPoi.getLat(), planPoi.getLng(), requestCodeLatLng);
                                            dialog.dismiss();
                                        }
                                    }, new BaseDialog.ButtonClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog) {
                                            openMap(true);
                                            dialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            openMap(true);
                        }
                        break;
                    case "click_map_uber":
                        MobclickAgent.onEvent(PoiDetailActivity.this, "poiDetail_clickUber");
                        // Coordinates and name come from the poiDetail field, not from planPoi's
                        // detail, and are turned into Strings by concatenation.
                        UberUtil.openUber(PoiDetailActivity.this, poiDetail.getLat() + "", poiDetail.getLng() + "", poiDetail.getName());
                        break;
                    default:

                        break;
                    }
                } else {
                    if (object instanceof PoiDetail) {
                        PoiDetail item = (PoiDetail) object;
                        if (item != null) {
                            // In mode 3 the nested detail opens with the same plan and request
                            // code 2184; onActivityResult passes that result up and closes this
                            // screen, so a chain of screens closes together.
                            if (fromType == 3) {
                                startForPlanResult(PoiDetailActivity.this, item, plan);
                            } else {
                                // Other modes open the nested detail in mode 1 with request code
                                // 0.
                                PoiDetailActivity.startFromDetail(PoiDetailActivity.this, item, planId, 0);
                            }
                        }
                    } else if (object instanceof DealDetail) {
                        DealDetail deal = (DealDetail) object;
                        DealDetailWebActivity.start(PoiDetailActivity.this, deal.getHref());
                    } else if (object instanceof Comment) { // 修改已有评论
                        Comment comment = (Comment) object;
                        if (comment != null) {
                            PoiDetailEditCommentActivity.start(PoiDetailActivity.this, planPoi.getPid(), planPoi.getPoiDetail().getPoiNameStr(), comment);
                        }
                    } else if (view instanceof RatingBar && object == null) { // 空白点评
                        MobclickAgent.onEvent(PoiDetailActivity.this, "poidetail_dianpingbutton");
                        if (QyerApplication.getUserManager().isGuest()) {
                            LoginLauncher.startLoginForResult(PoiDetailActivity.this, requestCodeLogin);
                        } else {
                            PoiDetailEditCommentActivity.start(PoiDetailActivity.this, planPoi.getPid(), planPoi.getPoiDetail().getPoiNameStr(), 0);
                        }
                    } else if (object instanceof List) {  // 图片列表
                        // The unchecked cast expects the adapter to pass an ArrayList of image
                        // URLs; position is used as the starting image.
                        QyerListPhotoViewActivity.start(PoiDetailActivity.this, (ArrayList<String>) object, position);
                    } else { // 评论列表
                        // The fallback for any other click opens the full comment list with the
                        // comments already loaded.
                        CommentListActivity.startCommentList(PoiDetailActivity.this, planPoi.getPid(), planPoi.getPoiDetail().getComments());
                    }
                }
            }
        };
        mllBottomControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the deal URL only when one exists and a network is available; otherwise
                // the tap does nothing.
                if (!StringUtils.isEmpty(planPoi.getPoiDetail().getUrl()) && NetworkUtils.isNetworkAvailable()) {
                    WebBrowserActivity.startUrlWithOptions(PoiDetailActivity.this , planPoi.getPoiDetail().getUrl(), true, false);
                }
            }
        });

    }

    /**
     * Redraws the header and list from planPoi and does nothing while planPoi is null. It needs
     * the adapter from initData and is called after every load, save or result.
     */
    final void refreshPoiView() {
        if (planPoi == null) {
            return;
        }

        mToolbar.setTitle("");
        // Custom and last-minute POIs show the PlanPoi title with no subtitle. Others show the
        // detail name, plus the English name as a subtitle when it is not empty.
        if (planPoi.isCustomPoi()) {
            mTvTitle.setText(planPoi.getTitle());
            ViewUtils.goneView(mTvSubTitle);
        } else if (planPoi.getPoiDetail().isLastminute()) {
            mTvTitle.setText(planPoi.getTitle());
            ViewUtils.goneView(mTvSubTitle);
        } else {
            mTvTitle.setText(planPoi.getPoiDetail().getName());
            if (StringUtils.isEmpty(planPoi.getPoiDetail().getEn_name())) {
                ViewUtils.goneView(mTvSubTitle);
            } else {
                ViewUtils.showView(mTvSubTitle);
                mTvSubTitle.setText(planPoi.getPoiDetail().getEn_name());
            }
        }

        //设置封面图片
        mIvCover.setImageURI(planPoi.getPoiDetail().getBigPicUri());
        // For custom POIs the cover opens the image selector with request code 101, allowing one
        // image; the result goes to cropping in onActivityResult.
        if (planPoi.isCustomPoi()) {
            ViewUtils.showView(mTvPicTotal);
            mTvPicTotal.setText("点击上传封面");
            mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MultiImageSelectorActivity.startForResult(PoiDetailActivity.this, 101, 1);
                }
            });
        } else if (planPoi.getPoiDetail().pic_total == 0) {
            ViewUtils.goneView(mTvPicTotal);

        } else {
            // Otherwise the counter shows pic_total, and tapping the cover opens the picture list
            // for the poiDetail field's id.
            ViewUtils.showView(mTvPicTotal);
            mTvPicTotal.setText(planPoi.getPoiDetail().pic_total + "");

            mIvCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicListActivity.startPoiPics(PoiDetailActivity.this, poiDetail.getId(), poiDetail.getName());
                }
            });
        }

        // The price bar appears only for a last-minute detail that has a URL, matching the
        // condition its click handler checks.
        if (!planPoi.getPoiDetail().isLastminute() || StringUtils.isEmpty(planPoi.getPoiDetail().getUrl())) {
            ViewUtils.goneView(mllBottomControl);
        } else {
            ViewUtils.showView(mllBottomControl);
            mTvPrice.setText(planPoi.getPoiDetail().getFormatPriceQi());
        }

        adapter.setPoiData(planPoi, fromType);
        adapter.notifyDataSetChanged();
    }

    /**
     * Task 4 fetches the place by the intent detail's id behind a blocking loader. Success
     * replaces planPoi's pid and detail; on error the screen still renders from the intent data.
     */
    private void loadPoiDetail() {

        startHttpTask(4, PlanApi2.createPlaceDetail(poiDetail.getId()),
                new JsonListener<PoiDetail>(PoiDetail.class) {
                    @Override
                    public void onSuccess(PoiDetail poiDetail) {
                        hideLoading();
                        if (planPoi != null) {
                            planPoi.setPid(poiDetail.getId());
                            planPoi.setPoiDetail(poiDetail);
                        }
                        refreshPoiView();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showBlockingLoading();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideLoading();
                        refreshPoiView();
                    }
                });
    }

    /**
     * Task 6 fetches the saved plan POI by event id. Success keeps the local weekday, replaces
     * planPoi, redraws and writes the result into the database through planPoiDao.
     */
    public final void reloadPlanPoi() {
        startHttpTask(6, PlanApi2.createPoiDetail(planPoi.getId()), new JsonListener<PlanPoi>(PlanPoi.class) {
            @Override
            public void onStart() {
                super.onStart();
                // The loader is shown through runOnUiThread, so it runs on the main thread
                // whichever thread calls onStart.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBlockingLoading();
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoading();

            }

            @Override
            public void onSuccess(final PlanPoi object) {
                hideLoading();
                if (planPoi != null) {
                    object.setWeekday(planPoi.getWeekday());
                    planPoi = object;
                }
                refreshPoiView();
                if (object != null) {
                    planPoiDao.savePoi(object);
                }
            }
        });
    }


    /**
     * Sends the whole PlanPoi, including coordinates, note and cover, to the plan's day with task
     * id requestCodeRemark; the two trailing arguments are empty strings. On error the server
     * message is shown.
     */
    public final void savePlanPoi(PlanPoi remark) {
        startHttpTask(requestCodeRemark, PlanApi2.updatePoiWithCoords(planId, planPoi.getOneday_id(), remark, "", ""), new JsonListener<RemarkPicList>(RemarkPicList.class) {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onError(int errorCode, String msg) {
                trySendEvent(msg);
                hideLoading();
            }

            @Override
            public void onSuccess(RemarkPicList object) {
                hideLoading();
                refreshPoiView();
                // After a successful save the plan manager is told to post its clear event, so
                // other screens holding plan data can react.
                QyerApplication.getPlanManager().postClearEvent();


            }
        });
    }


    /**
     * Opens view-only mode 2 with a PlanPoi and no plan id.
     */
    public static void startFromPlanPoi(Activity activity, PlanPoi planPoi) {
        Intent intent = new Intent(activity, PoiDetailActivity.class);
        intent.putExtra("PLAN_POI", planPoi);
        intent.putExtra("FROM_FROM_TYPE", 2);
        activity.startActivity(intent);
    }

    /**
     * Opens mode 0, which expects the PlanPoi to have an event id present in the local database or
     * on the server.
     */
    public static void startFromPlan(Activity activity, PlanPoi planPoi, String planId) {
        Intent intent = new Intent(activity, PoiDetailActivity.class);
        intent.putExtra("PLAN_POI", planPoi);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("FROM_FROM_TYPE", 0);
        activity.startActivity(intent);
    }

    /**
     * Opens mode 1. The caller's request code is used, and a RESULT_OK is set here after a
     * successful add.
     */
    public static void startFromDetail(Activity activity, PoiDetail poiDetail, String planId, int requestCode) {
        Intent intent = new Intent(activity, PoiDetailActivity.class);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("POI_DETAIL", poiDetail);
        intent.putExtra("FROM_FROM_TYPE", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens mode 3 with request code 2184; onActivityResult treats that same code as a result to
     * pass up.
     */
    public static void startForPlanResult(Activity activity, PoiDetail poiDetail, Plan plan) {
        Intent intent = new Intent(activity, PoiDetailActivity.class);
        intent.putExtra("PLAN", plan);
        intent.putExtra("POI_DETAIL", poiDetail);
        intent.putExtra("FROM_FROM_TYPE", 3);
        activity.startActivityForResult(intent, 2184);

    }

    /**
     * Opens mode 3 from bare ids: the Plan and PoiDetail carry only their ids, so loadPoiDetail
     * fills in the detail, and the existing-POI check runs against an empty plan.
     */
    public static void startWithPlanId(Activity activity, String poiId, String planId) {
        Intent intent = new Intent(activity, PoiDetailActivity.class);
        Plan plan = new Plan();
        plan.setId(planId);
        intent.putExtra("PLAN", plan);
        PoiDetail poiDetail = new PoiDetail();
        poiDetail.setId(poiId);
        intent.putExtra("POI_DETAIL", poiDetail);
        intent.putExtra("FROM_FROM_TYPE", 3);
        activity.startActivityForResult(intent, 2184);
    }


    /**
     * Modes 0 and 1 add to the current day, first warning when isNotOpenToday returns 0, using the
     * day's weekday name. Mode 3 hands over to day selection inside the plan. Mode 2 does nothing.
     */
    private void onAddClicked() {
        switch (fromType) {
        case 0:
        case 1:
            if (planPoi.isNotOpenToday() == 0) {
                DialogUtil.showTipDialogWithButtons(this, planPoi.getPoiDetail().getName() + getString(R.string.tips_poi_openday_add, oneDay.getWeekDayCN()),
                        ResourceUtil.getString(R.string.txt_cancel), ResourceUtil.getString(R.string.txt_confirm),
                        new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        },
                        new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                confirmAddPoi();
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                confirmAddPoi();
            }
            break;
        case 3:
            // Mode 3 needs the network, because the next screen adds to the plan on the server.
            if (NetworkUtils.isNetworkDisable()) {
                try {
                    ToastUtils.showToast(R.string.error_no_network);
                } catch (Throwable e) {
                }
                return;
            }
            QyerApplication.getUserManager();
            // The title is set from the detail's Chinese name before handing the PlanPoi to the
            // day picker.
            planPoi.setTitle(planPoi.getPoiDetail().getCn_name());
            AddToPlanChooseDayActivity.startWithPlan(this, plan, planPoi);
            break;
        default:
            break;
        }
    }


    /**
     * The second confirmation step: with no tip message it adds at once, otherwise it adds only
     * after the user confirms the dialog.
     */
    final void confirmAddPoi() {
        if (StringUtils.isEmpty(addTipMessage)) {
            addPoiToDay();
        } else {
            DialogUtil.showTipDialogWithButtons(this, addTipMessage, ResourceUtil.getString(R.string.txt_cancel),
                    ResourceUtil.getString(R.string.txt_confirm),
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    },
                    new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            addPoiToDay();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Stops at 40 events in the day or when offline, each with a toast. Otherwise it appends the
     * POI through task 7 with the detail's category id.
     */
    private void addPoiToDay() {
        try {
            MobclickAgent.onEvent(PoiDetailActivity.this, "poiDetail_addtoDailyview");
            if (oneDay.getPoiEvents().size() >= 40) {
                try {
                    ToastUtils.showToast(R.string.tips_poi_maxnum);
                } catch (Throwable e) {
                }
                return;
            }
            if (NetworkUtils.isNetworkDisable()) {
                try {
                    ToastUtils.showToast(R.string.error_no_network);
                } catch (Throwable e) {
                }
                return;
            }
            startHttpTask(7, PlanApi2.createPoiAppendWithCategory(planId, oneDay.getId(), planPoi, planPoi.getPoiDetail().getCategory_id()),
                    new JsonListener<AddPoiSuccess>(AddPoiSuccess.class) {
                        @Override
                        public void onSuccess(AddPoiSuccess object) {
                            hideLoading();
                            // Nothing is applied unless the server returns a non-empty new event
                            // id.
                            if (object == null || !StringUtils.isNotEmpty(object.getId())) {
                                return;
                            }
                            // The new server id becomes planPoi's id. The POI is added to the
                            // in-memory current day and three plan-manager events are posted, then
                            // RESULT_OK closes the screen.
                            planPoi.setId(object.getId());
                            planPoi.setPid(planPoi.getPoiDetail().getId());
                            QyerApplication.getPlanManager().currentDay.getEventInfoList().add(planPoi.toEventInfo());
                            trySendEvent(getResources().getString(R.string.txt_add_status_success));
                            QyerApplication.getPlanManager().postClearEvent();
                            QyerApplication.getPlanManager().postUpdateEvent();
                            QyerApplication.getPlanManager().postPoiEvent(planPoi.getPid());
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showBlockingLoading();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            hideLoading();
                            // Error code 100 with a message shows the server's text; any other
                            // error shows a generic add-failed toast.
                            if (errorCode == 100 && !StringUtils.isEmpty(errorMsg)) {
                                trySendEvent(errorMsg);
                            } else {
                                try {
                                    ToastUtils.showToast(R.string.error_add);
                                } catch (Throwable e) {
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * @param ignoreLatLng true opens an external map (or the coordinate picker when the poi has no coordinates),
     *                     false opens the in-app map page
     */
    private void openMap(boolean ignoreLatLng) {
        if (planPoi == null) return;
        // Zero coordinates: the external path opens the coordinate picker at 0,0 with
        // requestCodeLatLng, and the in-app path only shows a toast.
        if (planPoi.isZero()) {
            if (ignoreLatLng) {
                MobclickAgent.onEvent(PoiDetailActivity.this, "poiDetail_coordinate");
                CustomLatLngActivity.startPoiSearch(PoiDetailActivity.this, planPoi.getTitle(), 0, 0, requestCodeLatLng);
            } else {
                try {
                    ToastUtils.showToast(R.string.tips_no_latlng);
                } catch (Throwable e) {
                }
            }
        } else {
            MobclickAgent.onEvent(PoiDetailActivity.this, "poiDetail_coordinate_alerts_map");
            if (ignoreLatLng) {
                // The external map receives the detail's coordinates and name. The in-app map
                // receives the plan id, the detail and its nearby stations.
                IntentUtil.openMapLocation(PoiDetailActivity.this, planPoi.getPoiDetail().getLat(), planPoi.getPoiDetail().getLng(), planPoi.getPoiDetail().getName());
            } else {
                String pid = planId;
                PoiDetail currrentPoi = planPoi.getPoiDetail();
                List<PoiDetailNext> detailNext = planPoi.getPoiDetail().getStations();
                planPoi.getPoiDetail().getFoodpoilist();
                MapEventWebActivity.startFromPoi(PoiDetailActivity.this, pid, currrentPoi, detailNext);
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_poi, menu);
        return true;
    }

    /**
     * Runs again after each invalidateOptionsMenu. Only the add item follows showAddMenu; share
     * and question are only ever hidden here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem toAddItem = menu.findItem(R.id.toAdd);
        MenuItem toQuestionItem = menu.findItem(R.id.toQuestion);
        MenuItem toShareItem = menu.findItem(R.id.toShare);

        if (showAddMenu) {
            toAddItem.setVisible(true);
        } else {
            toAddItem.setVisible(false);
        }
        if (planPoi.isCustomPoi() || planPoi.getPoiDetail().isLastminute()) { // 手动增加的点和特价点不能分享和提问
            toShareItem.setVisible(false);
            toQuestionItem.setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.toAdd) {
            onAddClicked();

        } else if (i == R.id.toShare) {
            // The share payload uses planPoi's pid, detail name and large picture, shown in the
            // POI share dialog.
            PlanPoi tmp = planPoi;
            if (tmp != null) {
                ShareBean bean = new ShareBean();
                bean.setPid(tmp.getPid());
                bean.setTitle(tmp.getPoiDetail().getName());
                bean.setImageUrl(tmp.getPoiDetail().getBigPic());
                DialogUtil.showShareDialog(PoiDetailActivity.this, ShareDialog.ShareFromTagEnum.SHARE_FROM_POI,
                        bean, new BaseDialog.ButtonClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }

        } else if (i == R.id.toQuestion) {
            // Asking needs the network, then a logged-in user. Guests go to login with request
            // code 0, and the question page URL is built from the detail's ask tag.
            if (NetworkUtils.isNetworkDisable()) {
                try {
                    ToastUtils.showToast(R.string.error_no_network);
                } catch (Throwable e) {
                }
            } else {
                MobclickAgent.onEvent(this, "poidetail_askbutton");
                if (QyerApplication.getUserManager().getUser().isLogin()) {
                    WebBrowserActivity.startUrlWithOptions(this, "https://m.planner.example/ask/addquestion?prefix=" + planPoi.getPoiDetail().getAskTag() + "&fr=71", true, false);
                } else {
                    LoginLauncher.startLoginForResult(this, 0);
                }

            }
        }
        return true;
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     */
    final void dialPhone(String phoneNum) {
        try {
            if (!NetworkUtils.isPhoneAvailable()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. A cancelled login or remark result just redraws the
        // screen.
        if (resultCode == RESULT_OK) {
            // A result under request code 99 copies schedule, note, spend and pictures into
            // planPoi and updates the list without saving to the server.
            if (requestCode == 99) {
                PlanPoi remarks = (PlanPoi) data.getSerializableExtra("remark");
                if (remarks != null && planPoi != null) {
                    planPoi.setStarthours(remarks.getStarthours());
                    planPoi.setStartminutes(remarks.getStartminutes());
                    planPoi.setEndhours(remarks.getEndhours());
                    planPoi.setEndminutes(remarks.getEndminutes());
                    planPoi.setNote(remarks.getNote());
                    planPoi.setCounts(remarks.getCounts());
                    planPoi.setCurrency(remarks.getCurrency());
                    planPoi.setSpend(remarks.getSpend());
                    planPoi.setPiclist(remarks.getPiclist());
                    adapter.setPoiData(planPoi, fromType);
                    adapter.notifyDataSetChanged();
                }
            } else if (requestCode == requestCodeLatLng) {
                // 地图定位
                Address address = (Address) data.getSerializableExtra("address");
                if (address != null) {
                    planPoi.setLat(address.getLat());
                    planPoi.setLng(address.getLng());
                    planPoi.getPoiDetail().setLat(address.getLat());
                    planPoi.getPoiDetail().setLng(address.getLng());
                    savePlanPoi(planPoi);
                }
            } else if (requestCode == requestCodeLogin) {
//               登录评分后刷新界面
                startHttpTask(1, PlanRouteRequests.scoreDetail(planPoi.getPoiDetail().getId()), new JsonListener<Comment>(Comment.class) {

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                    }

                    @Override
                    public void onSuccess(Comment object) {
                        planPoi.getPoiDetail().setScore(object);
                        refreshPoiView();

                    }
                });
            } else if (requestCode == 2184) { // 把结果向上传递并关闭
                // Forwards the nested detail screen's result and closes this one, so chained
                // detail screens all return to the caller.
                setResult(RESULT_OK, data);
                finish();
            } else if (requestCodeRemark == requestCode) {
                // A missing intent is ignored. A result without a comment clears the score, and
                // the screen redraws in both cases.
                if (data == null) {
                    return;
                }
                Comment score = (Comment) data.getSerializableExtra("comment");
                Locale cL = Locale.getDefault();
                if (score != null) {
                    planPoi.getPoiDetail().setScore(score);
                    // 中文环境下弹出点评分享对话框
                     if ("CN".equals(cL.getCountry())) {
                        final String content = score.getComment();
                        final String iconUrl = planPoi.getPoiDetail().getBigPic();
                        final BaseDialog shareDialog = new BaseDialog(PoiDetailActivity.this);
                        shareDialog.setContentView(R.layout.dialog_share_poi_comment);
                        shareDialog.setCanceledOnTouchOutside(true);
                        shareDialog.findViewById(R.id.llWeibo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(PoiDetailActivity.this, "dianping_enshare_weibo");
                                String pingcontent = content;
                                // Long comments are cut for the share text: a 55-character comment
                                // becomes its first 40 characters followed by "……".
                                if (pingcontent.length() > 40) {
                                    pingcontent = pingcontent.substring(0, 40) + "……";
                                }
                                String message = ResourceUtil.getFormattedString(R.string.share_poi_2_weibo_comment,
                                        planPoi.getPoiDetail().getPoiNameStr(), pingcontent, ShareConsts.get_poi_url_2Weibo(planPoi.getPoiDetail().getId()));
                                ShareWeiBo.share(PoiDetailActivity.this, message, ShareConsts.get_poi_url_2Weibo(planPoi.getPoiDetail().getId()), iconUrl);
                                shareDialog.dismiss();
                            }
                        });
                        shareDialog.findViewById(R.id.llTimeline).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(PoiDetailActivity.this, "dianping_enshare_wechatfricircle");
                                // Shares a link to the POI with its large picture as the icon; the
                                // bundled drawable is passed as the fallback image.
                                ShareWeixin.shareWeixinQuan(PoiDetailActivity.this, "YOUR_WECHAT_APP_ID", R.drawable.bg_p9_cover_def_small,
                                        iconUrl, ShareConsts.get_poi_url_2WeixinQuan(planPoi.getPoiDetail().getId()),
                                        ResourceUtil.getFormattedString(R.string.share_poi_2_weixin_f, planPoi.getPoiDetail().getName()), "");
                                shareDialog.dismiss();
                            }
                        });
                        shareDialog.show();
                    }
                } else {
                    planPoi.getPoiDetail().setScore(null);
                }
                refreshPoiView();
            } else if (requestCode == requestCodeCover) {
                //获取封面图片
                coverBytes = data.getByteArrayExtra("plancover");
                if (coverBytes == null) {
                    return;
                }
                //加载七牛token
                startHttpTask(2, PlanRouteRequests.pictureConstructRequest(), new JsonListener<QiniuToken>(QiniuToken.class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showBlockingLoading();
                    }

                    @Override
                    public void onError(int i, String s) {
                        hideLoading();
                        trySendEvent(s);
                    }

                    @Override
                    public void onSuccess(QiniuToken qiniuToken) {
                        // Only the first returned key is used. A null token or key list just
                        // removes the loader.
                        if (qiniuToken != null && qiniuToken.getKey() != null) {
                            uploadKey = qiniuToken.getKey().get(0);
                            uploadToken = qiniuToken.getToken();

                            DebugLog.d("Upload  getKey():" + uploadKey);
                            DebugLog.d("Upload  getToken(): ***");

                            //七牛图片上传
                            startHttpTask(3, PlanRouteRequests.uploadPicture(uploadToken, uploadKey, coverBytes), new ParsedListener<QiniuPic>(QiniuPic.class) {

                                // The loader is removed when the upload task finishes, whatever
                                // the outcome.
                                @Override
                                public void onFinish() {
                                    hideLoading();
                                }

                                @Override
                                public void onEmpty() {
                                    hideLoading();
                                    try {
                                        ToastUtils.showToast(R.string.error_upload_retry);
                                    } catch (Throwable e) {
                                    }
                                }


                                @Override
                                public void onSuccess(QiniuPic qiniuPic) {

                                    // The uploaded picture's origin URL becomes the large cover
                                    // and its key becomes the pic field; savePlanPoi then sends
                                    // them to the server and redraws.
                                    planPoi.getPoiDetail().setBigPic(qiniuPic.origin_url);
                                    planPoi.getPoiDetail().setPic(qiniuPic.key);
                                    savePlanPoi(planPoi);
                                }
                            });
                        } else {
                            hideLoading();
                        }
                    }
                });
            } else if (requestCode == 101) { // 选好封面图片后进入裁剪
                // Only the first selected path goes to cropping; the selector was opened for one
                // image.
                List<String> pathList = data.getStringArrayListExtra("select_result");
                if (CollectionUtils.isNotEmpty(pathList)) {
                    String path = pathList.get(0);
                    ImageCropActivity.launch(PoiDetailActivity.this, path);
                }

            }
        } else {
            // A cancelled login or comment editor may still have changed what should show, so the
            // screen is redrawn.
            if (requestCode == requestCodeLogin || requestCode == requestCodeRemark) {
                refreshPoiView();
            }
        }
    }
}
