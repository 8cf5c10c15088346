/*
 * Shows the questions tied to one plan, fetched page by page through PlanMiscRequests.askRelation.
 * Each request carries the plan id and the current page. The plan id travels in the arguments
 * under "planid", and initViews reads it back before initData starts the first load.
 * Pull-to-refresh restarts at page 1, the load-more footer appends the next page, and tapping a
 * question opens its URL in WebBrowserActivity.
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

public class ToolBoxAskPlanQFragment extends BaseLoadingFragment implements SwipeRefreshLayout.OnRefreshListener {

	@BindView(R.id.recyclerview)
	EasyRecyclerView mRecyclerView;
	private int page = 1;
	/**
	 * Filled from the arguments in initViews and sent with every request.
	 */
	private String planId = "";

	private QuestionAdapter adapter = null;

	/**
	 * The only place the arguments are set. initViews reads them without a null check, so the
	 * fragment must be created through this method.
	 */
	public static ToolBoxAskPlanQFragment newInstance(String planId) {
		ToolBoxAskPlanQFragment fragment = new ToolBoxAskPlanQFragment();
		Bundle bundle = new Bundle();
		bundle.putString("planid", planId);
		fragment.setArguments(bundle);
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
		// getString returns null if the key is absent, and that null would then be sent as the
		// plan id.
		planId = bundle.getString("planid");
	}

	@Override
	protected final void initData() {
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
		// onMoreShow appends the next page when the footer appears, and onErrorClick retries the
		// same page after a failed append.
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
		// Runs last, so every listener is attached before the first reply comes in.
		loadData(true);
	}

	private void loadData(final boolean refresh) {
		// Offline, a refresh shows the error view and a load-more pauses its footer. Either way
		// the refresh spinner is stopped and no request is sent.
		if (NetworkUtils.isNetworkBroken()) {
			try {
				ToastUtils.showToast(R.string.error_no_network);
			} catch (Throwable e) {
			}
			if (refresh) {
				mRecyclerView.showError();
			} else {
				adapter.pauseMore();
			}
			stopRefreshing();
			return;
		}
		// A refresh restarts at page 1 and stops load-more while that first page is fetched.
		if (refresh) {
			page = 1;
			adapter.stopMore();
		}
		// Compared with page in the reply. Example: a load-more sent with page 4 is dropped if a
		// refresh has since set page to 1.
		final int requestPage = page;
		startHttpTask(546, PlanMiscRequests.askRelation(planId, page), new JsonListener
				(QuestionList.class) {
			@Override
			public void onSuccess(Object obj) {
				QuestionList model = (QuestionList) obj;
				stopRefreshing();
				if (model != null && requestPage == page) {
					// A page-1 reply clears the old items, so a refresh replaces the list.
					if (page == 1) {
						adapter.clear();
					}
					// A non-empty list is appended and page moves on by one, for example from 2 to
					// 3. An empty list ends paging.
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
					mRecyclerView.showError();
					stopRefreshing();
				} else {
					adapter.pauseMore();
				}
			}
		});
	}

	private void stopRefreshing() {
		// Guards against replies that arrive after unbind has set the view to null.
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
