/*
 * Looks up the fragment's RecyclerView, empty-state container and empty-state image in the given
 * root view and stores them in its fields. unbind clears them again and may only be called once.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class ToolBoxCostBillFragment_ViewBinding implements Unbinder {
    private ToolBoxCostBillFragment target;

    public ToolBoxCostBillFragment_ViewBinding(ToolBoxCostBillFragment target, View source) {
        this.target = target;

        // These required lookups throw if the id is missing from the layout, so a layout without
        // these views fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.rlEmptyStatus, "field 'mEmptyView'");
        target.ivEmptyStatus = Utils.findRequiredViewAsType(source, R.id.ivEmptyStatus, "field 'ivEmptyStatus'", ImageView.class);
    }

    @Override
    public void unbind() {
        ToolBoxCostBillFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        target.mRecyclerView = null;
        target.mEmptyView = null;
        target.ivEmptyStatus = null;
    }
}
