package com.tianxy.hjk.apiserver;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [main-tabs]: My plans, Discover, videos, favourites, notifications, update. */
final class MainTabPaths {

	private MainTabPaths() {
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
			default:
				return null;
		}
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
