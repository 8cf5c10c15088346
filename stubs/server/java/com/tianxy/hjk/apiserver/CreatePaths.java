package com.tianxy.hjk.apiserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
		List<Object> left = new ArrayList<Object>(before);
		left.removeIf(c -> same(c, start) || same(c, end));
		List<Object> after = new ArrayList<Object>();
		Map<String, Object> at = start;
		after.add(start);
		while (!left.isEmpty()) {
			Object next = left.get(0);
			for (Object c : left) {
				next = PlanPaths.km(at, asMap(c)) < PlanPaths.km(at, asMap(next)) ? c : next;
			}
			left.remove(next);
			after.add(next);
			at = asMap(next);
		}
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
}
