/*
 * Assigns the seven bound fields of AddHotelChoseDateActivity by looking up each required view by
 * id in the source view and casting it to the field's type. unbind nulls the same fields and
 * clears the stored target, so bindings are released exactly once.
 */
package com.torbelio.android.plan.activity.add;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class AddHotelChoseDateActivity_ViewBinding implements Unbinder {
  private AddHotelChoseDateActivity target;

  public AddHotelChoseDateActivity_ViewBinding(AddHotelChoseDateActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is absent or of another
    // type, so a layout change surfaces here at binding time.
    target.tvInDate = Utils.findRequiredViewAsType(source, R.id.tvInDate, "field 'tvInDate'", LanTingXiHeiTextView.class);
    target.tvOutDate = Utils.findRequiredViewAsType(source, R.id.tvOutDate, "field 'tvOutDate'", LanTingXiHeiTextView.class);
    target.tvCnName = Utils.findRequiredViewAsType(source, R.id.tvCnName, "field 'tvCnName'", LanTingXiHeiTextView.class);
    target.tvEnName = Utils.findRequiredViewAsType(source, R.id.tvEnName, "field 'tvEnName'", LanTingXiHeiTextView.class);
    target.llInDate = Utils.findRequiredViewAsType(source, R.id.llInHotelDate, "field 'llInDate'", LinearLayout.class);
    target.llOutDate = Utils.findRequiredViewAsType(source, R.id.llOutHotelDate, "field 'llOutDate'", LinearLayout.class);
    target.btAddBottom = Utils.findRequiredViewAsType(source, R.id.btAddBottom, "field 'btAddBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddHotelChoseDateActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInDate = null;
    target.tvOutDate = null;
    target.tvCnName = null;
    target.tvEnName = null;
    target.llInDate = null;
    target.llOutDate = null;
    target.btAddBottom = null;
  }
}
