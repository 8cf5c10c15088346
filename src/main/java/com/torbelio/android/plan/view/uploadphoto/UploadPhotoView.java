/*
 * Shows a row of photo thumbnails followed by an add button, and passes taps to an
 * OnPhotoActionListener. setPhotos and updatePhotos rebuild every thumbnail from photoUris through
 * createPhotoView. They then post a pass that sets the scroll strip's weight once the container
 * has its new width, and they show or hide the strip and the add button by the photo count.
 * photoUris, photoCount and the child views are shared across these calls, and onFinishInflate
 * must run before any of them. uploadPhotos reads the files into bytes and hands them to a single
 * UploadCallbacks at a time.
 */
package com.torbelio.android.plan.view.uploadphoto;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentalor.util.DensityUtils;
import com.rentalor.util.NetworkUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tianxy.hjk.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of up to five photo thumbnails followed by an add button; children are looked
 * up from the inflated layout, so it only works when inflated from XML. It also uploads the
 * chosen photos (uploadPhotos).
 */
public class UploadPhotoView extends LinearLayout {

	/**
	 * Number of thumbnails shown. It is set before the build loop because createPhotoView uses it
	 * to find the last thumbnail.
	 */
	private int photoCount;
	private View addPhotoButton;
	/**
	 * Package-private, like the views and the listener below, so PhotoClickListener and
	 * LayoutWeightRunnable can read it; it is created in onFinishInflate.
	 */
	ArrayList<String> photoUris;

	View photoScrollView;

	LinearLayout photoContainer;

	OnPhotoActionListener listener;

	private UploadCallbacks uploadCallbacks;

	/**
	 * Read once per instance when it is constructed; LayoutWeightRunnable compares the container
	 * width against screenWidth and photoSize.
	 */
	public final int screenWidth = NetworkUtils.getScreenWidth();
	public final int photoSize = DensityUtils.dp2px(66.0F);
	public final int photoSpacing = DensityUtils.dp2px(10.0F);

	public interface OnPhotoActionListener {
		void onPhotoClick(List<String> list, int index);

		void onAddPhotoClick();
	}

	public UploadPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The list and the children are only set up here, so the setters work only after inflation
		// completes.
		photoUris = new ArrayList<String>();
		photoContainer = (LinearLayout) findViewById(R.id.llPhotoDiv);
		photoScrollView = findViewById(R.id.hsvPhotoDiv);
		addPhotoButton = findViewById(R.id.ivAddPhoto);
		addPhotoButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onAddPhotoClick();
				}
			};
		});
	}

	public int getPhotoCount() {
		return photoCount;
	}

	/**
	 * Free slots out of five; e.g. 3 photos leave 2.
	 */
	public int getExtraCount() {
		return 5 - getPhotoCount();
	}

	public ArrayList<String> getPhotoUris() {
		return photoUris;
	}

	public final void setPhotos(ArrayList<String> uris) {
		// Null leaves the current photos unchanged; an empty list clears them and hides the strip.
		if (uris == null) {
			return;
		}
		photoUris.clear();
		photoUris.addAll(uris);
		photoContainer.removeAllViews();
		photoCount = uris.size();

		for (int i = 0; i < photoCount; i++) {
			photoContainer.addView(createPhotoView(i, photoSize, photoSize));
		}
		// Applies the same weight rule as LayoutWeightRunnable. It is posted so that
		// photoContainer.getWidth() is read after the new children are laid out, not while the old
		// width still applies.
		post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = UploadPhotoView.this.getLayoutParams();
				android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams) photoScrollView
						.getLayoutParams();
				if (params instanceof RelativeLayout.LayoutParams) {
					RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) params;
					param.weight = photoContainer.getWidth() + rlParams.leftMargin >= screenWidth - rlParams.rightMargin
							- photoSize ? 1F : 0F;
				} else if (params instanceof LinearLayout.LayoutParams) {
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;
					param.weight = photoContainer.getWidth() + lParams.leftMargin >= screenWidth - lParams.rightMargin
							- photoSize ? 1F : 0F;
				} else {
					param.weight = 1;
				}

				UploadPhotoView.this.requestLayout();
			}
		});
		photoScrollView.setVisibility(photoCount == 0 ? View.GONE : View.VISIBLE);
		// Five or more photos hide the add button; while the button shows, the strip keeps a
		// photoSpacing gap before it.
		addPhotoButton.setVisibility(photoCount >= 5 ? View.GONE : View.VISIBLE);
		if (addPhotoButton.getVisibility() == View.VISIBLE) {
			((LinearLayout.LayoutParams) photoScrollView.getLayoutParams()).rightMargin = photoSpacing;
		}
	}

	public final void updatePhotos(int type, ArrayList<String> data) {
		if (data == null) {
			return;
		}
		// Type 101 appends data to the current list; type 102 replaces it.
		if (type == 101) {
			if (data.isEmpty()) {
				return;
			}
			photoCount = photoCount + data.size();
		} else if (type == 102) {
			// nothing changed, keep the current views
			if (data.containsAll(photoUris) && data.size() == photoUris.size()) {
				// Order is ignored, so [b, a] checked against [a, b] returns here.
				return;
			}
			photoCount = data.size();
			photoUris.clear();
		}
		photoUris.addAll(data);
		photoContainer.removeAllViews();
		for (int i = 0; i < photoCount; i++) {
			photoContainer.addView(createPhotoView(i, photoSize, photoSize));
		}
		post(new LayoutWeightRunnable(this));
		photoScrollView.setVisibility(photoCount == 0 ? View.GONE : View.VISIBLE);
		addPhotoButton.setVisibility(photoCount >= 5 ? View.GONE : View.VISIBLE);
		if (addPhotoButton.getVisibility() == View.VISIBLE) {
			((LinearLayout.LayoutParams) photoScrollView.getLayoutParams()).rightMargin = photoSpacing;
		}
	}

	private SimpleDraweeView createPhotoView(int position, int width, int height) {
		SimpleDraweeView ssdvPhoto = new SimpleDraweeView(getContext());
		final android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
		// Every thumbnail except the last gets photoSpacing on its right.
		if (position != photoCount - 1) {
			param.rightMargin = photoSpacing;
		}
		ssdvPhoto.setLayoutParams(param);
		String photoUri = photoUris.get(position);
		Uri uri;
		if (photoUri.contains("http")) {
			uri = Uri.parse(photoUri);
		} else {
			uri = Uri.parse("file://" + photoUri);
		}
		// Each image is decoded at thumbnail size, and the disk cache is skipped for these
		// requests.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height)).disableDiskCache().build();
		AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setOldController(ssdvPhoto.getController())
				.setImageRequest(request).build();
		ssdvPhoto.setBackgroundResource(R.color.gray_fafafa);
		ssdvPhoto.setController(controller);
		// The index is fixed when the view is built; each rebuild creates new listeners with fresh
		// indexes.
		ssdvPhoto.setOnClickListener(new PhotoClickListener(this, position));
		return ssdvPhoto;
	}

	public void setOnItemClickListener(OnPhotoActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Uploads the photos at these local paths, one after another (see UploadCallbacks), in place
	 * of any upload under way. A photo that cannot be read fails the upload before it starts.
	 */
	public void uploadPhotos(List<String> paths, UploadCallbacks.OnUploadResultListener resultListener) {
		List<byte[]> pictures = new ArrayList<byte[]>();
		try {
			for (String path : paths) {
				pictures.add(Files.readAllBytes(new File(path).toPath()));
			}
		} catch (IOException e) {
			// Failure is reported before cancelUpload runs, so an upload already in progress keeps
			// going.
			resultListener.onUploadFailed();
			return;
		}
		cancelUpload();
		// Kept in a field so that a later call or cancelUpload can stop it.
		uploadCallbacks = new UploadCallbacks();
		uploadCallbacks.upload(pictures, resultListener);
	}

	public void cancelUpload() {
		// Clearing the field makes repeated calls do nothing.
		if (uploadCallbacks != null) {
			uploadCallbacks.cancel();
			uploadCallbacks = null;
		}
	}
}
