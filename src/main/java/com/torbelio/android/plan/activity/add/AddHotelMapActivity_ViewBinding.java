/*
 * Connects the activity's annotated fields and click handlers to views in its inflated layout. The
 * constructor finds each required view by id, stores the web view, pager and two text views on the
 * activity, and gives four views debouncing click listeners. These listeners call doSearch,
 * showEvents, dofinish and doLocation. unbind clears those fields and listeners, and may be called
 * only once.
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

public class AddHotelMapActivity_ViewBinding implements Unbinder {
  private AddHotelMapActivity target;

  /**
   * Views that carry click listeners are kept so unbind can remove the listeners.
   */
  private View viewSearch;

  private View viewEvents;

  private View viewBack;

  private View viewLocation;

  public AddHotelMapActivity_ViewBinding(final AddHotelMapActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ExWebView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The search view is looked up once and used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'mTvSearch' and method 'doSearch'");
    target.mTvSearch = Utils.castView(view, R.id.tvSearch, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEvents, "field 'mTvEvents' and method 'showEvents'");
    target.mTvEvents = Utils.castView(view, R.id.tvEvents, "field 'mTvEvents'", TextView.class);
    viewEvents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is cast to TextView to match the parameter of showEvents.
        target.showEvents(Utils.castParam(v, "doClick", 0, "showEvents", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'dofinish'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dofinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.iblocation, "method 'doLocation'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLocation();
      }
    });
  }

  @Override
  public void unbind() {
    AddHotelMapActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mViewPager = null;
    target.mTvSearch = null;
    target.mTvEvents = null;

    // Removing listeners drops their reference to the activity held through target.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewEvents.setOnClickListener(null);
    viewEvents = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
  }
}
