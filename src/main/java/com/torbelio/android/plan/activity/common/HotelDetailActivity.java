/*
 * Shows one hotel's details in a collapsing-toolbar screen, entered in one of three modes chosen
 * by the FROM_TYPE extra that the static start methods set. In plan mode (0) a stored copy is read
 * from the local database and bound first, then refreshed from the network and written back. In
 * mode 1 a passed-in hotel detail is refreshed by hotel id, while mode 2 and a missing mode fetch
 * the plan hotel directly. Every data path ends in bindHotelInfo, which fills the header and hands
 * planHotel to the list adapter; a city news request then feeds a message that a Handler fades in
 * and out. Adapter clicks, menu items and activity results open maps, remarks, comments, photos,
 * booking and sharing, or update planHotel and rebind the adapter.
 */
package com.torbelio.android.plan.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.request.RequestListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.TimeUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.FrescoImageView;
import com.nineoldandroids.animation.Animator;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.add.AddHotelChoseDateActivity;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.map.web.MapEventWebActivity;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.adapter.commom.HotelDetailRcyAdapter;
import com.torbelio.android.plan.adapter.commom.PoiDetailRcyAdapter;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.Comment;
import com.torbelio.android.plan.bean.HotelDetail;
import com.torbelio.android.plan.bean.HotelDetailFreshNews;
import com.torbelio.android.plan.bean.PlanHotel;
import com.torbelio.android.plan.bean.RemarkPicList;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.database.dao.EventDao;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.IntentUtil;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.util.UberUtil;
import com.torbelio.android.plan.util.anim.AnimationHelper;
import com.torbelio.android.plan.util.anim.Techniques;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailActivity extends BaseLoadingActivity {

    @BindView(R.id.recyclerview)
    RecyclerView     mRecycv;
    @BindView(R.id.toolbar)
    Toolbar          mToolbar;
    @BindView(R.id.subTitle)
    TextView         mTvSubTitle;
    @BindView(com.ixletro.R.id.title)
    TextView         mTvTitle;
    @BindView(R.id.fabAdd)
    FloatingActionButton mFabAdd;
    @BindView(R.id.tvPicTotal)
    TextView mTvPicTotal;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.fivHotelImage)
    FrescoImageView fivHotelImage;

    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvPriceCur)
    TextView tvPriceCur;
    /**
     * Holds the first city news text; the handler animates it in and out after a news request
     * returns a non-empty list.
     */
    @BindView(R.id.tvRefresh)
    TextView tvRefresh;
    /**
     * Bottom bar with price and booking; bindHotelInfo hides it for custom hotels.
     */
    @BindView(R.id.llBottomControl)
    View llBottomControl;
    /**
     * Booking control; its click opens the hotel detail's href as a URL.
     */
    @BindView(R.id.tvToBook)
    View llToBooking;

    /**
     * Plan id from the PLAN_ID extra; null when the screen was opened through startWithoutPlan. It
     * is passed on to the remarks, add-hotel and coordinate-update calls.
     */
    public String planId;
    /**
     * Hotel shown on screen, shared by the binding, menu, click and result code. Most of that code
     * dereferences it, and getHotel_detail() on it, without a null check, so it must be set before
     * those paths run.
     */
    PlanHotel planHotel;
    /**
     * Only used in mode 1, where it arrives in the PLAN_HOTEL_DETAIL extra and is wrapped into a
     * new planHotel.
     */
    HotelDetail hotelDetail;
    /**
     * Created only in mode 0, so it stays null in the other modes; the save after a network
     * refresh and the clear in onDestroy both depend on that.
     */
    EventDao hotelDao;

    private HotelDetailRcyAdapter adapter;
    private final int TYPE_ADD     = 1;
    private final int TYPE_PREVIEW = 2;
    private final int TYPE_SHARE   = 4;
    /**
     * Used both as the task id of the hotel detail requests and as the request code for the login
     * screen; a non-OK result with this code rebinds the hotel info.
     */
    private final int REQUEST_HOTEL = 3;

    /**
     * Handler message codes: fade-in is sent 1000 ms after news arrives, and fade-out is sent 2000
     * ms after the fade-in animation ends.
     */
    private final int MSG_FADE_OUT = 100;
    private final int MSG_FADE_IN = 101;
    /**
     * Mode read from FROM_TYPE: 0 from start, 1 from startForResult, 2 (TYPE_PREVIEW) from
     * startWithoutPlan, and -1 if the extra is absent.
     */
    private int fromType = -1;
    /**
     * When true, the add item is shown in the options menu. The layout listener on the add button
     * sets it when the button is gone, so the add action stays reachable from the menu.
     */
    private boolean addEnabled = false;
    /**
     * On Lollipop and later the status bar is made translucent and transparent so the header image
     * can draw behind it; the layout is set only after that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.act_hotel_detail);
    }

    /**
     * Reads the launch extras and starts the first data load for the chosen mode. Modes 0 and 1
     * return after starting their own loads; mode 2 and any other value fall through to
     * requestHotelDetail.
     */
    @Override
    protected final void initViews() {
        planHotel = (PlanHotel) getIntent().getSerializableExtra("PLAN_HOTEL");
        fromType = getIntent().getIntExtra("FROM_TYPE", -1);
        planId = getIntent().getStringExtra("PLAN_ID");
        switch (fromType) {
                /** 从计划路线进来,先从数据库获取数据 */
                case 0: {
                hideAddButton();
                addEnabled = false;
                hotelDao = new EventDao();
                // Reads the stored hotel by planHotel's id in the background, so the PLAN_HOTEL
                // extra must carry a hotel with an id.
                startRequest(5, new RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        // A null result keeps the hotel from the intent extra, so something is
                        // still bound when nothing is stored.
                        PlanHotel hotel = (PlanHotel) object;
                        if(hotel != null){
                            planHotel = hotel;
                        }
                        bindHotelInfo();
                        // The network refresh is skipped when offline, which leaves the stored
                        // copy on screen.
                        if (NetworkUtils.isNetworkAvailable()) {
                            requestHotelDetail();
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Even when the database read fails, the network is still tried if it is
                        // available.
                        hideLoading();
                        if (NetworkUtils.isNetworkAvailable()) {
                            requestHotelDetail();
                        }
                    }

                    @Override
                    public Object doInBackground() {
                        return hotelDao.getHotel(planHotel.getId());
                    }
                });
            }
            return;
            // 不需要显示添加按钮
            case TYPE_PREVIEW:
                // In preview mode nothing may be added, so the button is removed and the menu item
                // stays off; the break leads to requestHotelDetail below.
                hideAddButton();
                addEnabled = false;
                break;
            case 1:
                hotelDetail = (HotelDetail) getIntent().getSerializableExtra("PLAN_HOTEL_DETAIL");
                // The passed detail is wrapped in a fresh PlanHotel so bindHotelInfo and the
                // adapter can read it through getHotel_detail() like in the other modes.
                planHotel = new PlanHotel();
                planHotel.setHotel_detail(hotelDetail);
                //直接用hotelId去请求一下详情
                startHttpTask(REQUEST_HOTEL, PlanApi2.createBusinessHotelDetail(planHotel.getHotel_detail().getId(), buildCheckInDate()), new JsonListener
                        (HotelDetail
                                .class) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // This request shows the blocking loader directly in onStart, unlike
                        // requestHotelDetail, which posts it to the UI thread.
                        showBlockingLoading();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        HotelDetail detail = (HotelDetail) object;
                        hideLoading();
                        if(hotelDetail != null){
                            hotelDetail = detail;
                            planHotel.setHotel_detail(hotelDetail);
                        }
                        // Binds whatever planHotel now holds, whether or not the response replaced
                        // its detail.
                        bindHotelInfo();

                        // News is fetched by the hotel's city id only after the detail has been
                        // bound. The first entry's text is shown, and the fade-in is scheduled one
                        // second later.
                        startHttpTask(6, PlanRouteRequests.hotelFreshNews(planHotel
                                .getHotel_detail().getCity_id()), new JsonListener(HotelDetailFreshNews.class) {

                            @Override
                            public void onSuccess(Object object) {
                                List hotelDetailFreshNewsList = (List) object;
                                if (hotelDetailFreshNewsList.size() > 0) {
                                    tvRefresh.setText(((HotelDetailFreshNews) hotelDetailFreshNewsList.get(0)).getText());
                                    handler.sendEmptyMessageDelayed(MSG_FADE_IN, 1000);
                                }
                            }

                            @Override
                            public void onError(int errno, String errstr) {

                            }
                        });
                    }

                    @Override
                    public void onError(int errno, String errstr) {
                        // On failure the loader is hidden and nothing is bound, so the screen
                        // keeps only what the layout showed at start.
                        hideLoading();
                    }
                });
                return;
        }
        // Reached by preview mode and by a missing or unknown mode.
        requestHotelDetail();
    }

    /**
     * Removes the floating add button. Clearing its anchor first stops the coordinator layout from
     * placing it against the anchor view, and GONE then takes it out of layout.
     */
    private void hideAddButton() {
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout
                .LayoutParams) mFabAdd
                .getLayoutParams();
        lp.setAnchorId(View.NO_ID);
        mFabAdd.setLayoutParams(lp);
        mFabAdd.setVisibility(View.GONE);
    }

    /**
     * Hides the base activity's toolbar and installs this layout's toolbar as the action bar, with
     * a back icon that finishes the screen. The collapsing title is turned off because the title
     * text views show the name instead.
     */
    @Override
    protected final void initListeners() {
        ViewUtils.hide(toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCollapsingToolbarLayout.setTitleEnabled(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_act_hotel, menu);
        return true;
    }

    /**
     * Runs again after each invalidateOptionsMenu call from the add button's layout listener, so
     * the add item follows addEnabled. The share item is only hidden for custom hotels, which
     * assumes planHotel is not null here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem add = menu.findItem(R.id.toAdd);
        if (addEnabled) {
            add.setVisible(true);
        } else {
            add.setVisible(false);
        }

        // 自定义酒店不显示分享按钮
        MenuItem share = menu.findItem(R.id.toShare);
        if (planHotel.isCustomHotel()) {
            share.setVisible(false);
        }

        return true;
    }

    /**
     * Handles add and share and returns true for every item, including ids it does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.toAdd: {
                openAddHotel();
            }
            break;
            case R.id.toShare:
                MobclickAgent.onEvent(this, "Hoteldetail2_share");
                if (planHotel != null) {
                    // Shares the hotel detail's name, picture and href; the result dialog only
                    // dismisses itself on its button.
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(planHotel.getHotel_detail().getName());
                    shareBean.setImageUrl(planHotel.getHotel_detail().getPic());
                    shareBean.setLinkUrl(planHotel.getHotel_detail().getHref());
                    DialogUtil.showShareDialog(this, ShareDialog.ShareFromTagEnum.SHARE_FROM_HOTEL, shareBean, new BaseDialog.ButtonClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
        }
        return true;
    }


    /**
     * Wires the add button, the adapter and its listeners, and the booking control. The adapter
     * has to exist before bindHotelInfo runs, because bindHotelInfo calls setHotelData on it.
     */
    @Override
    protected final void initData() {

        mFabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddHotel();
            }
        });

        // Not registered in preview mode, so there the add item never appears in the menu.
        if (fromType != TYPE_PREVIEW) {
            // 添加按钮隐藏时改为在菜单中显示添加
            mFabAdd.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Visibility is checked on every layout pass, but the menu is only invalidated
                    // when addEnabled actually flips, which avoids rebuilding it on each layout.
                    if (v.getVisibility() == View.GONE) {
                        if (!addEnabled) {
                            addEnabled = true;
                            invalidateOptionsMenu();
                        }
                    } else {
                        if (addEnabled) {
                            addEnabled = false;
                            invalidateOptionsMenu();
                        }
                    }
                }
            });
        }

        adapter = new HotelDetailRcyAdapter();
        mRecycv.setLayoutManager(new LinearLayoutManager(this));
        mRecycv.setAdapter(adapter);

        // A positive rating from the adapter opens the comment editor with the rating cut to an
        // int, for example 3.5 becomes 3. Guests are sent to login first with REQUEST_HOTEL, and
        // the rating is not carried over.
        adapter.ratingListener = new PoiDetailRcyAdapter.RatingChangeListener() {
            @Override
            public void onRatingChanged(float rating) {
                if (rating > 0) {
                    if (QyerApplication.getUserManager().isGuest()) {
                        LoginLauncher.startLoginForResult(HotelDetailActivity.this, REQUEST_HOTEL);
                    } else {
                        HotelDetailEditCommentActivity.start(HotelDetailActivity.this, planHotel.getHotel_detail().getId(), (int) rating);
                    }
                }
            }
        };
        llToBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(HotelDetailActivity.this,"Hotel_Booking");
                IntentUtil.openUrl(planHotel.getHotel_detail().getHref(), HotelDetailActivity.this);
            }
        });
        // Routes adapter clicks by position and payload type. A String tag at position 0 is an
        // action on the hotel header; a Comment opens that comment for editing; a RatingBar with
        // no payload starts a new comment with rating 0; a List opens the photo viewer at the
        // clicked index; anything else opens the full comment list.
        adapter.clickListener = new ItemClickListener2() {
            @Override
            public void onItemClick(int position, View view, Object obj) {
                if (position == 0 && null != obj && obj instanceof String) {
                    String tag = obj.toString();
                    final int TYPE_NOTE = 0;
                    final int TYPE_NOTE_ADD = 1;
                    final int TYPE_ADDRESS = 2;
                    final int TYPE_MAP = 3;
                    final int TYPE_MAP_NAVIGATE = 4;
                    final int TYPE_WAY_CARD = 5;
                    final int TYPE_UBER = 6;
                    // Stays -1 for a tag not listed below, and then the second switch does
                    // nothing.
                    int type = -1;
                    switch (tag) {
                        case "click_map":
                            type = TYPE_MAP;
                            break;
                        case "click_map_waycard":
                            type = TYPE_WAY_CARD;
                            break;
                        case "click_note":
                            type = TYPE_NOTE;
                            break;
                        case "click_map_uber":
                            type = TYPE_UBER;
                            break;
                        case "click_note_add":
                            type = TYPE_NOTE_ADD;
                            break;
                        case "click_address":
                            type = TYPE_ADDRESS;
                            break;
                        case "click_map_navigate":
                            type = TYPE_MAP_NAVIGATE;
                            break;
                    }

                    switch (type) {
                        case TYPE_NOTE:
                            QyerApplication.getUserManager();
                            // A plain note click only opens the remarks screen when the hotel
                            // already has a remark; click_note_add opens it unconditionally.
                            if (planHotel.isHaveRemark()) {
                                QyerApplication.getUserManager();
                                MobclickAgent.onEvent(HotelDetailActivity.this,"Hoteldetail2_note");
                                HotelRemarksActivity.start(HotelDetailActivity.this, planId, planHotel);
                            }
                            break;
                        case TYPE_NOTE_ADD:
                            QyerApplication.getUserManager();
                            MobclickAgent.onEvent(HotelDetailActivity.this,"Hoteldetail2_note");
                            HotelRemarksActivity.start(HotelDetailActivity.this, planId, planHotel);
                            break;
                        case TYPE_ADDRESS:
                            // When the hotel has coordinates but no address text, the user is
                            // asked either to correct the coordinates or to open a third-party
                            // map. In every other case the external map opens directly, and
                            // openMap handles missing coordinates itself.
                            if (StringUtils.isEmpty(planHotel.getAddress())
                                    && !planHotel.isZero()) {
                                DialogUtil.showDialogWithListeners(HotelDetailActivity.this, getString
                                                (R.string.tips_map_updategeo_or_toothermap),
                                        getString(
                                                R.string.dialog_title_sweet_tip),
                                        getString(R.string
                                                .tips_map_updategeo),
                                        getString(R.string
                                                .txt_open_third_map), new BaseDialog.ButtonClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog) {
                                                MobclickAgent.onEvent(HotelDetailActivity.this, "hotelDetail_coordinate_alerts_change");
                                                CustomLatLngActivity.startHotelSearch
                                                        (HotelDetailActivity.this, planHotel
                                                                        .getTitle(), planHotel
                                                                        .getLat(),
                                                                planHotel
                                                                        .getLng());
                                                dialog.dismiss();
                                            }
                                        }, new BaseDialog.ButtonClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog) {
                                                openMap(true);
                                                dialog.dismiss();
                                            }
                                        }
                                )
                                        .show();
                            } else {
                                openMap(true);
                            }
                            break;
                        case TYPE_MAP:
                            // The in-app map is opened with false, so missing coordinates only
                            // produce a message here instead of the coordinate search.
                            openMap(false);
                            break;
                        case TYPE_MAP_NAVIGATE:
                            // Same choice as the address click: the dialog appears only for an
                            // empty address together with non-zero coordinates.
                            if (StringUtils.isEmpty(planHotel.getAddress()) && !planHotel.isZero()) {
                                DialogUtil.showDialogWithListeners(HotelDetailActivity.this, getString(R.string.tips_map_updategeo_or_toothermap),
                                        getString(R.string.dialog_title_sweet_tip),
                                        getString(R.string.tips_map_updategeo),
                                        getString(R.string.txt_open_third_map), new BaseDialog.ButtonClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog) {
                                                MobclickAgent.onEvent(HotelDetailActivity.this, "hotelDetail_coordinate_alerts_change");
                                                CustomLatLngActivity.startHotelSearch(HotelDetailActivity.this, planHotel
                                                                .getTitle(),
                                                        planHotel
                                                                .getLat(),
                                                        planHotel
                                                                .getLng());
                                                dialog.dismiss();
                                            }
                                        }, new BaseDialog.ButtonClickListener() {
                                            @Override
                                            public void onClick(BaseDialog dialog) {
                                                openMap(true);
                                                dialog.dismiss();
                                            }
                                        }
                                )
                                        .show();
                            } else {
                                openMap(true);
                            }
                            break;
                        case TYPE_WAY_CARD:
                            // The way card is offered only when the hotel detail has a non-empty
                            // Chinese name; otherwise the click does nothing.
                            if (planHotel != null && !StringUtils.isEmpty(planHotel
                                    .getHotel_detail().getCn_name())) {
                                WayCardActivity.startFromHotel(HotelDetailActivity.this,
                                        planHotel);
                            }
                            break;
                        case TYPE_UBER:
                            MobclickAgent.onEvent(HotelDetailActivity.this, "poiDetail_clickUber");
                            // Coordinates are passed to Uber as strings, built by concatenating
                            // them onto an empty string.
                            UberUtil.openUber(HotelDetailActivity.this, "" + planHotel.getLat(), "" + planHotel.getLng(), planHotel.getName());
                            break;
                    }
                } else if (obj instanceof Comment) {
                    Comment comment = (Comment) obj;
                    if (comment != null) {
                        HotelDetailEditCommentActivity.start(HotelDetailActivity.this, planHotel.getHotel_detail().getId(), comment);
                    }
                } else if (view instanceof RatingBar && null == obj) {
                    if (QyerApplication.getUserManager().isGuest()) {
                        LoginLauncher.startLoginForResult(HotelDetailActivity.this, REQUEST_HOTEL);
                    } else {
                        HotelDetailEditCommentActivity.start(HotelDetailActivity.this, planHotel.getHotel_detail().getId(), 0);
                    }
                } else if (obj instanceof List) {
                    // The payload list is cast to ArrayList<String> without a check, so the
                    // adapter must send an ArrayList of strings for photo clicks.
                    QyerListPhotoViewActivity.start(HotelDetailActivity.this, (ArrayList<String>) obj, position);
                } else {
                    CommentListActivity.startCommentListUntyped(HotelDetailActivity.this, planHotel.getHotel_detail().getId(), planHotel.getHotel_detail().getComments());
                }
            }
        };
    }

    /**
     * 数据绑定,酒店详情获取,成功返回 , 都有同样的绑定过程(不管是从数据库获取,还是网络返回)
     */
    final void bindHotelInfo() {
        // Any caller may run this before planHotel is set; nothing is bound until it is.
        if (planHotel == null) {
            return;
        }
        // The toolbar's own title is cleared so only the custom title views show text.
        mToolbar.setTitle("");

        // Custom hotels show their own title and no subtitle; others show the detail name plus the
        // English name, which is hidden when it is empty.
        if (planHotel.isCustomHotel()) {
            mTvTitle.setText(planHotel.getTitle());
            ViewUtils.hide(mTvSubTitle);
        } else {
            mTvTitle.setText(planHotel.getHotel_detail().getName());
            if (StringUtils.isEmpty(planHotel.getHotel_detail().getEn_name())) {
                ViewUtils.hide(mTvSubTitle);
            } else {
                ViewUtils.show(mTvSubTitle);
                mTvSubTitle.setText(planHotel.getHotel_detail().getEn_name());
            }
        }
        // The price is cast to int before display, which drops the fraction: 499.9 is shown as
        // 499.
        tvPrice.setText(String.valueOf((int) planHotel.getHotel_detail().getPrice()));
        tvPriceCur.setText(planHotel.getHotel_detail().getPriceCur());
        fivHotelImage.setImageURI(planHotel.getHotel_detail().getPicUri());
        fivHotelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picture list only opens when the detail reports at least one picture; with
                // zero pictures the counter below is hidden too.
                if (planHotel.getHotel_detail().getPic_total() > 0) {
                    PicListActivity.startPics(HotelDetailActivity.this, planHotel
                            .getHotel_detail().getId(), planHotel.getName());

                }
            }
        });
        if (planHotel.getHotel_detail().getPic_total() == 0) {
            ViewUtils.hide(mTvPicTotal);
        } else {
            ViewUtils.show(mTvPicTotal);
            mTvPicTotal.setText(planHotel.getHotel_detail().getPic_total()+"");
        }
        if (planHotel.isCustomHotel()){
            ViewUtils.hide(llBottomControl);
        } else {
            ViewUtils.show(llBottomControl);
        }
        // fromType is passed along so the adapter can vary its rows by mode.
        adapter.setHotelData(planHotel, fromType);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the plan hotel by planHotel's id, using the check-in date from buildCheckInDate,
     * which may be empty. On success it replaces and rebinds the hotel, saves it to the database
     * in mode 0, and then loads the city news. On error it rebinds the hotel already held, so
     * stored or passed data stays on screen.
     */
    final void requestHotelDetail() {
        startHttpTask(REQUEST_HOTEL, PlanApi2.createHotelDetail(planHotel.getId(), buildCheckInDate()), new JsonListener(PlanHotel
                .class) {
            @Override
            public void onStart() {
                super.onStart();
                // The loader is posted to the UI thread, so it is shown correctly whichever thread
                // calls onStart.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBlockingLoading();
                    }
                });
            }

            @Override
            public void onSuccess(Object object) {
                final PlanHotel hotel = (PlanHotel) object;
                hideLoading();
                if (planHotel != null) {
                    planHotel = hotel;
                }
                bindHotelInfo();
                // Only plan mode owns a hotelDao; the refreshed hotel is written back in the
                // background so the next database read sees it. Success and failure of the save
                // are ignored.
                if (fromType == 0) {
                    startRequest(111, new RequestListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public Object doInBackground() {
                            return hotelDao.saveHotel(hotel);
                        }
                    });


                }

                // The city id is read from the hotel that was just bound, so the news matches the
                // refreshed data.
                startHttpTask(6, PlanRouteRequests.hotelFreshNews(planHotel
                        .getHotel_detail().getCity_id()), new JsonListener(HotelDetailFreshNews.class) {

                    @Override
                    public void onSuccess(Object object) {
                        List hotelDetailFreshNewsList = (List) object;
                        if (hotelDetailFreshNewsList.size() > 0) {
                            tvRefresh.setText(((HotelDetailFreshNews) hotelDetailFreshNewsList.get(0)).getText());
                            handler.sendEmptyMessageDelayed(MSG_FADE_IN, 1000);
                        }
                    }

                    @Override
                    public void onError(int errno, String errstr) {

                    }
                });
            }

            @Override
            public void onError(int errno, String errstr) {
                // The loader is hidden and the current planHotel is bound, so a failed refresh
                // still shows the database or extra data.
                hideLoading();
                bindHotelInfo();
            }
        });

    }

    /**
     * Returns the plan's end day as yyyy-MM-dd, or an empty string. The plan manager's start time
     * is in seconds, and each day in its list adds 86400. For example, start 1,000,000 with 2 days
     * gives end 1,172,800; with the current time at 1,100,000 the end is later, so its date is
     * returned. Preview mode, a non-positive start or end, an end before today, or any exception
     * all give the empty string.
     */
    private String buildCheckInDate() {
        String checkDate = "";
        try {
            long startDateTime = QyerApplication.getPlanManager().startTime;
            long endDateTime = QyerApplication.getPlanManager().startTime + 86400 * QyerApplication.getPlanManager().days.size();
            long currentTime = System.currentTimeMillis() / 1000L;
            if (fromType != TYPE_PREVIEW && startDateTime > 0 && endDateTime > 0 && (TimeUtils.isSameDay(currentTime, endDateTime) || endDateTime > currentTime)) {
                checkDate = TimeUtils.formatTime("yyyy-MM-dd", endDateTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkDate;
    }

    /**
     * Cancels every pending network task and background request and drops queued fade messages, so
     * no callback touches views after destruction. The dao is cleared only when mode 0 created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelAllHttpTasks();
        cancelRequests();
        handler.removeCallbacksAndMessages(null);
        if (hotelDao !=null){
            hotelDao.clear();
        }

    }

    /**
     * After the default back handling, pending network work is cancelled and the loader hidden, so
     * no callback binds data into a finishing screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideLoading();
        cancelAllHttpTasks();
    }

    /**
     * 提示文字的淡入淡出动画
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    AnimationHelper.AnimatorBuilder outBuilder = AnimationHelper.create(Techniques.FadeOutDown);
                    outBuilder.duration = 2000L;
                    outBuilder.interpolator = new AccelerateDecelerateInterpolator();
                    outBuilder.on(tvRefresh);
                    break;
                case MSG_FADE_IN:
                    AnimationHelper.AnimatorBuilder inBuilder = AnimationHelper.create(Techniques.FadeInUp);
                    inBuilder.duration = 2000L;
                    inBuilder.interpolator = new AccelerateDecelerateInterpolator();
                    inBuilder.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            showView(tvRefresh);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            HotelDetailActivity.this.handler.sendEmptyMessageDelayed(MSG_FADE_OUT, 2000L);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                            .on(tvRefresh);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only makes the view visible.
     */
    static void showView(View v) {
        ViewUtils.show(v);
    }

    /**
     * Shared by the floating button and the menu item; passes the plan id and the current hotel to
     * the date picker for adding.
     */
    private void openAddHotel() {
        MobclickAgent.onEvent(this, "Hoteldetail2_add");
        AddHotelChoseDateActivity.startHotel(HotelDetailActivity.this, planId, planHotel);
    }

    /**
     * With is1stMap true, an external map opens at the hotel, or the coordinate search opens at
     * 0.0, 0.0 when the coordinates are zero. With false, the in-app map opens from the hotel
     * detail, or a no-coordinates message is shown. A null hotel does nothing.
     */
    private void openMap(boolean is1stMap){
        if (planHotel == null) {
            return;
        }
        if (planHotel.isZero()) {
            if(is1stMap){
                MobclickAgent.onEvent(this, "hotelDetail_coordinate");
                CustomLatLngActivity.startHotelSearch(
                        HotelDetailActivity.this,
                        planHotel.getTitle(),
                        0.0, 0.0);
            }else{
                trySendEvent(ResourceUtil.getString(R.string.tips_no_latlng));
            }
        }else{
            MobclickAgent.onEvent(this, "hotelDetail_coordinate_alerts_map");
            if(is1stMap){
                IntentUtil.openMapLocation(HotelDetailActivity.this, planHotel.getLat(), planHotel
                        .getLng(), planHotel.getHotel_detail().getName());
            } else {
                MapEventWebActivity.startFromHotel(HotelDetailActivity.this, planHotel.getHotel_detail());
            }
        }
    }

    /**
     * On RESULT_OK, request 1 finishes this screen, 4 puts the returned comment's score into the
     * detail, 2 copies the remark fields back, and 88 stores new coordinates. Any other result for
     * the login or comment request only rebinds the hotel info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
                default: {
                    switch (requestCode) {
                        case 4: {  //添加评论返回
                            // The comment extra is used without a null check, so the comment
                            // screen must return one with RESULT_OK.
                            Comment comment = (Comment) data.getSerializableExtra("comment");
                            planHotel.getHotel_detail().setScore(comment);
                            adapter.setHotelData(planHotel, fromType);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                        case 2: {
                            // Only the remark fields are copied from the returned hotel, so the
                            // rest of planHotel stays as loaded.
                            PlanHotel remarkPics = (PlanHotel) data.getSerializableExtra("remark");
                            if (remarkPics != null && planHotel != null) {
                                planHotel.setSpend(remarkPics.getSpend());
                                planHotel.setNote(remarkPics.getNote());
                                planHotel.setBooking_number(remarkPics.getBooking_number());
                                planHotel.setCounts(remarkPics.getCounts());
                                planHotel.setPiclist(remarkPics.getPiclist());
                                planHotel.setCurrency(remarkPics.getCurrency());
                                adapter.setHotelData(planHotel, fromType);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                        case 88: {  //更新酒店坐标后返回
                            Address address = (Address) data.getSerializableExtra("address");
                            if (address != null) {
                                // Coordinates are written both to the plan hotel and to its
                                // detail, because the map paths read from both. The adapter is
                                // redrawn at once, before the server update below finishes.
                                planHotel.setLat(address.getLat());
                                planHotel.setLng(address.getLng());
                                planHotel.getHotel_detail().setLat(address.getLat());
                                planHotel.getHotel_detail().setLng(address.getLng());
                                adapter.setHotelData(planHotel, fromType);
                                adapter.notifyDataSetChanged();

                                // Saves the new coordinates to the plan on the server under task
                                // id 2457. On success the plan manager's clear event is posted; on
                                // failure the server's error text is shown.
                                startHttpTask(2457, PlanApi2.updateHotelWithCoords(planId,
                                        planHotel.getOneday_id(), planHotel, "", ""), new JsonListener
                                        (RemarkPicList.class) {
                                    @Override
                                    public void onStart() {
                                        showLoading();
                                    }

                                    @Override
                                    public void onError(int errno, String errstr) {
                                        trySendEvent(errstr);
                                        hideLoading();
                                    }

                                    @Override
                                    public void onSuccess(Object object) {
                                        hideLoading();
                                        QyerApplication.getPlanManager().postClearEvent();
                                    }
                                });

                            }
                        }
                        break;
                    }
                }
            }
        } else {
            switch (requestCode) {
                // The login request code falls through to the comment code, so both rebind the
                // hotel when they return without RESULT_OK.
                case REQUEST_HOTEL: //登录
                case 4: { //从评论页返回
                    bindHotelInfo();
                }
            }
        }
    }

    /**
     * Opens plan mode (0). The PLAN_HOTEL extra must carry the hotel's id for the database read
     * and the detail request.
     */
    public static void start(Activity context, String planId, PlanHotel planHotel) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("PLAN_HOTEL", planHotel);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("FROM_TYPE", 0);
        context.startActivity(intent);
    }

    /**
     * Opens preview mode (2) without a plan id, so the add actions stay off.
     */
    public static void startWithoutPlan(Activity context, PlanHotel planHotel) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("PLAN_HOTEL", planHotel);
        intent.putExtra("FROM_TYPE", 2);
        context.startActivity(intent);
    }

    /**
     * Opens mode 1 for a result, passing only a HotelDetail; its id is used to refresh the detail
     * from the network.
     */
    public static void startForResult(Activity context, String planId, HotelDetail hotelDetail, int requestCode) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("PLAN_HOTEL_DETAIL", hotelDetail);
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("FROM_TYPE", 1);
        context.startActivityForResult(intent, requestCode);
    }

}
