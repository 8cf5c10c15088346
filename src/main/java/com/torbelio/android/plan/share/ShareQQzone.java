package com.torbelio.android.plan.share;

import android.app.Activity;
import android.os.Bundle;

import com.rentalor.util.StringUtils;
import com.ixletro.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 分享QQ、QQ空间分享
 */

public class ShareQQzone {

	/**
	 * 分享内容到QQ
	 * 
	 * @param activity
	 * @param title
	 *            标题
	 * @param summary
	 *            内容
	 * @param targetUrl
	 *            要跳转的url
	 * @param imagePath
	 *            封面图片
	 * @param isLocalImg
	 *            封面图片是否为本地图片
	 * @param listener
	 *            返回分享结果
	 */
	public static void shareToQQ(Activity activity, String title, String summary, String targetUrl, String imagePath, boolean isLocalImg, IUiListener listener) {

		// A new Tencent instance is created on every call. The same app id must be used in both
		// methods.
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);// QQ互联中的APPID

		final Bundle params = new Bundle();
		// req_type 1 is the same value used for both QQ and QZone shares.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		// Exactly one of the two image keys is set, depending on whether the path is local or
		// remote.
		if (isLocalImg) {
			params.putString("imageLocalUrl", imagePath);
		} else {
			params.putString("imageUrl", imagePath);
		}
		params.putString("appName", activity.getResources().getString(R.string.app_name));

		mTencent.shareToQQ(activity, params, listener);
	}

	/**
	 * 分享内容到qq空间
	 * 
	 * @param activity
	 * @param title
	 *            标题
	 * @param summary
	 *            内容
	 * @param targetUrl
	 *            要跳转的url
	 * @param imagePath
	 *            封面图片
	 * @param isLocalImg
	 *            封面图片是否为本地图片
	 * @param listener
	 *            返回分享结果
	 */
	public static void shareQQZone(Activity activity, String title, String summary, String targetUrl, String imagePath, boolean isLocalImg, IUiListener listener) {

		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);// QQ互联中的APPID

		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		// QZone takes a list of images. When the path is null or empty the list is still sent, but
		// empty.
		ArrayList<String> imgList = new ArrayList<String>();
		if (!StringUtils.isEmpty(imagePath)) {
			imgList.add(imagePath);
		}
		if (isLocalImg) {
			params.putStringArrayList("imageLocalUrl", imgList);
		} else {
			params.putStringArrayList("imageUrl", imgList);
		}

		mTencent.shareToQzone(activity, params, listener);
	}
}
