/*
 * Connects AddRecommendCityWalkFragment's annotated fields to the views with matching ids in a
 * given root view. The constructor looks up each required view and casts it to the field's type
 * where one is declared. unbind nulls all six fields, and any later call is rejected with
 * IllegalStateException.
 */
package com.torbelio.android.plan.activity.add;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class AddRecommendCityWalkFragment_ViewBinding implements Unbinder {
  private AddRecommendCityWalkFragment target;

  public AddRecommendCityWalkFragment_ViewBinding(AddRecommendCityWalkFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The two status containers are bound as plain View, so no cast is made.
    target.mRlEmptyStatus = Utils.findRequiredView(source, R.id.rlEmptyStatus, "field 'mRlEmptyStatus'");
    target.mRlNetStatus = Utils.findRequiredView(source, R.id.rlNetStatus, "field 'mRlNetStatus'");
    target.mIvNetStatus = Utils.findRequiredViewAsType(source, R.id.ivNetStatus, "field 'mIvNetStatus'", ImageView.class);
    target.mIvEmptyStatus = Utils.findRequiredViewAsType(source, R.id.ivEmptyStatus, "field 'mIvEmptyStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddRecommendCityWalkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mRlEmptyStatus = null;
    target.mRlNetStatus = null;
    target.mIvNetStatus = null;
    target.mIvEmptyStatus = null;
  }
}
