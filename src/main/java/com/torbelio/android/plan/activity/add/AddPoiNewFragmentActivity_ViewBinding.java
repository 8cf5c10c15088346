/*
 * Connects AddPoiNewFragmentActivity's annotated fields to views found in a given root view, and
 * wires the filter button's click to showFilter. The constructor looks up each required view by id
 * and casts it to the field's type. unbind reverses this by nulling every field and removing the
 * click listener, and it may run only once.
 */
package com.torbelio.android.plan.activity.add;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.AddPoiFilterView;
import com.tianxy.hjk.R;

public class AddPoiNewFragmentActivity_ViewBinding implements Unbinder {
  private AddPoiNewFragmentActivity target;

  /**
   * Kept so that unbind can still detach the click listener after the target's field has been
   * cleared.
   */
  private View fabFilterView;

  public AddPoiNewFragmentActivity_ViewBinding(final AddPoiNewFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fabFilter, "field 'fabFilter' and method 'showFilter'");
    target.fabFilter = Utils.castView(view, R.id.fabFilter, "field 'fabFilter'", FloatingActionButton.class);
    fabFilterView = view;
    // The debouncing listener drops a tap that comes right after another one before calling
    // showFilter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilter();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.llFilterView, "field 'mFilterView'", AddPoiFilterView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddPoiNewFragmentActivity target = this.target;
    // A second unbind throws IllegalStateException, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabFilter = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mFilterView = null;
    target.llEmpty = null;

    fabFilterView.setOnClickListener(null);
    fabFilterView = null;
  }
}
