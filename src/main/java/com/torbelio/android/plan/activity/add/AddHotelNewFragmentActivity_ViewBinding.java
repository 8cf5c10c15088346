/*
 * Butter Knife binding for AddHotelNewFragmentActivity. The constructor looks up each required
 * view in the source view and assigns it to the activity's field. It also routes clicks on the
 * filter button to showFilter. unbind clears those fields and removes the click listener.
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

import com.torbelio.android.plan.view.AddHotelFilterView;
import com.tianxy.hjk.R;

public class AddHotelNewFragmentActivity_ViewBinding implements Unbinder {
  private AddHotelNewFragmentActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View fabFilterView;

  public AddHotelNewFragmentActivity_ViewBinding(final AddHotelNewFragmentActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this view. Butter Knife uses it
    // in the exception thrown when the id is not found.
    view = Utils.findRequiredView(source, R.id.fabFilter, "field 'fabFilter' and method 'showFilter'");
    target.fabFilter = Utils.castView(view, R.id.fabFilter, "field 'fabFilter'", FloatingActionButton.class);
    fabFilterView = view;
    // The debouncing listener drops a second click that arrives in the same frame, so the drawer
    // is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showFilter();
      }
    });
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.llFilterView, "field 'mFilterView'", AddHotelFilterView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddHotelNewFragmentActivity target = this.target;
    // A second unbind is rejected, because the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabFilter = null;
    target.mDrawerLayout = null;
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mFilterView = null;
    target.llEmpty = null;

    // Removes the listener, which holds the activity, so the view no longer references it.
    fabFilterView.setOnClickListener(null);
    fabFilterView = null;
  }
}
