/*
 * WebView subclass from the SDK that passes each scroll change's new vertical offset to one
 * optional listener.
 */
package com.rentalor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class ExWebView extends WebView {

    public ExWebView(Context context) {
        super(context);
    }

    public ExWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollListener {
        void onScroll(int y);
    }

    private ExWebView.ScrollListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // Only the new top offset is passed, so a purely horizontal scroll also reports the
            // unchanged vertical offset.
            scrollListener.onScroll(t);
        }
    }

    /**
     * Holds a single listener; passing null stops the callbacks.
     */
    public void setOnScrollListener(ExWebView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


}
