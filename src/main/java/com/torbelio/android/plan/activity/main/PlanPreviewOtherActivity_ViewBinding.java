/*
 * Generated-style binder that looks up the copy-plan view and the XListView in the given source
 * view and stores them on the activity's fields. unbind reverses that by nulling both fields and
 * can run only once per binding.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentalor.view.listview.XListView;
import com.tianxy.hjk.R;

public class PlanPreviewOtherActivity_ViewBinding implements Unbinder {
    private PlanPreviewOtherActivity target;

    public PlanPreviewOtherActivity_ViewBinding(PlanPreviewOtherActivity target, View source) {
        this.target = target;

        target.mTvCopyPlan = Utils.findRequiredView(source, R.id.tvCopyPlan, "field 'mTvCopyPlan'");
        target.mXListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mXListView'", XListView.class);
    }

    @Override
    public void unbind() {
        PlanPreviewOtherActivity target = this.target;
        // A second unbind finds target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvCopyPlan = null;
        target.mXListView = null;
    }
}
