/*
 * Binds the single load-more button of the comment footer holder, looked up from btnLoadMore as a
 * TextView, and clears it in unbind. The lookup throws if the id is absent, and unbind throws if
 * called a second time.
 */
package com.torbelio.android.plan.adapter.commom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tianxy.hjk.R;

public class PoiDetailRcyAdapter$ViewHolderCommentMore_ViewBinding implements Unbinder {
  private PoiDetailRcyAdapter.ViewHolderCommentMore target;

  public PoiDetailRcyAdapter$ViewHolderCommentMore_ViewBinding(
      PoiDetailRcyAdapter.ViewHolderCommentMore target, View source) {
    this.target = target;

    target.mLoadMore = Utils.findRequiredViewAsType(source, R.id.btnLoadMore, "field 'mLoadMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PoiDetailRcyAdapter.ViewHolderCommentMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMore = null;
  }
}
