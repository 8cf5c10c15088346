/*
 * SwipeRefreshLayout that decides whether a pull may start a refresh by checking the child named
 * by the scrollableChildId attribute. It also leaves mostly sideways drags to the children.
 * canChildScrollUp looks that child up again while it is still null, because during inflation the
 * children are added after this constructor runs. setCanRefresh(false) stops all interception.
 */
package com.rentalor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.rentalor.res.ResIds;

/**
 * 针对于AbsListView，ScrollView等滚动控件需要添加一个SwipeRefeshLayout的支持
 * 只要在android.support.v4.widget包下面（因此本Library需要添加v4package ）
 * 而且注意：在Xml文件中必须指定ScrollViewChild如： ptr:scrollableChildId="@+id/scrollableChild"
 */
public class ExSwipeRefreshLayout extends SwipeRefreshLayout {

    private static final String tag = ExSwipeRefreshLayout.class.getCanonicalName();
    private int scrollableChildId;
    private View scrollableChild;

    private boolean canRefresh = true;

    public ExSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                ResIds.styleable.ExSwipeLayoutAttrs);
        // Falls back to 0 when the attribute is absent, in which case canChildScrollUp may find no
        // child and then returns false.
        scrollableChildId = a.getResourceId(
                ResIds.styleable.ExSwipeLayoutAttrs_scrollableChildId, 0);
        scrollableChild = findViewById(scrollableChildId);
        a.recycle();
    }

    public ExSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * 判断可滚动的子控件是否还能向上滚动
     */
    @Override
    public final boolean canChildScrollUp() {
        // Retried on each call until the child is found, since the constructor's lookup runs
        // before the children exist.
        if (scrollableChild == null)
            scrollableChild = findViewById(scrollableChildId);
        if (scrollableChild != null) {
            // Below API 14 the check is manual. A list counts as scrolled if its first visible
            // position is past 0 or its first child's top sits above the top padding. Other views
            // count as scrolled when scrollY is above 0.
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollableChild instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) scrollableChild;
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView
                            .getChildAt(0).getTop() < absListView
                            .getPaddingTop());
                } else {
                    return scrollableChild.getScrollY() > 0;
                }
            } else {
                // Direction -1 asks whether the content can still move toward its top.
                return ViewCompat.canScrollVertically(scrollableChild, -1);
            }
        }
        return false;
    }

    private float lastX;
    private float lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canRefresh)
            return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float currentY = ev.getY();
            float currentX = ev.getX();
            // Only downward moves are checked, using slope = dy / |dx|. A slope up to sqrt(0.5),
            // about 0.707 or roughly 35 degrees from horizontal, is treated as sideways and not
            // intercepted. For example, dx 100 and dy 50 gives 0.5, so the move is not
            // intercepted. With dx 0 the slope is infinite, so the move goes on to the parent.
            if (currentY - lastY > 0) {
                float angle = (currentY - lastY)
                        / Math.abs((currentX - lastX));
                if (angle > 0 && angle <= Math.sqrt(0.5d)) {
                    return false;
                } else {
                    // 否则更新touch点，给滑动事件使用
                    lastX = currentX;
                    lastY = currentY;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

}
