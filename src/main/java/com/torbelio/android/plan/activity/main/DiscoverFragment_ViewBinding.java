/*
 * Binds DiscoverFragment's single view field, its EasyRecyclerView, from the layout by id, and
 * unbind clears it. A second unbind call throws because the target is nulled first.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tianxy.hjk.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        // Throws if the layout has no recyclerview id or if that view is not an EasyRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        DiscoverFragment target = this.target;
        if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

        target.mRecyclerView = null;
    }
}
