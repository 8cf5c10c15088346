/*
 * Share sheet with Weibo, WeChat chat, WeChat Moments, QQ and a More entry that opens the system
 * chooser. The constructor inflates the layout and stores the source tag and the share data;
 * onInit makes this dialog the click handler of every entry. On a tap, onClick rewrites fields of
 * the shared ShareBean for the chosen target and source tag, calls that target's share helper,
 * then passes this dialog to listener. When the default locale's country is not CN, show skips the
 * sheet and goes straight to the system chooser.
 */
package com.torbelio.android.plan.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.rentalor.util.DebugLog;
import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.Consts;
import com.torbelio.android.plan.share.ShareBean;
import com.torbelio.android.plan.share.ShareConsts;
import com.torbelio.android.plan.share.ShareQQzone;
import com.torbelio.android.plan.share.ShareWeiBo;
import com.torbelio.android.plan.share.ShareWeixin;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tianxy.hjk.R;

import java.util.Locale;

/**
 * One onClick serves all five entries, which it tells apart by comparing the clicked view with the
 * stored entry fields.
 */
public final class ShareDialog extends BaseDialog implements View.OnClickListener, Consts {

	/**
	 * Supplies the inflater, starts the chooser and is passed to every share helper.
	 */
	private Activity		activity;
	/**
	 * Inflated in the constructor, so onInit can look up the entries in this tree.
	 */
	private LinearLayout	contentView;
	private LinearLayout	sinaView;
	private LinearLayout	weixinView;
	private LinearLayout	qqView;
	private LinearLayout	moreView;
	private IWXAPI			wxApi;
	private LinearLayout	weixinFriendView;
	/**
	 * Chooses, in every share path, how link, title and content are derived.
	 */
	private ShareFromTagEnum	fromTag;
	/**
	 * Changed in place by every share path, so a second tap in the same dialog starts from the
	 * values the first one left, e.g. after a WeChat chat share of a POI the title is already the
	 * app name.
	 */
	private ShareBean			shareBean;

	/**
	 * Called with this dialog after each handled entry tap, with no null check, so it must be set
	 * before the user can tap; onClick itself never dismisses the dialog.
	 */
	public ButtonClickListener	listener;

	/**
	 * Inflating with a null parent leaves the share layout's root without params from a container;
	 * tapping outside the sheet cancels it.
	 */
	public ShareDialog(Activity activity, ShareFromTagEnum fromTag, ShareBean shareBean) {
		super(activity, R.style.app_theme_dialog);
		this.activity = activity;
		contentView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
		this.fromTag = fromTag;
		this.shareBean = shareBean;
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected final void onInit(final Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
		// Passing a View selects the platform setContentView(View) rather than the resource
		// overload in BaseDialog, so this layout is not wrapped in the extra frame.
		setContentView(contentView);
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WEIXIN_APP_ID", true);
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");

		sinaView = (LinearLayout) contentView.findViewById(R.id.mLlSina);
		weixinView = (LinearLayout) contentView.findViewById(R.id.mLlWeixin);
		weixinFriendView = (LinearLayout) contentView.findViewById(R.id.mLWeixinFriend);
		qqView = (LinearLayout) contentView.findViewById(R.id.mLlQQ);
		moreView = (LinearLayout) contentView.findViewById(R.id.mLlMore);
		// Each of these five entries is matched by identity in onClick below.
		sinaView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		weixinFriendView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		qqView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// Weibo takes one text: APP, PLAN, POI and WEB set a new link and then the content, HOTEL
		// keeps the link it was given, and SIGNIN uses a fixed text.
		if (v == sinaView) {// 分享到新浪微博
			switch (fromTag) {
				case SHARE_FROM_APP:
					shareBean.setLinkUrl(ShareConsts.get_app_url_2Weibo());
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_planapp_2_weibo, shareBean.getLinkUrl()));
					break;
				case SHARE_FROM_PLAN:
					if (shareBean.isMyPlan()) {
						shareBean.setLinkUrl(ShareConsts.get_myPlan_url_2Weibo(shareBean.getPid()));
						// The link is set first so that the format receives the new link rather
						// than the caller's.
						shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_my_plan_2_weibo, shareBean.getTitle(), shareBean.getLinkUrl()));
					} else {
						shareBean.setLinkUrl(ShareConsts.get_appPlan_url_2Weibo(shareBean.getPid()));
						// Other users' plans also pass the day-count text into the format.
						shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_other_plan_2_weibo, shareBean.getTitle(), shareBean.getTotalDayStr(), shareBean.getLinkUrl()));
					}
					break;
				case SHARE_FROM_POI:
					shareBean.setLinkUrl(ShareConsts.get_poi_url_2Weibo(shareBean.getPid()));
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_poi_2_weibo, shareBean.getTitle(), shareBean.getLinkUrl()));
					break;
				case SHARE_FROM_WEB:
					// The caller's page link goes through a Weibo transform and is appended to the
					// title after one space, e.g. title T and transformed link L give content "T
					// L".
					shareBean.setLinkUrl(ShareConsts.get_web_url_2Weibo(shareBean.getLinkUrl()));
					shareBean.setContent(shareBean.getTitle() + " " + shareBean.getLinkUrl());
					break;
				case SHARE_FROM_HOTEL:
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_hotel_2_weibo, shareBean.getTitle(), shareBean.getLinkUrl()));
					break;
				case SHARE_FROM_SIGNIN:
					shareBean.setContent(ResourceUtil.getString(R.string.share_signin_2_message));
					break;
			}
			ShareWeiBo.share(activity, shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl());
			listener.onClick(this);
		} else if (v == weixinView) {// 分享到微信
			switch (fromTag) {
				case SHARE_FROM_APP:
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					shareBean.setLinkUrl(ShareConsts.get_app_url_2Weixin());
					shareBean.setContent(ResourceUtil.getString(R.string.share_planapp_2_weixin));
					shareBean.setImageUrl("");
					ShareWeixin.shareWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_PLAN:
					if (shareBean.isMyPlan()) {
						shareBean.setLinkUrl(ShareConsts.get_myPlan_url_2Weixin(shareBean.getPid()));
						// The content is formatted from the plan title before the title is
						// overwritten with the app name, so the plan name survives only inside the
						// content.
						shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_my_plan_2_weixin, shareBean.getTitle()));
					} else {
						shareBean.setLinkUrl(ShareConsts.get_appPlan_url_2Weixin(shareBean.getPid()));
						shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_other_plan_2_weixin, shareBean.getTitle()));
					}
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					shareBean.setImageUrl("");
					ShareWeixin.shareWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_POI:
					shareBean.setLinkUrl(ShareConsts.get_poi_url_2Weixin(shareBean.getPid()));
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_poi_2_weixin_f, shareBean.getTitle()));
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					shareBean.setImageUrl("");
					ShareWeixin.shareWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_WEB:
					shareBean.setLinkUrl(ShareConsts.get_web_url_2Weixin(shareBean.getLinkUrl()));
					// Content supplied by the caller is kept along with its title and image; only
					// when it is empty does the title move into the content, the app name become
					// the title and the image URL get cleared.
					if (StringUtils.isEmpty(shareBean.getContent())) {
						shareBean.setContent(shareBean.getTitle());
						shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
						shareBean.setImageUrl("");
					}
					ShareWeixin.shareWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_HOTEL:
					// The hotel link and image stay as the caller set them; only the content and
					// the title change.
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_hotel_2_weixin, shareBean.getTitle()));
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					ShareWeixin.shareWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_SIGNIN:
					// Sign-in shares only the image as a picture, with no link, title or content.
					ShareWeixin.sharePicToWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", shareBean.getImageUrl());
					break;
				// Reached by SHARE_FROM_PLAN_DETAIL and SHARE_FROM_PLAN_OTHER, which share the
				// bean unchanged.
				default:
					ShareWeixin.shareWeixinFriend(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
			}
			listener.onClick(this);
		} else if (v == weixinFriendView) {// 分享到朋友圈
			switch (fromTag) {
				case SHARE_FROM_APP:
					shareBean.setLinkUrl(ShareConsts.get_app_url_2WeixinQuan());
					shareBean.setTitle(ResourceUtil.getString(R.string.share_planapp_2_weixinquan));
					shareBean.setImageUrl("");
					ShareWeixin.shareWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_PLAN:
					// Holds the original plan title, which the formatted Moments text then embeds
					// as the new title.
					String plantitle = shareBean.getTitle();
					if (shareBean.isMyPlan()) {
						shareBean.setLinkUrl(ShareConsts.get_myPlan_url_2WeixinQuan(shareBean.getPid()));
						shareBean.setTitle(ResourceUtil.getFormattedString(R.string.share_my_plan_2_weixinquan, plantitle));
					} else {
						shareBean.setLinkUrl(ShareConsts.get_appPlan_url_2WeixinQuan(shareBean.getPid()));
						shareBean.setTitle(ResourceUtil.getFormattedString(R.string.share_other_plan_2_weixinquan, plantitle));
					}
					shareBean.setImageUrl("");
					ShareWeixin.shareWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_POI:
					shareBean.setLinkUrl(ShareConsts.get_poi_url_2WeixinQuan(shareBean.getPid()));
					// The POI link is rebuilt from its id, and the title becomes the formatted POI
					// text.
					shareBean.setTitle(ResourceUtil.getFormattedString(R.string.share_poi_2_weixin, shareBean.getTitle()));
					shareBean.setImageUrl(shareBean.getImageUrl());
					ShareWeixin.shareWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_WEB:
					shareBean.setLinkUrl(ShareConsts.get_web_url_2WeixinQuan(shareBean.getLinkUrl()));
					// The content is set to the title, so both carry the page title.
					shareBean.setContent(shareBean.getTitle());
					ShareWeixin.shareWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_HOTEL:
					shareBean.setLinkUrl(shareBean.getLinkUrl());
					// The hotel link and image stay as the caller set them; only the title becomes
					// the formatted hotel text.
					shareBean.setTitle(ResourceUtil.getFormattedString(R.string.share_hotel_2_weixin, shareBean.getTitle()));
					shareBean.setImageUrl(shareBean.getImageUrl());
					ShareWeixin.shareWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
				case SHARE_FROM_SIGNIN:
					ShareWeixin.sharePicToWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", shareBean.getImageUrl());
					break;
				default:
					ShareWeixin.shareWeixinQuan(activity, "YOUR_WEIXIN_APP_ID", R.drawable.bg_p9_cover_def_small, shareBean.getImageUrl(), shareBean.getLinkUrl(), shareBean.getTitle(),
							shareBean.getContent());
					break;
			}
			listener.onClick(this);
		} else if (v == qqView) {// 分享到QQ空间
			switch (fromTag) {
				case SHARE_FROM_APP:
					shareBean.setLinkUrl(ShareConsts.get_app_url_2Qzone());
					shareBean.setContent(ResourceUtil.getString(R.string.share_planapp_2_qqzone));
					ShareQQzone.shareToQQ(activity, shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl(), false, new QQShareListener());
					break;
				case SHARE_FROM_PLAN:
					if (shareBean.isMyPlan()) {
						shareBean.setLinkUrl(ShareConsts.get_myPlan_url_2Qzone(shareBean.getPid()));
						// The content carries title, city list, day count and the new link, so the
						// link has to be set first.
						shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_my_plan_2_qqzone, shareBean.getTitle(), shareBean.getCitysStr(), shareBean.getTotalDayStr(),
								shareBean.getLinkUrl()));
					} else {
						shareBean.setLinkUrl(ShareConsts.get_appPlan_url_2Qzone(shareBean.getPid()));
						shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_other_plan_2_qqzone, shareBean.getTitle(), shareBean.getCitysStr(),
								shareBean.getTotalDayStr(), shareBean.getLinkUrl()));
					}
					ShareQQzone.shareToQQ(activity, shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl(), false, new QQShareListener());
					break;
				case SHARE_FROM_POI:
					// The content embeds the POI title, so the title becomes the app name only
					// after the content is formatted.
					shareBean.setLinkUrl(ShareConsts.get_poi_url_2Qzone(shareBean.getPid()));
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_poi_2_weibo, shareBean.getTitle(), shareBean.getLinkUrl()));
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					ShareQQzone.shareToQQ(activity, shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl(), false, new QQShareListener());
					break;
				case SHARE_FROM_WEB:
					shareBean.setLinkUrl(ShareConsts.get_web_url_2Qzone(shareBean.getLinkUrl()));
					// As in the WeChat chat path, content supplied by the caller is kept; the
					// image URL is left as it is in both cases.
					if (StringUtils.isEmpty(shareBean.getContent())) {
						shareBean.setContent(shareBean.getTitle());
						shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					}
					ShareQQzone.shareToQQ(activity, shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl(), false, new QQShareListener());
					break;
				case SHARE_FROM_HOTEL:
					// As with POI, the title becomes the app name after the hotel text is
					// formatted.
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_hotel_2_weibo, shareBean.getTitle(), shareBean.getLinkUrl()));
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					ShareQQzone.shareToQQ(activity, shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl(), false, new QQShareListener());
					break;
				case SHARE_FROM_SIGNIN:
					// Sign-in sends the app name and a fixed text along with the caller's link and
					// image.
					shareBean.setTitle(ResourceUtil.getString(R.string.share_app_name));
					shareBean.setContent(ResourceUtil.getString(R.string.share_signin_2_qqzone));
					ShareQQzone.shareToQQ(activity, shareBean.getTitle(), shareBean.getContent(), shareBean.getLinkUrl(), shareBean.getImageUrl(), false, new QQShareListener());
					break;
			}
			listener.onClick(this);
		} else if (v == moreView) {// 更多
			// The chooser is started before listener runs, and its text is rebuilt from the tag on
			// top of whatever earlier taps left in shareBean.
			shareWithSystemChooser();
			listener.onClick(this);
		}
	}

	/** 更多，SystemChooser二次分享 */
	private void shareWithSystemChooser() {
		// Builds one chooser intent. Each case sets the content, and most set the link, for the
		// tag; then all fall through to a text/plain share of the content alone, so the link
		// reaches the target only where the content includes it. SIGNIN with an image URI instead
		// sends that image and returns early. The More entry and show both call this.
		switch (fromTag) {
			case SHARE_FROM_APP:
				shareBean.setLinkUrl(ShareConsts.get_app_url_2Message());
				shareBean.setContent(ResourceUtil.getString(R.string.share_planapp_2_message));
				break;
			case SHARE_FROM_PLAN:
				if (shareBean.isMyPlan()) {
					shareBean.setLinkUrl(ShareConsts.get_myPlan_url_2Message(shareBean.getPid()));
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_my_plan_2_message, shareBean.getTitle(), shareBean.getLinkUrl()));
				} else {
					shareBean.setLinkUrl(ShareConsts.get_appPlan_url_2Message(shareBean.getPid()));
					shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_other_plan_2_message, shareBean.getTitle(), shareBean.getLinkUrl()));
				}
				break;
			case SHARE_FROM_POI:
				shareBean.setLinkUrl(ShareConsts.get_poi_url_2Message(shareBean.getPid()));
				shareBean.setContent(ResourceUtil.getFormattedString(R.string.share_poi_2_weibo, shareBean.getTitle(), shareBean.getLinkUrl()));
				break;
			case SHARE_FROM_WEB:
				shareBean.setLinkUrl(ShareConsts.get_web_url_2Message(shareBean.getLinkUrl()));
				shareBean.setContent(shareBean.getTitle() + " " + shareBean.getLinkUrl());
				break;
			case SHARE_FROM_HOTEL:
				// Hotel keeps its link and sends title and link joined by a space.
				shareBean.setLinkUrl(shareBean.getLinkUrl());
				shareBean.setContent(shareBean.getTitle() + " " + shareBean.getLinkUrl());
				break;
			case SHARE_FROM_SIGNIN:
				shareBean.setLinkUrl(shareBean.getLinkUrl());
				shareBean.setContent(ResourceUtil.getString(R.string.share_signin_2_message));
				// With an image, the image is sent as the stream and the text goes in the sms_body
				// extra; without one, SIGNIN falls through to the plain-text share.
				if (shareBean.getImageUri() != null) {
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_STREAM, shareBean.getImageUri());
					intent.putExtra("sms_body", shareBean.getContent());
					intent.setType("image/*");
					activity.startActivity(Intent.createChooser(intent, ResourceUtil.getString(R.string.txt_more)));
					return;
				}
				break;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareBean.getContent());
		activity.startActivity(Intent.createChooser(intent, ResourceUtil.getString(R.string.txt_more)));
	}

	/**
	 * super.show runs onCreate on the first show, so the views exist. When the default locale's
	 * country is not CN, e.g. US, the sheet is dismissed at once and the system chooser opens in
	 * its place; listener is not called on this path.
	 */
	@Override
	public final void show() {
		super.show();
		if (!"CN".equals(Locale.getDefault().getCountry())) {
			dismiss();
			shareWithSystemChooser();
		}
	}

	/**
	 * SHARE_FROM_PLAN_DETAIL and SHARE_FROM_PLAN_OTHER appear in no case in this class, so in each
	 * switch they take the default or fall through without changing the bean.
	 */
	public enum ShareFromTagEnum {
		SHARE_FROM_PLAN,
		SHARE_FROM_PLAN_DETAIL,
		SHARE_FROM_PLAN_OTHER,
		SHARE_FROM_APP,
		SHARE_FROM_POI,
		SHARE_FROM_WEB,
		SHARE_FROM_HOTEL,
		SHARE_FROM_SIGNIN
	}

	/**
	 * Gets the QQ SDK result for one shareToQQ call: a cancel is ignored, and errors and
	 * completion are only logged, so the dialog reacts to none of them.
	 */
	private final class QQShareListener implements IUiListener {

		@Override
		public final void onCancel() {}

		@Override
		public final void onError(final UiError error) {
			DebugLog.d("onError  : " + error.errorMessage + "  ;   " + error.errorDetail);
		}

		@Override
		public final void onComplete(Object response) {
			DebugLog.info("onComplete :" + response.toString());
		}
	}
}
