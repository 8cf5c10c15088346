package com.torbelio.android.plan.bean;

import android.net.Uri;

import com.torbelio.android.plan.activity.launcher.PushType;

import java.io.Serializable;

/**
 * 推送的内容：标题、uri、说明
 */
public class PushNewExtend implements Serializable {
	private static final long	serialVersionUID	= 1L;

	private String				title				= "";
	private String				description			= "";
	private String				messageId;
	private String				uriStr;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * uri
	 */
	public String getUriStr() {
		return uriStr;
	}

	public void setUriStr(String uriStr) {
		this.uriStr = uriStr;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * 判断是否为客户端方式
	 */
	public boolean isOpenTypeByApp() {
		// Throws if uriStr is null. Leading whitespace is ignored, but the match is
		// case-sensitive.
		return uriStr.trim().indexOf("planner:") == 0;
	}

	/**
	 * 返回需查看详情的ID
	 */
	public String getTypeId() {
		// Returns null when an app uri has no id parameter, and an empty string for non-app uris
		// and for an app uri written without "//", whose query can't be read.
		Uri uri = Uri.parse(getUriStr());
		return isOpenTypeByApp() && uri.isHierarchical() ? uri.getQueryParameter("id") : "";
	}

	/**
	 * 获取推送中的类型
	 */
	public PushType getPushType() {
		// Stays null for an app uri whose host matches none of the names below.
		PushType pushType = null;
		if (isOpenTypeByApp()) {
			// getHost can return null, for example with "planner:poi" written without "//"; that
			// host matches no name below.
			String host = Uri.parse(getUriStr()).getHost();
			if (null == host) {
				host = "";
			}
			if (host.equals("traffic")) {
				pushType = PushType.PUSH_TYPE_TRAFFIC;
			} else if (host.equals("poi")) {
				pushType = PushType.PUSH_TYPE_POI;
			} else if (host.equals("hotel")) {
				pushType = PushType.PUSH_TYPE_HOTEL;
			} else if (host.equals("weather")) {
				pushType = PushType.PUSH_TYPE_WEATHER;
			} else if (host.equals("trafficlate")) {
				pushType = PushType.PUSH_TYPE_TRAFFIC_DELAY;
			} else if (host.equals("partner")) {
				pushType = PushType.PUSH_TYPE_PARTNER;
			}
		} else {
			pushType = PushType.PUSH_TYPE_WEBVIEW;
		}
		return pushType;
	}
}
