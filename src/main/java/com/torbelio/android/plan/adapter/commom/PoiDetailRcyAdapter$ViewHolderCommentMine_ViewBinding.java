/*
 * Binds the own-comment holder. It holds two alternative panels: an empty panel with its own
 * rating bar, and a filled panel showing the user's comment, plus a separate empty-list view.
 * Every lookup is required, so the comment layout must contain all ten ids with matching widget
 * types. unbind nulls them and throws if called again.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.torbelio.android.plan.view.uploadphoto.ShowPhotoView;
import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderCommentMine_ViewBinding implements Unbinder {
  private PoiDetailRcyAdapter.ViewHolderCommentMine target;

  public PoiDetailRcyAdapter$ViewHolderCommentMine_ViewBinding(
      PoiDetailRcyAdapter.ViewHolderCommentMine target, View source) {
    this.target = target;

    // mEmptyCommentView maps to rlEmpty and mLlEmptyView maps to llEmptyView. These are two
    // different views, and the adapter toggles each of them on its own.
    target.mEmptyCommentView = Utils.findRequiredView(source, R.id.rlEmpty, "field 'mEmptyCommentView'");
    // The view is cast to RatingBar, so the ratingEmptyView id must be a RatingBar or a subclass
    // of it. The adapter attaches its rating listener to this view.
    target.mEmptyRating = Utils.findRequiredViewAsType(source, R.id.ratingEmptyView, "field 'mEmptyRating'", RatingBar.class);
    target.mUserCommentView = Utils.findRequiredView(source, R.id.rlUserComment, "field 'mUserCommentView'");
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'mUserAvatar'", SimpleDraweeView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", LanTingXiHeiTextView.class);
    target.mUserRating = Utils.findRequiredViewAsType(source, R.id.userRating, "field 'mUserRating'", RatingBar.class);
    target.mUserComment = Utils.findRequiredViewAsType(source, R.id.userComment, "field 'mUserComment'", LanTingXiHeiTextView.class);
    target.mUserPhoto = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'mUserPhoto'", ShowPhotoView.class);
    target.mUserCommentDate = Utils.findRequiredViewAsType(source, R.id.userCommentDate, "field 'mUserCommentDate'", LanTingXiHeiTextView.class);
    target.mLlEmptyView = Utils.findRequiredView(source, R.id.llEmptyView, "field 'mLlEmptyView'");
  }

  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderCommentMine target = this.target;
    // A repeated unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyCommentView = null;
    target.mEmptyRating = null;
    target.mUserCommentView = null;
    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserRating = null;
    target.mUserComment = null;
    target.mUserPhoto = null;
    target.mUserCommentDate = null;
    target.mLlEmptyView = null;
  }
}
