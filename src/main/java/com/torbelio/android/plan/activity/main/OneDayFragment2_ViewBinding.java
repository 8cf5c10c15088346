package com.torbelio.android.plan.activity.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentalor.view.ExSwipeRefreshLayout;
import com.tianxy.hjk.R;

/**
 * Binds the swipe refresh layout and recycler view; both ids are required and a missing one throws
 * during binding.
 */
public class OneDayFragment2_ViewBinding implements Unbinder {
  private OneDayFragment2 target;

  public OneDayFragment2_ViewBinding(OneDayFragment2 target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", ExSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OneDayFragment2 target = this.target;
    // Throws if bindings were already cleared, so the fragment must unbind once per view it bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
