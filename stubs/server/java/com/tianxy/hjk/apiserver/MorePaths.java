package com.tianxy.hjk.apiserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [more]: settings, help and feedback, profile. */
final class MorePaths {

	static final String DATA_FILE = "stubs/server/more.json";

	/** The feedback sent since the start, each {id, content, region, device_id, modified}. */
	static final List<Map<String, Object>> feedbacks = new ArrayList<Map<String, Object>>();

	private MorePaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/qa/list":
				return qaList(params);
			case "/app/feedback/add":
				return feedback(params);
			case "/plan/picture/userphoto":
				return userPhoto(user, params);
			default:
				return null;
		}
	}

	/** region: the help questions as [title, url], in Chinese for CN/TW/HK, else in English, each page for that region. */
	static Map<String, Object> qaList(Map<String, String> params) {
		String region = nz(params.get("region")).isEmpty() ? "CN" : params.get("region").toUpperCase();
		boolean chinese = Arrays.asList("CN", "TW", "HK").contains(region);
		List<Object> out = new ArrayList<Object>();
		for (Object q : asList(asMap(read().value()).get("qa"))) {
			Map<String, Object> qa = asMap(q);
			out.add(Arrays.asList(str(qa.get(chinese ? "title" : "en_title")),
					"https://m.planner.example/help/" + str(qa.get("page")) + "?region=" + region));
		}
		return envelope(1, "", out);
	}

	/** content (required), region, device_id, modified: stores the feedback, answers {id}. */
	static Map<String, Object> feedback(Map<String, String> params) {
		if (nz(params.get("content")).trim().isEmpty()) {
			return envelope(PARAM_ERROR, "content is missing", null);
		}
		Map<String, Object> sent = new LinkedHashMap<String, Object>();
		sent.put("id", String.valueOf(feedbacks.size() + 1));
		for (String key : Arrays.asList("content", "region", "device_id", "modified")) {
			sent.put(key, nz(params.get(key)));
		}
		feedbacks.add(sent);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("id", sent.get("id"));
		return envelope(1, "", d);
	}

	/** key (an uploaded picture's): it becomes the caller's avatar, which later logins and profiles show; answers {id, path}. */
	static Map<String, Object> userPhoto(Map<String, Object> user, Map<String, String> params) {
		if (user == null) {
			return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
		}
		if (!PlanPaths.pictures.containsKey(nz(params.get("key")))) {
			return envelope(PARAM_ERROR, "no picture under this key", null);
		}
		String path = "http://127.0.0.1:" + lastPort + "/" + params.get("key");
		user.put("avatar", path);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("id", params.get("key"));
		d.put("path", path);
		return envelope(1, "", d);
	}

	private static Json read() {
		try {
			return new Json(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
