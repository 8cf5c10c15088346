package com.tianxy.hjk.apiserver;

import java.util.LinkedHashMap;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [plan-detail]: the plan, its days, editing, settings, sign-in, weather. */
final class PlanPaths {

	private PlanPaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			default:
				return null;
		}
	}

	/**
	 * A new event (EventInfo's fields: type 0 note, 1 POI, 2 hotel, 3 traffic) at the end of the
	 * day's events, numbered after every event of every plan; fields (pid, cn_name, note, lat,
	 * detail ...) are put over the defaults. Answers the event kept in the day.
	 */
	static Map<String, Object> event(Map<String, Object> plan, Map<String, Object> day, int type, Map<String, Object> fields) {
		long id = 0;
		for (Map<String, Object> p : plans) {
			for (Object d : asList(p.get("oneday_list"))) {
				for (Object e : asList(asMap(d).get("events"))) {
					id = Math.max(id, num(asMap(e).get("id")));
				}
			}
		}
		Map<String, Object> event = new LinkedHashMap<String, Object>();
		event.put("id", String.valueOf(id + 1));
		event.put("plan_id", plan.get("id"));
		event.put("oneday_id", day.get("oneday_id"));
		event.put("pid", "0");
		event.put("type", type);
		event.put("starthours", -1);
		event.put("startminutes", -1);
		event.put("endhours", -1);
		event.put("endminutes", -1);
		event.put("cn_name", "");
		event.put("en_name", "");
		event.put("note", "");
		event.put("message", "");
		event.put("pic", "");
		event.putAll(fields);
		asList(day.get("events")).add(event);
		plan.put("utime", java.time.Instant.now().getEpochSecond());
		return event;
	}
}
