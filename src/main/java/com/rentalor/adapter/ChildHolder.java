package com.rentalor.adapter;

import android.view.View;

/**
 * 抽象接口，定义Holder 需要实现的方法
 */
public interface ChildHolder {

    /*
     * 初始化组件资源
     */
	void initView(View view);

    // 绑定分组位置和子项位置
	void bind(int groupPosition, int childPosition);
}
