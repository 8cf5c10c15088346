package com.torbelio.android.plan.view.draggablelist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose rows, while dragging is on (setDragStatus), are picked up by a long press and
 * follow the finger up and down as a floating copy over the window; passing over other rows moves the item
 * there in the adapter's model. Listeners hear the start (with the position picked up), each move
 * and the release, with the finger's point in window coordinates.
 */
public class DraggableListView extends ListView {

	/** The finger's point in window coordinates. */
	public static class DragEvent {
		public int x;
		public int y;
	}

	public interface DragEventListener {
		void onDragStart(int fromPosition);

		void onDragMove(DragEvent event);

		/** Called after each onDragMove, for the listener's own check against a drop zone near the bottom. */
		void onDragBottomExit(DragEvent event);
	}

	public interface DragDropListener {
		/** The finger was lifted; called before onDragEnd. */
		void onDrop(DragEvent event);

		void onDragEnd(DragEvent event);
	}

	private boolean dragEnabled;
	private DragEventListener moveListener;
	private DragDropListener dropListener;
	private DragListAdapter dragAdapter;
	private int dragPosition = INVALID_POSITION;
	private ImageView floatView;
	private int floatLeft;
	private int touchOffsetY;
	private final GestureDetector detector;

	public DraggableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(e);
			}
		});
	}

	public void setDragStatus(boolean enabled) {
		dragEnabled = enabled;
	}

	/** Sets the window x at which a picked-up row floats: the list's left edge, beside a column of this width. */
	public void setMarginLeft(int margin) {
		floatLeft = margin;
	}

	public void setOnDragViewMoveListener(DragEventListener listener) {
		moveListener = listener;
	}

	public void setOnDragViewFreeListener(DragDropListener listener) {
		dropListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		dragAdapter = adapter instanceof DragListAdapter ? (DragListAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	/** Position in the model of a list position, or -1 off the model's rows (headers, footers). */
	private int modelPosition(int listPosition) {
		int position = listPosition - getHeaderViewsCount();
		return listPosition == INVALID_POSITION || position < 0 || position >= dragAdapter.getCount() ? -1 : position;
	}

	private void startDrag(MotionEvent e) {
		int listPosition = pointToPosition((int) e.getX(), (int) e.getY());
		if (!dragEnabled || dragAdapter == null || modelPosition(listPosition) < 0 || !(getRootView() instanceof ViewGroup)) {
			return;
		}
		View row = getChildAt(listPosition - getFirstVisiblePosition());
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));
		floatView = new ImageView(getContext());
		floatView.setImageBitmap(bitmap);
		((ViewGroup) getRootView()).addView(floatView, new ViewGroup.LayoutParams(row.getWidth(), row.getHeight()));
		touchOffsetY = (int) e.getY() - row.getTop();
		dragPosition = modelPosition(listPosition);
		dragAdapter.draggingPosition = dragPosition;
		dragAdapter.notifyDataSetChanged();
		// The list's own press and scroll stop here; the rest of the gesture is the drag's.
		MotionEvent cancel = MotionEvent.obtain(e);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		moveFloatView(e);
		if (moveListener != null) {
			moveListener.onDragStart(dragPosition);
		}
		// The models keep the row last moved as the one dragged: a row let go where it was picked up is that one too.
		dragAdapter.model.moveItem(dragPosition, dragPosition);
	}

	private DragEvent moveFloatView(MotionEvent e) {
		int[] list = new int[2];
		getLocationInWindow(list);
		int[] root = new int[2];
		getRootView().getLocationInWindow(root);
		DragEvent event = new DragEvent();
		event.x = list[0] + (int) e.getX();
		event.y = list[1] + (int) e.getY();
		floatView.setTranslationX(floatLeft - root[0]);
		floatView.setTranslationY(event.y - root[1] - touchOffsetY);
		return event;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			if (dragEnabled) {
				detector.onTouchEvent(ev);
			}
			return super.dispatchTouchEvent(ev);
		}
		DragEvent event = moveFloatView(ev);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				int target = modelPosition(pointToPosition((int) ev.getX(), (int) ev.getY()));
				if (target >= 0 && target != dragPosition) {
					// One step at a time, so a model that swaps neighbours ends with a move.
					int step = target > dragPosition ? 1 : -1;
					while (dragPosition != target) {
						dragAdapter.model.moveItem(dragPosition, dragPosition + step);
						dragPosition += step;
					}
					dragAdapter.draggingPosition = dragPosition;
					dragAdapter.notifyDataSetChanged();
				}
				if (moveListener != null) {
					moveListener.onDragMove(event);
					moveListener.onDragBottomExit(event);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				((ViewGroup) getRootView()).removeView(floatView);
				floatView = null;
				dragPosition = INVALID_POSITION;
				dragAdapter.draggingPosition = -1;
				dragAdapter.notifyDataSetChanged();
				if (dropListener != null) {
					dropListener.onDrop(event);
					dropListener.onDragEnd(event);
				}
				break;
		}
		return true;
	}
}
