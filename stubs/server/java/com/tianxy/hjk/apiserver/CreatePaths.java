package com.tianxy.hjk.apiserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [create]: creating a plan. */
final class CreatePaths {

	private CreatePaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/optimize/city":
				return optimizeCity(params);
			default:
				return null;
		}
	}

	/**
	 * citys: [{city_id, name, lat, lng, index}]; start and end: one of them each. Answers {before: the
	 * cities as sent, after: from start always on to the nearest city not yet visited, end last,
	 * distance: the km of the new order (back to start when end is start), citys: its names}.
	 */
	static Map<String, Object> optimizeCity(Map<String, String> params) {
		List<Object> before;
		Map<String, Object> start;
		Map<String, Object> end;
		try {
			before = asList(new Json(nz(params.get("citys"))).value());
			start = asMap(new Json(nz(params.get("start"))).value());
			end = asMap(new Json(nz(params.get("end"))).value());
		} catch (RuntimeException e) {
			return envelope(PARAM_ERROR, "citys, start or end is missing", null);
		}
		if (before.isEmpty() || start == null || end == null) {
			return envelope(PARAM_ERROR, "citys, start or end is missing", null);
		}
		List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
		for (Object c : before) {
			if (!same(c, start) && !same(c, end)) {
				left.add(asMap(c));
			}
		}
		List<Object> after = new ArrayList<Object>(PlanPaths.walk(start, left));
		if (!same(end, start)) {
			after.add(end);
		}
		double km = 0;
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < after.size(); i++) {
			km += i == 0 ? 0 : PlanPaths.km(asMap(after.get(i - 1)), asMap(after.get(i)));
			names.add(str(asMap(after.get(i)).get("name")));
		}
		km += same(end, start) ? PlanPaths.km(asMap(after.get(after.size() - 1)), start) : 0;
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("before", before);
		d.put("after", after);
		d.put("distance", "全程约" + Math.round(km) + "公里");
		d.put("citys", String.join(" - ", names));
		return envelope(1, "", d);
	}

	private static boolean same(Object a, Map<String, Object> b) {
		return str(asMap(a).get("index")).equals(str(b.get("index")));
	}

	/**
	 * A plan made with is_optimize 1: each day gets up to three places that no earlier day has, of each
	 * of its cities its share (the city's places left over the days left that have it, rounded up), kept
	 * as the events of /plan/poi/batch_append, from the first on to the nearest next one.
	 */
	static void fillDays(Map<String, Object> plan) {
		List<Object> days = asList(plan.get("oneday_list"));
		Set<Object> used = new HashSet<Object>();
		for (int i = 0; i < days.size(); i++) {
			List<Map<String, Object>> left = new ArrayList<Map<String, Object>>();
			for (Object c : asList(asMap(days.get(i)).get("citys"))) {
				List<Object> free = new ArrayList<Object>();
				for (Object p : asList(data.get("pois"))) {
					if (str(asMap(p).get("city_id")).equals(str(asMap(c).get("id"))) && !used.contains(asMap(p).get("id"))) {
						free.add(p);
					}
				}
				int daysWithIt = 0;
				for (Object d : days.subList(i, days.size())) {
					daysWithIt += asList(asMap(d).get("citys")).stream().anyMatch(o -> str(asMap(o).get("id")).equals(str(asMap(c).get("id")))) ? 1 : 0;
				}
				for (Object p : free.subList(0, Math.min(3 - left.size(), (free.size() + daysWithIt - 1) / daysWithIt))) {
					used.add(asMap(p).get("id"));
					left.add(AddPaths.poi(asMap(p)));
				}
			}
			for (Map<String, Object> p : PlanPaths.walk(left.isEmpty() ? null : left.get(0), left)) {
				AddPaths.poiEvent(plan, asMap(days.get(i)), p);
			}
		}
	}
}
