/*
 * Screen showing city weather rows under a cover image, started in one of two modes.
 * startWithWeatherLists puts the recent and average lists and a cover url in the intent, and they
 * are shown at once. startFromPlan sends only a plan id, and the lists and cover are fetched from
 * the server first. initViews reads the mode and data from the intent, and initData binds the
 * views and then either loads or shows. Both paths end in showWeatherContent, which lays out the
 * adapter rows.
 */
package com.torbelio.android.plan.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.listview.XListView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.adapter.more.CityWeatherAdapter;
import com.torbelio.android.plan.bean.CityWeather;
import com.torbelio.android.plan.bean.CityWeatherInfo;
import com.torbelio.android.plan.httptask.request.PlanApi2;
import com.torbelio.android.plan.view.palette.PaletteGenerator;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class WeatherDetailActivity extends BaseLoadingActivity {

    /**
     * Recent and average rows, set from the intent in list mode or from the response in plan mode.
     * showWeatherContent calls isEmpty and size on both, so both must be non-null by then.
     */
    private       List<CityWeatherInfo> recentWeatherList;
    private       List<CityWeatherInfo> averageWeatherList;
    /**
     * True when started through startFromPlan; it chooses between fetching by planId and showing
     * the lists passed in.
     */
    private       boolean               fromPlan            = false;
    private       String                planId              = "";
    private       String                coverUrl            = "";
    private       boolean               hasLoaded           = false;
    /**
     * Task id handed to startHttpTask for the weather request.
     */
    private final static int            TASK_ID_WEATHERS    = 1;

    private ProgressBar          progressBar;
    private SimpleDraweeView     coverImage;
    private XListView            listView;
    private CityWeatherAdapter   weatherAdapter;

    /**
     * List mode: the lists are cast to Serializable, so the List passed in must be a serializable
     * implementation such as ArrayList. The cover url travels under the key bg_bitmap.
     */
    public static void startWithWeatherLists(Activity activity, String cover, List<CityWeatherInfo> recent, List<CityWeatherInfo> average) {
        Intent intent = new Intent(activity, WeatherDetailActivity.class);
        intent.putExtra("recently_weather_list", (Serializable) recent);
        intent.putExtra("average_weather_list", (Serializable) average);
        intent.putExtra("bg_bitmap", cover);
        intent.putExtra("type_from", false);
        activity.startActivity(intent);
    }

    /**
     * Plan mode: only the id is sent; the lists and cover arrive with the server response.
     */
    public static void startFromPlan(Activity activity, String planId) {
        Intent intent = new Intent(activity, WeatherDetailActivity.class);
        intent.putExtra("type_from", true);
        intent.putExtra("plan_id", planId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFloatToolbarLayout(R.layout.activity_weather_detail);
    }

    @Override
    protected final void initViews() {
        // A missing type_from reads as false, so an intent without extras takes the list branch.
        fromPlan = getIntent().getBooleanExtra("type_from", false);
        if (fromPlan) {
            planId = getIntent().getStringExtra("plan_id");
        } else {
            recentWeatherList = (List<CityWeatherInfo>) getIntent().getSerializableExtra("recently_weather_list");
            averageWeatherList = (List<CityWeatherInfo>) getIntent().getSerializableExtra("average_weather_list");
            coverUrl = getIntent().getStringExtra("bg_bitmap");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so that initViews reads the new extras rather than those of the
        // launch intent.
        setIntent(intent);
        initViews();
        // loadPlanWeather is called in both modes and returns early only when planId is empty;
        // initViews sets planId only in plan mode.
        loadPlanWeather();
    }

    @Override
    protected final void initListeners() {
        setTitle(R.string.activity_title_weather);
        setTitleColor(Color.WHITE);
        setSupportActionBar(toolbar);
        initBackNavigation();

        // Status bar coloring needs Lollipop (API 21) or newer; older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK); // black
        }
    }

    @Override
    protected final void initData() {
        progressBar = (ProgressBar) findViewById(R.id.pbLoading);
        coverImage = (SimpleDraweeView) findViewById(R.id.ivPlanCover);
        listView = (XListView) findViewById(R.id.xListView);
        // Pull-to-load, pull scrolling and pull-to-refresh are all turned off, so the list only
        // scrolls normally.
        listView.setPullLoadEnable(false);
        listView.setScrollable4Pull(false);
        listView.setPullRefreshEnable(false);
        weatherAdapter = new CityWeatherAdapter();

        // The views must be bound before either branch, because both touch progressBar and
        // listView.
        if (fromPlan) {
            loadPlanWeather();
        } else {
            showWeatherContent();
        }
    }

    private void showWeatherContent() {
        // Hides the spinner that the request's onStart showed and reveals the list.
        ViewUtils.goneView(progressBar);
        ViewUtils.showView(listView);
        // The generator is attached below as the Fresco postprocessor of the cover request, so it
        // receives the decoded cover.
        PaletteGenerator generator = new PaletteGenerator();
        generator.generate(false, new PaletteGenerator.PaletteListener() {
            @Override
            public final void onGenerated(android.support.v7.graphics.Palette palette) {
                // The cover colors are not used on this screen
            }
        });

        ImageRequest request1 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(coverUrl)).setPostprocessor(generator).build();
        // setOldController lets Fresco reuse the view's previous controller when the cover is
        // replaced on a reload.
        DraweeController controller1 = Fresco.newDraweeControllerBuilder().setImageRequest(request1).setOldController(coverImage.getController()).build();
        coverImage.setController(controller1);

        // Rows are built as a header placeholder, then the recent items, then another header, then
        // the average items. A section is dropped entirely when its list is empty.
        List<CityWeatherInfo> list = new ArrayList<>();
        weatherAdapter.latestWeathers = recentWeatherList;
        weatherAdapter.latestIndex = 0;
        if (!recentWeatherList.isEmpty()) {
            // Empty item stands for the section title row
            list.add(new CityWeatherInfo());
            list.addAll(recentWeatherList);
        }
        weatherAdapter.averageWeathers = averageWeatherList;
        // averageIndex is the row of the average header. With 3 recent items, rows 0 to 3 hold the
        // recent header and items, so it is 4. With no recent items, the average header is row 0.
        weatherAdapter.averageIndex = recentWeatherList.size() > 0 ? recentWeatherList.size() + 1 : 0;
        if (!averageWeatherList.isEmpty()) {
            list.add(new CityWeatherInfo());
            list.addAll(averageWeatherList);
        }
        weatherAdapter.setData(list);
        // The adapter is set again on every call, reloads included.
        listView.setAdapter(weatherAdapter);
    }

    private void loadPlanWeather() {
        // Without a plan id no request is made, and the screen keeps whatever it already shows.
        if (StringUtils.isEmpty(planId)) {
            return;
        }

        // The listener is built with CityWeather.class, and onSuccess casts its result to
        // CityWeather.
        startHttpTask(TASK_ID_WEATHERS, PlanApi2.createWeatherList(planId), new JsonListener(CityWeather.class) {

            @Override
            public final void onStart() {
                // The spinner replaces the list while the request is in flight.
                ViewUtils.showView(progressBar);
                ViewUtils.goneView(listView);
                super.onStart();
            }

            @Override
            public final void onSuccess(Object object) {
                CityWeather weather = (CityWeather) object;
                // The response fields overwrite the stored lists and cover. showWeatherContent
                // needs both recently and average to be non-null.
                recentWeatherList = weather.recently;
                averageWeatherList = weather.average;
                coverUrl = weather.cover;
                showWeatherContent();
            }

            @Override
            public final void onError(int errCode, String errMsg) {
                // On error the message is sent as an event and the screen closes, with no retry.
                trySendEvent(errMsg);
                finish();
            }
        });
    }

}
