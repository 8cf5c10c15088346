/*
 * Binds the eight view fields of a comment-row holder to children of its inflated row, and nulls
 * them again in unbind. Construction fails if any id is missing or has the wrong widget type, and
 * unbind may run only once.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderCommentItem_ViewBinding implements Unbinder {
  private PoiDetailRcyAdapter.ViewHolderCommentItem target;

  public PoiDetailRcyAdapter$ViewHolderCommentItem_ViewBinding(
      PoiDetailRcyAdapter.ViewHolderCommentItem target, View source) {
    this.target = target;

    // Some field names differ from their ids: mAivUserHead comes from aivUserHead and viewLine
    // from viewline. The quoted names are used only in the error message.
    target.mAivUserHead = Utils.findRequiredViewAsType(source, R.id.aivUserHead, "field 'mAivUserHead'", SimpleDraweeView.class);
    target.tvContext = Utils.findRequiredViewAsType(source, R.id.tvContext, "field 'tvContext'", LanTingXiHeiTextView.class);
    target.tvDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'tvDateTime'", LanTingXiHeiTextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", LanTingXiHeiTextView.class);
    target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", TextView.class);
    target.spv = Utils.findRequiredViewAsType(source, R.id.spv, "field 'spv'", ShowPhotoView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewline, "field 'viewLine'");
    target.rlMain = Utils.findRequiredView(source, R.id.rlMain, "field 'rlMain'");
  }

  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderCommentItem target = this.target;
    // The first unbind cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor; keep both in step when adding a field.
    target.mAivUserHead = null;
    target.tvContext = null;
    target.tvDateTime = null;
    target.tvUserName = null;
    target.tvStar = null;
    target.spv = null;
    target.viewLine = null;
    target.rlMain = null;
  }
}
