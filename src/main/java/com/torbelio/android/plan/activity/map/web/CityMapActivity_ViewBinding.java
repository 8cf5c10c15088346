/*
 * Wires CityMapActivity's views in the Butter Knife style: the constructor finds each required
 * view in source, casts it into the matching activity field, and attaches debounced click
 * listeners that call doSearch and doBack. unbind reverses this by nulling every field and
 * listener.
 */
package com.torbelio.android.plan.activity.map.web;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalor.view.ExWebView;
import com.tianxy.hjk.R;

public class CityMapActivity_ViewBinding implements Unbinder {
  private CityMapActivity target;

  private View ibBackView;

  private View tvSearchView;

  public CityMapActivity_ViewBinding(final CityMapActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ExWebView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'doSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    // The search view is both a bound field and a click target; keeping it here lets unbind detach
    // its listener.
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doSearch();
      }
    });
    target.mTvEvents = Utils.findRequiredViewAsType(source, R.id.tvEvents, "field 'mTvEvents'", TextView.class);
    target.mIbLocation = Utils.findRequiredView(source, R.id.iblocation, "field 'mIbLocation'");
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'doBack'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.doBack();
      }
    });
  }

  @Override
  public void unbind() {
    CityMapActivity target = this.target;
    // A null target marks the bindings as released, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mViewPager = null;
    target.mTvSearch = null;
    target.mTvEvents = null;
    target.mIbLocation = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
  }
}
