/*
 * Lists the members who can pay when a cost is edited, showing each member's name and avatar and
 * marking those flagged as payer. Rows come from the inherited getItem by position, taps go
 * through the inherited onItemClick, and getLayoutId names the row layout.
 */
package com.torbelio.android.plan.adapter.toolbox;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentalor.adapter.BaseItemAdapter;
import com.rentalor.adapter.ItemHolder;
import com.rentalor.adapter.ViewHolderBase;
import com.rentalor.util.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torbelio.android.plan.bean.CostMembersEntity;
import com.tianxy.hjk.R;

/**
 * 编辑费用时的付款人列表
 */
public final class PayerAdapter extends BaseItemAdapter<CostMembersEntity> {
    @Override
    protected ItemHolder createViewHolder(int viewType) {
        // Every view type gets the same payer holder.
        return new PayerHolder();
    }

    final class PayerHolder extends ViewHolderBase {

        private View bgView;
        private SimpleDraweeView iconView;
        private TextView nameView;
        private ImageView payerView;

        @Override
        public void initView(View itemview) {
            bgView = itemview.findViewById(R.id.rlBg);
            iconView = (SimpleDraweeView) itemview.findViewById(R.id.ivIcon);
            nameView = (TextView) itemview.findViewById(R.id.tvName);
            payerView = (ImageView) itemview.findViewById(R.id.ivPayer);

            // Before API 21 the background becomes a selector drawable; later versions keep the
            // layout's own.
            if (Build.VERSION.SDK_INT < 21) {
                bgView.setBackgroundResource(R.drawable.selector_bg_trans_black20);
            }

            bgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is read at tap time, so the listener stays correct as rows are
                    // recycled.
                    onItemClick(position, v);
                }
            });
        }

        @Override
        public void bindData() {
            // A null item leaves the recycled row showing what it last bound.
            final CostMembersEntity item = getItem(position);
            if (item == null) {
                return;
            }
            nameView.setText(item.getUsername());
            iconView.setImageURI(Uri.parse(item.getUsericon()));
            // The payer marker appears only for members whose isPayer flag is set.
            if (item.isPayer()) {
                ViewUtils.showView(payerView);
            }
            else {
                ViewUtils.hideView(payerView);
            }
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_toolbox_cost_edit_payer;
        }
    }
}
