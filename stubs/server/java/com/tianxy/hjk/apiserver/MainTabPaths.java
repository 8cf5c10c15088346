package com.tianxy.hjk.apiserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [main-tabs]: My plans, Discover, videos, favourites, notifications, update. */
final class MainTabPaths {

	public static final String DATA_FILE = "stubs/server/main-tabs.json";

	/** The seed videos and each user's notifications (pushes), read again at every start. */
	static Map<String, Object> seed;
	static final List<Object> pushes = new ArrayList<Object>();

	private MainTabPaths() {
	}

	static void reset() throws IOException {
		seed = asMap(new Json(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).value());
		pushes.clear();
		long now = Instant.now().getEpochSecond();
		for (Object p : asList(seed.get("pushes"))) {
			Map<String, Object> push = new LinkedHashMap<String, Object>(asMap(p));
			push.put("starttime", now - num(push.remove("hours_ago")) * 3600);
			pushes.add(push);
		}
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		String caller = user != null ? str(user.get("uid")) : guestOwner(params);
		switch (path) {
			case "/plan/route/clone":
				return caller == null ? envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null) : clone(user, caller, params);
			case "/plan/route/library_recommend":
				return envelope(1, "", page(sharedRoutes(""), params.get("page"), params.get("pagesize")));
			case "/plan/operation/routes":
				return operationRoutes(params);
			case "/plan/video/list":
			case "/plan/video/collect_list":
				if (caller == null && path.endsWith("collect_list")) {
					return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
				}
				return envelope(1, "", page(videos(caller, path.endsWith("collect_list")), params.get("page"), params.get("limit")));
			case "/plan/push/has_new":
			case "/plan/push/get_list":
			case "/plan/push/clear":
				return user == null ? envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null)
						: push(path.substring("/plan/push/".length()), str(user.get("uid")), params);
			default:
				return null;
		}
	}

	/** The videos (all, or those the caller collected), each with its like count, whether the caller likes it and its author as PlanUser. */
	static List<Object> videos(String caller, boolean collected) {
		List<Object> out = new ArrayList<Object>();
		for (Object v : asList(seed.get("videos"))) {
			Map<String, Object> video = new LinkedHashMap<String, Object>(asMap(v));
			List<Object> likes = asList(video.remove("liked_by"));
			if (!collected || asList(video.remove("collected_by")).contains(caller)) {
				video.remove("collected_by");
				Map<String, Object> author = findBy("users", "uid", str(video.remove("uid")));
				video.put("like_num", likes.size());
				video.put("isliked", likes.contains(caller) ? 1 : 0);
				video.put("user", author == null ? null : planUser(str(author.get("uid")), author.get("username"), author.get("avatar")));
				out.add(video);
			}
		}
		return out;
	}

	/**
	 * The caller's notifications: has_new (starttime) answers 1 when one is newer than starttime, else 0;
	 * get_list answers them newest first grouped by day, {time: each day's start, list: that day's};
	 * clear deletes them all.
	 */
	static Map<String, Object> push(String op, String uid, Map<String, String> params) {
		List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
		for (Object p : pushes) {
			if (uid.equals(asMap(p).get("uid"))) {
				mine.add(asMap(p));
			}
		}
		if (op.equals("clear")) {
			pushes.removeAll(mine);
			return envelope(1, "", "");
		}
		if (op.equals("has_new")) {
			long since = num(params.get("starttime"));
			return envelope(1, "", mine.stream().anyMatch(p -> num(p.get("starttime")) > since) ? 1 : 0);
		}
		mine.sort((a, b) -> Long.compare(num(b.get("starttime")), num(a.get("starttime"))));
		Map<Long, List<Object>> byDay = new LinkedHashMap<Long, List<Object>>();
		for (Map<String, Object> p : mine) {
			long day = Instant.ofEpochSecond(num(p.get("starttime"))).atZone(ZoneId.systemDefault()).toLocalDate()
					.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
			byDay.computeIfAbsent(day, d -> new ArrayList<Object>()).add(p);
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("time", new ArrayList<Object>(byDay.keySet()));
		d.put("list", new ArrayList<Object>(byDay.values()));
		return envelope(1, "", d);
	}

	/** ids: plan ids, comma-separated; the shared plans among them as library entries, in that order. */
	static Map<String, Object> operationRoutes(Map<String, String> params) {
		List<Object> found = new ArrayList<Object>();
		for (String id : nz(params.get("ids")).split(",")) {
			for (Object entry : sharedRoutes("")) {
				if (str(asMap(entry).get("plan_id")).equals(id.trim())) {
					found.add(entry);
				}
			}
		}
		return envelope(1, "", found);
	}

	/** plan_id (a plan the caller owns, shares, or finds in the library) and planner_name: a copy of it in the caller's plans; answers {plan_id}. */
	static Map<String, Object> clone(Map<String, Object> user, String caller, Map<String, String> params) {
		Map<String, Object> source = sharedPlan(user, params);
		for (Map<String, Object> p : plans) {
			source = source == null && str(p.get("id")).equals(params.get("plan_id")) && num(p.get("is_shared")) == 1 ? p : source;
		}
		String name = nz(params.get("planner_name")).trim();
		if (source == null || name.isEmpty()) {
			return envelope(source == null ? 100 : PARAM_ERROR, source == null ? "no permission on this plan" : "planner_name is missing", null);
		}
		Map<String, Object> copy = asMap(new Json(Json.write(source)).value());
		long now = Instant.now().getEpochSecond();
		copy.put("owner", caller);
		copy.put("id", String.valueOf(nextPlanId++));
		copy.put("planner_name", name);
		copy.put("is_other_shared", 0);
		copy.put("ctime", String.valueOf(now));
		copy.put("utime", now);
		copy.put("shared_authorinfo", planUser(user == null ? "" : str(user.get("uid")), user == null ? "" : user.get("username"),
				user == null ? "" : user.get("avatar")));
		copy.put("shared_memberlist", new ArrayList<Object>());
		for (Object day : asList(copy.get("oneday_list"))) {
			asMap(day).put("oneday_id", String.valueOf(nextOnedayId++));
		}
		plans.add(copy);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("plan_id", copy.get("id"));
		return envelope(1, "", d);
	}
}
