/*
 * Loads pages of questions from the myAnswers request into a swipe-to-refresh list with a
 * load-more footer, and opens a tapped question's URL in the in-app browser. initData wires the
 * adapter and starts a refresh. After that, onRefresh and the footer both call loadAnswers, and
 * the two calls differ only in whether page is reset. The page field is read when a request is
 * sent and advanced by its reply, and a reply is applied only if page still equals the value it
 * was sent for. A failure never advances page, so a retry asks for the same page again.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.rentalor.http.task.listener.JsonListener;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.adapter.toolbox.QuestionAdapter;
import com.torbelio.android.plan.bean.Question;
import com.torbelio.android.plan.bean.QuestionList;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.tianxy.hjk.R;

public class ToolBoxAskMineAnswerFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    EasyRecyclerView                 mRecyclerView;

    /**
     * The next page to fetch; a refresh resets it to 1, and it rises only after a non-empty reply.
     */
    private int                      page    = 1;
    /**
     * Created in initData; the listeners and loadAnswers use it afterwards, so initData must run
     * before any load.
     */
    private QuestionAdapter          adapter = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.view_base_swiperefresh_recycler);
    }

    @Override
    protected void initViews() {
        getArguments();
    }

    @Override
    protected void initData() {
        mRecyclerView.setEmptyView(R.layout.view_empty_ask);
        mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QuestionAdapter(getActivity());
        // Shows the progress view while the first page is loading.
        mRecyclerView.setAdapterWithProgress(adapter);
        // A 10 dp space between items, converted to pixels.
        mRecyclerView.addItemDecoration(new SpaceDecoration(DensityUtils.dpToPx(10f)));
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items that are not Question objects are ignored on tap.
                if (adapter.getItem(position) instanceof Question) {
                    Question question = (Question) adapter.getItem(position);
                    WebBrowserActivity.startUrlWithOptions(getActivity(), question.getUrl(), true, false);
                }
            }
        });
        adapter.resumeMore();
        // Each time the footer comes into view the next page is requested, and its error click
        // retries the same page number.
        adapter.setMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadAnswers(false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        adapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                loadAnswers(false);
            }
        });
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setErrorView(R.layout.view_error_net);
        // The first load is a refresh, so page is 1 and the list is cleared when the reply
        // arrives.
        loadAnswers(true);
    }

    private void loadAnswers(final boolean refresh) {
        if (NetworkUtils.isNetworkUnavailable()) {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
            }
            // With no network, this stops the spinner and shows the error view on a refresh or
            // pauses the footer on a load-more, without sending a request.
            hideRefreshing();
            if (refresh) {
                mRecyclerView.showError();
            } else {
                adapter.pauseMore();
            }
            return;
        }
        // Resetting page here makes the request below ask for page 1.
        if (refresh) {
            page = 1;
            adapter.stopMore();
        }
        // Example: a load-more for page 4 is in flight when the user pulls to refresh, so page
        // becomes 1. The page-4 reply then fails requestPage == page and is ignored, so it cannot
        // append to the new list.
        final int requestPage = page;
        startHttpTask(546,
                PlanMiscRequests.myAnswers(page),
                new JsonListener(QuestionList.class) {
                    @Override
                    public void onSuccess(Object obj) {
                        QuestionList list = (QuestionList) obj;
                        hideRefreshing();
                        if (list != null && requestPage == page) {
                            // Page 1 clears the old rows first, so a refresh replaces the list
                            // instead of adding to it.
                            if (page == 1) {
                                adapter.clear();
                            }
                            if (CollectionUtils.isNotEmpty(list.list)) {
                                adapter.addAll(list.list);
                                page += 1;
                            } else {
                                // 没有下一页了.
                                adapter.stopMore();
                            }
                        }
                    }

                    @Override
                    public void onError(int errorType, String errorMsg) {
                        trySendEvent(errorMsg);
                        // A failed refresh stops the spinner and shows the error view; a failed
                        // load-more pauses the footer, whose error click calls loadAnswers(false)
                        // again.
                        if (refresh) {
                            hideRefreshing();
                            mRecyclerView.showError();
                        } else {
                            adapter.pauseMore();
                        }
                    }
                });
    }

    private void hideRefreshing() {
        // Skips the call once unbind has cleared the view field.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadAnswers(true);
    }

    /**
     * Needs no arguments, because the request depends only on page.
     */
    public static ToolBoxAskMineAnswerFragment newInstance() {
        return new ToolBoxAskMineAnswerFragment();
    }
}
