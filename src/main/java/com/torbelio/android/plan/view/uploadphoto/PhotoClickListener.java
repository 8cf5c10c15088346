/*
 * Handles a tap on one thumbnail by passing the host's current photo list and this thumbnail's
 * fixed index to the host's listener; it does nothing while no listener is set.
 */
package com.torbelio.android.plan.view.uploadphoto;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    private final int position;
    private final UploadPhotoView photoView;

    PhotoClickListener(UploadPhotoView photoView, int position) {
        this.photoView = photoView;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (photoView.listener != null) {
            photoView.listener.onPhotoClick(photoView.photoUris, position);
        }
    }
}
