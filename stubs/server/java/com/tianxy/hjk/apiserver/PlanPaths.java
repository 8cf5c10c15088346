package com.tianxy.hjk.apiserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [plan-detail]: the plan, its days, editing, settings, sign-in, weather. */
final class PlanPaths {

	private PlanPaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/oneday/append":
			case "/plan/oneday/batch_delete":
			case "/plan/city/sort":
			case "/plan/event/delete":
			case "/plan/event/sort":
			case "/plan/note/delete":
			case "/plan/route/update":
				return edit(path, params, user);
			case "/plan/event/sort_list":
			case "/plan/weather/list":
				params.put("plan_id", params.get("planid"));
				return path.endsWith("sort_list") ? sortList(sharedPlan(user, params)) : weather(planById(params.get("planid")));
			case "/plan/optimize/event":
				return optimize(params);
			case "/plan/route/lastutime":
				return lastUpdate(planById(params.get("plan_id")));
			case "/plan/offline/oneday_v2":
				return offlineDay(onedayDetail(user, params));
			case "/plan/export/pdf":
				return sharedPlan(user, params) == null ? envelope(100, "no permission on this plan", null)
						: envelope(1, "", single("path", "http://127.0.0.1:" + lastPort + "/plan/export/file?plan_id=" + params.get("plan_id")));
			case "/plan/appad/route_ad":
				// country_ids: the ad for a plan of these countries; this server holds no ads, so none (empty data).
				return envelope(1, "", "");
			case "/plan/picture/construct":
				return construct();
			case "/plan/picture/plancover":
				return planCover(user, params);
			default:
				return null;
		}
	}

	/** Upload tokens given by picture/construct, each with the keys it may store under; the pictures stored by key. */
	static final Map<String, List<Object>> uploadTokens = new LinkedHashMap<String, List<Object>>();
	static final Map<String, byte[]> pictures = new LinkedHashMap<String, byte[]>();

	static Map<String, Object> single(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	/**
	 * The edits of a plan its caller owns or shares with rights to edit (a partner set to read only, auth_type 1,
	 * gets status 100), each kept:
	 * oneday/append (a day after the last, in its last city), oneday/batch_delete (ids), city/sort (list:
	 * {days: [{oneday_id, citys: [{id, name}]}], delete: [...]}, the days in that order with those cities, a day
	 * of oneday_id 0 a new one),
	 * event/sort (list: [{oneday_id, events: [{id}], delete: [{id}]}], events may come from other days),
	 * event/delete (oneday_id, ids), note/delete (oneday_id, id), route/update (planner_name, is_opened or
	 * start_time_format). The days' dates follow the start day. The day edits answer the plan, the others a message.
	 */
	static Map<String, Object> edit(String path, Map<String, String> params, Map<String, Object> user) {
		Map<String, Object> plan = sharedPlan(user, params);
		String uid = user == null ? "" : str(user.get("uid"));
		if (plan == null || !str(plan.get("owner")).equals(uid) && asList(plan.get("shared_memberlist")).stream()
				.anyMatch(m -> str(asMap(m).get("id")).equals(uid) && num(asMap(m).get("auth_type")) == 1)) {
			return envelope(100, "no permission on this plan", null);
		}
		List<Object> days = asList(plan.get("oneday_list"));
		try {
			switch (path) {
				case "/plan/oneday/append":
					Map<String, Object> day = newDay();
					List<Object> last = days.isEmpty() ? new ArrayList<Object>() : asList(asMap(days.get(days.size() - 1)).get("citys"));
					day.put("citys", last.isEmpty() ? new ArrayList<Object>() : new ArrayList<Object>(last.subList(last.size() - 1, last.size())));
					days.add(day);
					break;
				case "/plan/oneday/batch_delete":
					List<String> ids = Arrays.asList(nz(params.get("ids")).split(","));
					if (days.stream().allMatch(d -> ids.contains(str(asMap(d).get("oneday_id"))))) {
						return envelope(PARAM_ERROR, "a plan keeps one day at least", null);
					}
					days.removeIf(d -> ids.contains(str(asMap(d).get("oneday_id"))));
					break;
				case "/plan/city/sort":
					Map<String, Object> sort = asMap(new Json(params.get("list")).value());
					List<Object> sorted = new ArrayList<Object>();
					for (Object o : asList(sort.get("days"))) {
						Map<String, Object> d = "0".equals(str(asMap(o).get("oneday_id"))) ? newDay() : dayOf(plan, str(asMap(o).get("oneday_id")));
						List<Object> citys = new ArrayList<Object>();
						for (Object c : asList(asMap(o).get("citys"))) {
							citys.add(cityOf(asMap(c)));
						}
						d.put("citys", citys);
						sorted.add(d);
					}
					for (Object o : asList(sort.get("delete"))) {
						dayOf(plan, str(asMap(o).get("oneday_id")));
					}
					if (sorted.isEmpty()) {
						return envelope(PARAM_ERROR, "a plan keeps one day at least", null);
					}
					days.clear();
					days.addAll(sorted);
					break;
				case "/plan/event/sort":
					Map<String, Map<String, Object>> all = new LinkedHashMap<String, Map<String, Object>>();
					for (Object d : days) {
						for (Object e : asList(asMap(d).get("events"))) {
							all.put(str(asMap(e).get("id")), asMap(e));
						}
					}
					List<Object> sorts = asList(new Json(params.get("list")).value());
					for (Object o : sorts) {
						dayOf(plan, str(asMap(o).get("oneday_id")));
						for (Object e : asList(asMap(o).get("events"))) {
							if (!all.containsKey(str(asMap(e).get("id")))) {
								throw new IllegalArgumentException("no such event: " + asMap(e).get("id"));
							}
						}
					}
					for (Object o : sorts) {
						for (Object e : asList(asMap(o).get("delete"))) {
							removeEvent(days, str(asMap(e).get("id")));
						}
						for (Object e : asList(asMap(o).get("events"))) {
							removeEvent(days, str(asMap(e).get("id")));
						}
					}
					for (Object o : sorts) {
						Map<String, Object> d = dayOf(plan, str(asMap(o).get("oneday_id")));
						List<Object> events = new ArrayList<Object>();
						for (Object e : asList(asMap(o).get("events"))) {
							Map<String, Object> event = all.get(str(asMap(e).get("id")));
							event.put("oneday_id", d.get("oneday_id"));
							// A same-day leg's arrival (toid) is its own event, listed again right after it.
							if (!events.contains(event)) {
								events.add(event);
							}
						}
						events.addAll(asList(d.get("events")));
						d.put("events", events);
					}
					break;
				case "/plan/event/delete":
				case "/plan/note/delete":
					Map<String, Object> d = dayOf(plan, params.get("oneday_id"));
					List<String> gone = Arrays.asList(nz(params.get(path.startsWith("/plan/note") ? "id" : "ids")).split(","));
					if (!asList(d.get("events")).removeIf(e -> gone.contains(str(asMap(e).get("id")))
							&& (path.startsWith("/plan/event") || num(asMap(e).get("type")) == 0))) {
						return envelope(PARAM_ERROR, "no such event", null);
					}
					break;
				default:
					if (params.containsKey("planner_name")) {
						if (nz(params.get("planner_name")).trim().isEmpty()) {
							return envelope(PARAM_ERROR, "planner_name is empty", null);
						}
						plan.put("planner_name", params.get("planner_name").trim());
					}
					if (params.containsKey("is_opened")) {
						plan.put("is_opened", num(params.get("is_opened")));
					}
					if (params.containsKey("start_time_format")) {
						String start = nz(params.get("start_time_format"));
						LocalDate startDay = start.isEmpty() ? null : LocalDate.parse(start, java.time.format.DateTimeFormatter.ofPattern("y-M-d"));
						plan.put("start_time_format", startDay == null ? "" : startDay.toString());
						plan.put("start_time", startDay == null ? 0 : startDay.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
					}
			}
		} catch (RuntimeException e) {
			return envelope(PARAM_ERROR, e.getMessage(), null);
		}
		String start = str(plan.get("start_time_format"));
		for (int i = 0; i < days.size(); i++) {
			asMap(days.get(i)).put("format_date", start.isEmpty() ? "" : LocalDate.parse(start).plusDays(i).toString());
		}
		plan.put("total_day", String.valueOf(days.size()));
		plan.put("end_time", start.isEmpty() ? "" : LocalDate.parse(start).plusDays(days.size() - 1).toString());
		plan.put("utime", Instant.now().getEpochSecond());
		Map<String, Object> answer = new LinkedHashMap<String, Object>(plan);
		answer.remove("owner");
		return envelope(1, "", path.startsWith("/plan/oneday/") ? answer : "修改成功");
	}

	/** A new day with the next day id and no events; its caller gives it its cities. */
	static Map<String, Object> newDay() {
		Map<String, Object> day = new LinkedHashMap<String, Object>();
		day.put("oneday_id", String.valueOf(nextOnedayId++));
		day.put("events", new ArrayList<Object>());
		return day;
	}

	static Map<String, Object> dayOf(Map<String, Object> plan, String onedayId) {
		for (Object d : asList(plan.get("oneday_list"))) {
			if (str(asMap(d).get("oneday_id")).equals(onedayId)) {
				return asMap(d);
			}
		}
		throw new IllegalArgumentException("no such day: " + onedayId);
	}

	static void removeEvent(List<Object> days, String id) {
		for (Object d : days) {
			asList(asMap(d).get("events")).removeIf(e -> str(asMap(e).get("id")).equals(id));
		}
	}

	/** planid: every day of the plan with its events (OneDaySortResponse). */
	static Map<String, Object> sortList(Map<String, Object> plan) {
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		List<Object> list = new ArrayList<Object>();
		for (Object d : asList(plan.get("oneday_list"))) {
			Map<String, Object> day = new LinkedHashMap<String, Object>(asMap(d));
			day.put("id", day.get("oneday_id"));
			list.add(day);
		}
		return envelope(1, "", single("list", list));
	}

	/**
	 * onedayid (any plan's day, asked without a token: it changes nothing), start_id and end_id (events, both optional): the day's places (POIs and hotels) before
	 * and after ordering them by the nearest next place from the start one, the end one last; the
	 * day's other events follow. Distances are the straight lines between places, in km.
	 */
	static Map<String, Object> optimize(Map<String, String> params) {
		Map<String, Object> day = null;
		for (Map<String, Object> p : plans) {
			for (Object d : asList(p.get("oneday_list"))) {
				if (str(asMap(d).get("oneday_id")).equals(params.get("onedayid"))) {
					day = asMap(d);
				}
			}
		}
		if (day == null) {
			return envelope(100, "no such day", null);
		}
		List<Map<String, Object>> places = new ArrayList<Map<String, Object>>();
		List<Object> others = new ArrayList<Object>();
		for (Object e : asList(day.get("events"))) {
			long type = num(asMap(e).get("type"));
			if (type == 1 || type == 2) {
				places.add(asMap(e));
			} else {
				others.add(e);
			}
		}
		if (places.size() < 3) {
			return envelope(100, "at least three places are needed to optimize a day", null);
		}
		Map<String, Object> end = null;
		List<Map<String, Object>> left = new ArrayList<Map<String, Object>>(places);
		for (Map<String, Object> p : places) {
			end = str(p.get("id")).equals(params.get("end_id")) ? p : end;
		}
		left.remove(end);
		Map<String, Object> current = left.get(0);
		for (Map<String, Object> p : left) {
			current = str(p.get("id")).equals(params.get("start_id")) ? p : current;
		}
		List<Object> after = new ArrayList<Object>(walk(current, left));
		if (end != null) {
			after.add(end);
		}
		Map<String, Object> bf = single("distance", length(new ArrayList<Object>(places)));
		bf.put("events", new ArrayList<Object>(places));
		Map<String, Object> af = single("distance", length(after));
		after.addAll(others);
		af.put("events", after);
		Map<String, Object> d = single("bfList", bf);
		d.put("afList", af);
		return envelope(1, "", d);
	}

	/** The places of left (first among them), from first on to the nearest one not yet visited. */
	static List<Map<String, Object>> walk(Map<String, Object> first, List<Map<String, Object>> left) {
		List<Map<String, Object>> route = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> at = first; at != null; ) {
			route.add(at);
			left.remove(at);
			Map<String, Object> next = null;
			for (Map<String, Object> p : left) {
				next = next == null || km(at, p) < km(at, next) ? p : next;
			}
			at = next;
		}
		return route;
	}

	static long length(List<Object> route) {
		double km = 0;
		for (int i = 1; i < route.size(); i++) {
			km += km(asMap(route.get(i - 1)), asMap(route.get(i)));
		}
		return Math.round(km);
	}

	static double km(Map<String, Object> a, Map<String, Object> b) {
		double la1 = Math.toRadians(dbl(a.get("lat"))), la2 = Math.toRadians(dbl(b.get("lat")));
		double dLng = Math.toRadians(dbl(b.get("lng")) - dbl(a.get("lng")));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	static double dbl(Object o) {
		try {
			return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The day of oneday/detail_v2 with details, one per event in the same order, for the offline
	 * copy: a place's entry in the data file (pois, hotels by pid), a traffic's detail, else the event.
	 */
	static Map<String, Object> offlineDay(Map<String, Object> answer) {
		if (num(answer.get("status")) != 1) {
			return answer;
		}
		Map<String, Object> day = asMap(answer.get("data"));
		List<Object> details = new ArrayList<Object>();
		for (Object o : asList(day.get("events"))) {
			Map<String, Object> e = asMap(o);
			Map<String, Object> place = num(e.get("type")) == 1 ? findBy("pois", "id", str(e.get("pid")))
					: num(e.get("type")) == 2 ? findBy("hotels", "id", str(e.get("pid"))) : asMap(e.get("detail"));
			details.add(place != null ? place : e);
		}
		day.put("details", details);
		return answer;
	}

	/** The plan by its id, whoever asks (the app asks its weather and last change without a token); null when none. */
	static Map<String, Object> planById(String id) {
		for (Map<String, Object> p : plans) {
			if (str(p.get("id")).equals(id)) {
				return p;
			}
		}
		return null;
	}

	/** plan_id: {utime}, the plan's last change. */
	static Map<String, Object> lastUpdate(Map<String, Object> plan) {
		return plan == null ? envelope(PARAM_ERROR, "no such plan", null) : envelope(1, "", single("utime", plan.get("utime")));
	}

	/**
	 * planid: the weather of the plan's cities (CityWeather): recently, each day's first city on
	 * the plan's days of the coming week; average, each city in the month of its first day (or this
	 * month). Temperatures are reckoned from the city's latitude and the season.
	 */
	static Map<String, Object> weather(Map<String, Object> plan) {
		if (plan == null) {
			return envelope(PARAM_ERROR, "no such plan", null);
		}
		LocalDate today = LocalDate.now();
		List<Object> recently = new ArrayList<Object>();
		List<Object> average = new ArrayList<Object>();
		List<String> seen = new ArrayList<String>();
		for (Object d : asList(plan.get("oneday_list"))) {
			String date = str(asMap(d).get("format_date"));
			LocalDate on = date.isEmpty() ? today : LocalDate.parse(date);
			List<Object> citys = asList(asMap(d).get("citys"));
			for (int i = 0; i < citys.size(); i++) {
				Map<String, Object> city = asMap(citys.get(i));
				if (i == 0 && !date.isEmpty() && !on.isBefore(today) && on.isBefore(today.plusDays(7))) {
					recently.add(weatherOf(city, on, date));
				}
				if (!seen.contains(str(city.get("id"))) && !"0".equals(str(city.get("id")))) {
					seen.add(str(city.get("id")));
					average.add(weatherOf(city, on, on.getMonthValue() + "月"));
				}
			}
		}
		Map<String, Object> w = single("average", average);
		w.put("recently", recently);
		w.put("cover", plan.get("cover"));
		return envelope(1, "", w);
	}

	static Map<String, Object> weatherOf(Map<String, Object> city, LocalDate on, String date) {
		double lat = dbl(city.get("lat"));
		double avg = 30 - 0.4 * Math.abs(lat) + Math.signum(lat) * Math.abs(lat) / 4 * Math.cos((on.getMonthValue() - 7) * Math.PI / 6);
		Map<String, Object> w = single("date", date);
		w.put("cityname", city.get("cn_name"));
		w.put("index", String.valueOf(Math.abs(on.getDayOfYear() + (int) lat) % 4));
		w.put("lowtemp", String.valueOf(Math.round(avg - 5)));
		w.put("hightemp", String.valueOf(Math.round(avg + 5)));
		w.put("avgtemp", String.valueOf(Math.round(avg)));
		return w;
	}

	/** An upload token (QiniuToken; the app asks it without a token of its own) and the one key it stores a picture under. */
	static Map<String, Object> construct() {
		String token = "up-" + (uploadTokens.size() + 1);
		List<Object> keys = new ArrayList<Object>();
		keys.add("pic/" + (uploadTokens.size() + 1) + ".jpg");
		uploadTokens.put(token, keys);
		Map<String, Object> d = single("token", token);
		d.put("key", keys);
		return envelope(1, "", d);
	}

	/**
	 * The export files the app hands to a viewer, without the app's client: /plan/export/file (plan_id) a PDF,
	 * /planapi_action_downexcel (id) the sheet as CSV; each the plan's name, then a row a day: date, cities, places.
	 */
	static Map<String, Object> export(boolean pdf, Map<String, String> params) {
		Map<String, Object> plan = planById(params.get(pdf ? "plan_id" : "id"));
		if (plan == null) {
			return null;
		}
		List<List<String>> rows = new ArrayList<List<String>>();
		rows.add(Arrays.asList(str(plan.get("planner_name"))));
		List<Object> days = asList(plan.get("oneday_list"));
		for (int i = 0; i < days.size(); i++) {
			List<String> cities = new ArrayList<String>();
			List<String> places = new ArrayList<String>();
			for (Object c : asList(asMap(days.get(i)).get("citys"))) {
				cities.add(str(asMap(c).get("cn_name")));
			}
			for (Object e : asList(asMap(days.get(i)).get("events"))) {
				if (num(asMap(e).get("type")) != 0) {
					places.add(str(asMap(e).get("cn_name")));
				}
			}
			rows.add(Arrays.asList("Day " + (i + 1), str(asMap(days.get(i)).get("format_date")), String.join("、", cities), String.join("、", places)));
		}
		List<String> lines = new ArrayList<String>();
		StringBuilder csv = new StringBuilder();
		for (List<String> row : rows) {
			lines.add(String.join("  ", row));
			for (int i = 0; i < row.size(); i++) {
				csv.append(i == 0 ? "\"" : ",\"").append(row.get(i).replace("\"", "\"\"")).append(i == row.size() - 1 ? "\"\n" : "\"");
			}
		}
		Map<String, Object> answer = single(AccountPaths.RAW_BODY, pdf ? pdf(lines) : csv.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
		answer.put(AccountPaths.RAW_TYPE, pdf ? "application/pdf" : "text/csv; charset=utf-8");
		return answer;
	}

	/** A one-page PDF of the lines, in the reader's own Chinese font (Adobe-GB1, not embedded). */
	static byte[] pdf(List<String> lines) {
		StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td 20 TL");
		for (String line : lines) {
			text.append(" <");
			for (char c : line.toCharArray()) {
				text.append(String.format("%04X", (int) c));
			}
			text.append("> '");
		}
		text.append(" ET");
		String[] objects = { "<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
				"<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
				"<</Length " + text.length() + ">>stream\n" + text + "\nendstream",
				"<</Type/Font/Subtype/Type0/BaseFont/STSong-Light/Encoding/UniGB-UCS2-H/DescendantFonts[6 0 R]>>",
				"<</Type/Font/Subtype/CIDFontType0/BaseFont/STSong-Light/CIDSystemInfo<</Registry(Adobe)/Ordering(GB1)/Supplement 2>>/FontDescriptor 7 0 R>>",
				"<</Type/FontDescriptor/FontName/STSong-Light/Flags 6/FontBBox[0 -200 1000 900]/ItalicAngle 0/Ascent 880/Descent -120/CapHeight 880/StemV 93>>" };
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	/** The picture store on this server's root: an upload to the root, else the picture stored under the key (the path). */
	static Map<String, Object> picture(String key, Map<String, String> params) {
		if (key.isEmpty()) {
			return upload(params);
		}
		Map<String, Object> answer = single(AccountPaths.RAW_BODY, pictures.get(key));
		answer.put(AccountPaths.RAW_TYPE, "image/jpeg");
		return answer;
	}

	/**
	 * The picture store (the Qiniu upload host, on this server's root): token, key and the picture's
	 * bytes as "file". Keeps the picture under its key and answers QiniuPic, no envelope.
	 */
	static Map<String, Object> upload(Map<String, String> params) {
		List<Object> keys = uploadTokens.get(nz(params.get("token")));
		String key = nz(params.get("key"));
		if (keys == null || !keys.contains(key) || nz(params.get("file")).isEmpty()) {
			return single("error", keys == null ? "bad token" : "bad key or no file");
		}
		pictures.put(key, params.get("file").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
		Map<String, Object> pic = single("key", key);
		pic.put("bucket", "plan");
		pic.put("domain", "http://127.0.0.1:" + lastPort);
		pic.put("url", pic.get("domain") + "/" + key);
		pic.put("origin_url", pic.get("url"));
		return pic;
	}

	/** planid and key: an uploaded picture becomes the cover of a plan its caller may edit; answers PicBean. */
	static Map<String, Object> planCover(Map<String, Object> user, Map<String, String> params) {
		params.put("plan_id", params.get("planid"));
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null || num(plan.get("auth_type")) != 2) {
			return envelope(100, "no permission on this plan", null);
		}
		if (!pictures.containsKey(nz(params.get("key")))) {
			return envelope(PARAM_ERROR, "no picture under this key", null);
		}
		String path = "http://127.0.0.1:" + lastPort + "/" + params.get("key");
		plan.put("cover", path);
		plan.put("utime", Instant.now().getEpochSecond());
		Map<String, Object> pic = single("id", params.get("key"));
		pic.put("pic", path);
		pic.put("path", path);
		pic.put("username", user.get("username"));
		pic.put("avatar", user.get("avatar"));
		return envelope(1, "", pic);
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
