/*
 * Shows a list of hotels as markers on a map page loaded into a web view, with a swipeable card
 * pager of the same hotels, and keeps the two in step. Selecting a card calls the page's
 * onTipClick with its index. The page calls back through the object registered as jsObject to ask
 * for markers, move the pager and report the visible map bounds. hotelList arrives with the
 * launching intent and is replaced when a bounds search returns hotels. The same list feeds the
 * adapter, the card click handler and the marker JSON, so list index, card index and marker
 * position stay equal.
 */
package com.torbelio.android.plan.activity.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.ExWebView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.common.HotelDetailActivity;
import com.torbelio.android.plan.activity.map.web.MapWebBean;
import com.torbelio.android.plan.adapter.add.HotelPagerAdapter;
import com.torbelio.android.plan.bean.Address;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.bean.HotelDetail;
import com.torbelio.android.plan.bean.OneDay;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.view.animation.CardPageTransformer;
import com.tencent.smtt.sdk.WebSettings;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

public class AddHotelMapActivity extends BaseLoadingActivity {

    @BindView(R.id.webView)
    ExWebView    mWebView;
    @BindView(R.id.viewPager)
    ViewPager    mViewPager;
    @BindView(R.id.tvSearch)
    TextView     mTvSearch;
    @BindView(R.id.tvEvents)
    TextView     mTvEvents;

    /**
     * Map page bundled in the app's assets; every map change in this class is a javascript: call
     * to a function this page defines.
     */
    private String mapUrl = "file:///android_asset/location_list_hotel.html";

    /**
     * Holds the current hotels; an index into it is also a card index and a marker position.
     */
    List<HotelDetail>  hotelList    = null;
    /**
     * Filled by getViewBounds in the order left, bottom, right, top; empty until the page first
     * reports bounds.
     */
    private List<Double> viewBounds = null;
    private String       planId;
    private OneDay       oneDay;
    private String       cityId;

    @OnClick(R.id.ibBack)
    void dofinish() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_map_hotel_add);
    }

    @Override
    protected final void initViews() {
        Intent intent = getIntent();
        // Extra keys must match those written by start().
        planId = intent.getStringExtra("ex_key_plan_id");
        oneDay = (OneDay) intent.getSerializableExtra("ex_key_one_day");
        cityId = intent.getStringExtra("ex_key_city_id");
        hotelList = (ArrayList<HotelDetail>) intent.getSerializableExtra("data");
        // Starts empty, so doSearch does nothing until the page has reported bounds at least once.
        viewBounds = new ArrayList<Double>();
    }

    @Override
    protected final void initListeners() {
        ViewUtils.hide(toolbar);
        enableTranslucentStatusBar();

    }

    @Override
    protected final void initData() {

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);

        // Script in the page reaches JsBridge under the name jsObject.
        mWebView.addJavascriptInterface(new JsBridge(), "jsObject");
        mWebView.loadUrl(mapUrl);

        // Keeps two cards on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageTransformer(true, new CardPageTransformer());
        adapter = new HotelPagerAdapter();
        adapter.items = hotelList;
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Cards and markers come from the same list in the same order, so selecting card 3
                // highlights the marker whose position is 3.
                mWebView.loadUrl("javascript:onTipClick(" + position + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        adapter.itemClickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Guards against a position past the end of the current list.
                if (position < hotelList.size()) {
                    final HotelDetail hotelDetail = hotelList.get(position);
                    HotelDetailActivity.startForResult(AddHotelMapActivity.this, planId, hotelDetail, 999);
                }
            }
        };

        // The events toggle is shown only when the day has at least one event; updateEventMarkers
        // reads oneDay without a null check because of this.
        if (oneDay != null && !CollectionUtils.isEmpty(oneDay.getEventInfoList())) {
            ViewUtils.show(mTvEvents);
        } else {
            ViewUtils.hide(mTvEvents);
        }
    }

    HotelPagerAdapter adapter;


    @OnClick(R.id.tvEvents)
    void showEvents(TextView textView) {
        // The button's selected state serves as the on/off flag for event markers.
        if (textView.isSelected()) {
            textView.setSelected(false);
            updateEventMarkers(false);
        } else {
            textView.setSelected(true);
            updateEventMarkers(true);
        }
    }

    private void updateEventMarkers(boolean isShow) {
        if (isShow) {

            List<MapWebBean> beans = new ArrayList<>();
            List<EventInfo> eventInfos = oneDay.getEventInfoList();
            if (CollectionUtils.isNotEmpty(eventInfos)) {
                for (int i = 0; i < eventInfos.size(); i++) {
                    MapWebBean mapBean = new MapWebBean();
                    EventInfo eventInfo = eventInfos.get(i);
                    mapBean.setLat(eventInfo.getLat());
                    mapBean.setLng(eventInfo.getLng());
                    // Position is the index in the full event list, set before filtering, so if
                    // event 1 is dropped the markers carry positions 0 and 2.
                    mapBean.setPosition(i);
                    // Events whose isZero() is true get no marker.
                    if (!eventInfo.isZero()) {
                        beans.add(mapBean);
                    }
                }
            }
            // An empty list still goes out as an empty JSON array.
            String jsonStr = JsonUtils.toJson(beans);
            mWebView.loadUrl("javascript:showEvnts(" + jsonStr + ")");
        } else {
            mWebView.loadUrl("javascript:clearEvents()");
        }
    }

    @OnClick(R.id.iblocation)
    void doLocation() {
        Address address = QyerApplication.getLocationManager().getAddress();
        // With no coordinates, a toast is shown and the map is left as is; any failure while
        // showing the toast is swallowed.
        if (address.isEmptyLonLat()) {
            try {
                ToastUtils.showToast(R.string.error_load_location);
            } catch (Throwable throwable) {
            }
            return;
        }
        // Places the location marker first, then asks the map to centre on it.
        mWebView.loadUrl("javascript:showMyLocation(" + address.getLat() + "," + address.getLng() + ")");
        mWebView.loadUrl("javascript:focusCurLocation()");
    }

    @OnClick(R.id.tvSearch)
    void doSearch() {
        // Needs the four reported edges; the button is hidden here and shown again only by the
        // next bounds report, so one search runs per map position.
        if (CollectionUtils.isNotEmpty(viewBounds)) {
            ViewUtils.hide(mTvSearch);
            // Edges are passed as left, bottom, right, top, the order getViewBounds stores them
            // in.
            startHttpTask(273, PlanApi2.createBusinessHotelMapList(cityId, viewBounds.get(0), viewBounds
                    .get(1), viewBounds.get(2), viewBounds.get(3)), new JsonListener(HotelDetail.class) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(Object result) {
                    // JsonListener was built with HotelDetail.class, so the result is treated as a
                    // list of HotelDetail.
                    List<HotelDetail> data = (List<HotelDetail>) result;
                    hideLoading();
                    // An empty result keeps the previous list, cards and markers, and only shows a
                    // toast.
                    if (CollectionUtils.isNotEmpty(data)) {
                        // The field and the adapter get the same list, so card clicks, paging and
                        // later marker requests all see the new hotels.
                        hotelList = data;
                        adapter.items = hotelList;
                        adapter.notifyDataSetChanged();
                        final List<MapWebBean> beans = new ArrayList<>();
                        for (int i = 0; i < hotelList.size(); i++) {
                            MapWebBean mapBean = new MapWebBean();
                            HotelDetail detail = hotelList.get(i);
                            mapBean.setId(detail.getId());
                            mapBean.setLat(detail.getLat());
                            mapBean.setLng(detail.getLng());
                            mapBean.setCn_name(detail.getCn_name());
                            mapBean.setEn_name(detail.getEn_name());
                            // Same category value as in showListMap; both marker builders must
                            // stay in step.
                            mapBean.setCategory(149);
                            mapBean.setPosition(i);
                            mapBean.setPrice(detail.getPriceStr());
                            beans.add(mapBean);
                        }
                        final String json = JsonUtils.toJson(beans);
                        // Posting runs the script calls on the web view's own thread after this
                        // callback returns.
                        mWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:showMap(" + json + ")");
                                // After the markers are redrawn, marker 0 is highlighted.
                                mWebView.loadUrl("javascript:onTipClick(0)");
                            }
                        });
                    } else {
                        try {
                            ToastUtils.showToast(R.string.tips_no_hotel_data);
                        } catch (Throwable throwable) {
                        }
                        return;
                    }
                }

                @Override
                public void onError(int errorType, String errorMsg) {
                    // On failure the search button stays hidden until the map reports bounds
                    // again.
                    hideLoading();
                }
            });
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public final void showListMap() {
            // With no hotels the page gets no showMap call, so no markers are drawn.
            if (CollectionUtils.isEmpty(hotelList)) {
                return;
            }
            // Builds one marker per hotel with position equal to its list index, matching the card
            // order.
            List<MapWebBean> beans = new ArrayList<>();
            for (int i = 0; i < hotelList.size(); i++) {
                MapWebBean mapBean = new MapWebBean();
                HotelDetail mHotel = hotelList.get(i);
                mapBean.setId(mHotel.getId());
                mapBean.setLat(mHotel.getLat());
                mapBean.setLng(mHotel.getLng());
                mapBean.setCn_name(mHotel.getCn_name());
                mapBean.setEn_name(mHotel.getEn_name());
                mapBean.setCategory(149);
                mapBean.setPosition(i);
                mapBean.setPrice(mHotel.getPriceStr());
                beans.add(mapBean);
            }
            final String json = JsonUtils.toJson(beans);
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:showMap(" + json + ")");
                    mWebView.loadUrl("javascript:onTipClick(0)");
                }
            });
        }

        /**
         * 控制view page 位置
         */
        @JavascriptInterface
        public final void setViewPagerPosition(final int position) {
            // A position at or beyond the card count is ignored, so a marker index from an older
            // list cannot move the pager past its end.
            if (adapter != null && position < adapter.getCount()) {
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewPager.setCurrentItem(position);
                    }
                });
            }
        }

        /**
         * The page supplies the visible map edges in this argument order.
         */
        @JavascriptInterface
        public final void getViewBounds(final double left, final double bottom, final double right, final double top) {
            // Each report replaces the previous one on the UI thread, so indexes 0 to 3 always
            // hold the latest report.
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewBounds.clear();
                    viewBounds.add(left);
                    viewBounds.add(bottom);
                    viewBounds.add(right);
                    viewBounds.add(top);
                    // Every new bounds report offers a fresh search of the visible area.
                    showView(mTvSearch);
                }
            });
        }
    }

    static void showView(View v) {
        ViewUtils.show(v);
    }

    /**
     * Returns without opening the screen when the list is empty; the list must be an ArrayList,
     * since it is cast for the intent extra.
     */
    public static void start(Activity activity, String planId, OneDay day, String cityId, List<HotelDetail> hotelList) {
        if (CollectionUtils.isEmpty(hotelList)) {
            return;
        }
        Intent intent = new Intent(activity, AddHotelMapActivity.class);
        intent.putExtra("ex_key_plan_id", planId);
        intent.putExtra("ex_key_one_day", day);
        intent.putExtra("ex_key_city_id", cityId);
        intent.putExtra("data", (ArrayList<HotelDetail>) hotelList);
        activity.startActivity(intent);
    }
}
