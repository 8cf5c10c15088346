/*
 * Shows a paged list of questions from the hotAsks request, with pull-to-refresh, a load-more
 * footer and retry on errors; tapping a question opens its URL in the in-app browser. initData
 * builds the adapter and its listeners and starts the first load. After that, loadQuestions is the
 * single entry point both for a refresh from onRefresh and for the next page from the footer or
 * its error view. The page field is shared between requests and their replies: it names the next
 * page to fetch, goes back to 1 on refresh, and advances only after a non-empty result.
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

public class ToolBoxAskListQFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerview)
    EasyRecyclerView mRecyclerView;
    /**
     * The next page to request, starting at 1.
     */
    private int page = 1;
    /**
     * Filled in from the arguments that newInstance writes.
     */
    private String planId = "";
    private QuestionAdapter adapter = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentView(R.layout.view_base_swiperefresh_recycler);
    }

    @Override
    protected void initViews() {
        // Requires the fragment to be made with newInstance, which sets the arguments read here.
        planId = getArguments().getString("planid");
    }

    @Override
    protected void initData() {
        mRecyclerView.setEmptyView(R.layout.view_empty_ask);
        mRecyclerView.setRefreshingColorResources(R.color.toolbar_bg);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new QuestionAdapter(getActivity());
        mRecyclerView.setAdapterWithProgress(adapter);
        mRecyclerView.addItemDecoration(new SpaceDecoration(DensityUtils.dpToPx(10f)));
        adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only Question items open a page; any other item type is ignored on tap.
                if (adapter.getItem(position) instanceof Question) {
                    Question question = (Question) adapter.getItem(position);
                    WebBrowserActivity.startUrlWithOptions(getActivity(), question.getUrl(), true, false);
                }
            }
        });
        adapter.resumeMore();
        // The footer coming into view requests the current page; a failed page does not advance
        // page, so the error footer retries the same one.
        adapter.setMore(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                loadQuestions(false);
            }

            @Override
            public void onMoreClick() {

            }
        });
        adapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorClick() {
                loadQuestions(false);
            }
        });
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setErrorView(R.layout.view_error_net);
        // The first load runs as a refresh, so it starts at page 1 and the list is cleared on
        // success.
        loadQuestions(true);
    }

    private void loadQuestions(final boolean refresh) {
        if (NetworkUtils.isNetworkUnavailable()) {
            try {
                ToastUtils.showToast(R.string.error_no_network);
            } catch (Throwable e) {
            }
            // When the network is unavailable, a refresh shows the error view and a load-more
            // pauses the footer; the spinner stops, without starting a request.
            if (refresh) {
                mRecyclerView.showError();
            } else {
                adapter.pauseMore();
            }
            hideRefreshing();
            return;
        }
        if (refresh) {
            // A refresh restarts at page 1 and stops the load-more footer.
            page = 1;
            adapter.stopMore();
        }
        // The page this request was sent for, kept to spot stale replies: if a refresh resets page
        // from 3 to 1 while page 3 is loading, the late reply carries requestPage 3, does not
        // match page 1, and is dropped in onSuccess.
        final int requestPage = page;
        startHttpTask(546,
                PlanMiscRequests.hotAsks(page),
                new JsonListener(QuestionList.class) {
                    @Override
                    public void onSuccess(Object obj) {
                        QuestionList list = (QuestionList) obj;
                        hideRefreshing();
                        if (list != null && requestPage == page) {
                            // The first page replaces the list; later pages append to it.
                            if (page == 1) {
                                adapter.clear();
                            }
                            // A non-empty page is appended and page moves on by one, for example
                            // from 2 to 3.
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
                        // On failure page is left unchanged, so a retry from the error view or the
                        // footer asks for the same page again.
                        if (refresh) {
                            mRecyclerView.showError();
                            hideRefreshing();
                        } else {
                            adapter.pauseMore();
                        }
                    }
                });
    }

    /**
     * The view field is null once the bindings are cleared, so a reply that arrives after that
     * skips this call.
     */
    private void hideRefreshing() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadQuestions(true);
    }

    /**
     * Stores planId under the planid key that initViews reads.
     */
    public static ToolBoxAskListQFragment newInstance(String planId) {
        ToolBoxAskListQFragment fragment = new ToolBoxAskListQFragment();
        Bundle bundle = new Bundle();
        bundle.putString("planid", planId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
