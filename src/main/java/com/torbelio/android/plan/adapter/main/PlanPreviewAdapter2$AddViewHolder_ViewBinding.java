/*
 * Binds the footer holder's ad image, ad tag and add button to their views by id, and nulls them
 * on unbind; a second unbind throws. Only ivAd is cast to a specific type, because the other two
 * fields are declared as plain View.
 */
package com.torbelio.android.plan.adapter.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tianxy.hjk.R;

public class PlanPreviewAdapter2$AddViewHolder_ViewBinding implements Unbinder {
  private PlanPreviewAdapter2.AddViewHolder target;

  public PlanPreviewAdapter2$AddViewHolder_ViewBinding(PlanPreviewAdapter2.AddViewHolder target, View source) {
    this.target = target;

    target.ivAd = Utils.findRequiredViewAsType(source, R.id.ivAd, "field 'ivAd'", SimpleDraweeView.class);
    target.ivAdTag = Utils.findRequiredView(source, R.id.ivAdTag, "field 'ivAdTag'");
    target.rlAddBotton = Utils.findRequiredView(source, R.id.rlAddBotton, "field 'rlAddBotton'");
  }

  @Override
  public void unbind() {
    PlanPreviewAdapter2.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAd = null;
    target.ivAdTag = null;
    target.rlAddBotton = null;
  }
}
