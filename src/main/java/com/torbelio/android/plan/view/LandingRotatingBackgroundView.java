/*
 * Paints a slowly rotating colour gradient that fills the view. A 64x128 bitmap is built once at
 * construction by drawing a colour-interpolated quad. Each onDraw scales, rotates and positions
 * that bitmap from the elapsed time, then invalidates itself so drawing never stops.
 */
package com.torbelio.android.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tianxy.hjk.R;

public class LandingRotatingBackgroundView extends View {

	private static final int SIZE = 64;
	private static final long START_TIME = SystemClock.elapsedRealtime();

	private final int[] colors;
	/**
	 * Two triangles, 0-1-2 and 0-2-3, covering the unit square given by the positions below.
	 */
	private final short[] indices = { 0, 1, 2, 0, 2, 3 };
	private final float[] positions = { 0, 0, 0, 1, 1, 1, 1, 0 };
	private final int[] location = new int[2];
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Bitmap bitmap;

	public LandingRotatingBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// drawVertices needs one colour per vertex-count entry, and that count is 8 floats, so
		// four trailing zeros pad the array.
		colors = new int[] { context.getResources().getColor(R.color.green_txt41), 0xffffff00, 0xffff0000, 0xff0000ff, 0, 0, 0, 0 };
		initBitmap();
	}

	public LandingRotatingBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		colors = new int[] { context.getResources().getColor(R.color.green_txt41), 0xffffff00, 0xffff0000, 0xff0000ff, 0, 0, 0, 0 };
		initBitmap();
	}

	public LandingRotatingBackgroundView(Context context) {
		super(context);
		colors = new int[] { context.getResources().getColor(R.color.green_txt41), 0xffffff00, 0xffff0000, 0xff0000ff, 0, 0, 0, 0 };
		initBitmap();
	}

	private void initBitmap() {
		bitmap = getBitmap();
	}

	public Bitmap getBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE * 2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Scaling by the bitmap size lets the unit-square vertices cover the whole 64x128 bitmap.
		canvas.scale(canvas.getWidth(), canvas.getHeight());
		canvas.drawVertices(Canvas.VertexMode.TRIANGLES, positions.length, positions, 0, null, 0, colors, 0, indices, 0, indices.length, paint);
		return bitmap;
	}

	@Override
	public void onDraw(Canvas canvas) {
		getLocationInWindow(location);

		int h = getHeight();
		if (h <= 0)
			return;

		int x = getWidth() / 2;
		// Integer division comes first, e.g. h = 101 gives 50 * 3 = 150.
		int y = h / 2 * 3;
		float d = (float) Math.sqrt(y * y + x * x);
		// Scales the bitmap width to 2d, the diameter of a circle reaching (x, y) from the
		// top-left corner.
		float scale = 2 * d / bitmap.getWidth();
		// One full turn every 37 seconds, e.g. 9250 ms gives 90 degrees.
		float degrees = (SystemClock.elapsedRealtime() - START_TIME) % 37000f * 360f / 37000f;

		float px = bitmap.getWidth() / 2;
		float py = bitmap.getWidth() / 2;

		matrix.reset();
		matrix.preRotate(degrees, px, py);
		matrix.postScale(scale, scale);
		matrix.postTranslate(x - d, y - d);

		canvas.drawBitmap(bitmap, matrix, paint);

		// Schedules the next frame, so the view redraws continuously while shown.
		invalidate(); // force animation
	}
}
