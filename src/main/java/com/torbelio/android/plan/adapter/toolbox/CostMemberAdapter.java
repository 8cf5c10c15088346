/*
 * Builds the rows of a list of cost members, each showing a name and a spend amount prefixed by
 * currencyUnit. createViewHolder always returns a MemberViewHolder: initView looks up the row's
 * views and sends background clicks to onItemClick, and bindData fills the views from
 * getItem(position). Members whose isselect is 1 get darker text and their own icon, while any
 * other value gets faded text and a default icon. currencyUnit is public and read on every bind,
 * so callers set it before rows bind; if it is null the text starts with "null".
 */
package com.torbelio.android.plan.adapter.toolbox;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.NumberFormatUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.CostMembersEntity;
import com.tianxy.hjk.R;

public final class CostMemberAdapter extends BaseItemAdapter<CostMembersEntity> {

    /**
     * Used only in bindData, to resolve the color state lists for the two text views.
     */
    private Context context;
    /**
     * Joined to the formatted amount with one space; for example, a unit "€" gives "€ " followed
     * by NumberFormatUtils.formatAmount(spend).
     */
    public String   currencyUnit;

    public CostMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ItemHolder createViewHolder(int type) {
        // The type argument is ignored, so every row uses the same holder and layout.
        return new MemberViewHolder();
    }

    // #########################################################################################
    // #
    // #    ViewHolder
    // #
    // #########################################################################################
    final class MemberViewHolder extends ViewHolderBase {

        private View             bgView;
        private SimpleDraweeView iconView;
        private TextView         nameView;
        private TextView         spendView;

        @Override
        public void initView(View convertView) {
            bgView = convertView.findViewById(R.id.rlBg);
            iconView = (SimpleDraweeView) convertView.findViewById(R.id.ivIcon);
            nameView = (TextView) convertView.findViewById(R.id.tvName);
            spendView = (TextView) convertView.findViewById(R.id.tvSpend);
            // Below API 21 the background is replaced with a selector drawable; from 21 on, the
            // background from the layout is kept.
            if (Build.VERSION.SDK_INT < 21) {
                bgView.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }
            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is read when the click happens, so the click reports the row the
                    // holder is bound to at that moment.
                    onItemClick(position, view);
                }
            });
        }

        @Override
        public void bindData() {
            CostMembersEntity item = getItem(position);
            // A null item returns early, so a recycled row keeps whatever the previous bind set.
            if (item == null) {
                return;
            }
            nameView.setText(item.getUsername());
            spendView.setText(currencyUnit + " " + NumberFormatUtils.formatAmount(item.getSpend()));

            // Both branches set both text colors and the icon, so a recycled row never keeps the
            // look of a member it showed before.
            if (item.getIsselect() == 1) {
                nameView.setTextColor(context.getResources().getColorStateList(R.color.trans_black_87));
                spendView.setTextColor(context.getResources().getColorStateList(R.color.trans_black_87));
                iconView.setImageURI(Uri.parse(item.getUsericon()));
            } else {
                nameView.setTextColor(context.getResources().getColorStateList(R.color.trans_black_26));
                spendView.setTextColor(context.getResources().getColorStateList(R.color.trans_black_26));
                // The default icon is addressed by a res:// Uri built from its resource id.
                iconView.setImageURI(Uri.parse("res://" + iconView.getContext().getPackageName() + "/" + R.drawable.ic_user_no_login));
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_toolbox_cost_edit_member;
        }
    }
}
