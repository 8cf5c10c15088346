/*
 * Lists the user's notifications grouped under date headers. The server reply holds a list of
 * dates and a parallel list of per-date notification lists. isDataValid and toList flatten it
 * through buildItems, which also records a last-read time. Tapping a row routes by the link's host
 * to a plan, POI, hotel, weather or web screen; the item-delete callback copies the text instead.
 * The menu's clear action is shown only when rows exist, and it empties the list on the server,
 * then locally.
 */
package com.torbelio.android.plan.activity.more;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.http.request.HttpRequest;
import com.rentalor.http.task.listener.JsonListener;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseListActivity;
import com.torbelio.android.plan.activity.launcher.PushType;
import com.torbelio.android.plan.adapter.more.NotificationAdapter;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.torbelio.android.plan.bean.PlanNotification;
import com.torbelio.android.plan.httptask.request.UserRequest;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.DateUtil;
import com.torbelio.android.plan.activity.main.OpenPlanDetailRunnable;
import com.torbelio.android.plan.util.PlannerLinkUtil;
import com.torbelio.android.plan.activity.main.OpenWebBrowserRunnable;
import com.torbelio.android.plan.activity.main.OpenWeatherDetailRunnable;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseListActivity {
    NotificationAdapter adapter;


    @Override
    protected final void initData() {
        adapter = new NotificationAdapter();
        adapter.itemClickListener = new ItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                MobclickAgent.onEvent(NotificationActivity.this, "notification_detail_click");
                // The cast expects a notification row; header rows hold a formatted date string
                // instead.
                PlanNotification.Notification notification = (PlanNotification.Notification) ((ItemObjBean) adapter
                        .getItem(position)).getObjData();
                Activity activity = NotificationActivity.this;
                String url = notification.getUrl();
                // In-app links carry their target type in the host; anything else opens in the browser
                PushType type;
                // Example: for a planner link whose host is poi, type becomes PUSH_TYPE_POI, and
                // the id taken from the link opens the non-hotel detail.
                if (PlannerLinkUtil.isPlannerLink(url)) {
                    String host = Uri.parse(url).getHost();
                    if (host == null) host = "";
                    type = host.equals("traffic") ? PushType.PUSH_TYPE_TRAFFIC
                            : host.equals("poi") ? PushType.PUSH_TYPE_POI
                            : host.equals("hotel") ? PushType.PUSH_TYPE_HOTEL
                            : host.equals("weather") ? PushType.PUSH_TYPE_WEATHER
                            : host.equals("trafficlate") ? PushType.PUSH_TYPE_TRAFFIC_DELAY
                            : host.equals("partner") ? PushType.PUSH_TYPE_PARTNER : null;
                } else {
                    type = PushType.PUSH_TYPE_WEBVIEW;
                }
                if (type == null) return;
                switch (type) {
                    case PUSH_TYPE_TRAFFIC:
                    case PUSH_TYPE_TRAFFIC_DELAY:
                        // Traffic and traffic-delay notices open nothing on tap.
                        return;
                    case PUSH_TYPE_PARTNER: {
                        String id = PlannerLinkUtil.getLinkId(url);
                        // Partner links open the plan detail for the id in the link, posted to the
                        // UI thread.
                        activity.runOnUiThread(new OpenPlanDetailRunnable(activity, id));
                        return;
                    }
                    case PUSH_TYPE_POI:
                        // POI and hotel share openDetail; the boolean is false for POI and true
                        // for hotel.
                        PlannerLinkUtil.openDetail(activity, PlannerLinkUtil.getLinkId(url), false);
                        return;
                    case PUSH_TYPE_HOTEL:
                        PlannerLinkUtil.openDetail(activity, PlannerLinkUtil.getLinkId(url), true);
                        return;
                    case PUSH_TYPE_WEBVIEW:
                        // Links that are not planner links open in the web browser screen.
                        activity.runOnUiThread(new OpenWebBrowserRunnable(activity, url));
                        return;
                    case PUSH_TYPE_WEATHER: {
                        String id = PlannerLinkUtil.getLinkId(url);
                        activity.runOnUiThread(new OpenWeatherDetailRunnable(activity, id));
                        break;
                    }
                    default:
                        break;
                }
            }
        };
        adapter.itemDeleteListener = new OnItemDeleteListener() {

            @Override
            public void onItemDelete(int position) {
                PlanNotification.Notification notification = (PlanNotification.Notification) ((ItemObjBean) adapter
                        .getItem(position)).getObjData();
                // Copies the notification's content to the clipboard as plain text and confirms
                // with a toast; nothing is removed from the list.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", notification.getContent()));
                try {
                    ToastUtils.show(R.string.success_copy);
                } catch (Throwable throwable) {
                }
            }
        };

        // The adapter and both listeners are in place before loadData, so the first result has
        // somewhere to land.
        getListView().setAdapter(adapter);

        super.startRequest(false);
    }

    @Override
    protected final void initListeners() {
        setStatusBarColorRes(R.color.statusbar_bg);
        setTitle(R.string.activity_title_notification);
        setSupportActionBar(toolbar);

        // The navigation button simply finishes the screen.
        initNavigation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected final void initViews() {
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_pushlist, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            MenuItem item = menu.findItem(R.id.clear);
            // The clear item is visible only while the adapter has rows; isDataValid calls
            // invalidateOptionsMenu after each load so this check runs again. Any exception here
            // is caught and logged.
            if (getListAdapter().getCount() == 0) item.setVisible(false);
            else item.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.clear: {
                if (NetworkUtils.isNetworkAvailable()) {
                    MobclickAgent.onEvent(NotificationActivity.this, "notification_center_clickall");
                    if (NetworkUtils.isNetworkAvailable()) {
                        // Rows are cleared locally only after the server confirms, and the empty
                        // view then replaces the list; on error the server's message is shown.
                        startHttpTask(3, UserRequest.clearPush(), new JsonListener<Object>(Object.class) {

                            @Override
                            public void onSuccess(Object obj) {
                                adapter.clearData();
                                adapter.notifyDataSetChanged();
                                onDataError();
                            }

                            @Override
                            public void onError(int errCode, String errInfo) {
                                NotificationActivity.trySendEvent(errInfo);
                            }

                        });
                    } else {
                        try {
                            ToastUtils.show(R.string.error_no_network);
                        } catch (Throwable e) {
                        }
                    }

                } else {
                    try {
                        ToastUtils.show(R.string.error_no_network);
                    } catch (Throwable e) {
                    }
                }
            }
            break;
        }
        return true;
    }

    @Override
    protected final HttpRequest createRequest(Object... pullTypes) {
        // Every load, whatever the pull type, requests the same push list and parses it into
        // PlanNotification.
        return new HttpRequest(UserRequest.pushList(), PlanNotification.class);
    }

    @Override
    protected final List toList(Object obj) {
        return buildItems((PlanNotification) obj);
    }

    /**
     * Flattens the reply into header and notification rows. For dates [d0, d1] and lists [[a, b],
     * [c]] it yields header d0, a, b, header d1, c, with object types 0, 1, 1, 0, 1. Date i pairs
     * with list i, so the list of lists must be at least as long as the date list. A null inner
     * list gives a header with no rows.
     */
    private static List<ItemObjBean> buildItems(PlanNotification planNotification) {
        List<ItemObjBean> situList = new ArrayList<ItemObjBean>();
        // Sets the last-read time to the start time of the first notification in the first group
        // plus 10. If the list is null or the first group is empty, the exception is only logged
        // and building continues.
        try {
            if (planNotification.getList().size() > 0) {
                long startTime = planNotification.getList().get(0).get(0).getStarttime();
                QyerApplication.getLocationManager().saveLastPushTime(startTime + 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < planNotification.getTime().size(); i++) {
            ItemObjBean situObj = new ItemObjBean();
            situObj.setObjType(0);
            // Header rows hold the date already formatted as a year-month-day string, not the raw
            // time value.
            situObj.setObjData(DateUtil.formatDate("yyyy年MM月dd日", planNotification.getTime().get(i)));
            situList.add(situObj);
            List<PlanNotification.Notification> situItems = planNotification.getList().get(i);
            if (situItems != null) {
                for (int j = 0; j < situItems.size(); j++) {
                    ItemObjBean item = new ItemObjBean();
                    item.setObjType(1);
                    item.setObjData(situItems.get(j));
                    situList.add(item);
                }
            }
        }
        return situList;
    }

    @Override
    protected final boolean isDataValid(Object obj) {
        PlanNotification planNotification = (PlanNotification) obj;

        // Rows are replaced in full, and the menu is refreshed so the clear item matches the new
        // row count.
        setListItems(buildItems(planNotification));
        invalidateOptionsMenu();
        // A Result with code 4 is posted on the default EventBus after every load.
        EventBus.getDefault().post(new Result(4));
        // Reports content only when both the group list and the date list are non-empty.
        return CollectionUtils.isNotEmpty(planNotification.getList())
                && CollectionUtils.isNotEmpty(planNotification.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupListView runs right after the base onCreate; the empty icon and gray background
        // then go into the base class's fields.
        setupListView();
        emptyImageRes = R.drawable.ic_message_none;
        contentView.setBackgroundColor(getResources().getColor(R.color.gray_eeeeee));
    }
}
