/*
 * Feeds a RecyclerView from a flat items list in which objType 1 entries are country headers
 * holding a GuideCountry, and objType 2 entries hold a GuidePack. getItemViewType turns a header
 * into type 0 and a pack into type 1 or 2 according to GuidePack.isShow, and onCreateViewHolder
 * inflates a title row, a guide row or an empty hidden row for those types. onBindViewHolder hands
 * the position to the holder, whose bindData reads items at that position and casts objData to the
 * type its view type expects. Header clicks and guide tile clicks all go through onItemClick to
 * the public itemClickListener.
 */
package com.torbelio.android.plan.adapter.toolbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.RecyclerItemHolder;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.GuideCountry;
import com.torbelio.android.plan.bean.GuideCountry.GuideIntro;
import com.torbelio.android.plan.bean.GuideCountry.GuidePack;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

public final class GuideAdapter extends RecyclerView.Adapter {

    /**
     * Public and filled by callers. Each entry's objData must match its objType, because
     * getItemViewType and the holders cast it without checking. Collapsing a pack means setting
     * its isShow flag, which changes its view type on the next rebind.
     */
    public List<ItemObjBean> items = new ArrayList<>();
    private LayoutInflater  inflater;

    public GuideAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked case: objType 2 with isShow true gives type 1, a guide row; with isShow false it
        // gives type 2, an empty row. Any other objType gives -1.
        ItemObjBean item = items.get(position);
        if (item.getObjType() == 1) {
            return 0;
        } else if (item.getObjType() == 2) {
            if(((GuidePack)item.getObjData()).isShow()) {
                return 1;
            } else {
                return 2;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cases are the three values getItemViewType can give for objType 1 or 2.
        switch (viewType) {
            case 0: {
                return new GuideTitleViewHolder(inflater.inflate(R.layout.item_section_guide_title, parent, false));
            }
            case 1: {
                return new GuideInfoViewHolder(inflater.inflate(R.layout.item_child_guide_info, parent, false));
            }
            case 2: {
                return new EmptyViewHolder(inflater.inflate(R.layout.item_child_cost_hidden, parent, false));
            }
        }
        return null;
    }

    /**
     * The cast holds for every holder this adapter creates, because all three holder classes
     * extend RecyclerItemHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerItemHolder) holder).bind(position);
    }

    // #########################################################################################
    // #
    // #    ItemClick
    // #
    // #########################################################################################
    public ItemClickListener itemClickListener;

    /**
     * Does nothing while no listener is set. The clicked view is passed on, so the listener can
     * tell a header from each of the three guide tiles, which all report the same position.
     */
    protected void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    // #########################################################################################
    // #
    // #    ViewHolders
    // #
    // #########################################################################################
    private final class GuideTitleViewHolder extends RecyclerItemHolder {

        private TextView  titleView;
        private TextView  totalView;
        private ImageView arrowView;
        private View      rootView;

        public GuideTitleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only rlRoot is clickable, and it reports the header's position at click time.
         */
        @Override
        protected void initView(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            totalView = (TextView) itemView.findViewById(R.id.tvTotal);
            arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            rootView = itemView.findViewById(R.id.rlRoot);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    onItemClick(position, view1);
                }
            });
        }

        @Override
        protected void bindData() {
            // This cast relies on the entry being objType 1; a null objData leaves the previous
            // texts and arrow in place.
            GuideCountry guideCountry = (GuideCountry) items.get(position).getObjData();
            if (guideCountry == null) {
                return;
            }
            titleView.setText(guideCountry.getCountry_name());
            // The arrow points up when the country's isShow is set and down when it is not.
            if (guideCountry.isShow()) {
                arrowView.setImageResource(R.drawable.ic_arrow_up_black);
            } else {
                arrowView.setImageResource(R.drawable.ic_arrow_down);
            }
            // A country with no packs, as judged by CollectionUtils.isEmpty, has its arrow hidden,
            // since there is nothing to expand.
            if (CollectionUtils.isEmpty(guideCountry.getPack())){
                ViewUtils.goneView(arrowView);
            } else {
                ViewUtils.showView(arrowView);
            }
            // The total is turned into a String by joining it with "" and passed as the format
            // argument of txt_guide_count.
            totalView.setText(totalView.getResources().getString(R.string.txt_guide_count, guideCountry.getTotal() + ""));
        }
    }

    /**
     * Shows up to three guides of one pack in three fixed slots, each with a name, a cover and a
     * clickable container.
     */
    private final class GuideInfoViewHolder extends RecyclerItemHolder {

        private TextView        nameView1;
        private TextView        nameView2;
        private TextView        nameView3;
        private SimpleDraweeView coverView1;
        private SimpleDraweeView coverView2;
        private SimpleDraweeView coverView3;
        private View             containerView1;
        private View             containerView2;
        private View             containerView3;

        public GuideInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            nameView1 = (TextView) itemView.findViewById(R.id.tvName1);
            nameView2 = (TextView) itemView.findViewById(R.id.tvName2);
            nameView3 = (TextView) itemView.findViewById(R.id.tvName3);
            coverView1 = (SimpleDraweeView) itemView.findViewById(R.id.guideCover1);
            coverView2 = (SimpleDraweeView) itemView.findViewById(R.id.guideCover2);
            coverView3 = (SimpleDraweeView) itemView.findViewById(R.id.guideCover3);
            containerView1 = itemView.findViewById(R.id.llGuide1);
            containerView2 = itemView.findViewById(R.id.llGuide2);
            containerView3 = itemView.findViewById(R.id.llGuide3);

            // All three containers send the same row position, and the clicked view tells which
            // slot was tapped.
            containerView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });
            containerView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });
            containerView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });
        }

        @Override
        protected void bindData() {
            GuidePack guidePack = (GuidePack) items.get(position).getObjData();
            if (guidePack == null) {
                return;
            }
            List<GuideIntro> guideList = guidePack.getPackList();
            // Only indexes 0 to 2 fill a slot, so any guides after the third are ignored. Slots 2
            // and 3 are shown again when they get data, which undoes a hide from an earlier bind
            // of a recycled row.
            for (int j = 0; j < guideList.size(); j++) {
                if (j == 0) {
                    GuideIntro guideIntro = guideList.get(j);
                    nameView1.setText(guideIntro.getCn_name());
                    coverView1.setImageURI(guideIntro.getCover());
                }
                if (j == 1) {
                    GuideIntro guideIntro = guideList.get(j);
                    nameView2.setText(guideIntro.getCn_name());
                    coverView2.setImageURI(guideIntro.getCover());
                    ViewUtils.showView(containerView2);
                }
                if (j == 2) {
                    GuideIntro guideIntro = guideList.get(j);
                    nameView3.setText(guideIntro.getCn_name());
                    coverView3.setImageURI(guideIntro.getCover());
                    ViewUtils.showView(containerView3);
                }
            }

            // Hides the slots the list does not fill. For example, a list of 2 hides slot 3 and
            // keeps slot 2 shown; a list of 1 hides both. Slot 1 is never hidden here, so with an
            // empty list it keeps what it showed before.
            if (guideList.size() < 3) {
                ViewUtils.goneView(containerView3);
            }
            if (guideList.size() < 2) {
                ViewUtils.goneView(containerView2);
            }
        }
    }

    /**
     * Holder for collapsed packs (type 2): it binds nothing, so the row only shows the
     * item_child_cost_hidden layout.
     */
    private final class EmptyViewHolder extends RecyclerItemHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {

        }

        @Override
        protected void bindData() {

        }
    }
}
