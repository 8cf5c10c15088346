/*
 * Item click handler for the collection video list. A tapped Video item opens the video detail
 * screen with its url and title, hosted by the fragment's activity.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.adapter.ItemClickListener2;
import com.torbelio.android.plan.activity.common.VideoDetailActivity;
import com.torbelio.android.plan.bean.Video;

final class CollectionVideoItemListener implements ItemClickListener2 {

    private final CollectionVideoFragment fragment;

    @Override
    public final void onItemClick(int position, View view, Object item) {
        // Null items and items that are not Video are ignored, so the click does nothing for them.
        if (item != null && item instanceof Video) {
            Video video = (Video) item;
            VideoDetailActivity.start(fragment.getActivity(), video.url,
                    video.title);
        }
    }

    /* package */CollectionVideoItemListener(CollectionVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
