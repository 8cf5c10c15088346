/*
 * SimpleDraweeView that takes a string URL and parses it into a Uri, mapping null to an empty
 * string first.
 */
package com.rentalor.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageURI(String url) {
        // Null would make Uri.parse throw, so it is replaced by "" before parsing.
        url = url == null ? "" : url;
        setImageURI(Uri.parse(url));
    }

}
