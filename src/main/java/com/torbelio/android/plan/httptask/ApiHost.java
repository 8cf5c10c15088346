package com.torbelio.android.plan.httptask;

import java.util.Arrays;
import java.util.List;

/**
 * The one setting that points the app's API hosts at another server: the system property
 * {@code planner.api} (e.g. "http://127.0.0.1:8088"), which also stands in for the picture store's
 * upload host, the map service's geocoding host, the WeChat and Weibo sign-in hosts and the Excel export's host. Unset,
 * every URL keeps its own host.
 */
public final class ApiHost {

	public static final String PROPERTY = "planner.api";

	static final List<String> HOSTS = Arrays.asList("open.tripplan.example", "api.tripplanner.example",
			"api.planner.example", "api.example", "open.example", "open.planner.example",
			"open.travelplanner.example", "open.passport-service.example", "login.passport-service.example", "upload.qiniu.com",
			"api.weixin.qq.com", "api.weibo.com", "maps.googleapis.com", "plan.travel-planner.example");

	private ApiHost() {
	}

	/** The url with scheme and host replaced by the setting's when its host is an API host. */
	public static String rewrite(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.isEmpty() || url == null) {
			return url;
		}
		int start = url.indexOf("://") + 3;
		if (start < 3) {
			return url;
		}
		int end = start;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String host = url.substring(start, end);
		int colon = host.indexOf(':');
		boolean api = HOSTS.contains(colon < 0 ? host : host.substring(0, colon));
		return api ? server + url.substring(end) : url;
	}
}
