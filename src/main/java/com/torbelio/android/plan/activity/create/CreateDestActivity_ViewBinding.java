/*
 * Binds CreateDestActivity's annotated fields to views found under a given root view, and wires
 * the floating search button to the activity's onClick. The constructor looks up each required
 * view by id and casts it to the field's declared type. unbind reverses this by clearing every
 * field and detaching the click listener. After one unbind the binding cannot be used again.
 */
package com.torbelio.android.plan.activity.create;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.CustomViewPager;
import com.tianxy.hjk.R;

public class CreateDestActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then finds null and throws.
     */
    private CreateDestActivity target;

    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View floatingActionButtonView;

    public CreateDestActivity_ViewBinding(final CreateDestActivity target, View source) {
        this.target = target;

        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mVpContent'", CustomViewPager.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRcyViewCitys = Utils.findRequiredViewAsType(source, R.id.citys, "field 'mRcyViewCitys'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvContTitle, "field 'mTvTitle'", TextView.class);
        target.mViewSelect = Utils.findRequiredView(source, R.id.llCitySelect, "field 'mViewSelect'");
        View view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'mFabSearch' and method 'onClick'");
        target.mFabSearch = Utils.castView(view, R.id.floatingActionButton, "field 'mFabSearch'", FloatingActionButton.class);
        floatingActionButtonView = view;
        // The debouncing listener forwards to the activity's onClick and drops clicks that arrive
        // in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mAbLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAbLayout'", AppBarLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    }

    @Override
    public void unbind() {
        CreateDestActivity target = this.target;
        // Guards against unbinding twice, since the fields and listener are already gone after the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpContent = null;
        target.mToolbar = null;
        target.mRcyViewCitys = null;
        target.mTvTitle = null;
        target.mViewSelect = null;
        target.mFabSearch = null;
        target.mAbLayout = null;
        target.mCollapsingToolbarLayout = null;

        // Detaching the listener removes the view's reference to the anonymous class, which
        // captured the activity.
        floatingActionButtonView.setOnClickListener(null);
        floatingActionButtonView = null;
    }
}
