package com.tianxy.hjk.apiserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [details]: city, POI, hotel and Airbnb detail, pictures, currencies. */
final class PlacePaths {

	static final String PLACES_FILE = "stubs/server/places.json";

	/** places.json: city texts, comments (each on a "kind:id" target) and pictures; comments change as users write them. */
	static Map<String, Object> places;
	static int nextCommentId;
	static int nextPictureId;
	/** The POI suggestions users sent: poi_id, type, uid. */
	static final List<Object> suggestions = new ArrayList<Object>();

	private PlacePaths() {
	}

	/** Reads places.json again (the server's start). */
	static void reset() throws IOException {
		places = asMap(new Json(new String(Files.readAllBytes(Paths.get(PLACES_FILE)), StandardCharsets.UTF_8)).value());
		nextCommentId = 1000;
		nextPictureId = 1;
		suggestions.clear();
		for (Object c : asList(places.get("comments"))) {
			List<Object> pics = new ArrayList<Object>();
			for (Object path : asList(asMap(c).get("pics"))) {
				pics.add(picture(str(path)));
			}
			asMap(c).put("pics", pics);
		}
	}

	static Map<String, Object> picture(String path) {
		Map<String, Object> pic = new LinkedHashMap<String, Object>();
		pic.put("id", String.valueOf(nextPictureId++));
		pic.put("path", path);
		return pic;
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/city/detail":
				return cityDetail(params);
			case "/plan/city/comment_list":
				return envelope(1, "", commentPage("city:" + params.get("city_id"), params.get("page"), params.get("pagesize")));
			case "/plan/place/detail":
				return poiDetail(user, params);
			case "/plan/poi/comment_list":
				return envelope(1, "", commentPage("poi:" + params.get("poi_id"), params.get("page"), params.get("pagesize")));
			case "/plan/businesshotel/comment_list":
				return envelope(1, "", commentPage("hotel:" + params.get("id"), params.get("page"), params.get("pagesize")));
			case "/plan/score/detail":
				Map<String, Object> mine = user == null ? null : own("poi:" + params.get("poi_id"), user);
				return envelope(1, "", mine == null ? new LinkedHashMap<String, Object>() : comment(mine));
			case "/plan/score/add":
			case "/plan/score/edit":
			case "/plan/score/del":
				return writeComment(path.substring("/plan/score/".length()), "poi:" + params.get("poi_id"), user, params);
			case "/plan/hotel/addcomment":
			case "/plan/hotel/editcomment":
			case "/plan/hotel/delcomment":
				return writeComment(path.substring("/plan/hotel/".length()).replace("comment", ""), "hotel:" + params.get("hotel_id"), user, params);
			case "/plan/poi/contribsuggest":
				return suggest(user, params);
			case "/plan/place/poipiclist":
				return envelope(1, "", pictures("poi:" + params.get("id"), params.get("page"), params.get("limit")));
			case "/plan/businesshotel/hotelpiclist":
				return envelope(1, "", pictures("hotel:" + params.get("id"), params.get("page"), params.get("limit")));
			case "/plan/businesshotel/detail":
				return hotelDetail(user, params);
			case "/plan/hotel/freshnews":
				return freshNews(params);
			case "/plan/poi/detail":
			case "/plan/hotel/detail":
				return eventDetail(path.startsWith("/plan/poi/"), user, params);
			case "/plan/poi/update":
			case "/plan/hotel/update":
				return updateEvent(user, params);
			case "/plan/airbnb/detail":
				return airbnbDetail(params);
			default:
				return null;
		}
	}

	/** id: the city of data.json with its texts, visits, rank, comment total and its five newest comments. */
	static Map<String, Object> cityDetail(Map<String, String> params) {
		Map<String, Object> known = findBy("cities", "id", params.get("id"));
		if (known == null) {
			return envelope(PARAM_ERROR, "no such city", null);
		}
		Map<String, Object> city = cityOf(known);
		for (Object extra : asList(places.get("cities"))) {
			if (str(asMap(extra).get("id")).equals(params.get("id"))) {
				city.putAll(asMap(extra));
			}
		}
		List<Object> comments = comments("city:" + params.get("id"));
		city.put("comment_total", comments.size());
		city.put("comments", comments.subList(0, Math.min(5, comments.size())));
		return envelope(1, "", city);
	}

	/** {total, comment}: one page of a target's comments, newest first. */
	static Map<String, Object> commentPage(String target, String page, String size) {
		List<Object> all = comments(target);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("total", all.size());
		answer.put("comment", page(all, page, size));
		return answer;
	}

	/** A target's comments, newest first, each with its writer and pictures. */
	static List<Object> comments(String target) {
		List<Object> list = new ArrayList<Object>();
		for (Object o : asList(places.get("comments"))) {
			Map<String, Object> c = asMap(o);
			if (target.equals(c.get("target"))) {
				list.add(0, comment(c));
			}
		}
		return list;
	}

	static Map<String, Object> comment(Map<String, Object> c) {
		Map<String, Object> writer = findBy("users", "uid", str(c.get("uid")));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", c.get("id"));
		answer.put("content", c.get("content"));
		answer.put("star", c.get("star"));
		answer.put("datetime", c.get("datetime"));
		Map<String, Object> by = new LinkedHashMap<String, Object>();
		by.put("uid", c.get("uid"));
		by.put("username", writer == null ? "" : writer.get("username"));
		by.put("avatar", writer == null ? "" : writer.get("avatar"));
		answer.put("user", by);
		answer.put("piclist", c.get("pics"));
		return answer;
	}

	/** A target's comment written by the user, or null. */
	static Map<String, Object> own(String target, Map<String, Object> user) {
		for (Object o : asList(places.get("comments"))) {
			if (target.equals(asMap(o).get("target")) && str(user.get("uid")).equals(str(asMap(o).get("uid")))) {
				return asMap(o);
			}
		}
		return null;
	}

	/** The entry of places.json's list whose id is the given one, or an empty map. */
	static Map<String, Object> extra(String list, String id) {
		for (Object o : asList(places.get(list))) {
			if (str(asMap(o).get("id")).equals(id)) {
				return asMap(o);
			}
		}
		return new LinkedHashMap<String, Object>();
	}

	/** Adds a target's comment figures: others' newest comments (up to limit), the total, the caller's own as score, the mean star as grade. */
	static void putComments(Map<String, Object> place, String target, Map<String, Object> user, String limit) {
		List<Object> others = new ArrayList<Object>();
		double stars = 0;
		List<Object> all = comments(target);
		for (Object c : all) {
			stars += num(asMap(c).get("star"));
			if (user == null || !str(user.get("uid")).equals(str(asMap(asMap(c).get("user")).get("uid")))) {
				others.add(c);
			}
		}
		Map<String, Object> mine = user == null ? null : own(target, user);
		place.put("comments", limit == null ? others : others.subList(0, Math.min((int) num(limit), others.size())));
		place.put("comments_total", all.size());
		place.put("grade", all.isEmpty() ? 0 : stars / all.size());
		place.put("score", mine == null ? new LinkedHashMap<String, Object>() : comment(mine));
		List<Object> pics = new ArrayList<Object>();
		for (Object pic : asList(pictures(target, null, null).get("list"))) {
			pics.add(asMap(pic).get("pic"));
		}
		place.put("piclist", pics);
		place.put("pic_total", pics.size());
	}

	/** id, comments_limit: a POI of data.json with its city, texts, pictures and comments. */
	static Map<String, Object> poiDetail(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> known = findBy("pois", "id", params.get("id"));
		if (known == null) {
			return envelope(PARAM_ERROR, "no such poi", null);
		}
		Map<String, Object> poi = new LinkedHashMap<String, Object>(known);
		Map<String, Object> city = cityOf(findBy("cities", "id", str(known.get("city_id"))));
		poi.put("city_name", city.get("cn_name"));
		poi.put("city_name_en", city.get("en_name"));
		poi.put("country_id", str(city.get("country_id")));
		poi.put("catename", known.get("cate"));
		poi.putAll(extra("pois", params.get("id")));
		putComments(poi, "poi:" + params.get("id"), user, params.get("comments_limit"));
		poi.put("pic_big", asList(poi.get("piclist")).isEmpty() ? "" : asList(poi.get("piclist")).get(0));
		return envelope(1, "", poi);
	}

	/** id: a hotel of data.json with its city, texts, pictures and comments. */
	static Map<String, Object> hotelDetail(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> known = findBy("hotels", "id", params.get("id"));
		if (known == null) {
			return envelope(PARAM_ERROR, "no such hotel", null);
		}
		Map<String, Object> hotel = new LinkedHashMap<String, Object>(known);
		Map<String, Object> city = cityOf(findBy("cities", "id", str(known.get("city_id"))));
		hotel.put("city_name", city.get("cn_name"));
		hotel.put("country_name", city.get("country_cn_name"));
		hotel.put("country_id", str(city.get("country_id")));
		hotel.putAll(extra("hotels", params.get("id")));
		putComments(hotel, "hotel:" + params.get("id"), user, "3");
		return envelope(1, "", hotel);
	}

	/**
	 * Writes the caller's comment on a POI or hotel: add (content, star, addpictures: uploaded keys; one per user and
	 * place), edit (id, the same and delpictures: picture ids), del (id). Answers the comment (del: "").
	 */
	static Map<String, Object> writeComment(String op, String target, Map<String, Object> user, Map<String, String> params) {
		if (user == null) {
			return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
		}
		List<Object> all = asList(places.get("comments"));
		Map<String, Object> c = null;
		for (Object o : all) {
			c = str(asMap(o).get("id")).equals(params.get("id")) ? asMap(o) : c;
		}
		if (op.equals("add")) {
			if (own(target, user) != null) {
				return envelope(100, "you have commented on this place", null);
			}
			c = new LinkedHashMap<String, Object>();
			c.put("id", String.valueOf(nextCommentId++));
			c.put("target", target);
			c.put("uid", user.get("uid"));
			c.put("pics", new ArrayList<Object>());
			all.add(c);
		} else if (c == null || !str(c.get("uid")).equals(str(user.get("uid")))) {
			return envelope(100, "no such comment of yours", null);
		}
		if (op.equals("del")) {
			all.remove(c);
			return envelope(1, "", "");
		}
		c.put("content", nz(params.get("content")));
		c.put("star", num(params.get("star")));
		c.put("datetime", java.time.Instant.now().getEpochSecond());
		List<String> dropped = java.util.Arrays.asList(nz(params.get("delpictures")).split(","));
		asList(c.get("pics")).removeIf(pic -> dropped.contains(str(asMap(pic).get("id"))));
		for (String key : nz(params.get("addpictures")).split(",")) {
			if (PlanPaths.pictures.containsKey(key)) {
				asList(c.get("pics")).add(picture("http://127.0.0.1:" + lastPort + "/" + key));
			}
		}
		return envelope(1, "", comment(c));
	}

	/** poi_id, type (1: closed, 2: does not exist): keeps the user's report, once per POI and type. */
	static Map<String, Object> suggest(Map<String, Object> user, Map<String, String> params) {
		if (user == null) {
			return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
		}
		if (findBy("pois", "id", params.get("poi_id")) == null) {
			return envelope(PARAM_ERROR, "no such poi", null);
		}
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("poi_id", params.get("poi_id"));
		s.put("type", params.get("type"));
		s.put("uid", user.get("uid"));
		if (!suggestions.contains(s)) {
			suggestions.add(s);
		}
		return envelope(1, "", "");
	}

	/** {total, list}: one page of a target's pictures, the seeds' and those of its comments, each with its uploader. */
	static Map<String, Object> pictures(String target, String page, String size) {
		List<Object> all = new ArrayList<Object>();
		for (Object o : asList(places.get("pictures"))) {
			if (target.equals(asMap(o).get("target"))) {
				all.add(pictureOf(str(all.size() + 1), str(asMap(o).get("path")), str(asMap(o).get("uid"))));
			}
		}
		for (Object o : asList(places.get("comments"))) {
			if (target.equals(asMap(o).get("target"))) {
				for (Object pic : asList(asMap(o).get("pics"))) {
					all.add(pictureOf("c" + asMap(pic).get("id"), str(asMap(pic).get("path")), str(asMap(o).get("uid"))));
				}
			}
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("total", all.size());
		answer.put("list", page(all, page, size));
		return answer;
	}

	static Map<String, Object> pictureOf(String id, String path, String uid) {
		Map<String, Object> by = findBy("users", "uid", uid);
		Map<String, Object> pic = new LinkedHashMap<String, Object>();
		pic.put("id", id);
		pic.put("pic", path);
		pic.put("path", path);
		pic.put("username", by == null ? "" : by.get("username"));
		pic.put("avatar", by == null ? "" : by.get("avatar"));
		return pic;
	}

	/** city_id: the city's hotel news. */
	static Map<String, Object> freshNews(Map<String, String> params) {
		List<Object> news = new ArrayList<Object>();
		for (Object o : asList(places.get("freshnews"))) {
			if (str(asMap(o).get("city_id")).equals(params.get("city_id"))) {
				news.add(o);
			}
		}
		return envelope(1, "", news);
	}

	/** url: the Airbnb room of places.json named by the room page's address (".../rooms/ID"). */
	static Map<String, Object> airbnbDetail(Map<String, String> params) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("/rooms?/(\\d+)").matcher(nz(params.get("url")));
		Map<String, Object> room = m.find() ? room(m.group(1), params.get("url")) : null;
		return room == null ? envelope(PARAM_ERROR, "not an Airbnb room this server knows", null) : envelope(1, "", room);
	}

	/** The Airbnb room of places.json with this number, as id "airbnb-NUMBER" (the pid of a plan's room) and its page; else null. */
	static Map<String, Object> room(String number, String href) {
		for (Object o : asList(places.get("airbnb"))) {
			if (str(asMap(o).get("room")).equals(number)) {
				Map<String, Object> room = new LinkedHashMap<String, Object>(asMap(o));
				room.put("id", "airbnb-" + room.get("room"));
				room.put("href", href);
				return room;
			}
		}
		return null;
	}

	/**
	 * plan_id, id (a POI or hotel event of a plan its caller owns or shares) and the remark: times, spend, counts,
	 * currency, message, booking_number, coordlat/coordlon, pic; addpictures (picture-store keys) and delpictures
	 * (picture URLs). Answers {id, piclist}, the event's pictures.
	 */
	static Map<String, Object> updateEvent(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		Map<String, Object> event = AddPaths.event(plan, params.get("id"));
		if (event == null) {
			return envelope(PARAM_ERROR, "no such event", null);
		}
		for (String k : new String[] {"starthours", "startminutes", "endhours", "endminutes", "counts"}) {
			event.put(k, num(params.get(k)));
		}
		for (String k : new String[] {"spend", "currency", "message", "booking_number", "pic"}) {
			if (params.containsKey(k)) {
				event.put(k, nz(params.get(k)));
			}
		}
		event.put("note", event.get("message"));
		if (params.containsKey("coordlat")) {
			event.put("lat", Double.parseDouble(params.get("coordlat")));
			event.put("lng", Double.parseDouble(params.get("coordlon")));
		}
		List<Object> pics = new ArrayList<Object>(asList(event.get("piclist")));
		pics.removeAll(java.util.Arrays.asList(nz(params.get("delpictures")).split(",")));
		for (String key : nz(params.get("addpictures")).split(",")) {
			if (PlanPaths.pictures.containsKey(key)) {
				pics.add("http://127.0.0.1:" + lastPort + "/" + key);
			}
		}
		event.put("piclist", pics);
		plan.put("utime", java.time.Instant.now().getEpochSecond());
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", event.get("id"));
		answer.put("piclist", pics);
		return envelope(1, "", answer);
	}

	/** id: a POI or hotel event of a plan the caller owns or shares, with its place's detail (PlanPoi, PlanHotel). */
	static Map<String, Object> eventDetail(boolean poi, Map<String, Object> user, Map<String, String> params) {
		for (Map<String, Object> p : plans) {
			Map<String, String> planParams = new LinkedHashMap<String, String>(params);
			planParams.put("plan_id", str(p.get("id")));
			Map<String, Object> event = AddPaths.event(p, params.get("id"));
			if (event != null && sharedPlan(user, planParams) != null) {
				Map<String, Object> answer = new LinkedHashMap<String, Object>(event);
				answer.put("title", event.get("cn_name"));
				Map<String, String> place = new LinkedHashMap<String, String>();
				place.put("id", str(event.get("pid")));
				place.put("comments_limit", "3");
				Object detail = (poi ? poiDetail(user, place) : hotelDetail(user, place)).get("data");
				answer.put(poi ? "poi_detail" : "hotel_detail", detail);
				if (!poi && str(event.get("pid")).startsWith("airbnb-")) {
					// A room added from Airbnb: source 3 with the room as airbnb_detail.
					String number = str(event.get("pid")).substring("airbnb-".length());
					answer.put("source", 3);
					answer.put("airbnb_detail", room(number, "https://www.airbnbchina.cn/rooms/" + number));
				}
				return envelope(1, "", answer);
			}
		}
		return envelope(PARAM_ERROR, "no such event", null);
	}
}
