/*
 * Lists the partners who share a plan, as fetched from the server, and lets the user add partners,
 * delete them, change a partner's permission, or quit a plan they do not own. The Plan arrives in
 * the intent as SIMPLE_PLAN. initData then builds the list, wires the adapter's click and delete
 * callbacks, and either fetches the full plan first or loads the partners directly. Deletions,
 * permission edits and results from the add screen set dataChanged, and finish always returns
 * RESULT_OK with that flag as the isChange extra. Each network action checks connectivity first
 * and closes the screen when offline.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.SleepUtil;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.view.popup.PopupWindowHelper;
import com.rentalor.view.fab.FloatingActionButton;
import com.rentalor.view.listview.XListView;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseLoadingActivity;
import com.torbelio.android.plan.activity.main.MainActivity;
import com.torbelio.android.plan.adapter.toolbox.PlanTogetherAdapter;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.bean.PlanUser;
import com.torbelio.android.plan.bean.TogeTherUsers;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.httptask.request.PlanRouteRequests;
import com.torbelio.android.plan.manager.user.UserManager;
import com.torbelio.android.plan.manager.itinerary.PlanDayManager;
import com.torbelio.android.plan.result.Result;
import com.torbelio.android.plan.util.DialogUtil;
import com.tianxy.hjk.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 同游人列表
 */
public class PlanTogetherActivity extends BaseLoadingActivity {
    @BindView(R.id.xListView)
    XListView mXListView;
    @BindView(R.id.btPlanQuit)
    RelativeLayout mBtPlanQuit;
    @BindView(R.id.llNull)
    View mLlNull;
    @BindView(R.id.fbAddTother)
    FloatingActionButton fbAddTother;

    private View headerView;
    private LinearLayout footerView;
    private View headerTitleView;
    PlanTogetherAdapter adapter;
    /**
     * Starts as the intent's copy and may be replaced by the fuller plan returned by previewRoute;
     * loadTogetherUsers rewrites its shared member list on every successful load.
     */
    Plan plan = null;
    /**
     * Set by successful deletes, successful permission edits and OK results from other screens;
     * finish hands it back to the caller as the isChange extra.
     */
    boolean dataChanged = false;
    /**
     * Rebuilt on each row tap. The option handlers read this field only when clicked, so they
     * dismiss the helper that was created for that tap.
     */
    PopupWindowHelper popupWindow;

    /**
     * Refuses to open when the plan author's username is "planneruser", showing a toast instead,
     * and otherwise passes the plan as SIMPLE_PLAN. Unlike startForResult and initData, this needs
     * getShared_authorinfo to be non-null.
     */
    public static void start(Activity act, Plan plan) {
        Intent it = new Intent(act, PlanTogetherActivity.class);
        if ("planneruser".equals(plan.getShared_authorinfo().getUsername())) {
            ToastUtils.show(R.string.tips_plan_loadding);
            return;
        }
        it.putExtra("SIMPLE_PLAN", plan);
        act.startActivity(it);
    }

    /**
     * Uses the same extra as start but skips the username check, and opens with request code 2 so
     * the caller receives the isChange result that finish sets.
     */
    public static void startForResult(Activity act, Plan plan) {
        Intent it = new Intent(act, PlanTogetherActivity.class);
        it.putExtra("SIMPLE_PLAN", plan);
        act.startActivityForResult(it, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs, so the flag is already in place during the base class's
        // own setup. onEventMainThread below depends on EventBus delivery.
        eventBusEnabled = true;

        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_plantogether);
    }

    @Override
    protected final void initViews() {

        // initData dereferences plan immediately, so it depends on this read having happened
        // first.
        plan = (Plan) getIntent().getSerializableExtra("SIMPLE_PLAN");

    }

    @Override
    protected final void initListeners() {
        initBackNavigation();

        setTitle(R.string.activity_title_toolbox_together);
        setStatusBarColorRes(R.color.statusbar_bg_together);
        toolbar.setBackgroundResource(R.color.toolbar_bg_together);
    }

    @Override
    protected final void initData() {

        footerView = (LinearLayout) ViewUtils.inflate(this, R.layout.layout_margin_bottom);
        footerView.setBackgroundResource(com.ixletro.R.color.white);
        // Both action controls start hidden; loadTogetherUsers shows exactly one of them once it
        // knows whether the current user is the plan's author.
        ViewUtils.goneView(fbAddTother);
        ViewUtils.goneView(mBtPlanQuit);

        headerView = ViewUtils.inflateLayout(R.layout.view_head_plan_together);
        headerView.findViewById(R.id.rlTogether).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                openAddTogether();
            }
        });
        // The header title stays hidden until loadTogetherUsers finds at least one row.
        headerTitleView = headerView.findViewById(R.id.tvTitle);
        ViewUtils.goneView(headerTitleView);
        mXListView.addHeaderView(headerView);

        mXListView.addFooterView(footerView);
        XListView listView = mXListView;
        // Hides the list's own divider line, but only when it exists and is currently visible.
        if (listView.divideLine != null && listView.divideLine.getVisibility() == View.VISIBLE) {
            listView.divideLine.setVisibility(View.GONE);
        }
        // Pull-to-refresh and load-more are both off, so the list changes only through
        // loadTogetherUsers and the local permission patches.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(false);
        mXListView.setScrollable4Pull(false);
        mXListView.setVerticalScrollBarEnabled(false);
        adapter = new PlanTogetherAdapter();
        mXListView.setAdapter(adapter);

        adapter.itemDeleteListener = new OnItemDeleteListener() {

            @Override
            public final void onItemDelete(final int position) {
                // Deletion is ignored unless the user manager reports the plan as editable;
                // otherwise nothing is sent until the user confirms the dialog.
                if (!QyerApplication.getUserManager().canEditPlan) return;
                SleepUtil.sleep(50L);
                final TogeTherUsers tappedUser = (TogeTherUsers) adapter.getItem(position);
                DialogUtil.showConfirmDialogById(PlanTogetherActivity.this, R.string.txt_tip_delete, new BaseDialog.ButtonClickListener() {

                    @Override
                    public final void onClick(BaseDialog dialog) {
                        // The item was taken when the row was tapped, so a list reloaded while
                        // the dialog was open does not change which partner is deleted.
                        int type = tappedUser.getType();
                        TogeTherUsers togeTherUsers = tappedUser;
                        // When offline the screen closes through finish, which still returns
                        // whatever dataChanged holds at that moment.
                        if (NetworkUtils.isNetworkUnavailable()) {
                            try {
                                ToastUtils.show(R.string.error_no_network);
                            } catch (Throwable ignored) {
                            }
                            finish();
                        } else {
                            startHttpTask(546, PlanRouteRequests.deletePartner(plan.getId(), togeTherUsers.getUser().getId(), type, togeTherUsers.getId()), new JsonListener(String.class) {
                                @Override
                                public final void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public final void onError(int errCode, String errMsg) {
                                    hideLoading();
                                    PlanTogetherActivity.trySendEvent(errMsg);
                                }

                                @Override
                                public final void onSuccess(Object obj) {
                                    hideLoading();
                                    // Marked before the reload, so even if the reload fails the
                                    // caller still learns that the partner list changed.
                                    dataChanged = true;
                                    try {
                                        ToastUtils.show(R.string.txt_del_status_success);
                                    } catch (Throwable ignored) {
                                    }

                                    // Reloads the whole list from the server rather than removing
                                    // the row locally.
                                    loadTogetherUsers();

                                    // getInstance is called with this activity before the static
                                    // postUpdateEvent.
                                    PlanDayManager.getInstance(PlanTogetherActivity.this);
                                    PlanDayManager.postUpdateEvent();
                                }
                            });
                        }
                        // The dialog closes straight away in both branches; the request's result
                        // arrives later through the listener.
                        dialog.dismiss();
                    }
                }).show();
            }

        };

        adapter.itemClickListener = new com.rentalor.adapter.ItemClickListener() {
            @Override
            public final void onItemClick(final int position, View currentTapView) {
                // Only editable plans and rows of type 0 open the permission popup. The author row
                // that loadTogetherUsers adds has type -1, so it never opens it.
                if (!QyerApplication.getUserManager().canEditPlan) return;
                final TogeTherUsers item = (TogeTherUsers) adapter.getItem(position);
                if (item.getType() != 0)
                    return;
                View contentView = ViewUtils.inflate(PlanTogetherActivity.this, R.layout.pop_together_edit_permission);
                View tvOnlyRead = contentView.findViewById(R.id.tvOnlyRead);
                View tvCanEdit = contentView.findViewById(R.id.tvCanEdit);

                tvOnlyRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        MobclickAgent.onEvent(PlanTogetherActivity.this, "friends_look");
                        // Picking the level the partner already has (1 here) only closes the popup
                        // and sends nothing.
                        if (item.getAuth_type() == 1) {
                            popupWindow.popupWindow.dismiss();
                            return;
                        }
                        if (NetworkUtils.isNetworkUnavailable()) {
                            try {
                                ToastUtils.show(R.string.error_no_network);
                            } catch (Throwable ignored) {
                            }
                            finish();
                        } else {
                            // The read-only option sends 1 and the can-edit option sends 2 to the
                            // same editPartner call.
                            startHttpTask(819, PlanRouteRequests.editPartner(item.getUser().getId(), plan.getId(), 1), new JsonListener(String.class) {
                                @Override
                                public final void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public final void onError(int errCode, String errMsg) {
                                    hideLoading();
                                    if (!StringUtils.isEmpty(errMsg))
                                        PlanTogetherActivity.trySendEvent(errMsg);
                                }

                                @Override
                                public final void onSuccess(Object obj) {
                                    hideLoading();
                                    dataChanged = true;
                                    try {
                                        ToastUtils.show(R.string.success_eidt);
                                    } catch (Throwable ignored) {
                                    }
                                    // The row is patched in place and redrawn instead of the whole
                                    // list being reloaded.
                                    item.setAuth_type(1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        // The popup closes as soon as the request starts, or right after the
                        // offline toast.
                        popupWindow.popupWindow.dismiss();
                    }
                });

                tvCanEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        MobclickAgent.onEvent(PlanTogetherActivity.this, "friends_edit");
                        // Mirrors the read-only handler: if the level is already 2, the popup just
                        // closes.
                        if (item.getAuth_type() == 2) {
                            popupWindow.popupWindow.dismiss();
                            return;
                        }
                        if (NetworkUtils.isNetworkUnavailable()) {
                            try {
                                ToastUtils.show(R.string.error_no_network);
                            } catch (Throwable ignored) {
                            }
                            finish();
                        } else {
                            startHttpTask(819, PlanRouteRequests.editPartner(item.getUser().getId(), plan.getId(), 2), new JsonListener(String.class) {
                                @Override
                                public final void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public final void onError(int errCode, String errMsg) {
                                    hideLoading();
                                    if (!StringUtils.isEmpty(errMsg))
                                        PlanTogetherActivity.trySendEvent(errMsg);
                                }

                                @Override
                                public final void onSuccess(Object obj) {
                                    hideLoading();
                                    dataChanged = true;
                                    try {
                                        ToastUtils.show(R.string.success_eidt);
                                    } catch (Throwable ignored) {
                                    }
                                    item.setAuth_type(2);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        popupWindow.popupWindow.dismiss();
                    }
                });

                popupWindow = new PopupWindowHelper(PlanTogetherActivity.this);
                popupWindow.setContentView(contentView);
                // All offsets are in dp and converted to pixels, so the popup keeps the same
                // spacing on any screen density.
                popupWindow.setOffsets(DensityUtils.dip2px(14.0F), DensityUtils.dip2px(15.0F), DensityUtils.dip2px(14.0F));

                int[] pos = new int[2];
                currentTapView.getLocationOnScreen(pos);
                // h1 is the distance in pixels from the tapped row's top to the screen bottom, and
                // h2 is 100dp. Example at density 3: a row at y 500 on a 1920 px screen gives h1
                // 1420 > 300, so a 150 px row yields offset 15 - 150 = -135. A row at y 1850 gives
                // h1 70, so the offset becomes 70 - 300 = -230.
                int h1 = Consts.screenHeight - pos[1];
                int h2 = DensityUtils.dip2px(100.0F);
                if (h1 > h2) {
                    int pph = DensityUtils.dip2px(5.0F) - currentTapView.getHeight();
                    popupWindow.setAnchor(currentTapView, pph);
                } else {
                    int pph = h1 - h2;
                    popupWindow.setAnchor(currentTapView, pph);
                }
                popupWindow.build();
                popupWindow.show();
            }
        };

        // Only visible to users who are not the plan's author, as set in loadTogetherUsers.
        mBtPlanQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                DialogUtil.showConfirmDialogById(PlanTogetherActivity.this, R.string.dialog_title_delete_plan, new BaseDialog.ButtonClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        MobclickAgent.onEvent(PlanTogetherActivity.this, "friends_quit");
                        if (NetworkUtils.isNetworkUnavailable()) {
                            try {
                                ToastUtils.show(R.string.error_no_network);
                            } catch (Throwable ignored) {
                            }
                            finish();
                        } else {
                            // Only the plan id is sent; the request carries no user id.
                            startHttpTask(819, PlanRouteRequests.quitPartner(plan.getId()), new JsonListener(String.class) {
                                @Override
                                public final void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public final void onError(int errCode, String errMsg) {
                                    hideLoading();
                                    // A toast appears here only when errMsg is not empty, and the
                                    // screen closes on any quit error.
                                    if (!StringUtils.isEmpty(errMsg))
                                        PlanTogetherActivity.trySendEvent(errMsg);
                                    PlanTogetherActivity.this.finish();
                                }

                                @Override
                                public final void onSuccess(Object obj) {
                                    hideLoading();
                                    try {
                                        ToastUtils.show(R.string.tips_quite_plan_success);
                                    } catch (Throwable ignored) {
                                    }
                                    // Calls saveLastFinishPlan with null and posts Result(13) on
                                    // the EventBus, then opens MainActivity with a slide animation
                                    // and closes this screen. dataChanged is not set on this path.
                                    QyerApplication.getLocationManager().saveLastFinishPlan((Plan) null);
                                    EventBus.getDefault().post(new Result(13));
                                    Intent intent = MainActivity.getStartIntent(PlanTogetherActivity.this);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                    finish();
                                }
                            });
                        }
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        // Without author info, the ownership checks below and in loadTogetherUsers cannot run, so
        // the full plan is fetched first and replaces plan before the partners are loaded.
        if (plan.getShared_authorinfo() == null) {
            startHttpTask(8, PlanRouteRequests.previewRoute(plan.getId()), new JsonListener(Plan.class) {
                @Override
                public final void onSuccess(Object obj) {
                    plan = (Plan) obj;
                    hideLoading();
                    loadTogetherUsers();
                }

                @Override
                public final void onStart() {
                    hideEmptyView(mLlNull);
                    showLoading();
                }

                @Override
                public final void onError(int errCode, String errMsg) {
                    hideLoading();
                    PlanTogetherActivity.trySendEvent(errMsg);
                    // A failed plan fetch closes the screen, since the list cannot be built
                    // without the author.
                    finish();
                }
            });
            // Stops here so the author checks below never see a null author; loading continues
            // from the previewRoute callback.
            return;
        }

        // The author of a plan with no members is sent straight to the add screen, and the list is
        // still loaded underneath it.
        if (plan.getShared_authorinfo().getId().equals(UserManager.getInstance(this).getUser().getUid())
                && CollectionUtils.isEmpty(plan.getShared_memberlist())) {
            openAddTogether();
        }

        loadTogetherUsers();

    }

    protected final void openAddTogether() {
        // The count of adapter rows includes the synthetic author row when the user is not the
        // author. At 10 or more rows a toast is shown and the add screen is not opened.
        if (adapter.getCount() >= 10) {
            try {
                ToastUtils.show(R.string.tips_together_limit_10);
            } catch (Throwable ignored) {
            }
            return;
        }
        ToolBoxAddPlanTogetherActivity.startActivity(this, plan);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so every OK result from a child screen marks the data as
        // changed and reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            dataChanged = true;
            loadTogetherUsers();
        }
    }

    @Override
    public void finish() {
        // Always reports RESULT_OK, so callers must read isChange to learn whether anything
        // changed. This also holds when the screen closes because the device is offline or a
        // request failed.
        Intent data = new Intent();
        data.putExtra("isChange", dataChanged);
        setResult(RESULT_OK, data);
        super.finish();
    }

    public void onEventMainThread(Result action) {
        // Only Result events with code 18 trigger a reload; every other code is ignored.
        if (action.code == 18) {
            loadTogetherUsers();
        }
    }

    final void loadTogetherUsers() {
        // Every caller shares this offline rule: show a toast and close the screen instead of
        // loading.
        if (NetworkUtils.isNetworkUnavailable()) {
            try {
                ToastUtils.show(R.string.error_no_network);
            } catch (Throwable ignored) {
            }
            finish();
        } else {
            startHttpTask(273, PlanRouteRequests.listPartners(plan.getId()), new JsonListener(TogeTherUsers.class) {
                @Override
                public final void onSuccess(Object obj) {
                    List<TogeTherUsers> result = (List<TogeTherUsers>) obj;
                    hideLoading();
                    // The adapter's old rows are cleared first, so a repeated load replaces the
                    // list rather than appending to it.
                    adapter.clearData();
                    List<TogeTherUsers> list = new ArrayList<>();

                    // The plan's member list is rebuilt from the server's partner users only; the
                    // author row added below never goes into it.
                    plan.getShared_memberlist().clear();
                    for (TogeTherUsers togeTherUsers : result) {
                        plan.getShared_memberlist().add(togeTherUsers.getUser());
                    }

                    // Compares the author id with the signed-in user's uid. A non-author sees the
                    // author as an extra first row, the quit button and no add button, while the
                    // author sees the add button instead.
                    if (!plan.getShared_authorinfo().getId().equals(UserManager.getInstance(PlanTogetherActivity.this).getUser().getUid())) {
                        PlanUser planUser = plan.getShared_authorinfo();
                        if (planUser != null) {
                            TogeTherUsers item = new TogeTherUsers();
                            // The synthetic author row uses id "-1" and type -1, and its user is a
                            // fresh PlanUser copy holding only the id, username and avatar.
                            item.setId("-1");
                            item.setType(-1);
                            item.setUser(new PlanUser(planUser.getId(), planUser.getUsername(), planUser.getAvatar()));
                            list.add(0, item);
                        }
                        ViewUtils.goneView(fbAddTother);
                        ViewUtils.showView(mBtPlanQuit);
                    } else {
                        ViewUtils.showView(fbAddTother);
                        ViewUtils.goneView(mBtPlanQuit);
                    }

                    // The final order is the author row (if any) followed by the partners in
                    // server order. Example: two partners viewed by a non-author gives three rows.
                    list.addAll(result);
                    adapter.addData(list);
                    adapter.notifyDataSetChanged();

                    // The header title and the empty view are toggled in opposite directions, so
                    // exactly one of them is shown.
                    if (adapter.getCount() == 0) {
                        ViewUtils.goneView(headerTitleView);
                        ViewUtils.showView(mLlNull);
                    } else {
                        hideEmptyView(mLlNull);
                        ViewUtils.showView(headerTitleView);
                    }
                }

                @Override
                public final void onStart() {
                    super.onStart();
                    showLoading();
                    // Hides the empty view while loading so it does not flash before results
                    // arrive.
                    goneView(mLlNull);
                }

                @Override
                public final void onError(int errCode, String errMsg) {
                    hideLoading();
                    PlanTogetherActivity.trySendEvent(errMsg);
                }
            });
        }
    }

    /**
     * Only hides the view (GONE).
     */
    static void goneView(View v) {
        ViewUtils.goneView(v);
    }

    /**
     * Makes the same call as goneView; it is used where the empty view is hidden once a load
     * starts or data arrives.
     */
    static void hideEmptyView(View v) {
        ViewUtils.goneView(v);
    }

    @OnClick(R.id.fbAddTother)
    void onClickFB() {
        // Logs the analytics event before applying openAddTogether's 10-row limit, so a blocked
        // attempt is still counted.
        MobclickAgent.onEvent(this, "friends_add");
        openAddTogether();
    }
}
