/*
 * Tests the album and crop screens under Robolectric. A content provider is registered for the
 * MediaStore authority, and its rows point at three JPEG files that setUp writes to the app's
 * files directory. album() fills the provider's shared cursor, starts the selector with a limit of
 * two through its static starter, and builds it from the captured intent. The tests then click
 * grid cells and check the limit toast and the returned paths. They also check that a thumbnail
 * fills its square cell, and that a crop returns a bitmap matching the frame's size and colour.
 * The last two tests run with native graphics, so real pixels are decoded.
 */
package com.torbelio.android.plan.activity.more.album;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rentalor.view.photoview.PhotoView;
import com.tianxy.hjk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The album lists the device's images (MediaStore), picks up to the limit and returns them; the crop screen crops a cover from the picked image. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	/** The device's image store, holding the pictures written by the test, newest first. */
	public static class Images extends ContentProvider {
		/**
		 * A single static cursor with an id column and a file-path column, returned by every
		 * query; album() adds one row per photo.
		 */
		static final MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Rewinds to before the first row, so each caller reads the same cursor from its
			// start.
			rows.moveToPosition(-1);
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final String[] photos = new String[3];

	@Before
	public void setUp() throws Exception {
		// Closes the shared cursor left from an earlier test before the provider is registered
		// again.
		Images.rows.close();
		// Registers the provider under MediaStore.AUTHORITY, so the album's image queries reach
		// it.
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		for (int i = 0; i < photos.length; i++) {
			File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo" + i + ".jpg");
			// Each photo is 640x400, and i gives each one a different red level (0, 40, 80), so
			// the three files differ.
			Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.rgb(40 * i, 120, 200));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			photos[i] = file.getPath();
		}
	}

	/**
	 * Depth-first search for the first GridView under a view; returns null if there is none.
	 */
	private static GridView gridIn(View view) {
		if (view instanceof GridView) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView found = gridIn(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The album, opened for up to two of the device's images. */
	private MultiImageSelectorActivity album() {
		Images.rows.close();
		for (int i = 0; i < photos.length; i++) {
			// Ids are the strings 1 to 3, one row per photo in array order.
			Images.rows.addRow(new Object[] {String.valueOf(i + 1), photos[i]});
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Request code 101 and a limit of 2. The selector is not launched from here; its intent is
		// captured from the host and used to build it.
		MultiImageSelectorActivity.startForResult(host, 101, 2);
		Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(MultiImageSelectorActivity.class, start).setup().get();
	}

	@Test
	public void picksUpToTheLimitAndReturnsThePaths() {
		MultiImageSelectorActivity album = album();
		GridView grid = gridIn(album.getWindow().getDecorView());
		assertEquals(3, grid.getAdapter().getCount());
		// Positions 2 and 0 are picked first. The third click goes over the limit of two, so the
		// limit toast is expected.
		grid.performItemClick(null, 2, 0);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 1, 0);
		assertEquals(album.getString(R.string.album_select_limit, 2), ShadowToast.getTextOfLatestToast());
		album.onOptionsItemSelected(new RoboMenuItem(R.id.menu_album_ok));
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		// Paths come back in the order they were picked, so position 2 comes before position 0.
		assertEquals(Arrays.asList(photos[2], photos[0]), shadowOf(album).getResultIntent().getStringArrayListExtra("select_result"));
	}

	/** The cell's thumbnail, resized by the pipeline, is decoded and fills its square cell. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anAlbumCellHoldsItsDecodedPicture() throws Exception {
		MultiImageSelectorActivity album = album();
		// The first cell of the grid; its width is the side the square thumbnail is compared
		// against.
		View cell = gridIn(album.getWindow().getDecorView()).getChildAt(0);
		SimpleDraweeView picture = (SimpleDraweeView) cell.findViewById(R.id.image);
		waitFor(() -> picture.getHierarchy().hasImage());
		assertEquals(cell.getWidth() + "x" + cell.getWidth(), picture.getWidth() + "x" + picture.getHeight());
	}

	/** Robolectric's native graphics decode the file as a device would; the crop itself is the app's. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCropOfALoadedImageReturnsWhatTheFrameShows() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File file = new File(app.getFilesDir(), "cover.png");
		// A 64x40 PNG of one colour, so any pixel of the crop should be close to that colour.
		Bitmap image = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.rgb(40, 120, 200));
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ImageCropActivity.launch(host, file.getPath());
		ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
		PhotoView view = (PhotoView) crop.findViewById(R.id.pvPhoto);
		// Waits until the view can produce a cropped bitmap at all.
		idleUntil(() -> view.getCroppedBitmap() != null);
		// Past the image's fade-in, as a user who has seen it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		crop.onOptionsItemSelected(new RoboMenuItem(R.id.menu_album_ok));
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		byte[] cover = shadowOf(crop).getResultIntent().getByteArrayExtra("plancover");
		Bitmap cropped = BitmapFactory.decodeByteArray(cover, 0, cover.length);
		// The frame: the view's width at the default ratio of 1.6363, the picture filling its middle.
		assertEquals(view.getWidth(), cropped.getWidth());
		// For a view 1000 px wide, the expected height is round(1000 / 1.6363) = 611.
		assertEquals(Math.round(view.getWidth() / 1.6363f), cropped.getHeight());
		int middle = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2);
		// The sum of the three channel differences from the source colour must stay under 24,
		// which allows for small changes from resampling and encoding. The pixel in hex is the
		// failure message.
		assertTrue(Integer.toHexString(middle), Math.abs(Color.red(middle) - 40) + Math.abs(Color.green(middle) - 120) + Math.abs(Color.blue(middle) - 200) < 24);
	}
}
