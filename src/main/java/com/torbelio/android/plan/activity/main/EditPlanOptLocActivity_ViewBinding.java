/*
 * Butter Knife binding for EditPlanOptLocActivity: the constructor assigns the start, end and
 * submit text views found under the given root, and unbind sets them back to null.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class EditPlanOptLocActivity_ViewBinding implements Unbinder {
    private EditPlanOptLocActivity target;

    public EditPlanOptLocActivity_ViewBinding(EditPlanOptLocActivity target, View source) {
        this.target = target;

        target.edtStartLoc = Utils.findRequiredViewAsType(source, R.id.edtStartLoc, "field 'edtStartLoc'", TextView.class);
        target.edtEndLoc = Utils.findRequiredViewAsType(source, R.id.edtEndLoc, "field 'edtEndLoc'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    public void unbind() {
        EditPlanOptLocActivity target = this.target;
        // target is set to null just below, so unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtStartLoc = null;
        target.edtEndLoc = null;
        target.tvSubmit = null;
    }
}
