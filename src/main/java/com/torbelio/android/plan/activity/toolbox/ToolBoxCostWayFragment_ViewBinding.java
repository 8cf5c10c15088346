/*
 * Binds the fragment's RecyclerView from the inflated view and clears it on unbind, keeping the
 * target until unbind is called.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class ToolBoxCostWayFragment_ViewBinding implements Unbinder {
    private ToolBoxCostWayFragment target;

    public ToolBoxCostWayFragment_ViewBinding(ToolBoxCostWayFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks the rv view or it is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ToolBoxCostWayFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
