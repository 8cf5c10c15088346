/*
 * Connects the activity's views and click handlers to the layout, then releases them in unbind.
 * The constructor looks up each view by id, stores it in the activity's field, and attaches a
 * debouncing click listener that calls the matching activity method. Views with a handler are also
 * kept here so unbind can remove their listeners.
 */
package com.torbelio.android.plan.activity.add;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rentalor.view.ExWebView;
import com.tianxy.hjk.R;

public class AddPoiMapActivity_ViewBinding implements Unbinder {
  private AddPoiMapActivity target;

  private View searchView;

  private View eventsView;

  private View backView;

  private View locationView;

  /**
   * Each required lookup throws, naming the field or method, if the id is missing or the view has
   * the wrong type, so a layout mismatch fails at binding time.
   */
  public AddPoiMapActivity_ViewBinding(final AddPoiMapActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ExWebView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'doSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvents, "field 'mTvEvents' and method 'onClick'");
    target.mTvEvents = Utils.castView(view, R.id.tvEvents, "field 'mTvEvents'", TextView.class);
    eventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam turns the clicked View into the TextView that onClick takes.
        target.onClick(Utils.castParam(v, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'dofinish'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dofinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iblocation, "method 'doLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLocation();
      }
    });
  }

  @Override
  public void unbind() {
    AddPoiMapActivity target = this.target;
    // Works only once: target is cleared first, so a second call throws. Fields are nulled and
    // listeners removed so the views no longer point back to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mViewPager = null;
    target.mTvSearch = null;
    target.mTvEvents = null;

    searchView.setOnClickListener(null);
    searchView = null;
    eventsView.setOnClickListener(null);
    eventsView = null;
    backView.setOnClickListener(null);
    backView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
