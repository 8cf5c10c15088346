package com.torbelio.android.plan.view.dslv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List whose rows are dragged to a new place (started by its DragSortController). The row
 * follows the finger as a picture; on release the drop listener gets the row's old and new
 * positions and moves the item itself. Positions count the adapter's rows, headers and footers
 * excluded.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void onDrop(int from, int to);
	}

	boolean dragEnabled;
	private DragSortController floatViewManager;
	private DropListener dropListener;
	private int dragFrom = -1;
	private View draggedRow;
	private Bitmap floatBitmap;
	private int floatY;
	private int touchOffsetY;
	private final Paint floatPaint = new Paint();

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		floatPaint.setAlpha(200);
	}

	public void setFloatViewManager(DragSortController manager) {
		floatViewManager = manager;
	}

	public void setDragEnabled(boolean enabled) {
		dragEnabled = enabled;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	boolean isDragging() {
		return dragFrom >= 0;
	}

	private int rowCount() {
		return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	/** Whether a list position is one of the adapter's rows (not a header or footer). */
	boolean isSortable(int position) {
		int row = position - getHeaderViewsCount();
		return row >= 0 && row < rowCount();
	}

	void startDrag(int position, int y) {
		draggedRow = getChildAt(position - getFirstVisiblePosition());
		floatBitmap = floatViewManager.createFloatView(draggedRow);
		touchOffsetY = y - draggedRow.getTop();
		floatY = draggedRow.getTop();
		dragFrom = position - getHeaderViewsCount();
		draggedRow.setVisibility(INVISIBLE);
		// The list's own press and scroll stop here; the rest of the gesture is the drag's.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
	}

	void continueDrag(MotionEvent ev) {
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				floatY = y - touchOffsetY;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int from = dragFrom;
				// Shown again first, so that a drop over the row's own place finds it.
				draggedRow.setVisibility(VISIBLE);
				int to = dropPosition(y);
				dragFrom = -1;
				draggedRow = null;
				floatBitmap = null;
				invalidate();
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && dropListener != null) {
					dropListener.onDrop(from, to);
				}
				break;
		}
	}

	/** The row under y; above the first row it is 0, past the last (or on a footer) the last. */
	private int dropPosition(int y) {
		int position = pointToPosition(getWidth() / 2, y);
		if (position != INVALID_POSITION && isSortable(position)) {
			return position - getHeaderViewsCount();
		}
		View first = getChildAt(0);
		return first != null && y < first.getTop() && getFirstVisiblePosition() <= getHeaderViewsCount() ? 0 : rowCount() - 1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (floatBitmap != null) {
			canvas.drawBitmap(floatBitmap, 0, floatY, floatPaint);
		}
	}
}
