/*
 * Shows a paged, pull-to-refresh list of questions loaded through PlanMiscRequests.attentionAsks,
 * and opens a tapped question's URL in WebBrowserActivity. initData wires the recycler view and
 * adapter, then starts the first load. After that, swipe refresh, the load-more footer and the
 * error footer all call back into loadData. The page field is shared by the request builder and
 * the reply handler: a refresh resets it to 1, and only a non-empty reply for the current page
 * moves it forward.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.rentalor.util.DensityUtils;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.NetworkUtils;
import com.rentalor.util.ToastUtils;
import com.rentalor.http.task.listener.JsonListener;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torbelio.android.plan.activity.base.BaseLoadingFragment;
import com.torbelio.android.plan.activity.common.WebBrowserActivity;
import com.torbelio.android.plan.adapter.toolbox.QuestionAdapter;
import com.torbelio.android.plan.bean.Question;
import com.torbelio.android.plan.bean.QuestionList;
import com.torbelio.android.plan.httptask.request.PlanMiscRequests;
import com.tianxy.hjk.R;

public class ToolBoxAskMineFollowFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerview)
    EasyRecyclerView mRecyclerView;
    /**
     * Next page to request, starting at 1. A failed or empty reply leaves it unchanged, so a
     * retried load-more asks for the same page again.
     */
    private int  page    = 1;

    /**
     * Assigned in initData, and loadData and every callback use it, so no load may start before
     * initData has run.
     */
    private QuestionAdapter adapter = null;

    public static ToolBoxAskMineFollowFragment newInstance() {
        ToolBoxAskMineFollowFragment fragment = new ToolBoxAskMineFollowFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must contain R.id.recyclerview, or the generated binding cannot fill
        // mRecyclerView.
        setContentView(R.layout.view_base_swiperefresh_recycler);
    }

    @Override
    protected final void initViews() {
        Bundle bundle = getArguments();
    }

    @Override
    protected final void initData() {
        mRecyclerView.setEmptyView(R.layout.view_empty_ask);
        mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapterWithProgress(adapter = new QuestionAdapter(getActivity()));
        mRecyclerView.addItemDecoration(new com.jude.easyrecyclerview.decoration.SpaceDecoration(DensityUtils.dip2px(10f)));
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (adapter.getItem(position) instanceof Question) {
                    Question question = (Question) adapter.getItem(position);
                    WebBrowserActivity.startUrlWithOptions(getActivity(), question.getUrl(), true, false);
                }
            }
        });
        adapter.resumeMore();
        adapter.setMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadData(false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        // The error footer left by pauseMore retries the same page, because page was not advanced
        // when the load failed.
        adapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                loadData(false);
            }
        });

        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setErrorView(R.layout.view_error_net);
        loadData(true);
    }

    /**
     * When refresh is true, the list is reloaded from page 1 and a failure shows the full error
     * view. When it is false, the next page is appended and a failure pauses the footer.
     */
    private void loadData(final boolean refresh) {
        if (NetworkUtils.isNetworkBroken()) {
            // Any exception from the toast is swallowed, so the offline handling below still runs.
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
            }
            stopRefreshing();
            if (refresh) {
                mRecyclerView.showError();
            } else {
                adapter.pauseMore();
            }
            return;
        }
        if (refresh) {
            page = 1;
            adapter.stopMore();
        }
        // Page is read when the request is built. A refresh issued while an append is in flight
        // can reset it underneath the append, so a reply for another page than the current one
        // is dropped.
        final int requestPage = page;
        startHttpTask(546, PlanMiscRequests.attentionAsks(page), new JsonListener
                (QuestionList.class) {
            @Override
            public void onSuccess(Object obj) {
                QuestionList model = (QuestionList) obj;
                stopRefreshing();
                // Example: a load-more is sent with page 3, so requestPage is 3. A refresh then
                // sets page to 1. When the page-3 reply arrives, 3 != 1, so it is ignored.
                if (model != null && requestPage == page) {
                    // A page-1 reply replaces the list instead of appending to it, which is how a
                    // refresh drops the old items.
                    if (page == 1) {
                        adapter.clear();
                    }
                    // A non-empty list is appended and page moves on, for example from 1 to 2. An
                    // empty list ends paging and leaves page as it was.
                    if (CollectionUtils.isNotEmpty(model.list)) {
                        adapter.addAll(model.list);
                        page++;
                    } else {
                        adapter.stopMore();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                trySendEvent(msg);
                if (refresh) {
                    stopRefreshing();
                    mRecyclerView.showError();
                } else {
                    adapter.pauseMore();
                }
            }
        });
    }

    private void stopRefreshing() {
        // unbind sets this field to null, and a reply can still arrive after that, so the call is
        // guarded.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

}
