/*
 * Shows tags grouped by category in a GroupedListAdapter, where each group item is a JourneyTag
 * and its getTags list supplies the children. The category holder shows a title, an icon resource
 * and a line view that is hidden only for the first group. The tag holder shows the tag name and a
 * check mark taken from isChecked, and sends taps to childClickListener as a group and child index
 * pair. getChildItem, getChildItemCount and the tag holder all read through getTagEntity or
 * getGroupItem, so child indexes always refer to positions in the group's tags list.
 */
package com.torbelio.android.plan.adapter.toolbox;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.adapter.ChildHolder;
import com.rentalor.adapter.ChildHolderBase;
import com.rentalor.adapter.GroupedListAdapter;
import com.rentalor.adapter.SectionHolder;
import com.rentalor.adapter.SectionHolderBase;
import com.rentalor.util.ViewUtils;
import com.torbelio.android.plan.bean.JourneyTag;
import com.tianxy.hjk.R;

public final class JourneyTagAdapter extends GroupedListAdapter {

    /**
     * Casts the group item to JourneyTag and the tag to TagsEntity. A tagIndex outside the tags
     * list makes List.get throw IndexOutOfBoundsException.
     */
    public JourneyTag.TagsEntity getTagEntity(int cateIndex, int tagIndex) {
        return (JourneyTag.TagsEntity) ((JourneyTag) getGroupItem(cateIndex)).getTags().get(tagIndex);
    }

    @Override
    public int getChildItemCount(int cateIndex) {
        return ((JourneyTag) getGroupItem(cateIndex)).getTags().size();
    }

    @Override
    public SectionHolder createGroupHolder() {
        return new CateViewHolder();
    }

    @Override
    public ChildHolder createChildHolder() {
        return new TagViewHolder();
    }

    final class CateViewHolder extends SectionHolderBase {

        private TextView  titleView;
        private ImageView iconView;
        private View      lineView;

        @Override
        public void initView(View view) {
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            iconView = (ImageView) view.findViewById(R.id.ivIcon);
            lineView = view.findViewById(R.id.llLine);
        }

        @Override
        public void invalidateView() {
            // Only the first category hides its line view, with invisibleView; every later one
            // shows it.
            if (groupPosition == 0) {
                ViewUtils.invisibleView(lineView);
            } else {
                ViewUtils.showView(lineView);
            }
            JourneyTag cate = (JourneyTag) getGroupItem(groupPosition);
            titleView.setText(cate.getCate());
            iconView.setImageResource(cate.getCateRes());
        }
    }

    final class TagViewHolder extends ChildHolderBase {

        private TextView  titleView;
        private ImageView checkedView;

        @Override
        public void initView(View view) {
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            checkedView = (ImageView) view.findViewById(R.id.ivChecked);
            // The group and child positions are read when the tap happens, and the tap is dropped
            // if no childClickListener is set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (childClickListener != null) {
                        childClickListener.onChildClick(groupPosition, childPosition);
                    }
                }
            });
        }

        @Override
        public void invalidateView() {
            JourneyTag.TagsEntity tagsEntity = getTagEntity(groupPosition, childPosition);
            titleView.setText(tagsEntity.getName());
            // Unchecked tags hide the mark with invisibleView rather than goneView.
            if (tagsEntity.isChecked()) {
                ViewUtils.showView(checkedView);
            } else {
                ViewUtils.invisibleView(checkedView);
            }
        }
    }

    @Override
    public Object getChildItem(int groupPosition, int childPosition) {
        return getTagEntity(groupPosition, childPosition);
    }

}
