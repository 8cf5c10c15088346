/*
 * Binds TrafficDetail4OtherActivity's seven text views by id and clears them on unbind. There are
 * no click handlers, so no views are kept besides the target. Each lookup throws if its id is
 * missing or is not a LanTingXiHeiTextView, so the layout must contain all seven. unbind nulls the
 * target first, which makes a second call throw IllegalStateException.
 */
package com.torbelio.android.plan.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class TrafficDetail4OtherActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This is how a repeated unbind is detected.
   */
  private TrafficDetail4OtherActivity target;

  public TrafficDetail4OtherActivity_ViewBinding(TrafficDetail4OtherActivity target, View source) {
    this.target = target;

    target.tvStartCityName = Utils.findRequiredViewAsType(source, R.id.tvStartCityName, "field 'tvStartCityName'", LanTingXiHeiTextView.class);
    target.tvEndCityName = Utils.findRequiredViewAsType(source, R.id.tvEndCityName, "field 'tvEndCityName'", LanTingXiHeiTextView.class);
    target.tvTripMode = Utils.findRequiredViewAsType(source, R.id.tvTripMode, "field 'tvTripMode'", LanTingXiHeiTextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", LanTingXiHeiTextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", LanTingXiHeiTextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", LanTingXiHeiTextView.class);
    target.tvFlight = Utils.findRequiredViewAsType(source, R.id.tvFlight, "field 'tvFlight'", LanTingXiHeiTextView.class);
  }

  @Override
  public void unbind() {
    TrafficDetail4OtherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartCityName = null;
    target.tvEndCityName = null;
    target.tvTripMode = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvCost = null;
    target.tvFlight = null;
  }
}
