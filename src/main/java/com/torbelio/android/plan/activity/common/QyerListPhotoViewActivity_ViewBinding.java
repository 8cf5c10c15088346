/*
 * Binds QyerListPhotoViewActivity's photo pager from the root view and clears it on unbind. The
 * layout must hold R.id.photoPager as a PhotoViewPager, and unbinding twice throws
 * IllegalStateException.
 */
package com.torbelio.android.plan.activity.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rentalor.view.PhotoViewPager;
import com.tianxy.hjk.R;

public class QyerListPhotoViewActivity_ViewBinding implements Unbinder {
  private QyerListPhotoViewActivity target;

  public QyerListPhotoViewActivity_ViewBinding(QyerListPhotoViewActivity target, View source) {
    this.target = target;

    target.mPhotoPager = Utils.findRequiredViewAsType(source, R.id.photoPager, "field 'mPhotoPager'", PhotoViewPager.class);
  }

  @Override
  public void unbind() {
    QyerListPhotoViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoPager = null;
  }
}
