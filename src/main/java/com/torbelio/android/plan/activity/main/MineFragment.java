/*
 * Shows the user's own travel plans in a pull-to-refresh, paged list and adds a swipe-card
 * tutorial header above it. On start, cached plans from the local DAO are shown first, and the
 * first network page is requested only after that cache read completes. Each network page arrives
 * through loadPlanList, which uses page and listGeneration to append pages in order and drop
 * replies that arrive after a newer refresh. A successful first page also replaces the local
 * cache. Each row's "more" button opens a popup with share, copy and delete or leave actions; copy
 * results come back through onActivityResult, and delete results are removed from the adapter by
 * plan id.
 */
package com.torbelio.android.plan.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rentalor.adapter.ItemClickListener2;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DebugLog;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.SleepUtil;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.util.ViewUtils;
import com.rentalor.view.popup.PopupWindowHelper;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.activity.base.BaseFragment;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.activity.user.LoginLauncher;
import com.torbelio.android.plan.adapter.main.MinePlanAdapter2;
import com.torbelio.android.plan.adapter.main.TeachMineAdapter;
import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.dialog.BaseDialog;
import com.torbelio.android.plan.dialog.ConfirmDialog;
import com.torbelio.android.plan.dialog.ShareDialog;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResult;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResultFunc;
import com.torbelio.android.plan.httptask.httpretrofit.PlanService;
import com.torbelio.android.plan.manager.database.dao.PlanListDao;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.util.DialogUtil;
import com.torbelio.android.plan.util.IoToMainTransformer;
import com.torbelio.android.plan.view.swipecard.CardSwiper;
import com.torbelio.android.plan.view.swipecard.SwipeCardView;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 我
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Injected by ButterKnife, so it can be null once the view is unbound; stopRefreshing and the
     * edit listener check for that.
     */
    @BindView(R.id.recyclerview)
    EasyRecyclerView    mRecyclerView;
    /**
     * Holds a 10dp spacer header, an optional tutorial header and the Plan rows; created anew on
     * each loadData call.
     */
    MinePlanAdapter2    adapter;
    /**
     * Rebuilt on every "more" click, so each popup handler dismisses the popup that was current
     * when it ran.
     */
    PopupWindowHelper   morePopup;
    /**
     * Kept between clicks so the delete action can refuse to open a second confirmation while one
     * is still showing.
     */
    ConfirmDialog       tipDialog;
    /**
     * Sent to the plan-list request as 1 or 0, then cleared and stored as false after the first
     * successful network page.
     */
    private boolean     firstOpen = false;
    /**
     * Next page to request, starting at 1; it only advances when a page returns at least one plan.
     */
    private int         page      = 1;
    /**
     * Raised on each refresh. Every request records the value it started with, and a reply whose
     * value no longer matches is ignored.
     */
    private int         listGeneration = 0;
    /**
     * Index of the row whose delete confirmation was last opened.
     */
    int selectedPosition = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is handed to the base class's initContentView; nothing else in this class calls
        // initViews or loadData.
        initContentView();
    }

    @Override
    protected final void initViews() {
        // A missing stored flag counts as a first open (defaults to true).
        firstOpen = QyerApplication.getLocationManager().store.getBoolean("KEY_FIRST_OPEN", true);
        // Tutorial card keys still to be shown, kept as a serializable list so dismissals survive
        // restarts.
        tipKeys = (ArrayList<String>) QyerApplication.getLocationManager().store
                .getSerializable(
                        "key_is_first_mine");
        // Only a missing entry falls back to all three cards. A stored empty list stays empty,
        // which later skips the tutorial header entirely.
        if ((tipKeys == null)) {
            tipKeys = new ArrayList<>();
            // Builds the keys "1", "2" and "3" that the card switches below match on.
            for (int i = 1; i <= 3; i++) {
                tipKeys.add(String.valueOf(i));
            }
        }
        // The DAO is created only once, so a second setup keeps the same cache instance.
        if (planCache == null) {
            planCache = new PlanListDao();
        }
    }

    @Override
    protected final void loadData() {
        mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MinePlanAdapter2(getActivity());

        // Uses the progress variant, so a loading view shows until the adapter first gets data.
        mRecyclerView.setAdapterWithProgress(adapter);
        mRecyclerView.addItemDecoration(new com.jude.easyrecyclerview.decoration.SpaceDecoration(DensityUtils.dip2px(10.0F)));
        // This spacer header is added before the tutorial header, so it always stays on top.
        adapter.addHeader(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView() {
            @Override
            public final View onCreateView(ViewGroup parent) {
                return ViewUtils.createSpaceView(DensityUtils.dip2px(10.0F));
            }

            @Override
            public final void onBindView(View headerView) {

            }
        });
        // Runs for the row "more" button. It builds a new popup whose share, copy and delete
        // handlers all capture the row index i.
        adapter.editListener = new ItemClickListener2() {
            @Override
            public final void onItemClick(final int i, View view, Object data) {
                // No popup is shown while a refresh is running, since the rows behind index i may
                // be about to be replaced.
                if ((mRecyclerView == null) || mRecyclerView.getSwipeToRefresh().isRefreshing()) {
                    return;
                }
                final View popMoreView = ViewUtils.inflate(getActivity(), R.layout.pop_mineplan_list_more);
                popMoreView.findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Guests are sent to login instead of sharing; login is started for result
                        // with request code 0, which onActivityResult does not handle.
                        if (QyerApplication.getUserManager().getUser().isLogin()) {
                            final Plan plan = (Plan) adapter.getItem(i);
                            if (plan != null) {
                                // A plan with is_opened 0 only gets an explanatory alert and no
                                // share dialog.
                                if (plan.getIs_opened() == 0) {//判断是否能分享
                                    DialogUtil.showAlertDialog(getActivity(), getString(R.string.msg_share_tips), getString
                                            (R.string.txt_tip), getString(R.string.txt_i_konw), new BaseDialog.ButtonClickListener() {
                                        @Override
                                        public final void onClick(BaseDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    ShareBean shareBean = new ShareBean();
                                    shareBean.setPid(plan.getId());
                                    // A plan that someone else shared with the user is marked as
                                    // not the user's own in the share data.
                                    shareBean.setMyPlan(!plan.isOtherShared());
                                    shareBean.setImageUrl(plan.getCover());
                                    shareBean.setTitle(plan.getPlanner_name());
                                    shareBean.setTotalDay(plan.getTotal_day());
                                   DialogUtil.showShareDialog(getActivity(), ShareDialog.ShareFromTagEnum.SHARE_FROM_PLAN, shareBean, new BaseDialog
                                            .ButtonClickListener() {
                                        @Override
                                        public final void onClick(BaseDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                }
                            }
                        } else {
                            LoginLauncher.startLoginForResult(getActivity(), 0);
                        }
                        // Tracked and dismissed on every path: shared, blocked, or redirected to
                        // login.
                        trackEvent("planlist_share");
                        morePopup.popupWindow.dismiss();
                    }
                });
                View copyView = popMoreView.findViewById(R.id.tvCopy);
                // Copying is offered only to signed-in users.
                if (QyerApplication.getUserManager().isGuest()) {
                    ViewUtils.hideView(copyView);
                } else {
                    ViewUtils.showView(copyView);
                }
                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Plan plan = (Plan) adapter.getItem(i);
                        if (plan != null) {
                            // Request code 111 is the one onActivityResult checks, so it opens the
                            // copied plan.
                            startActivityForResult(TogetherTitleEdit.createCopyIntent(getActivity(), plan, plan.getPlanner_name()), 111);
                        }
                        trackEvent("planlist_copy");
                        morePopup.popupWindow.dismiss();
                    }
                });
                popMoreView.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The delete handler runs only for a valid index with an item, and only
                        // when no earlier confirmation is still visible.
                        if ((i >= 0) && (adapter.getItem(i) != null) && ((tipDialog == null) || ((tipDialog != null) && !tipDialog
                                .isShowing()))) {
                            selectedPosition = i;
                            SleepUtil.sleep(50L);
                            // The plan is read once here, and the confirm callback keeps this Plan
                            // object rather than an index, so later list changes don't switch
                            // which plan is deleted.
                            final Plan plan = (Plan) adapter.getItem(selectedPosition);
                            if (plan != null) {
                                // The wording depends on ownership: own plans are deleted, and
                                // plans shared by others are left.
                                String tips = !plan.isOtherShared() ? getResources().getString(R.string.tips_delete) : getResources().getString(R.string
                                        .tips_exit_plan);
                                tipDialog = DialogUtil.showConfirmDialog(getActivity(), tips, new BaseDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        // The id is captured before the request so onNext can find
                                        // the row again, even after refreshes or page loads have
                                        // moved it.
                                        final String planId = plan.getId();
                                        // An own plan is deleted on the server; a shared plan
                                        // takes the quitPlanTogether branch below instead.
                                        if (!plan.isOtherShared()) {
                                            if (NetworkUtils.isNetworkUnavailable()) {
                                                toastQuietly(R.string.error_no_network);
                                            } else {
                                                // Bound to the fragment lifecycle and run through
                                                // IoToMainTransformer, so callbacks land on the main
                                                // thread. The loading dialog opens when the request
                                                // is made.
                                                PlanService.getPlanApi()
                                                        .delPlanByid(planId)
                                                        .compose(MineFragment.this.<HttpResult<String>>bindToLifecycle()).compose(new
                                                        IoToMainTransformer<HttpResult<String>>()).doOnRequest
                                                        (new Action1<Long>() {
                                                             @Override
                                                             public void call(Long aLong) {
                                                                 showLoadingDialog();
                                                             }
                                                         }).doAfterTerminate(new Action0() {
                                                    @Override
                                                    public void call() {
                                                        dismissLoadingDialog();
                                                    }
                                                }).map(new HttpResultFunc<String>()).subscribe(new Observer<String>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        toastQuietly(R.string.error_delete);
                                                        if (DebugLog.isDebug()) {
                                                            DebugLog.log("****************************onError:" + e.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onNext(String s) {
                                                        toastQuietly(R.string.success_delete);
                                                        // Removes the row by id, not by index i, since the
                                                        // list may have changed while the request was
                                                        // running.
                                                        removePlanById(planId);
                                                            // Assumes the host is MainActivity; the floating
                                                            // button is shown again after a delete.
                                                            if (getActivity() != null) {
                                                                ((MainActivity) getActivity()).showFabButton();
                                                            }
                                                            //未登录时同步更新缓存中的行程Id
                                                            if (QyerApplication.getUserManager().isGuest() && StringUtils.isNotEmpty(planId)) {
                                                                // Guests' created plan ids are stored locally, so
                                                                // the local list has to follow the server delete.
                                                                List<String> planIds = QyerApplication.getLocationManager().getCreatePlanIds();
                                                                // If no rows are left, an empty id is added and an
                                                                // empty Plan is saved as the last plan. Otherwise
                                                                // only this id is taken out of the stored list,
                                                                // which is saved back under the guest key.
                                                                if (adapter.getCount() == 0) {
                                                                    QyerApplication.getLocationManager().addCreatePlanId("");
                                                                    QyerApplication.getLocationManager().saveLastFinishPlan(new Plan());
                                                                } else {
                                                                    planIds.remove(planId);
                                                                    QyerApplication.getLocationManager().store.putSerializable(
                                                                            "KEY_CREATE_PLAN_ID_NO_LOGIN", (ArrayList<String>) planIds);
                                                                }

                                                            }
                                                    }
                                                });
                                            }
                                        } else {
                                            if (NetworkUtils.isNetworkUnavailable()) {
                                                toastQuietly(R.string.error_no_network);
                                            } else {
                                                // Same shape as the delete request, but the loading
                                                // dialog is closed in onCompleted and onError rather
                                                // than in doAfterTerminate.
                                                PlanService.getPlanApi()
                                                        .quitPlanTogether(planId)
                                                        .compose(MineFragment.this.<HttpResult<String>>bindToLifecycle()).compose
                                                        (new IoToMainTransformer<HttpResult<String>>()).doOnRequest
                                                        (new Action1<Long>() {
                                                             @Override
                                                             public void call(Long aLong) {
                                                                 showLoadingDialog();
                                                             }
                                                         }).map(new HttpResultFunc<String>())
                                                        .subscribe(new Observer<String>() {
                                                            @Override
                                                            public void onCompleted() {
                                                                dismissLoadingDialog();
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                dismissLoadingDialog();
                                                                toastQuietly(R.string.error_delete);
                                                            }

                                                            @Override
                                                            public void onNext(String s) {
                                                                toastQuietly(R.string.success_delete);
                                                                removePlanById(planId);
                                                                // When the last row is gone, the saved last plan is
                                                                // reset to an empty Plan.
                                                                if (adapter.getCount() == 0) {
                                                                    QyerApplication.getLocationManager().saveLastFinishPlan(new Plan());
                                                                }
                                                            }
                                                        });
                                            }
                                        }

                                        // The confirmation closes as soon as the request starts
                                        // (or no-network is reported), without waiting for the
                                        // result.
                                        dialog.dismiss();
                                    }
                                });
                                tipDialog.show();
                            }
                        }
                        trackEvent("planlist_delete");
                        morePopup.popupWindow.dismiss();
                    }
                });
                // Each click creates a fresh popup; the field then points at it for the dismiss
                // calls above.
                morePopup = new PopupWindowHelper(getActivity());
                morePopup.setContentView(popMoreView);
                morePopup.setOffsets(0, DensityUtils.dip2px(11.0F), 0);
                final int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Space from the top of the button to the bottom of the screen, in pixels.
                int popHeigh = Consts.screenHeight - location[1];
                int dimen = DensityUtils.dip2px(85.0F);
                // Example at density 1 with a 40px button: with 200px below, the offset is 5 - 40
                // = -35. With 60px below (not more than 85), it is -(40 + 85) + 12 = -113, which
                // lifts the popup up above the button.
                if (popHeigh > dimen) {
                    morePopup.setAnchor(view, DensityUtils.dip2px(5.0F) - view.getHeight());
                } else {
                    morePopup.setAnchor(view, -(view.getHeight() + dimen) + DensityUtils.dip2px(12.0F));
                }
                morePopup.build();
                morePopup.show();
                trackEvent("planlist_more");
            }
        };
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                // Checks bounds and type, so header positions or stale indexes are ignored.
                if ((i >= 0) && (i < adapter.getCount()) && (adapter.getItem(i) instanceof Plan)) {
                    Plan plan = (Plan) adapter.getItem(i);
                    Intent intent = PlanDetailActivity.createIntent(getActivity(), plan);
                    getActivity().startActivity(intent);
                    // The tapped plan is saved as the last plan before this activity closes, and
                    // the detail screen takes over.
                    QyerApplication.getLocationManager().saveLastFinishPlan(plan);
                    getActivity().finish();
                }
            }
        });
        // Re-enables loading more, since an earlier stopMore or pauseMore may have turned it off.
        adapter.resumeMore();
        adapter.setMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {

            @Override
            public final void onMoreShow() {
                // Reaching the footer loads the next page without resetting page or generation.
                loadPlanList(false);
            }

            @Override
            public final void onMoreClick() {
            }
        });
        adapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public final void onErrorClick() {
                // Tapping the error footer retries the same page.
                loadPlanList(false);
            }
        });
        mRecyclerView.setRefreshListener(this);
        //先加载缓存数据，完成后再从网络刷新
        Observable.defer(new Func0<Observable<List<Plan>>>() {
            @Override
            public Observable<List<Plan>> call() {
                // defer makes findAll run at subscription time on the IO scheduler, not while the
                // chain is built on the main thread.
                return Observable.just(planCache.findAll());
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // doOnSubscribe comes after observeOn, but with no subscribeOn below it, it runs
                // on the subscribing main thread.
                mRecyclerView.setRefreshing(true);
            }
        }).doAfterTerminate(new Action0() {
            @Override
            public void call() {
                stopRefreshing();
            }
        }).subscribe(new Observer<List<Plan>>() {
            @Override
            public void onCompleted() {
                DebugLog.log("****************************doLoadPlanListByCache onCompleted");
                // The network refresh starts only after the cache has been shown. If the cache
                // read fails, only a toast is shown and no network load starts here.
                loadPlanList(true);
            }

            @Override
            public void onError(Throwable e) {
                showToast("doLoadPlanListByCache    onError:" + e.getMessage());
            }

            @Override
            public void onNext(List<Plan> goods) {
                DebugLog.log("****************************doLoadPlanListByCache onNext:" + (CollectionUtils.isEmpty(goods) ? 0 : goods
                        .size()));
                // The cached list replaces any rows already present.
                adapter.clear();
                adapter.addAll(goods);
            }
        });
        // After the last tutorial card is dismissed, the stored list is empty, so the tutorial
        // header and its listeners are never set up.
        if (CollectionUtils.isEmpty(tipKeys)) {
            return;
        }
        teachView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_mine_teach, null);
        cardStack = (SwipeCardView) teachView.findViewById(R.id.card_stack_view);
        closeButton = (Button) teachView.findViewById(R.id.btClose);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardStack.getLayoutParams();
        // Cards span the screen width at a 2:1 ratio; for example, 1080px wide gives 540px high.
        layoutParams.width = NetworkUtils.getScreenWidth();
        layoutParams.height = layoutParams.width / 2;
        cardStack.setLayoutParams(layoutParams);
        // The card adapter gets the same list the handlers below change and persist.
        cardAdapter = new TeachMineAdapter(getActivity(), tipKeys);
        cardStack.setAdapter(cardAdapter);
        adapter.addHeader(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                // Returns the same inflated view each time rather than inflating a new one.
                return teachView;
            }

            @Override
            public void onBindView(View headerView) {
                // The close button acts on the card at the stack's current position, using that
                // card's key.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = cardStack.getPosition();
                        DebugLog.print("**************************:" + i);
                        if (CollectionUtils.isNotEmpty(tipKeys)) {
                            // Key "1" swipes the top card out one way and "2" the other way,
                            // unless a swipe is already animating. Key "3" empties the header and
                            // clears every remaining key.
                            switch (tipKeys.get(i)) {
                                case "1": {
                                    trackEvent("tips1");
                                    CardSwiper swiper = cardStack.cardSwiper;
                                    if (!swiper.animating) {
                                        swiper.swipeOut(true, swiper.topCard, 200L);
                                    }
                                    break;
                                }
                                case "2": {
                                    trackEvent("tips2");
                                    CardSwiper swiper = cardStack.cardSwiper;
                                    if (!swiper.animating) {
                                        swiper.swipeOut(false, swiper.topCard, 200L);
                                    }
                                    break;
                                }
                                case "3":
                                    trackEvent("tips3");
                                    teachView.removeAllViews();
                                    tipKeys.clear();
                                    break;
                                default:
                                    break;
                            }
                            // The list is saved after each close. Once key "3" clears it, the
                            // saved empty list hides the tutorial on later starts.
                            QyerApplication.getLocationManager().store.putSerializable("key_is_first_mine", tipKeys);
                        }
                    }
                });
            }
        });
        // A card flung away runs the same key handling and saving as the close button, using the
        // exited position.
        cardStack.setFlingListener(new SwipeCardView.FlingListener() {
            @Override
            public void onCardExited(int position) {
                int i = position;
                DebugLog.print("**************************:" + i);
                if (CollectionUtils.isNotEmpty(tipKeys)) {
                    switch (tipKeys.get(i)) {
                        case "1": {
                            trackEvent("tips1");
                            CardSwiper swiper = cardStack.cardSwiper;
                            if (!swiper.animating) {
                                swiper.swipeOut(true, swiper.topCard, 200L);
                            }
                            break;
                        }
                        case "2": {
                            trackEvent("tips2");
                            CardSwiper swiper = cardStack.cardSwiper;
                            if (!swiper.animating) {
                                swiper.swipeOut(false, swiper.topCard, 200L);
                            }
                            break;
                        }
                        case "3":
                            trackEvent("tips3");
                            teachView.removeAllViews();
                            tipKeys.clear();
                            break;
                        default:
                            break;
                    }

                    QyerApplication.getLocationManager().store.putSerializable("key_is_first_mine", tipKeys);
                }
            }


            @Override
            public void onCardSelected() {
                cardStack.getSelectedView();
            }
        });
        cardStack.setOnItemClickListener(new SwipeCardView.ItemClickListener() {
            @Override
            public void onItemClick() {
                // Taps are ignored once the stack is gone or every key is cleared.
                if ((cardStack == null) || CollectionUtils.isEmpty(tipKeys)) {
                    return;
                }
                int i = cardStack.getPosition();
                // Keys "1" and "2" open their own articles, and "3" or any other key opens a
                // third.
                switch (tipKeys.get(i)) {
                    case "1":
                        WebBrowserActivity.startUrl(getActivity(), "http://m.travelplanner.example/plan/active/article/?id=52");
                        break;
                    case "2":
                        WebBrowserActivity.startUrl(getActivity(), "http://m.travelplanner.example/plan/active/article/?id=27");
                        break;
                    case "3":
                    default:
                        WebBrowserActivity.startUrl(getActivity(), "http://m.travelplanner.example/plan/active/article/?id=28");
                        break;
                }
            }
        });
    }

    /**
     * Requests one page of 20 plans. refresh=true restarts from page 1 under a new generation.
     * refresh=false fetches the current page for load-more or retry.
     */
    public final void loadPlanList(final boolean refresh) {
        // Without a network, it pauses load-more, so the footer can retry, stops the spinner and
        // sends no request.
        if (NetworkUtils.isNetworkUnavailable()) {
            toastQuietly(R.string.error_no_network);
            adapter.pauseMore();
            stopRefreshing();
            return;
        }
        // A refresh raises the generation first, so any load-more reply still in flight is
        // dropped. Example: a page-3 request starts at generation 1, then a refresh moves the
        // generation to 2, and the late page-3 reply is ignored.
        if (refresh) {
            page = 1;
            listGeneration++;
            adapter.stopMore();
        }
        // requestPage is fixed now because page may change before the reply arrives.
        final int requestPage = page;
        final int generation = listGeneration;
        // Arguments are the page number, the first-open flag as 1 or 0, and a page size of 20.
        PlanService.getPlanApi()
                .getMyPlanList(page, (firstOpen ? 1 : 0), 20)
                .subscribeOn(Schedulers.io())
                // Below subscribeOn, so the spinner starts on the subscribing (main) thread.
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (refresh) {
                            mRecyclerView.setRefreshing(true);
                        }
                    }
                }).doOnNext(new Action1<HttpResult<List<Plan>>>() {
            @Override
            public void call(HttpResult<List<Plan>> listHttpResult) {
                DebugLog.log(listHttpResult.toString());
                //如果页数为1，并且list不为空，则删除老缓存，重新保存
                List<Plan> planList = listHttpResult.getData();
                // Runs on the IO scheduler before the result is mapped. Only a non-empty first
                // page replaces the whole cache; later pages and empty results leave it as it is.
                if ((requestPage == 1) && CollectionUtils.isNotEmpty(planList)) {
                    planCache.deleteAll();
                    planCache.saveAll(planList);
                }
            }
        }).observeOn(Schedulers.io()).map
                (new HttpResultFunc<List<Plan>>()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<List<Plan>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Responses from before a newer refresh are ignored.
                if (generation != listGeneration) {
                    return;
                }
                // A failed refresh only stops the spinner. A failed load-more pauses the footer so
                // it can be tapped to retry.
                if (refresh) {
                    stopRefreshing();
                } else {
                    adapter.pauseMore();
                }
                trackEventSimple("doLoadPlanListByNet onError:" + e.getMessage());
                DebugLog.log("****************************doLoadPlanListByNet  onError:" + e.getMessage());
            }

            @Override
            public void onNext(List<Plan> goods) {
                // Responses from before a newer refresh are ignored.
                if (generation != listGeneration) {
                    return;
                }
                if (DebugLog.isDebug()) {
                    DebugLog.log("****************************doLoadPlanListByNet  onNext:" + (CollectionUtils.isEmpty
                            (goods) ? 0 : goods.size()) + "   page:" + page + "  isopen:" + firstOpen);
                }
                // The first-open flag is sent only until the first accepted reply, then saved as
                // false.
                if (firstOpen) {
                    firstOpen = false;
                    QyerApplication.getLocationManager().store.putBoolean("KEY_FIRST_OPEN", false);
                }
                stopRefreshing();
                // A first page replaces every row; later pages are appended.
                if (requestPage == 1) {
                    adapter.clear();
                }
                // page advances only on data. Example: page 1 returns 20 plans and page becomes 2;
                // page 2 returns 7, page becomes 3, and the check below stops load-more.
                if (CollectionUtils.isNotEmpty(goods)) {
                    adapter.addAll(goods);
                    page++;
                }
                // A short or empty page (under 20 items, null counted as 0) marks the end of the
                // list.
                if
                (CollectionUtils.size(goods) < 20) {
                    adapter.stopMore();
                }
            }
        });
    }

    /**
     * Built through Fragment.instantiate with no arguments, so all state comes from stored
     * preferences and the network.
     */
    public static MineFragment newInstance(android.support.v4.app.FragmentActivity activity) {
        return (MineFragment) Fragment.instantiate(activity, MineFragment.class.getName(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the copy result (code 111) carrying data is handled. The copied plan's detail opens
        // from the "planid" extra, and this activity closes.
        if ((requestCode == 111) && (data != null)) {
            final String planid = data.getStringExtra("planid");
            PlanDetailActivity.startWithPlanId(getActivity(), planid);
            getActivity().finish();
        }
    }

    /**
     * 停止下拉刷新
     */
    final void stopRefreshing() {
        // Async callbacks can arrive after the view is unbound, so a null view is skipped.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        loadPlanList(true);
    }

    private void removePlanById(String planId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Compares ids in a null-safe way and removes only the first match. If no row has that
            // id, nothing changes.
            if ((item instanceof Plan) && ((planId == null) ? (((Plan) item).getId() == null) : planId.equals(((Plan) item).getId()))) {
                adapter.remove(i);
                return;
            }
        }
    }

    /**
     * 显示提示，忽略显示时的异常
     */
    private static void toastQuietly(int resId) {
        // Any failure while showing the toast is swallowed, so the callback that called it keeps
        // running.
        try {
            ToastUtils.show(resId);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Local plan cache, filled from the first network page and read once at startup.
     */
    PlanListDao planCache = null;

    /**
     * The tutorial header view and its parts, set only when tipKeys is not empty.
     */
    private RelativeLayout teachView;
    private SwipeCardView  cardStack;
    private Button         closeButton;
    /**
     * Ordered tutorial keys. The close and fling handlers change this list in place and save it.
     */
    private ArrayList<String> tipKeys     = null;
    private TeachMineAdapter  cardAdapter = null;
}
