/*
 * Shows costs grouped by member in a RecyclerView. Member headers are objType 12, member cost
 * entries objType 13, and any other objType is a footer. getItemViewType picks one of four view
 * types, onCreateViewHolder inflates the matching holder, and each holder's bindData reads its row
 * back from the public items list by position. The caller owns and mutates that list and must
 * notify the adapter. Entries whose member is folded go to an empty holder, and taps and long
 * presses are forwarded by position to the two public listeners.
 */
package com.torbelio.android.plan.adapter.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rentalor.adapter.ItemClickListener;
import com.rentalor.adapter.OnItemDeleteListener;
import com.rentalor.adapter.RecyclerItemHolder;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.DensityUtils;
import com.rentalor.util.NumberFormatUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.CostMember;
import com.torbelio.android.plan.bean.CostMembersEntity;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按成员分组的费用列表适配器
 */
public final class MemberAdapter extends RecyclerView.Adapter {

    /**
     * Currency unit name, read once when the adapter is constructed. It prefixes header totals and
     * converted amounts, and entries compare their currency with it.
     */
    String unitName = QyerApplication.getLocationManager().getSystemRate().unit_name;

    private LayoutInflater inflater;

    /**
     * Rows in display order. Listener positions and getMember index into this list, so it must not
     * change without notifying the adapter.
     */
    public List<ItemObjBean> items = new ArrayList<>();

    public MemberAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives taps on header rows and entries; while it is null, taps are ignored.
     */
    public ItemClickListener itemClickListener;

    protected void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, view);
        }
    }

    /**
     * Called with the row position when an entry is long-pressed; headers never call it.
     */
    public OnItemDeleteListener itemDeleteListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType: 0 member header, 1 visible entry, 2 footer, 3 folded
        // entry.
        switch (viewType) {
            case 0:
                return new MemberTitleHolder(inflater.inflate(R.layout.item_section_cost_title_icon, parent, false));
            case 1:
                return new MemberInfoHolder(inflater.inflate(R.layout.item_child_cost_info_noicon, parent, false));
            case 2:
                return new BottomMemberHolder(inflater.inflate(R.layout.item_child_cost_bottom, parent, false));
            case 3:
                return new HiddenMemberHolder(inflater.inflate(R.layout.item_child_cost_hidden, parent, false));
            default:
                return null;
        }
    }

    /**
     * 更新索引
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerItemHolder) holder).bind(position);
    }

    /**
     * 获取指定位置的成员费用
     */
    public final CostMembersEntity getMember(int position) {
        // Any exception from the lookup is caught, so a null list, a position outside 0..size-1,
        // or a null row yields null rather than a crash.
        if (items == null) {
            return null;
        }
        try {
            return items.get(position).getMember();
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Headers map to 0. Entry rows must carry a CostMembersEntity whose isShow flag chooses
        // the full layout (1) or the empty one (3); an objType 13 row with isShow false returns 3.
        ItemObjBean item = items.get(position);
        if (item.getObjType() == 12) {
            return 0;
        }
        if (item.getObjType() == 13) {
            if (item.getMember().isShow()) {
                return 1;
            }
            else {
                return 3;
            }
        }
        else {
            // Every objType other than 12 and 13 is drawn as the footer.
            return 2;
        }
    }

    // 标题
    private final class MemberTitleHolder extends RecyclerItemHolder {

        private View rootView;
        private SimpleDraweeView iconView;
        private TextView titleView, spendView;
        private ImageView arrowView;

        public MemberTitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdvIcon);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            spendView = (TextView) itemView.findViewById(R.id.tvSpend);
            arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            rootView = itemView.findViewById(R.id.rlRoot);

            // position is read at tap time, so the listener installed once here follows the holder
            // through rebinding.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });
        }

        @Override
        protected void bindData() {
            // Headers read getCostMember, not getMember as entries do. A missing one leaves the
            // recycled holder's previous content on screen.
            final CostMember costMember = items.get(position).getCostMember();
            if (costMember == null) {
                return;
            }
            // 总额
            spendView.setText(unitName + " " + NumberFormatUtils.formatNumber(costMember.getCateSpend()));

            // The avatar is loaded from the member's icon URI, and the title is the member's name.
            iconView.setImageURI(Uri.parse(costMember.getUsericon()));
            titleView.setText(costMember.getName());

            // The arrow points down while the member's group is expanded and right while it is
            // folded.
            if (costMember.isShow()) {
                arrowView.setImageResource(R.drawable.ic_arrow_down);
            }
            else {
                arrowView.setImageResource(R.drawable.ic_arrow_right);
            }
        }
    }

    // 费用条目
    private final class MemberInfoHolder extends RecyclerItemHolder {
        private TextView titleView;// 标题
        private TextView spendRmbView;// 折合金额
        private TextView spendView;// 花费原始币种
        private TextView infoView;// 信息提醒
        private View infoLayout, bgView, lineView, spendRmbLayout;

        private Drawable iconDrawable;// 图标列表

        public MemberInfoHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            spendRmbView = (TextView) itemView.findViewById(R.id.tvSpendRmb);
            spendView = (TextView) itemView.findViewById(R.id.tvSpend);
            infoView = (TextView) itemView.findViewById(R.id.tvInfo);

            infoLayout = itemView.findViewById(R.id.rlInfo);
            bgView = itemView.findViewById(R.id.rlBg);
            lineView = itemView.findViewById(R.id.line);
            spendRmbLayout = itemView.findViewById(R.id.rlSpendRmb);

            // Loaded once per holder. setBounds is required because setCompoundDrawables uses the
            // drawable's current bounds, which start empty.
            iconDrawable = titleView.getContext().getResources().getDrawable(R.drawable.ic_cost_list_image);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());

            // Before API 21 a selector drawable replaces the background; later versions keep the
            // layout's own.
            if (Build.VERSION.SDK_INT < 21) {
                bgView.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }

            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });

            // Returning true consumes the long press so the click listener on bgView does not also
            // fire.
            bgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemDeleteListener != null) {
                        itemDeleteListener.onItemDelete(position);
                    }
                    return true;
                }
            });
        }

        @Override
        protected void bindData() {
            // Unlike CostAdapter, this bind does not check a collapsed flag here, because
            // getItemViewType already routes folded entries to the empty holder. The spend is
            // shown as getSpend alone, with no count multiplier.
            CostMembersEntity costMembersEntity = items.get(position).getMember();
            if (costMembersEntity == null) {
                return;
            }

            // 标题
            titleView.setText(costMembersEntity.getTitle());
            // 花费
            spendView.setText(costMembersEntity.getCurrency() + " " + NumberFormatUtils.formatNumber(costMembersEntity.getSpend()));
            // 折合金额
            spendRmbView.setText(spendRmbView.getResources().getString(R.string.txt_equivalentr) + unitName + " " + NumberFormatUtils.formatNumber(costMembersEntity.getSpend_currency()));
            // 提醒文本
            if (StringUtils.isEmpty(costMembersEntity.getMessage())) {
                // Both rules are written on every bind because holders are recycled. No message
                // centres the title vertically, and a message aligns it to the parent bottom; 1
                // sets a rule and 0 clears it.
                ViewUtils.goneView(infoLayout);
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                titleView.setLayoutParams(titleParams);
            }
            else {
                ViewUtils.showView(infoLayout);
                infoView.setText(costMembersEntity.getMessage());
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                titleView.setLayoutParams(titleParams);
            }
            // 币种与本位币相同时隐藏折合金额
            if (unitName.equals(costMembersEntity.getCurrency().trim())) {
                // The trimmed entry currency is compared with unitName, so "X " matches "X". A
                // match hides the converted amount and centres the spend; otherwise the spend is
                // aligned to the bottom and the converted line shown.
                ViewUtils.goneView(spendRmbLayout);
                RelativeLayout.LayoutParams spendParams = (RelativeLayout.LayoutParams) spendView.getLayoutParams();
                spendParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
                spendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                spendView.setLayoutParams(spendParams);
            }
            else {
                ViewUtils.showView(spendRmbLayout);
                RelativeLayout.LayoutParams spendParams = (RelativeLayout.LayoutParams) spendView.getLayoutParams();
                spendParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                spendParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                spendView.setLayoutParams(spendParams);
            }

            // icon
            if (CollectionUtils.isEmpty(costMembersEntity.getCost().getPiclist())) {
                // The picture list is read through the entry's Cost, so each entry row needs a
                // non-null Cost. With pictures, the image icon sits right of the title with 7dp
                // padding; without, both are cleared for recycled holders.
                titleView.setCompoundDrawables(null, null, null, null);
                titleView.setCompoundDrawablePadding(0);
            }
            else {
                titleView.setCompoundDrawables(null, null, iconDrawable, null);
                titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(7f));
            }

            // 分割线的显示
            if (getItemCount() - 1 >= position + 1 && items.get(position + 1).getObjType() == 13) {
                // The divider shows only if another row follows and it is a member entry. With 4
                // rows, position 2 checks row 3, and position 3 fails 3 >= 4 and hides the
                // divider.
                ViewUtils.showView(lineView);
            }
            else {
                ViewUtils.hideView(lineView);
            }
        }
    }

    /**
     * Holder for a folded member's entries; it binds nothing, so the row is just the empty layout.
     */
    private final class HiddenMemberHolder extends RecyclerItemHolder {

        public HiddenMemberHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {

        }

        @Override
        protected void bindData() {

        }
    }

    /**
     * Footer holder with a fixed layout and nothing to bind.
     */
    private final class BottomMemberHolder extends RecyclerItemHolder {

        public BottomMemberHolder(View itemView) {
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
