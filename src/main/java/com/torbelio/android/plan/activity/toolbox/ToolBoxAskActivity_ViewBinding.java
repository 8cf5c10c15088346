/*
 * Generated view binding for ToolBoxAskActivity. The constructor finds the toolbar, pager, tab
 * strip and floating button in the root view, stores them in the activity's fields and wires the
 * button to doCreat, and unbind reverses all of it once.
 */
package com.torbelio.android.plan.activity.toolbox;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class ToolBoxAskActivity_ViewBinding implements Unbinder {
  private ToolBoxAskActivity target;

  /**
   * Kept apart from target.mFabButton so that unbind can still remove the click listener after
   * clearing the activity's fields.
   */
  private View fabButtonView;

  public ToolBoxAskActivity_ViewBinding(final ToolBoxAskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "field 'mFabButton' and method 'doCreat'");
    target.mFabButton = Utils.castView(view, R.id.floatingActionButton, "field 'mFabButton'", FloatingActionButton.class);
    fabButtonView = view;
    // The debouncing listener drops a further click that arrives before the previous one has
    // finished being dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCreat();
      }
    });
  }

  @Override
  public void unbind() {
    ToolBoxAskActivity target = this.target;
    // A second unbind fails here, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mFabButton = null;

    fabButtonView.setOnClickListener(null);
    fabButtonView = null;
  }
}
