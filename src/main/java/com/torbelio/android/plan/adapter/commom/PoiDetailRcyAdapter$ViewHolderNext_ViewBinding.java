/*
 * Binds the two-cell "next place" row holder. Each of the left and right cells has a container, a
 * picture, a secondary text, a name and a click target, and the row also has one bottom view. Each
 * lookup is required, and typed where a class is given, so the next-item layout must provide all
 * eleven ids. unbind nulls them and throws if called again.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderNext_ViewBinding implements Unbinder {
  private PoiDetailRcyAdapter.ViewHolderNext target;

  public PoiDetailRcyAdapter$ViewHolderNext_ViewBinding(PoiDetailRcyAdapter.ViewHolderNext target,
      View source) {
    this.target = target;

    target.rlLeft = Utils.findRequiredView(source, R.id.rlLeft, "field 'rlLeft'");
    target.rlRight = Utils.findRequiredView(source, R.id.rlRight, "field 'rlRight'");
    // The picture fields come from asyImageViewLeft and asyImageViewRight, not from ids that match
    // their field names.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.asyImageViewLeft, "field 'ivLeft'", SimpleDraweeView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.asyImageViewRight, "field 'ivRight'", SimpleDraweeView.class);
    target.tvPoiGoingLeft = Utils.findRequiredViewAsType(source, R.id.tvPoiGoingLeft, "field 'tvPoiGoingLeft'", LanTingXiHeiTextView.class);
    target.tvPoiGoingRight = Utils.findRequiredViewAsType(source, R.id.tvPoiGoingRight, "field 'tvPoiGoingRight'", LanTingXiHeiTextView.class);
    target.tvPoiNameLeft = Utils.findRequiredViewAsType(source, R.id.tvPoiNameLeft, "field 'tvPoiNameLeft'", LanTingXiHeiTextView.class);
    target.tvPoiNameRight = Utils.findRequiredViewAsType(source, R.id.tvPoiNameRight, "field 'tvPoiNameRight'", LanTingXiHeiTextView.class);
    // vBottom is the view the adapter makes visible when a two-entry row can only fill its left
    // cell.
    target.vBottom = Utils.findRequiredView(source, R.id.vBottom, "field 'vBottom'");
    // The left and right click targets are separate views from the pictures. The adapter's
    // two-entry branch attaches its listeners to these.
    target.viewLeftClick = Utils.findRequiredView(source, R.id.viewLeftClick, "field 'viewLeftClick'");
    target.viewRightClick = Utils.findRequiredView(source, R.id.viewRightClick, "field 'viewRightClick'");
  }

  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderNext target = this.target;
    // Throws if this binding was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor field for field; keep both in step when adding a view.
    target.rlLeft = null;
    target.rlRight = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.tvPoiGoingLeft = null;
    target.tvPoiGoingRight = null;
    target.tvPoiNameLeft = null;
    target.tvPoiNameRight = null;
    target.vBottom = null;
    target.viewLeftClick = null;
    target.viewRightClick = null;
  }
}
