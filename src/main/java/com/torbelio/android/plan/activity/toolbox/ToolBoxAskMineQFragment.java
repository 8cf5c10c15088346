/*
 * Lists the user's own questions from PlanMiscRequests.myAsks, page by page, with pull-to-refresh
 * and a load-more footer. Tapping a question opens its URL in WebBrowserActivity. initData builds
 * the list and makes the first load, and later refreshes, footer scrolls and error taps all go
 * through loadData. A refresh resets the shared page counter to 1, and replies for any other page
 * than the current one are ignored.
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

public class ToolBoxAskMineQFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.recyclerview)
	EasyRecyclerView mRecyclerView;
	/**
	 * Advances only after a non-empty reply for the current page, so a failed load-more requests
	 * the same page again.
	 */
	private int page = 1;

	private QuestionAdapter adapter = null;

	public static ToolBoxAskMineQFragment newInstance() {
		ToolBoxAskMineQFragment fragment = new ToolBoxAskMineQFragment();
		return fragment;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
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
		// The adapter is created inside this call, so it exists before the listeners below are
		// attached to it.
		mRecyclerView.setAdapterWithProgress(adapter = new QuestionAdapter(getActivity()));
		mRecyclerView.addItemDecoration(new com.jude.easyrecyclerview.decoration.SpaceDecoration(DensityUtils.dip2px(10f)));
		adapter.setOnItemClickListener(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The type check keeps non-Question items away from the cast, so tapping them does
				// nothing.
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
		adapter.setError(new com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter.OnErrorListener() {
			@Override
			public void onErrorClick() {
				loadData(false);
			}
		});

		mRecyclerView.setRefreshListener(this);
		mRecyclerView.setErrorView(R.layout.view_error_net);
		// The first load runs only after every listener is in place, so its reply can drive the
		// footer and the error views.
		loadData(true);
	}

	private void loadData(final boolean refresh) {
		if (NetworkUtils.isNetworkBroken()) {
			try {
				ToastUtils.showToast(R.string.error_no_network);
			} catch (Throwable e) {
			}
			// With no network, a refresh shows the full error view, while a load-more pauses its
			// footer so a tap can retry.
			if (refresh) {
				mRecyclerView.showError();
			} else {
				adapter.pauseMore();
			}
			stopRefreshing();
			return;
		}
		if (refresh) {
			page = 1;
			adapter.stopMore();
		}
		// Captured so the reply can tell whether a refresh reset page while this request was in
		// flight. Example: a request sent with page 2 is ignored if page is 1 when its reply
		// arrives.
		final int requestPage = page;
		startHttpTask(546, PlanMiscRequests.myAsks(page), new JsonListener
				(QuestionList.class) {
			@Override
			public void onSuccess(Object obj) {
				QuestionList model = (QuestionList) obj;
				stopRefreshing();
				if (model != null && requestPage == page) {
					// A page-1 reply clears the old items first, so a refresh replaces the list
					// instead of adding to it.
					if (page == 1) {
						adapter.clear();
					}
					if (CollectionUtils.isNotEmpty(model.list)) {
						adapter.addAll(model.list);
						page++;
					} else {
						// An empty page means no further pages, so load-more is stopped and page
						// stays where it was.
						adapter.stopMore();
					}
				}
			}

			@Override
			public void onError(int errorCode, String msg) {
				trySendEvent(msg);
				if (refresh) {
					mRecyclerView.showError();
					stopRefreshing();
				} else {
					adapter.pauseMore();
				}
			}
		});
	}

	private void stopRefreshing() {
		// Replies can arrive after unbind has nulled the view, so this returns early in that case.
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
