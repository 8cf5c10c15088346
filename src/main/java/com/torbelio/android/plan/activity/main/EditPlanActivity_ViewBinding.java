/*
 * Butter Knife binding for EditPlanActivity: the constructor looks up the toolbar, pager and tab
 * views in the given root and assigns them to the activity's fields, and unbind clears them again.
 */
package com.torbelio.android.plan.activity.main;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.CustomViewPager;
import com.tianxy.hjk.R;

public class EditPlanActivity_ViewBinding implements Unbinder {
    private EditPlanActivity target;

    public EditPlanActivity_ViewBinding(EditPlanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view has this id or it is not of the given type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        EditPlanActivity target = this.target;
        // Because target is cleared below, a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mViewPager = null;
        target.mTabs = null;
    }
}
