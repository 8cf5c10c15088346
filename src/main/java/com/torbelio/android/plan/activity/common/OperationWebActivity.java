/*
 * Opens a given URL in the web screen, sets the toolbar title from the page's own title, and lets
 * the page pick an image from the device. A file chooser request from the web view stores its
 * callback and launches the single image selector. onActivityResult turns the chosen path into a
 * Uri, hands it back once, and then drops the callback.
 */
package com.torbelio.android.plan.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.activity.base.BaseWebActivity;
import com.torbelio.android.plan.activity.more.album.MultiImageSelectorActivity;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.List;

public class OperationWebActivity extends BaseWebActivity {

	private String url;
	private String title;
	private String content;
	private String picPath;
	private String weiboPicPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentWebView(null);
	}

	/**
	 * Missing extras become empty strings, so url is never null when loadUrl runs.
	 */
	@Override
	protected final void initViews() {
		url = StringUtils.nullToEmpty(getIntent().getStringExtra("url"));
		title = StringUtils.nullToEmpty(getIntent().getStringExtra("title"));
		content = StringUtils.nullToEmpty(getIntent().getStringExtra("content"));
		picPath = StringUtils.nullToEmpty(getIntent().getStringExtra("picpath"));
		weiboPicPath = StringUtils.nullToEmpty(getIntent().getStringExtra("weiboPicpath"));
	}

	@Override
	protected final void initListeners() {
		initNavigation(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackOrFinish();
			}
		});
		setupCustomToolbar();
	}

	@Override
	protected final void initData() {
		setProgressEnabled(true);
		loadUrlWithCookie(url);
	}

	/**
	 * The page's reported title replaces whatever the toolbar showed.
	 */
	@Override
	public final void onTitleChanged(String title) {
		super.onTitleChanged(title);
		setTitle(title);
	}

	/**
	 * The single-Uri chooser path; request code 100 routes its result to filePathCallback.
	 */
	@Override
	public final void onWebFileChooser(ValueCallback<Uri> filePathCallback) {
		this.filePathCallback = filePathCallback;
		MultiImageSelectorActivity.startForResult(this, 100, 1);
	}

	/**
	 * The array chooser path, using request code 200. Returning true tells the web view that the
	 * chooser is handled here and the callback will be answered.
	 */
	@Override
	public final boolean onShowFileChooserLollipop(ValueCallback<Uri[]> filePathCallbacks) {
		this.filePathCallbacks = filePathCallbacks;
		MultiImageSelectorActivity.startForResult(this, 200, 1);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 100) {
				if (filePathCallback == null) return;
				Uri uri = null;
				// A missing or empty "select_result" list throws inside the try and leaves uri
				// null, which is answered with Uri.EMPTY.
				try {
					List<String> result = data.getStringArrayListExtra("select_result");
					uri = Uri.parse(result.get(0));
				} catch (Exception e) {
				}
				if (uri != null) {
					filePathCallback.onReceiveValue(uri);
				} else {
					filePathCallback.onReceiveValue(Uri.EMPTY);
				}
				// Cleared so that a later result cannot answer the same callback twice.
				filePathCallback = null;
			} else if (requestCode == 200) {
				if (filePathCallbacks == null) return;
				Uri uri = null;
				try {
					List<String> result = data.getStringArrayListExtra("select_result");
					uri = Uri.parse(result.get(0));
				} catch (Exception ignored) {
				}

				if (uri != null) {
					filePathCallbacks.onReceiveValue(new Uri[]{uri});
				} else {
					// An empty array reports that nothing was picked.
					filePathCallbacks.onReceiveValue(new Uri[]{});
				}
				filePathCallbacks = null;
			}
		} else if (requestCode == 100 && filePathCallback != null) {
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		} else if (requestCode == 200 && filePathCallbacks != null) {
			filePathCallbacks.onReceiveValue(null);
			filePathCallbacks = null;
		}
	}

	/**
	 * A null or empty URL opens nothing. SINGLE_TOP reuses this screen if it is already on top.
	 */
	public static void start(Activity mActivity, String url, String title, String content, String picPath, String weiboPicPath) {
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(mActivity, OperationWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			intent.putExtra("content", content);
			intent.putExtra("picpath", picPath);
			intent.putExtra("weiboPicpath", weiboPicPath);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Pending chooser callbacks; each is set when a chooser opens and set back to null after one
	 * answer.
	 */
	private ValueCallback<Uri>   filePathCallback;
	private ValueCallback<Uri[]> filePathCallbacks;

}
