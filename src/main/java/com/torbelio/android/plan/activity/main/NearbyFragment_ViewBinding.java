/*
 * Binds NearbyFragment's list, pin image, loading and failure location panels, retry button and
 * three-spinner title to views under the given root, and nulls them all on unbind. The fragment's
 * location and list code dereference these fields, so binding must happen before initData runs,
 * and they are unusable after unbind.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.torbelio.android.plan.view.ThreeSpinnerTitleView;
import com.tianxy.hjk.R;

public class NearbyFragment_ViewBinding implements Unbinder {
  private NearbyFragment target;

  public NearbyFragment_ViewBinding(NearbyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", EasyRecyclerView.class);
    target.ivNearbyPin = Utils.findRequiredViewAsType(source, R.id.ivNearbyPin, "field 'ivNearbyPin'", ImageView.class);
    // These three are looked up as plain View, since the fragment only toggles their visibility or
    // sets a click listener.
    target.llLoadLocation = Utils.findRequiredView(source, R.id.llLoadLocation, "field 'llLoadLocation'");
    target.llFailedLocation = Utils.findRequiredView(source, R.id.llFailedLocation, "field 'llFailedLocation'");
    target.btnLocationRefresh = Utils.findRequiredView(source, R.id.btnLocationRefresh, "field 'btnLocationRefresh'");
    target.tstTitle = Utils.findRequiredViewAsType(source, R.id.tstTitle, "field 'tstTitle'", ThreeSpinnerTitleView.class);
  }

  @Override
  public void unbind() {
    NearbyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.ivNearbyPin = null;
    target.llLoadLocation = null;
    target.llFailedLocation = null;
    target.btnLocationRefresh = null;
    target.tstTitle = null;
  }
}
