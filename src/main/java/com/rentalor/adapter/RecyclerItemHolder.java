package com.rentalor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

@Deprecated
public abstract class RecyclerItemHolder extends RecyclerView.ViewHolder {
    protected int position;    // 绑定数据的序号。

    public RecyclerItemHolder(View view) {
        super(view);
        initView(view);
    }

    public abstract void initView(View view);

    public abstract void onBind();

    /**
     * Stores the position first, so onBind can read it.
     */
    public final void bind(int position) {
        this.position = position;
        onBind();
    }
}
