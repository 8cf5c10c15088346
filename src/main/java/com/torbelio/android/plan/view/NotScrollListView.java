/*
 * Makes a ListView take the full height of its rows instead of scrolling inside a bounded height.
 */
package com.torbelio.android.plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NotScrollListView extends ListView {

	public NotScrollListView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size is shifted down by two;
		// AT_MOST with this huge bound lets ListView measure all rows.
		final int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
