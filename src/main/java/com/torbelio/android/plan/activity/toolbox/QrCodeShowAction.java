package com.torbelio.android.plan.activity.toolbox;

import android.graphics.Bitmap;

import rx.functions.Action1;

/**
 * Shows the QR bitmap made by QrCodeFunc. The input must be a Bitmap.
 */
final class QrCodeShowAction implements Action1 {
  private final ToolBoxAddPlanTogetherActivity activity;

  @Override
  public void call(Object url) {
    ToolBoxAddPlanTogetherActivity instance = activity;
    Bitmap url1 = (Bitmap) url;
    instance.mIvCode.setImageBitmap(url1);
  }

  QrCodeShowAction(ToolBoxAddPlanTogetherActivity activity) {
    this.activity = activity;
  }
}
