/*
 * Shows a full-width screen where the user picks one of three hotel levels, then fetches hotel
 * recommendations for a plan day and city and pages through them as cards. Intent extras are read
 * in initViews. A level tap stores recommendLevel and calls loadRecommendations. A successful
 * non-empty result replaces the adapter's items and swaps the level chooser for the pager, while
 * an empty result or an error shows the no-result panel instead. Tapping a card opens the hotel
 * detail screen for a result and logs an analytics event keyed by level and hotel type, and a
 * touch on the root view closes the screen.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.rentalor.adapter.LegacyPagerAdapter;
import com.rentalor.adapter.ItemClickListener;
import com.rentalor.base.UmengTracker;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.pageindicator.PageIndicatorAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.HotelDetail;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.util.ResourceUtil;
import com.torbelio.android.plan.view.animation.CardPageTransformer;
import com.tianxy.hjk.R;

import java.util.List;

public class AddHotelRecommendActivity extends BaseLoadingActivity {

    /**
     * These four views are assigned by the matching _ViewBinding class and set back to null by its
     * unbind. After each finished load, only one of mLlLevel, mLlData and mLlNoResult is left
     * visible.
     */
    @BindView(R.id.llData)
    View               mLlData;
    @BindView(R.id.lllevel)
    View               mLlLevel;
    @BindView(R.id.llNoResult)
    View               mLlNoResult;
    @BindView(R.id.vpHotelRec)
    ViewPager          mViewPager;

    /**
     * Single adapter for the whole screen: its item list is replaced on every non-empty load, and
     * its click listener is set once in onCreate.
     */
    HotelRecommendAdapter hotelAdapter;

    /**
     * The next four fields come from intent extras in initViews and are null when an extra is
     * absent.
     */
    private String  planId;
    private String  oneDayId;
    private String  cityId;
    private OneDay  oneDay;
    /**
     * Stays 0 until a level layout is tapped, then holds 1, 2 or 3; it is sent with the request
     * and also picks the analytics event on card taps.
     */
    private int     recommendLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewPlain(R.layout.activity_add_hotel_recommend);
        // The window width is forced to MATCH_PARENT so the screen spans the full display width,
        // whatever width the window would otherwise get.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // Keeps up to two pages on each side of the current card built, so neighbouring cards
        // already exist while the page transformer animates them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(true, new CardPageTransformer());

        hotelAdapter = new HotelRecommendAdapter();
        mViewPager.setAdapter(hotelAdapter);
        // On a card tap, opens the detail screen with request code 291 and then logs an event
        // named from the level and the hotel type. Levels 1, 2 and 3 map to the digits 1, 3 and 5,
        // so level 2 with type 3 logs "..._3_3". A type outside 1 to 3, or a level of 0, logs
        // nothing.
        hotelAdapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                HotelDetail detail = hotelAdapter.getItem(position);
                HotelDetailActivity.startForResult(AddHotelRecommendActivity.this, planId, detail, 291);

                switch (recommendLevel) {
                    case 1: // 经济
                        switch (detail.getType()) {
                            case 1:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_1_1");
                                break;

                            case 2:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_1_2");
                                break;

                            case 3:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_1_3");
                                break;
                        }
                        break;

                    case 2: // 普通
                        switch (detail.getType()) {
                            case 1:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_3_1");
                                break;

                            case 2:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_3_2");
                                break;

                            case 3:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_3_3");
                                break;
                        }

                        break;

                    case 3: // 高档

                        switch (detail.getType()) {
                            case 1:

                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_5_1");
                                break;

                            case 2:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_5_2");
                                break;

                            case 3:
                                UmengTracker.trackEvent(AddHotelRecommendActivity.this, "addahotelfromlist_intelligent_5_3");
                                break;
                        }
                        break;
                }

            }
        };
    }

    @Override
    protected void initViews() {
        // The extra keys must match the ones written by start(); oneDay and cityId are later
        // dereferenced in loadRecommendations, so both extras are needed before a level is tapped.
        Intent intent = getIntent();
        planId = intent.getStringExtra("ex_key_plan_id");
        oneDayId = intent.getStringExtra("ex_oneday_id");
        cityId = intent.getStringExtra("ex_city_id");
        oneDay = (OneDay) intent.getSerializableExtra("ex_key_one_day");
    }

    @Override
    protected void initListeners() {
        // The inherited toolbar is hidden on this screen.
        toolbar.setVisibility(View.GONE);
    }

    /**
     * Nothing loads on open; the first request waits for a level tap.
     */
    @Override
    protected void initData() {
    }

    /**
     * Each level handler follows the same order: it logs the level event, stores the level, marks
     * the tapped layout selected and then requests data with that level.
     */
    @OnClick(R.id.llEco)
    void onClickEco(LinearLayout layout) {
        UmengTracker.trackEvent(this, "addahotelfromlist_intelligent_1");
        recommendLevel = 1;
        layout.setSelected(true);
        loadRecommendations();
    }

    @OnClick(R.id.llNor)
    void onClickNor(LinearLayout layout) {
        UmengTracker.trackEvent(this, "addahotelfromlist_intelligent_3");
        recommendLevel = 2;
        layout.setSelected(true);
        loadRecommendations();
    }

    @OnClick(R.id.llHigh)
    void onClickHigh(LinearLayout layout) {
        UmengTracker.trackEvent(this, "addahotelfromlist_intelligent_5");
        recommendLevel = 3;
        layout.setSelected(true);
        loadRecommendations();
    }

    /**
     * Returning true consumes the touch, so the first event that reaches the root view closes the
     * activity.
     */
    @OnTouch(R.id.rlRoot)
    boolean onTouch() {
        finish();
        return true;
    }

    private void loadRecommendations() {

        // Without a network connection the method shows a toast and returns before any request is
        // made, leaving the visible panels unchanged.
        if (!NetworkUtils.isNetAviliable()) {
            // Any failure while showing the toast is swallowed, so the no-network path still
            // returns quietly.
            try {
                ToastUtils.show(R.string.error_no_network);
            } catch (Throwable throwable) {
                // a failed toast is ignored
            }
            return;
        }

        // 1 when the chosen city is the last city of the day, otherwise 0
        int isSameCity = 0;
        // Compares cityId with the id of the last entry in the day's no-repeat city list. For
        // example, with list [A, B] and cityId equal to B's id, isSameCity becomes 1. An empty or
        // null list leaves it at 0.
        if (oneDay.getNoRepeatCityList() != null && oneDay.getNoRepeatCityList().size() > 0) {
            City city = (City) oneDay.getNoRepeatCityList().get(oneDay.getNoRepeatCityList().size() - 1);
            isSameCity = cityId.equals(city.getId()) ? 1 : 0;
        }

        // Request id 1; the listener parses the JSON response into HotelDetail objects and hands
        // back a List.
        startHttpTask(1, PlanApi2.createHotelRecommend(planId, oneDayId, recommendLevel, cityId,
                isSameCity), new JsonListener(HotelDetail.class) {

            @Override
            public void onStart() {
                super.onStart();
                // The blocking loader shown here is hidden in both onSuccess and onError.
                showBlockingLoading();
            }

            @Override
            public void onSuccess(Object result) {
                List list = (List) result;
                hideLoading();
                // A successful but empty list ends in the same no-result state as an error.
                if (list.size() > 0) {
                    hotelAdapter.items = list;
                    hotelAdapter.notifyDataSetChanged();
                    ViewUtils.goneView(mLlLevel);
                    ViewUtils.showView(mLlData);
                    ViewUtils.goneView(mLlNoResult);

                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onError(int errorType, String errorMsg) {
                hideLoading();
                showEmptyState();
            }
        });
    }

    /**
     * Hides the level chooser and the pager and shows only the no-result panel.
     */
    public void showEmptyState() {
        ViewUtils.goneView(mLlLevel);
        ViewUtils.goneView(mLlData);
        ViewUtils.showView(mLlNoResult);
    }

    /**
     * Launches the screen with plain startActivity, not for a result, writing the four extras that
     * initViews reads back.
     */
    public static void start(Activity mActivity, String planId, String oneDayId, String cityId, OneDay oneDay) {
        Intent intent = new Intent(mActivity, AddHotelRecommendActivity.class);
        intent.putExtra("ex_key_plan_id", planId);
        intent.putExtra("ex_oneday_id", oneDayId);
        intent.putExtra("ex_city_id", cityId);
        intent.putExtra("ex_key_one_day", oneDay);
        mActivity.startActivity(intent);
    }

    /**
     * The six helpers below only hide or show the given view; the adapter uses them for the reason
     * text and its shadow.
     */
    static void hideReasonView(View view) {
        ViewUtils.goneView(view);
    }

    static void hideShadowView(View view) {
        ViewUtils.goneView(view);
    }

    static void showReasonView(View view) {
        ViewUtils.showView(view);
    }

    static void showShadowView(View view) {
        ViewUtils.showView(view);
    }

    static void hideShadowAtBottom(View view) {
        ViewUtils.goneView(view);
    }

    static void showShadowAboveBottom(View view) {
        ViewUtils.showView(view);
    }

    /**
     * Builds one card per HotelDetail for the pager and supplies the page indicator with a count,
     * a drawable and a no-loop flag.
     */
    final class HotelRecommendAdapter extends LegacyPagerAdapter<HotelDetail> implements PageIndicatorAdapter {

        /**
         * Inflates a new card on every call and binds every field from the HotelDetail at this
         * position.
         */
        @Override
        protected View createItemView(final int position) {
            HotelDetail detail = getItem(position);
            View view = ViewUtils.inflate(R.layout.layout_add_hotel_recommend_item);
            LinearLayout llClick = (LinearLayout) view.findViewById(R.id.llClick);
            SimpleDraweeView ivRecImg = (SimpleDraweeView) view.findViewById(R.id.ivRecImg);
            TextView tvRecTitleEn = (TextView) view.findViewById(R.id.tvRecTitleEn);
            TextView tvRecTitleCn = (TextView) view.findViewById(R.id.tvRecTitleCn);
            TextView tvRecAreaName = (TextView) view.findViewById(R.id.tvRecAreaName);
            TextView tvRecStar = (TextView) view.findViewById(R.id.tvRecStar);
            TextView tvRecGrade = (TextView) view.findViewById(R.id.tvRecGrade);
            TextView tvComments = (TextView) view.findViewById(R.id.tvComments);
            TextView tvRecPrice = (TextView) view.findViewById(R.id.tvRecPrice);
            final TextView tvRecReason = (TextView) view.findViewById(R.id.tvRecReason);
            final ImageView shadow = (ImageView) view.findViewById(R.id.ivShadow);
            final ScrollView srlReason = (ScrollView) view.findViewById(R.id.srlReason);

            ivRecImg.setImageURI(detail.getPicUri());

            // The English name goes in the top title, with the Chinese name shown below it when
            // present. If only the Chinese name exists, it moves into the top slot and the second
            // line is hidden. If both names are empty, neither text is set.
            if (!TextUtils.isEmpty(detail.getEn_name())) {
                tvRecTitleEn.setText(detail.getEn_name());
                if (!TextUtils.isEmpty(detail.getCn_name())) {
                    tvRecTitleCn.setVisibility(View.VISIBLE);
                    tvRecTitleCn.setText(detail.getCn_name());
                } else {
                    tvRecTitleCn.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(detail.getCn_name())) {
                tvRecTitleEn.setText(detail.getCn_name());
                tvRecTitleCn.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detail.getArea_name())) {
                tvRecAreaName.setVisibility(View.VISIBLE);
                tvRecAreaName.setText(detail.getArea_name());
            } else {
                tvRecAreaName.setVisibility(View.GONE);
            }

            // An empty star string falls back to the "no star" text resource.
            if (TextUtils.isEmpty(detail.getHotelStarStr())) {
                tvRecStar.setText(ResourceUtil.getString(R.string.txt_no_star));
            } else {
                tvRecStar.setText(detail.getHotelStarStr());
            }

            if (detail.getComments_total() > 0) {
                // A positive count is joined with a suffix string, so 12 comments gives "12"
                // followed by the suffix.
                tvComments.setText(detail.getComments_total() + ResourceUtil.getString(R.string.txt_suffix_comment));
            } else {
                tvComments.setText(ResourceUtil.getString(R.string.txt_no_comment));
            }

            tvRecGrade.setText(detail.getGradeStr());
            // The int cast drops the fraction, so a price of 349.9 shows as "¥ 349".
            tvRecPrice.setText("\u00A5 " + (int) detail.getPrice());
            // The reason text and its shadow are always hidden or shown together.
            if (StringUtils.isEmpty(detail.getRecommend_reason())) {
                AddHotelRecommendActivity.hideReasonView(tvRecReason);
                AddHotelRecommendActivity.hideShadowView(shadow);
            } else {
                AddHotelRecommendActivity.showReasonView(tvRecReason);
                AddHotelRecommendActivity.showShadowView(shadow);
                tvRecReason.setText(detail.getRecommend_reason());
            }

            llClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured when this card was created.
                    dispatchItemClick(position, view);
                }
            });
            // On each move event, checks whether the visible bottom of the reason ScrollView has
            // reached the end of its content. For example, height 200 plus scrollY 100 equals a
            // child height of 300, so the shadow is hidden; otherwise it is shown. Returning false
            // lets the ScrollView still handle the scroll.
            srlReason.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if ((srlReason.getHeight() + srlReason.getScrollY() == srlReason.getChildAt(0).getMeasuredHeight())) {
                            AddHotelRecommendActivity.hideShadowAtBottom(shadow);
                        } else {
                            AddHotelRecommendActivity.showShadowAboveBottom(shadow);
                        }
                    }

                    return false;
                }
            });
            return view;
        }

        @Override
        public int getRealCount() {
            // Reports the plain item count from the base adapter.
            return super.getCount();
        }

        @Override
        public int getIndicatorRes(int position) {
            Log.e("index:", String.valueOf(position));
            // Every position gets the same indicator drawable.
            return R.drawable.bg_pagerindicator_green_checked_d4_nor;
        }

        @Override
        public boolean isLoopEnabled() {
            // Looping is off, so paging stops at the first and last card.
            return false;
        }
    }


}
