// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), which no package registry
// serves; written from the app's calls, on android.support.v7.widget.RecyclerView.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over an array of items, with header and footer views and a load-more row after
 * the items: "loading" while more is wanted, "failed, tap to retry" after {@link #pauseMore()},
 * "no more" after {@link #stopMore()} when a no-more listener is set. The rows are laid out as:
 * headers, items, the load-more row (while there are items and a more listener), footers. A
 * status change only redraws that row, so the list's empty or error view stays as it is.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	/** Makes and binds one header or footer view. */
	public interface ItemView {
		View onCreateView(ViewGroup parent);

		void onBindView(View headerView);
	}

	public interface OnItemClickListener {
		/** The position counts items only, not headers. */
		void onItemClick(int position);
	}

	public interface OnMoreListener {
		/** The loading row came into view: load the next page. */
		void onMoreShow();

		/** The loading row was tapped. */
		void onMoreClick();
	}

	public interface OnErrorListener {
		/** The failed row was tapped: load the page again. */
		void onErrorClick();
	}

	/** Set one to show a "no more" row once {@link #stopMore()} is called. */
	public interface OnNoMoreListener {
	}

	private static final int TYPE_HEADER = -3000000;
	private static final int TYPE_FOOTER = -2000000;
	private static final int TYPE_STATUS = -1000000;

	private static final int STATUS_NONE = 0;
	private static final int STATUS_MORE = 1;
	private static final int STATUS_ERROR = 2;
	private static final int STATUS_NO_MORE = 3;

	private final List<T> objects = new ArrayList<>();
	private final List<ItemView> headers = new ArrayList<>();
	private final List<ItemView> footers = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnItemClickListener itemClickListener;
	private OnMoreListener moreListener;
	private OnErrorListener errorListener;
	private OnNoMoreListener noMoreListener;
	private int status = STATUS_NONE;
	/** onMoreShow was sent and no answer (items, stop, pause) has come yet. */
	private boolean moreAsked;

	/**
	 * Views are made with the context of the list they go in.
	 */
	public RecyclerArrayAdapter(Context context) {
	}

	public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

	/** The view type of the item at this position; 0 unless overridden. */
	public int getViewType(int position) {
		return 0;
	}

	/** Number of items, without headers, footers or the load-more row. */
	public int getCount() {
		return objects.size();
	}

	public T getItem(int position) {
		return objects.get(position);
	}

	/** A copy of the items. */
	public List<T> getAllData() {
		return new ArrayList<>(objects);
	}

	/**
	 * Appends the items; a page has come, so more is wanted again if a more listener is set. An
	 * empty page ends loading, as {@link #stopMore()} does.
	 */
	public void addAll(Collection<? extends T> collection) {
		if (collection != null) {
			objects.addAll(collection);
		}
		status = moreListener == null ? STATUS_NONE : collection == null || collection.isEmpty()
				? (noMoreListener != null ? STATUS_NO_MORE : STATUS_NONE) : STATUS_MORE;
		moreAsked = false;
		notifyDataSetChanged();
	}

	public void remove(int position) {
		objects.remove(position);
		notifyDataSetChanged();
	}

	public void clear() {
		objects.clear();
		notifyDataSetChanged();
	}

	public void addHeader(ItemView view) {
		headers.add(view);
		notifyDataSetChanged();
	}

	public void addFooter(ItemView view) {
		footers.add(view);
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/** Loads pages on demand: the listener is told when the loading row comes into view. */
	public void setMore(OnMoreListener listener) {
		moreListener = listener;
		setStatus(STATUS_MORE);
	}

	public void setError(OnErrorListener listener) {
		errorListener = listener;
	}

	public void setNoMore(OnNoMoreListener listener) {
		noMoreListener = listener;
	}

	/** No more pages: the loading row goes, or shows "no more" when a no-more listener is set. */
	public void stopMore() {
		setStatus(noMoreListener != null ? STATUS_NO_MORE : STATUS_NONE);
	}

	/** Loading a page failed: the loading row shows the failure, tapping it calls the error listener. */
	public void pauseMore() {
		setStatus(STATUS_ERROR);
	}

	/** Wants more again: the loading row comes back if a more listener is set. */
	public void resumeMore() {
		setStatus(moreListener != null ? STATUS_MORE : STATUS_NONE);
	}

	/**
	 * For a GridLayoutManager of maxCount columns: items take one column, the other rows the whole
	 * width.
	 */
	public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
		return new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				int index = position - headers.size();
				return index >= 0 && index < getCount() ? 1 : maxCount;
			}
		};
	}

	private void setStatus(int newStatus) {
		status = newStatus;
		moreAsked = false;
		// The row is only shown under items, so an empty list does not change.
		if (hasStatusRow()) {
			notifyItemChanged(headers.size() + getCount());
		}
	}

	private boolean hasStatusRow() {
		return moreListener != null && getCount() > 0;
	}

	@Override
	public final int getItemCount() {
		return headers.size() + getCount() + (hasStatusRow() ? 1 : 0) + footers.size();
	}

	@Override
	public final int getItemViewType(int position) {
		if (position < headers.size()) {
			return TYPE_HEADER + position;
		}
		int index = position - headers.size();
		if (index < getCount()) {
			return getViewType(index);
		}
		index -= getCount();
		if (hasStatusRow()) {
			if (index == 0) {
				return TYPE_STATUS;
			}
			index--;
		}
		return TYPE_FOOTER + index;
	}

	private static boolean inRange(int viewType, int base, int count) {
		return viewType >= base && viewType < base + count;
	}

	@Override
	public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (inRange(viewType, TYPE_HEADER, headers.size())) {
			return new BaseViewHolder(fullWidth(headers.get(viewType - TYPE_HEADER).onCreateView(parent)));
		}
		if (inRange(viewType, TYPE_FOOTER, footers.size())) {
			return new BaseViewHolder(fullWidth(footers.get(viewType - TYPE_FOOTER).onCreateView(parent)));
		}
		if (viewType == TYPE_STATUS) {
			return new StatusHolder(parent.getContext());
		}
		return OnCreateViewHolder(parent, viewType);
	}

	private static View fullWidth(View view) {
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onBindViewHolder(final BaseViewHolder holder, int position) {
		int viewType = holder.getItemViewType();
		if (inRange(viewType, TYPE_HEADER, headers.size())) {
			headers.get(viewType - TYPE_HEADER).onBindView(holder.itemView);
		} else if (inRange(viewType, TYPE_FOOTER, footers.size())) {
			footers.get(viewType - TYPE_FOOTER).onBindView(holder.itemView);
		} else if (viewType == TYPE_STATUS) {
			((StatusHolder) holder).show(status);
		} else {
			if (itemClickListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = holder.getAdapterPosition() - headers.size();
						if (itemClickListener != null && index >= 0 && index < getCount()) {
							itemClickListener.onItemClick(index);
						}
					}
				});
			}
			holder.headerCount = headers.size();
			holder.setData(getItem(position - headers.size()));
		}
	}

	/** The load-more row: a spinner and a line of text. */
	private final class StatusHolder extends BaseViewHolder<Object> {
		private final ProgressBar progress;
		private final TextView text;

		StatusHolder(Context context) {
			super(new LinearLayout(context));
			LinearLayout row = (LinearLayout) itemView;
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			row.setGravity(Gravity.CENTER);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			row.addView(progress);
			text = new TextView(context);
			text.setPadding(padding, 0, 0, 0);
			row.addView(text);
		}

		void show(int shownStatus) {
			itemView.setVisibility(shownStatus == STATUS_NONE ? View.GONE : View.VISIBLE);
			progress.setVisibility(shownStatus == STATUS_MORE ? View.VISIBLE : View.GONE);
			switch (shownStatus) {
				case STATUS_MORE:
					text.setText("正在加载…");
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (moreListener != null) {
								moreListener.onMoreClick();
							}
						}
					});
					if (!moreAsked) {
						moreAsked = true;
						// Posted: the listener may change the adapter, which is not allowed while
						// the list is being laid out.
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (status == STATUS_MORE && moreListener != null) {
									moreListener.onMoreShow();
								}
							}
						});
					}
					break;
				case STATUS_ERROR:
					text.setText("加载失败，点击重试");
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (errorListener != null) {
								errorListener.onErrorClick();
							}
						}
					});
					break;
				default:
					text.setText("没有更多了");
					itemView.setOnClickListener(null);
					itemView.setClickable(false);
					break;
			}
		}
	}
}
