/*
 * Feeds a RecyclerView with a flat list of ItemObjBean rows: category headers (objType 10), cost
 * entries (objType 11), and a footer for any other objType. getItemViewType maps each row to one
 * of four view types, onCreateViewHolder inflates the matching holder, and onBindViewHolder hands
 * the position to the holder, whose bindData reads the row back from the public items list. The
 * caller owns that list, so it must be changed before the adapter is notified. Entries of a
 * collapsed category bind to an empty holder. Taps and long presses are forwarded by position to
 * the two public listeners.
 */
package com.torbelio.android.plan.adapter.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.torbelio.android.plan.bean.Cost;
import com.torbelio.android.plan.bean.CostCate;
import com.torbelio.android.plan.bean.ItemObjBean;
import com.tianxy.hjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用列表适配器
 */
public final class CostAdapter extends RecyclerView.Adapter {

    /**
     * Currency unit name, read once when the adapter is constructed. Headers and entries prefix
     * their totals with it, and entries compare their own currency against it.
     */
    String unitName = QyerApplication.getLocationManager().getSystemRate().unit_name;

    private LayoutInflater inflater;

    /**
     * Rows in display order. Positions given to listeners and to getCost index into this list, so
     * changing it without notifying the adapter leaves holders reading the wrong rows.
     */
    public List<ItemObjBean> items = new ArrayList<>();

    public CostAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Receives taps on both header rows and cost entries; while it is null, taps do nothing.
     */
    public ItemClickListener clickListener;

    protected void onItemClick(int position, View view) {
        if (clickListener != null) {
            clickListener.onItemClick(position, view);
        }
    }

    /**
     * Called with the row position when a cost entry is long-pressed; only entry holders install
     * it.
     */
    public OnItemDeleteListener longClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getItemViewType: 0 header, 1 visible entry, 2 footer, 3 entry of a
        // collapsed category, each with its own layout.
        switch (viewType) {
            case 0:
                return new CostTitleHolder(inflater.inflate(R.layout.item_section_cost_title_icon, parent, false));
            case 1:
                return new CostInfoHolder(inflater.inflate(R.layout.item_child_cost_info_noicon, parent, false));
            case 2:
                return new BottomHolder(inflater.inflate(R.layout.item_child_cost_bottom, parent, false));
            case 3:
                return new HiddenHolder(inflater.inflate(R.layout.item_child_cost_hidden, parent, false));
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
     * 获取指定位置的费用
     */
    public final Cost getCost(int position) {
        // Every exception from the lookup is caught, so this returns null for a null list, an
        // out-of-range position such as -1 or items.size(), or a null row.
        if (items == null) {
            return null;
        }
        try {
            return items.get(position).getCost();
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
        // Header rows give 0 whatever they hold. Entry rows must carry a Cost, because its
        // isCateShow flag chooses the full layout (1) or the empty one (3); an objType 11 row in a
        // folded category returns 3.
        ItemObjBean item = items.get(position);
        if (item.getObjType() == 10) {
            return 0;
        }
        if (item.getObjType() == 11) {
            if (item.getCost().isCateShow()) {
                return 1;
            }
            else {
                return 3;
            }
        }
        else {
            // Any objType other than 10 and 11 is drawn as the footer.
            return 2;
        }
    }

    // 标题
    private final class CostTitleHolder extends RecyclerItemHolder {

        private View rootView;
        private SimpleDraweeView iconView;
        private TextView titleView, spendView;
        private ImageView arrowView;

        public CostTitleHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdvIcon);
            titleView = (TextView) itemView.findViewById(R.id.tvTitle);
            spendView = (TextView) itemView.findViewById(R.id.tvSpend);
            arrowView = (ImageView) itemView.findViewById(R.id.ivArrow);
            rootView = itemView.findViewById(R.id.rlRoot);

            // position is read when the tap happens, not when the listener is made, so this one
            // listener stays correct after the holder is rebound to another row.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });
        }

        @Override
        protected void bindData() {
            // A header row without a CostCate keeps whatever a previous binding left in this
            // recycled holder.
            final CostCate costCate = items.get(position).getCostCate();
            if (costCate == null) {
                return;
            }
            // 总额
            spendView.setText(unitName + " " + NumberFormatUtils.formatNumber(costCate.getCateSpend()));

            // Icon and title both come from the category type through static lookups on Cost, not
            // from text stored in the row.
            iconView.setImageResource(Cost.getCategoryRes(costCate.getType()));
            titleView.setText(Cost.getCategoryName(costCate.getType()));

            // The arrow points down for an expanded category and right for a collapsed one.
            if (costCate.isShow()) {
                arrowView.setImageResource(R.drawable.ic_arrow_down);
            }
            else {
                arrowView.setImageResource(R.drawable.ic_arrow_right);
            }
        }
    }

    // 费用条目
    private final class CostInfoHolder extends RecyclerItemHolder {
        private TextView titleView;// 标题
        private TextView spendRmbView;// 折合金额
        private TextView spendView;// 花费原始币种
        private TextView infoView;// 信息提醒
        private View infoLayout, bgView, lineView, spendRmbLayout;

        private Drawable iconDrawable;// 图标列表

        public CostInfoHolder(View itemView) {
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

            // Loaded once per holder and reused on every bind. setBounds is needed because
            // setCompoundDrawables draws with the drawable's own bounds, which are empty until
            // set.
            iconDrawable = titleView.getContext().getResources().getDrawable(R.drawable.ic_cost_list_image);
            iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());

            // Below API 21 the background is replaced with a selector drawable; on newer versions
            // the layout's own background stays.
            if (Build.VERSION.SDK_INT < 21) {
                bgView.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }

            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick(position, view);
                }
            });

            // Returning true consumes the long press, so the click listener on the same view does
            // not also fire.
            bgView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.onItemDelete(position);
                    }
                    return true;
                }
            });
        }

        @Override
        protected void bindData() {
            // The spend line shows spend times counts in the entry's own currency, so spend 25
            // with counts 3 shows the currency and a formatted 75. The converted line shows
            // getSpend_currency as it is, after the equivalent label and unitName.
            Cost cost = items.get(position).getCost();
            if (cost == null) {
                return;
            }

            // 如果是分类栏收起，就隐藏整个Layout
            if (cost.isCateShow()) {
                // Shown again explicitly because a recycled holder may have been gone after an
                // earlier collapsed binding. When collapsed, the rest of the bind is skipped.
                ViewUtils.showView(bgView);
            }
            else {
                ViewUtils.goneView(bgView);
                return;
            }

            // 标题
            titleView.setText(cost.getTitle());
            // 花费
            spendView.setText(cost.getCurrency() + " " + NumberFormatUtils.formatNumber(cost.getSpend() * cost.getCounts()));
            // 折合金额
            spendRmbView.setText(spendRmbView.getResources().getString(R.string.txt_equivalentr) + unitName + " " + NumberFormatUtils.formatNumber(cost.getSpend_currency()));
            // 提醒文本
            if (StringUtils.isEmpty(cost.getMessage())) {
                // Both rules are set on every bind because holders are recycled. Without a message
                // the title is centred vertically; with one it is aligned to the parent bottom. 1
                // sets a rule and 0 clears it, so dropping either call leaves the other case's
                // rule behind.
                ViewUtils.goneView(infoLayout);
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL, 1);
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                titleView.setLayoutParams(titleParams);
            }
            else {
                ViewUtils.showView(infoLayout);
                infoView.setText(cost.getMessage());
                RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                titleParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                titleView.setLayoutParams(titleParams);
            }
            // 币种与本位币相同时隐藏折合金额
            if (unitName.equals(cost.getCurrency().trim())) {
                // The currency is trimmed before comparing, so "X " matches a unitName of "X". A
                // match removes the converted amount and centres the spend text; otherwise the
                // spend text is aligned to the bottom and the converted amount is shown.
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
            if (CollectionUtils.isEmpty(cost.getPiclist())) {
                // An entry with pictures gets the image icon at the right of its title with 7dp
                // padding. Otherwise both are cleared so a recycled holder drops an earlier icon.
                titleView.setCompoundDrawables(null, null, null, null);
                titleView.setCompoundDrawablePadding(0);
            }
            else {
                titleView.setCompoundDrawables(null, null, iconDrawable, null);
                titleView.setCompoundDrawablePadding(DensityUtils.dpToPx(7f));
            }

            // 分割线的显示
            if (getItemCount() - 1 >= position + 1 && items.get(position + 1).getObjType() == 11) {
                // The divider shows only when a next row exists and is another cost entry. With 5
                // rows, position 3 checks row 4, while position 4 fails the bounds test (4 >= 5 is
                // false) and hides it.
                ViewUtils.showView(lineView);
            }
            else {
                ViewUtils.hideView(lineView);
            }
        }
    }

    /**
     * Holder for entries of a collapsed category; it binds nothing, so the row is just the empty
     * layout.
     */
    private final class HiddenHolder extends RecyclerItemHolder {

        public HiddenHolder(View itemView) {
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
     * Footer holder with a fixed layout and no data to bind.
     */
    private final class BottomHolder extends RecyclerItemHolder {

        public BottomHolder(View itemView) {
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
