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

	private PlacePaths() {
	}

	/** Reads places.json again (the server's start). */
	static void reset() throws IOException {
		places = asMap(new Json(new String(Files.readAllBytes(Paths.get(PLACES_FILE)), StandardCharsets.UTF_8)).value());
		nextCommentId = 1000;
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/city/detail":
				return cityDetail(params);
			case "/plan/city/comment_list":
				return envelope(1, "", commentPage("city:" + params.get("city_id"), params.get("page"), params.get("pagesize")));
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
		List<Object> pics = new ArrayList<Object>();
		for (Object path : asList(c.get("pics"))) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("id", str(c.get("id")) + "-" + pics.size());
			pic.put("path", path);
			pics.add(pic);
		}
		answer.put("piclist", pics);
		return answer;
	}
}
