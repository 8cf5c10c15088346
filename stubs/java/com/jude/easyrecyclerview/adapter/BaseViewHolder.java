// Stand-in for the EasyRecyclerView library (com.jude.easyrecyclerview), which no package registry
// serves; written from the app's calls, on android.support.v7.widget.RecyclerView.
package com.jude.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder of a {@link RecyclerArrayAdapter}: inflates its layout and is handed its item.
 */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {
	/** The adapter's header count, set when an item is bound. */
	int headerCount;

	public BaseViewHolder(ViewGroup parent, int layoutRes) {
		super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
	}

	/** Holds a header, footer or load-more row made by the adapter itself. */
	BaseViewHolder(View itemView) {
		super(itemView);
	}

	/** The position of the item in the adapter's data (headers not counted). */
	public int getDataPosition() {
		return getAdapterPosition() - headerCount;
	}

	/**
	 * Shows the item; subclasses fill their views after calling super.
	 */
	public void setData(M data) {
	}
}
