/*
 * Trip-creation step that hosts CreatePlanSortFragment for arranging the chosen cities. It
 * receives start time, end time and the city list through the extras written by start. Picker
 * results for request 48 set the start city and 41 the return city. Result events with code 19
 * append one city, and code 20 replace the list with a reordered one and recompute every start and
 * end time. The activity writes straight into the fragment's cityDataList, backupCityDataList,
 * sortAdapter, planInfo and tvOpt, so those must stay consistent with each other.
 */
package com.torbelio.android.plan.activity.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rentalor.util.CollectionUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.CityData;
import com.torbelio.android.plan.result.Result;
import com.tianxy.hjk.R;

import java.io.Serializable;
import java.util.List;

/**
 * 描   述：创建旅行排序界面
 */
public class CreatePlanSortActivity extends BaseLoadingActivity {

    /**
     * Created in initData. onActivityResult and onEventMainThread assume it is already set.
     */
    private CreatePlanSortFragment sortFragment;
    long startTime;
    long endTime;
    List<City> selectedCities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        immersiveStatusBar = true;
        eventBusEnabled = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_plan);
    }

    @Override
    protected final void initViews() {
        // These keys must match the ones written in start; missing times read as 0.
        startTime = getIntent().getLongExtra("startTime", 0);
        endTime = getIntent().getLongExtra("endTime", 0);
        selectedCities = (List<City>) getIntent().getSerializableExtra("selectedCitys");

    }

    @Override
    protected final void initListeners() {
        ViewUtils.goneView(toolbar);
        initBackNavigation();
    }

    @Override
    protected final void initData() {
        // A new fragment is created on every initData, added to flContentContainer and then shown.
        sortFragment = new CreatePlanSortFragment();

        if (!sortFragment.isAdded()) {
            addFragment(R.id.flContentContainer, sortFragment);
        }
        switchFragment(sortFragment);
    }

    public static void start(Activity activity, long startTime, long endTime, List<City> selectedCities) {
        Intent intent = new Intent(activity, CreatePlanSortActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        // The list is cast to Serializable for the extra, so the list passed in must be
        // serializable, such as ArrayList. Request code 100 is the one CreateDestActivity checks.
        intent.putExtra("selectedCitys", (Serializable) selectedCities);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Requests 41 and 48 differ only in which end of the trip they set. With result 65, a
        // missing city or one without an id shows a toast and leaves the fragment unchanged.
        case 48:
            if (resultCode == 65) {
                City city = (City) data.getSerializableExtra("ex_key_start_end_city");
                if ((city == null) || TextUtils.isEmpty(city.getId())) {
                    ToastUtils.showToast(R.string.tips_create_no_select_city);
                    return;
                }
                sortFragment.setStartCity(city);
                sortFragment.updateCityText();
            }
            break;
        case 41:
            if (resultCode == 65) {
                City city = (City) data.getSerializableExtra("ex_key_start_end_city");
                if ((city == null) || TextUtils.isEmpty(city.getId())) {
                    ToastUtils.showToast(R.string.tips_create_no_select_city);
                    return;
                }
                sortFragment.setBackCity(city);
                sortFragment.updateCityText();
            }
            break;
        }
    }

    public void onEventMainThread(Result result) {
        switch (result.code) {
        case 19: {
            // append the added city after the last one in the list
            trySendEvent("添加成功");
            City city = (City) result.data;
            CreatePlanSortFragment fragment = sortFragment;
            CityData data = new CityData();
            // The new entry goes last and starts when the current last entry ends, so the trip
            // stays contiguous. Its end is derived by getEndTimeByStrAndStayDas from that start
            // and its stay days, and the recommended days are cast to int.
            data.setAddIndex(fragment.cities.size());
            data.setCity_id(city.getId());
            data.setName(city.getName());
            data.setLng(city.getLng());
            data.setLat(city.getLat());
            data.setStay_days((int) city.getRecommend_days());
            data.setStartTime(fragment.cities.get(fragment.cities.size() - 1).getEndTime());
            data.setEndTime(data.getEndTimeByStrAndStayDas());
            fragment.cities.add(data);
            fragment.adapter.setData(fragment.cities);
            fragment.adapter.notifyDataSetChanged();
            // If the new city ends after the plan's current end, the return time is updated.
            if (data.getEndTime() > fragment.backCityData.getEndTime()) {
                fragment.updateBackTime(false);
            }
            // The backup is refreshed so that a later code-20 reorder measures gaps against the
            // list that includes this city.
            CreatePlanSortFragment.copyCityList(fragment.adapter.items, fragment.originalCities);
            fragment.refreshMap();
            // The tvOpt button is shown only when there are more than three entries: 3 entries
            // hide it and 4 show it.
            fragment.tvOpt.setVisibility(fragment.adapter.items.size() <= 3 ? View.GONE : View.VISIBLE);
            break;
        }
        case 20: {
            CreatePlanSortFragment fragment = sortFragment;
            @SuppressWarnings("unchecked")
            List<CityData> dataArr = (List<CityData>) result.data;
            if (!CollectionUtils.isEmpty(dataArr)) {
                // take over stay days of cities already in the list, new ones stay one day
                for (int i = 0; i < dataArr.size(); i++) {
                    CityData data = dataArr.get(i);
                    // getIndex gives the city's position in cityDataList before the reorder; -1
                    // marks a city that was not in the list.
                    if (data.getIndex() != -1) {
                        data.copyCityData(fragment.cities.get(data.getIndex()));
                    } else {
                        data.setStay_days(1);
                    }
                }
                // recompute start and end times, keeping the former gaps between kept cities
                for (int i = 0; i < dataArr.size(); i++) {
                    CityData data = dataArr.get(i);
                    if (i == 0) {
                        // The first entry keeps the old first start time, so the trip's start does
                        // not move.
                        data.setStartTime(fragment.originalCities.get(i).getStartTime());
                    } else if (data.getIndex() != -1) {
                        int prev = i - 1;
                        // Example: backup[0] ends at 100 and backup[1] starts at 130, a gap of 30.
                        // If the new first entry ends at 200, this entry starts at 230. The gap is
                        // read by list position i in the backup, not by the entry's old index.
                        data.setStartTime(dataArr.get(prev).getEndTime()
                                + (fragment.originalCities.get(i).getStartTime()
                                        - fragment.originalCities.get(prev).getEndTime()));
                    } else {
                        // A city that was not in the list before starts right when the previous
                        // entry ends, with no gap.
                        data.setStartTime(dataArr.get(i - 1).getEndTime());
                    }
                    data.setEndTime(data.getEndTimeByStrAndStayDas());
                }
                // Order matters here: clear the adapter, fill cityDataList from dataArr, rebind
                // and redraw the map, update the return time, and only then copy into the backup
                // so the next reorder uses these new times.
                fragment.adapter.clearData();
                CreatePlanSortFragment.copyCityList(dataArr, fragment.cities);
                fragment.adapter.setData(fragment.cities);
                fragment.adapter.notifyDataSetChanged();
                fragment.refreshMap();
                fragment.updateBackTime(false);
                CreatePlanSortFragment.copyCityList(fragment.cities, fragment.originalCities);
            }
            break;
        }
        default:
            break;
        }
    }
}
