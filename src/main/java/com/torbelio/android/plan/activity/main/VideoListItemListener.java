/*
 * Item click handler for the video list fragment. A tapped Video opens the video detail screen
 * with its url and title, using the fragment's activity as context.
 */
package com.torbelio.android.plan.activity.main;

import android.view.View;

import com.rentalor.adapter.ItemClickListener2;
import com.torbelio.android.plan.activity.common.VideoDetailActivity;
import com.torbelio.android.plan.bean.Video;

final class VideoListItemListener implements ItemClickListener2 {

    private final VideoListFragment fragment;

    @Override
    public final void onItemClick(int position, View view, Object item) {
        // Null items and items that are not Video are ignored; position and view play no part.
        if (item != null && item instanceof Video) {
            Video video = (Video) item;
            VideoDetailActivity.start(fragment.getActivity(), video.url,
                    video.title);
        }
    }

    /* package */VideoListItemListener(VideoListFragment fragment) {
        super();
        this.fragment = fragment;
    }

}
