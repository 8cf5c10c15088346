/*
 * Connects MeetTaDetailActivity's annotated fields to views in its layout and sends taps on the
 * logout and message views to its onClick. The constructor looks up every view by id and assigns
 * it to the target; a required view that is missing makes ButterKnife throw, and the error names
 * the field. unbind reverses this by nulling the fields and removing the click listeners, and it
 * may run only once.
 */
package com.torbelio.android.plan.activity.toolbox.meet;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.view.AutoChangeLineViewGroup;
import com.torbelio.android.plan.view.LanTingXiHeiTextView;
import com.tianxy.hjk.R;

public class MeetTaDetailActivity_ViewBinding implements Unbinder {
  private MeetTaDetailActivity target;

  /**
   * Separate references let unbind remove the listeners after the target's fields have been
   * nulled.
   */
  private View tvLogoutView;

  private View rlmessageView;

  public MeetTaDetailActivity_ViewBinding(final MeetTaDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlHeader = Utils.findRequiredView(source, R.id.rlHeader, "field 'rlHeader'");
    target.aivUserHead = Utils.findRequiredViewAsType(source, R.id.aivUserHead, "field 'aivUserHead'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", LanTingXiHeiTextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", LanTingXiHeiTextView.class);
    target.tvTagText = Utils.findRequiredViewAsType(source, R.id.tvTagText, "field 'tvTagText'", LanTingXiHeiTextView.class);
    target.aclTag = Utils.findRequiredViewAsType(source, R.id.aclTag, "field 'aclTag'", AutoChangeLineViewGroup.class);
    target.tvToPlaceText = Utils.findRequiredViewAsType(source, R.id.tvToPlaceText, "field 'tvToPlaceText'", LanTingXiHeiTextView.class);
    target.aclToPlace = Utils.findRequiredViewAsType(source, R.id.aclToPlace, "field 'aclToPlace'", AutoChangeLineViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = view;
    tvLogoutView = view;
    // A debouncing listener collapses quick repeated taps into one before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlmessage, "field 'rlmessage' and method 'onClick'");
    // rlmessage is declared as a RelativeLayout while tvLogout is a plain View, so only this view
    // needs the checked cast.
    target.rlmessage = Utils.castView(view, R.id.rlmessage, "field 'rlmessage'", RelativeLayout.class);
    rlmessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target has already been cleared; the fields
   * are cleared before the listeners are removed.
   */
  @Override
  public void unbind() {
    MeetTaDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rlHeader = null;
    target.aivUserHead = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvInfo = null;
    target.tvContact = null;
    target.tvTagText = null;
    target.aclTag = null;
    target.tvToPlaceText = null;
    target.aclToPlace = null;
    target.tvLogout = null;
    target.rlmessage = null;
    target.mCollapsingToolbarLayout = null;

    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlmessageView.setOnClickListener(null);
    rlmessageView = null;
  }
}
