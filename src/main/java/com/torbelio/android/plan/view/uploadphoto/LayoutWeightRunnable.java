/*
 * Posted by UploadPhotoView.updatePhotos to decide, once the thumbnails are laid out, whether the
 * photo scroll strip stretches, then asks for a new layout.
 */
package com.torbelio.android.plan.view.uploadphoto;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class LayoutWeightRunnable implements Runnable {
    private final UploadPhotoView view;

    LayoutWeightRunnable(UploadPhotoView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) view.photoScrollView
                .getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
            // Weight 1 when the thumbnails plus the left margin leave less than one photo's width
            // before the right margin; e.g. screen 1080, margins 30, photo 200: the limit is 850,
            // and a width of 830 plus 30 gives 860, so the weight is 1.
            param.weight = view.photoContainer.getWidth() + rlParams.leftMargin >= view.screenWidth
                    - rlParams.rightMargin - view.photoSize ? 1F : 0F;
        } else if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
            param.weight = view.photoContainer.getWidth() + lParams.leftMargin >= view.screenWidth - lParams.rightMargin
                    - view.photoSize ? 1F : 0F;
        } else {
            param.weight = 1;
        }

        // Changing the weight in place does not trigger a new layout on its own.
        view.requestLayout();
    }
}
