/*
 * Binds OneDayActivity's layout views to its annotated fields and clears them again. The
 * constructor looks up each view by id in source, casts it to the field's type and stores it on
 * the target; unbind nulls the same fields and releases the target, and may be called only once.
 */
package com.torbelio.android.plan.activity.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.tianxy.hjk.R;

public class OneDayActivity_ViewBinding implements Unbinder {
    private OneDayActivity target;

    /**
     * Each lookup fails with an exception naming the field if the id is missing or the view has
     * another type, so all twelve views must exist in the layout.
     */
    public OneDayActivity_ViewBinding(OneDayActivity target, View source) {
        this.target = target;

        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvCityStr = Utils.findRequiredViewAsType(source, R.id.tvCityStr, "field 'mTvCityStr'", TextView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'mTvDate'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.htab_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mAddFAB = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'mAddFAB'", FloatingActionMenu.class);
        target.mFabAddPoi = Utils.findRequiredViewAsType(source, R.id.fabPoi, "field 'mFabAddPoi'", FloatingActionButton.class);
        target.mFabAddTraffic = Utils.findRequiredViewAsType(source, R.id.fabTraffic, "field 'mFabAddTraffic'", FloatingActionButton.class);
        target.mFabAddCity = Utils.findRequiredViewAsType(source, R.id.fabCity, "field 'mFabAddCity'", FloatingActionButton.class);
        target.mFabAddHotel = Utils.findRequiredViewAsType(source, R.id.fabHotel, "field 'mFabAddHotel'", FloatingActionButton.class);
        target.mFabAddNote = Utils.findRequiredViewAsType(source, R.id.fabNote, "field 'mFabAddNote'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        OneDayActivity target = this.target;
        // A second unbind fails here because the target reference was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer references its views after unbinding.
        target.mCollapsingToolbarLayout = null;
        target.mToolbar = null;
        target.mTvCityStr = null;
        target.mTvDate = null;
        target.mViewPager = null;
        target.mAppBarLayout = null;
        target.mAddFAB = null;
        target.mFabAddPoi = null;
        target.mFabAddTraffic = null;
        target.mFabAddCity = null;
        target.mFabAddHotel = null;
        target.mFabAddNote = null;
    }
}
