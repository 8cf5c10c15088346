package com.tianxy.hjk.apiserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/**
 * The stand-in API server's paths of [add]: adding cities, POIs, hotels, routes, traffic and notes to a plan.
 * Every addition is an event (PlanPaths.event) or a city in the named day of the plan, which the day's detail
 * (/plan/oneday/detail_v2) then shows. Seed data beside data.json: add.json (POI categories, hotel areas,
 * recommended themes, day tours, city walks, trains).
 */
final class AddPaths {

	static final String SEED_FILE = "stubs/server/add.json";

	/** The map service's reverse geocoding (MapRequest.google), answered without the app's client id, in the map service's own form. */
	static final String GEOCODE = "/maps/api/geocode/json";

	/** Traffic entries saved (Traffic: id, plan_id, counts, spend, note, currency, isgroup, piclist, list of legs). */
	static final List<Map<String, Object>> traffics = new ArrayList<Map<String, Object>>();
	static int nextTrafficId;

	private AddPaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/poi/list":
				return poiList(params);
			case "/plan/poi/get_PoiList_By_GoogleMap":
				return inBounds("pois", params.get("cityid"), params, "maxlat", "maxlng", "minlat", "minlng");
			case "/plan/businesshotel/gethotelmaplist":
				return inBounds("hotels", params.get("cityid"), params, "maxlat", "maxlng", "minlat", "minlng");
			case "/plan/city/coord":
				return inBounds("cities", null, params, "max_lat", "max_lng", "min_lat", "min_lng");
			case "/plan/city/recommend_list":
				return recommendCities(params);
			case "/plan/city/area_list":
				return envelope(1, "", seedOf("hotel_areas", "city_id", params.get("city_id")));
			case "/plan/hotel/list":
				return hotelList(params);
			case "/plan/hotel/recommend":
				return hotelRecommend(params);
			case "/plan/daytour/list":
				return routes("day_tours", params.get("city_id"));
			case "/plan/daytour/themelist":
				return routes("themes", params.get("place_ids"));
			case "/plan/daytour/themedetail":
				return themeDetail(params);
			case "/plan/daytour/citywalk":
				return cityWalks(params);
			case "/plan/daytour/detail":
				return envelope(1, "", pois(nz(params.get("pids"))));
			case "/plan/train/info":
				return trainInfo(params);
			case "/plan/event/google":
				return placesNamed(params);
			case "/plan/poi/append":
			case "/plan/poi/batch_append":
			case "/plan/poi/delete":
			case "/plan/city/append":
			case "/plan/hotel/append":
			case "/plan/note/append":
			case "/plan/note/update":
			case "/plan/note/delete":
			case "/plan/traffic/save":
				Map<String, Object> plan = sharedPlan(user, params);
				return plan == null ? envelope(100, "no permission on this plan", null) : change(path, plan, params);
			case "/plan/traffic/info":
			case "/plan/traffic/detail":
				return traffic(params.get("id"), path.endsWith("detail"));
			default:
				return null;
		}
	}

	/** The seed list of add.json by key, the entries whose field has the value (all when value is null). */
	static List<Object> seedOf(String key, String field, String value) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(seed().get(key))) {
			if (value == null || value.equals(str(asMap(o).get(field)))) {
				found.add(o);
			}
		}
		return found;
	}

	static Map<String, Object> seed() {
		try {
			return asMap(new Json(new String(Files.readAllBytes(Paths.get(SEED_FILE)), StandardCharsets.UTF_8)).value());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A POI of the data file as PoiDetail: its city's names, category id (add.json) and name. */
	static Map<String, Object> poi(Map<String, Object> place) {
		Map<String, Object> city = cityOf(findBy("cities", "id", str(place.get("city_id"))));
		Map<String, Object> p = new LinkedHashMap<String, Object>(place);
		p.put("city_name", city.get("cn_name"));
		p.put("city_name_en", city.get("en_name"));
		p.put("country_id", str(city.get("country_id")));
		p.put("catename", place.get("cate"));
		p.put("pid", place.get("id"));
		p.put("category_id", num(asMap(seed().get("poi_categories")).get(str(place.get("cate")))));
		return p;
	}

	/** The POIs of pids (comma separated, unknown ids left out), in that order. */
	static List<Object> pois(String pids) {
		List<Object> found = new ArrayList<Object>();
		for (String pid : pids.split(",")) {
			Map<String, Object> place = findBy("pois", "id", pid.trim());
			if (place != null) {
				found.add(poi(place));
			}
		}
		return found;
	}

	/**
	 * cityid, cateid (category ids, comma separated: only those), ordernum (3: nearest to lat, lng first),
	 * page and limit: the city's POIs.
	 */
	static Map<String, Object> poiList(Map<String, String> params) {
		List<String> cates = nz(params.get("cateid")).isEmpty() ? null : Arrays.asList(params.get("cateid").split(","));
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("pois"))) {
			Map<String, Object> p = poi(asMap(o));
			if (str(p.get("city_id")).equals(params.get("cityid")) && (cates == null || cates.contains(str(p.get("category_id"))))) {
				found.add(p);
			}
		}
		if ("3".equals(params.get("ordernum")) && params.get("lat") != null) {
			double lat = Double.parseDouble(params.get("lat"));
			double lng = Double.parseDouble(params.get("lng"));
			found.sort(Comparator.comparingDouble(p -> Math.hypot(dbl(asMap(p).get("lat")) - lat, dbl(asMap(p).get("lng")) - lng)));
		}
		return envelope(1, "", page(found, params.get("page"), params.get("limit")));
	}

	static double dbl(Object o) {
		return o == null ? 0 : Double.parseDouble(str(o));
	}

	/** The entries of a list (in the city when one is given) inside the bounds named by the four parameters. */
	static Map<String, Object> inBounds(String list, String cityId, Map<String, String> params, String maxLat, String maxLng, String minLat, String minLng) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get(list))) {
			Map<String, Object> e = asMap(o);
			double lat = dbl(e.get("lat"));
			double lng = dbl(e.get("lng"));
			if ((cityId == null || cityId.equals(str(e.get("city_id")))) && lat <= dbl(params.get(maxLat)) && lat >= dbl(params.get(minLat))
					&& lng <= dbl(params.get(maxLng)) && lng >= dbl(params.get(minLng))) {
				found.add(list.equals("pois") ? poi(e) : list.equals("cities") ? cityOf(e) : hotel(e));
			}
		}
		return envelope(1, "", found);
	}

	/** city_id and page: {citys}, the other cities of that city's country, nearest first. */
	static Map<String, Object> recommendCities(Map<String, String> params) {
		Map<String, Object> from = findBy("cities", "id", nz(params.get("city_id")));
		if (from == null) {
			return envelope(PARAM_ERROR, "no such city", null);
		}
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("cities"))) {
			if (str(asMap(o).get("country_id")).equals(str(from.get("country_id"))) && o != from) {
				found.add(cityOf(asMap(o)));
			}
		}
		found.sort(Comparator.comparingDouble(c -> Math.hypot(dbl(asMap(c).get("lat")) - dbl(from.get("lat")), dbl(asMap(c).get("lng")) - dbl(from.get("lng")))));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("citys", page(found, params.get("page"), params.get("pagesize")));
		return envelope(1, "", d);
	}

	/** A hotel of the data file as HotelDetail, with its city's names and the hotel area it lies in (add.json, nearest). */
	static Map<String, Object> hotel(Map<String, Object> place) {
		Map<String, Object> h = new LinkedHashMap<String, Object>(place);
		Map<String, Object> city = cityOf(findBy("cities", "id", str(place.get("city_id"))));
		h.put("city_name", city.get("cn_name"));
		h.put("country_id", str(city.get("country_id")));
		h.put("country_name", city.get("country_cn_name"));
		Map<String, Object> area = null;
		for (Object a : seedOf("hotel_areas", "city_id", str(place.get("city_id")))) {
			if (area == null || distance(asMap(a), place) < distance(area, place)) {
				area = asMap(a);
			}
		}
		h.put("area_id", area == null ? "" : str(area.get("id")));
		h.put("area_name", area == null ? "" : area.get("name"));
		return h;
	}

	static double distance(Map<String, Object> a, Map<String, Object> b) {
		return Math.hypot(dbl(a.get("lat")) - dbl(b.get("lat")), dbl(a.get("lng")) - dbl(b.get("lng")));
	}

	/** cityid, star (0: any), area_id (comma separated), ordernum (2: cheapest first), page, limit: the city's hotels. */
	static Map<String, Object> hotelList(Map<String, String> params) {
		List<String> areas = nz(params.get("area_id")).isEmpty() ? null : Arrays.asList(params.get("area_id").split(","));
		long star = num(nz(params.get("star")).isEmpty() ? "0" : params.get("star"));
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("hotels"))) {
			Map<String, Object> h = hotel(asMap(o));
			if (str(h.get("city_id")).equals(params.get("cityid")) && (star == 0 || num(h.get("star")) == star)
					&& (areas == null || areas.contains(str(h.get("area_id"))))) {
				found.add(h);
			}
		}
		if ("2".equals(params.get("ordernum"))) {
			found.sort(Comparator.comparingLong(h -> num(asMap(h).get("price"))));
		}
		return envelope(1, "", page(found, params.get("page"), params.get("limit")));
	}

	/** cityid and type (1 economy, 2 normal, 3 high; absent: any): the city's hotels of that class (star <=3, 4, 5+). */
	static Map<String, Object> hotelRecommend(Map<String, String> params) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("hotels"))) {
			Map<String, Object> h = hotel(asMap(o));
			long level = Math.max(1, Math.min(3, num(h.get("star")) - 2));
			if (str(h.get("city_id")).equals(params.get("cityid")) && (params.get("type") == null || level == num(params.get("type")))) {
				found.add(h);
			}
		}
		return envelope(1, "", found);
	}

	/** The themes or day tours (add.json) of a city, each with its POIs as poilist. */
	static Map<String, Object> routes(String key, String cityId) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : seedOf(key, "city_id", nz(cityId))) {
			Map<String, Object> r = new LinkedHashMap<String, Object>(asMap(o));
			r.put("poilist", pois(String.join(",", strings(r.remove("pids")))));
			found.add(r);
		}
		return envelope(1, "", found);
	}

	static List<String> strings(Object list) {
		List<String> out = new ArrayList<String>();
		for (Object o : asList(list)) {
			out.add(str(o));
		}
		return out;
	}

	/** id: a theme (ThemeDetail) with its POIs as items and its author (uid) as user. */
	static Map<String, Object> themeDetail(Map<String, String> params) {
		for (Object o : seedOf("themes", "id", nz(params.get("id")))) {
			Map<String, Object> t = new LinkedHashMap<String, Object>(asMap(o));
			t.put("items", pois(String.join(",", strings(t.remove("pids")))));
			Map<String, Object> author = findBy("users", "uid", str(t.remove("uid")));
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			user.put("uid", author == null ? "" : author.get("uid"));
			user.put("username", author == null ? "" : author.get("username"));
			user.put("avatar", author == null ? "" : author.get("avatar"));
			t.put("user", user);
			return envelope(1, "", t);
		}
		return envelope(PARAM_ERROR, "no such theme", null);
	}

	/** cityid: the city's walks (CityWalk). */
	static Map<String, Object> cityWalks(Map<String, String> params) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : seedOf("city_walks", "city_id", nz(params.get("cityid")))) {
			Map<String, Object> w = new LinkedHashMap<String, Object>(asMap(o));
			w.put("list_price", w.remove("price"));
			w.put("buy_price", w.get("list_price"));
			found.add(w);
		}
		return envelope(1, "", found);
	}

	/** train_number: the train (TrainInfo {train, stations}). */
	static Map<String, Object> trainInfo(Map<String, String> params) {
		for (Object o : asList(seed().get("trains"))) {
			if (str(asMap(asMap(o).get("train")).get("train_number")).equalsIgnoreCase(nz(params.get("train_number")))) {
				return envelope(1, "", o);
			}
		}
		return envelope(PARAM_ERROR, "no such train", null);
	}

	/** The POIs and hotels of the data file, then its cities, each with its city and country names (city, country_name). */
	static List<Map<String, Object>> places() {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (String list : new String[] { "pois", "hotels", "cities" }) {
			for (Object o : asList(data.get(list))) {
				Map<String, Object> p = new LinkedHashMap<String, Object>(asMap(o));
				Map<String, Object> city = cityOf(list.equals("cities") ? p : findBy("cities", "id", str(p.get("city_id"))));
				p.put("city", list.equals("cities") ? "" : city.get("cn_name"));
				p.put("country_name", city.get("country_cn_name"));
				found.add(p);
			}
		}
		return found;
	}

	/** A place's address: its city (none for a city) and country, comma separated. */
	static String address(Map<String, Object> place) {
		return str(place.get("city")).isEmpty() ? str(place.get("country_name")) : place.get("city") + ", " + place.get("country_name");
	}

	/** keyword and limit (all without): the places whose names hold keyword, as PoiSearch {name, address, lat, lng}. */
	static Map<String, Object> placesNamed(Map<String, String> params) {
		List<Object> found = new ArrayList<Object>();
		for (Map<String, Object> p : places()) {
			if (!nz(params.get("keyword")).isEmpty() && matches(p, params.get("keyword"))) {
				Map<String, Object> hit = new LinkedHashMap<String, Object>();
				hit.put("name", p.get("cn_name"));
				hit.put("address", address(p));
				hit.put("lat", p.get("lat"));
				hit.put("lng", p.get("lng"));
				found.add(hit);
			}
		}
		return envelope(1, "", page(found, "1", params.get("limit")));
	}

	/**
	 * latlng ("lat,lng"): {status, results [{formatted_address, lat, lng}]}, the map service's answer. The address
	 * is that of the nearest POI or hotel within 1 km ("name, city, country"), else of the nearest city within
	 * 50 km ("city, country"); farther from all: status ZERO_RESULTS.
	 */
	static Map<String, Object> geocode(Map<String, String> params) {
		String[] latLng = nz(params.get("latlng")).split(",");
		Map<String, Object> at = new LinkedHashMap<String, Object>();
		at.put("lat", latLng[0]);
		at.put("lng", latLng.length > 1 ? latLng[1] : "");
		Map<String, Object> place = null;
		Map<String, Object> city = null;
		for (Map<String, Object> p : places()) {
			boolean isCity = str(p.get("city")).isEmpty();
			Map<String, Object> best = isCity ? city : place;
			if (PlanPaths.km(p, at) <= (isCity ? 50 : 1) && (best == null || PlanPaths.km(p, at) < PlanPaths.km(best, at))) {
				if (isCity) {
					city = p;
				} else {
					place = p;
				}
			}
		}
		Map<String, Object> nearest = place != null ? place : city;
		List<Object> results = new ArrayList<Object>();
		if (nearest != null) {
			Map<String, Object> result = new LinkedHashMap<String, Object>();
			result.put("formatted_address", nearest.get("cn_name") + ", " + address(nearest));
			result.put("lat", dbl(at.get("lat")));
			result.put("lng", dbl(at.get("lng")));
			results.add(result);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
		answer.put("results", results);
		return answer;
	}

	/** The day of the plan named by id (its oneday_id), else null. */
	static Map<String, Object> day(Map<String, Object> plan, String id) {
		for (Object d : asList(plan.get("oneday_list"))) {
			if (str(asMap(d).get("oneday_id")).equals(id)) {
				return asMap(d);
			}
		}
		return null;
	}

	/** An event of the plan by id, else null. */
	static Map<String, Object> event(Map<String, Object> plan, String id) {
		for (Object d : asList(plan.get("oneday_list"))) {
			for (Object e : asList(asMap(d).get("events"))) {
				if (str(asMap(e).get("id")).equals(id)) {
					return asMap(e);
				}
			}
		}
		return null;
	}

	/** The POI (as poi() answers it) kept as a new event at the end of the day. */
	static Map<String, Object> poiEvent(Map<String, Object> plan, Map<String, Object> day, Map<String, Object> poi) {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "cn_name", "en_name", "lat", "lng", "category_id", "catename" }) {
			fields.put(k, poi.get(k));
		}
		fields.put("pid", poi.get("id"));
		fields.put("catetypeid", poi.get("category_id"));
		return PlanPaths.event(plan, day, 1, fields);
	}

	/** A change to a day of a plan its caller owns or shares (plan_id, oneday_id). */
	static Map<String, Object> change(String path, Map<String, Object> plan, Map<String, String> params) {
		Map<String, Object> day = day(plan, params.get("oneday_id"));
		if (day == null && !path.equals("/plan/traffic/save")) {
			return envelope(PARAM_ERROR, "no such day", null);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		switch (path) {
			case "/plan/poi/append":
			case "/plan/poi/batch_append":
				List<String> ids = new ArrayList<String>();
				if (path.endsWith("/append") && "0".equals(params.get("pid"))) {
					// A place of the user's own (pid 0): its title, category and the position picked for it.
					Map<String, Object> own = new LinkedHashMap<String, Object>();
					own.put("cn_name", nz(params.get("title")));
					own.put("lat", dbl(params.get("coordlat")));
					own.put("lng", dbl(params.get("coordlon")));
					own.put("category_id", num(params.get("category_id")));
					own.put("catetypeid", own.get("category_id"));
					ids.add(str(PlanPaths.event(plan, day, 1, own).get("id")));
				}
				for (Object p : pois(nz(path.endsWith("batch_append") ? params.get("pids") : params.get("pid")))) {
					ids.add(str(poiEvent(plan, day, asMap(p)).get("id")));
				}
				if (ids.isEmpty()) {
					return envelope(PARAM_ERROR, "no such poi", null);
				}
				answer.put("id", ids.get(0));
				answer.put("ids", String.join(",", ids));
				return envelope(1, "", answer);
			case "/plan/hotel/append":
				Map<String, Object> hotel = findBy("hotels", "id", nz(params.get("pid")));
				Map<String, Object> fields = new LinkedHashMap<String, Object>();
				fields.put("pid", nz(params.get("pid")));
				fields.put("cn_name", hotel == null ? nz(params.get("title")) : hotel.get("cn_name"));
				fields.put("en_name", hotel == null ? "" : hotel.get("en_name"));
				fields.put("lat", dbl(params.get("coordlat")));
				fields.put("lng", dbl(params.get("coordlon")));
				// An Airbnb room (pid "airbnb-NUMBER") is kept as a stay of source 3, which the day opens in the Airbnb detail.
				fields.put("source", nz(params.get("pid")).startsWith("airbnb-") ? 3 : 0);
				// One hotel event on each night from the check-in day to oneday_id_end.
				List<String> hotelIds = new ArrayList<String>();
				boolean in = false;
				for (Object d : asList(plan.get("oneday_list"))) {
					in |= d == day;
					if (in) {
						hotelIds.add(str(PlanPaths.event(plan, asMap(d), 2, fields).get("id")));
					}
					in &= !str(asMap(d).get("oneday_id")).equals(nz(params.get("oneday_id_end")));
				}
				answer.put("id", hotelIds.get(0));
				answer.put("ids", String.join(",", hotelIds));
				return envelope(1, "", answer);
			case "/plan/poi/delete":
			case "/plan/note/delete":
				Map<String, Object> gone = event(plan, nz(params.get("id")));
				if (gone == null || !asList(day.get("events")).remove(gone)) {
					return envelope(PARAM_ERROR, "no such event in this day", null);
				}
				return envelope(1, "", "");
			case "/plan/city/append":
				Map<String, Object> ref = new LinkedHashMap<String, Object>();
				ref.put("id", params.get("city_id"));
				ref.put("name", params.get("city_name"));
				asList(day.get("citys")).add(cityOf(ref));
				Map<String, Object> d = new LinkedHashMap<String, Object>();
				d.put("citys", day.get("citys"));
				return envelope(1, "", d);
			case "/plan/note/append":
				Map<String, Object> note = new LinkedHashMap<String, Object>();
				note.put("message", nz(params.get("message")));
				note.put("note", nz(params.get("message")));
				note.put("textsimages", pictures(new ArrayList<Object>(), params));
				return envelope(1, "", PlanPaths.event(plan, day, 0, note));
			case "/plan/note/update":
				Map<String, Object> old = event(plan, nz(params.get("id")));
				if (old == null) {
					return envelope(PARAM_ERROR, "no such note", null);
				}
				old.put("message", nz(params.get("message")));
				old.put("note", nz(params.get("message")));
				old.put("textsimages", pictures(asList(old.get("textsimages")), params));
				return envelope(1, "", old);
			default:
				return saveTraffic(plan, params);
		}
	}

	/** The picture list after adding addpictures and taking away delpictures (both comma separated). */
	static List<Object> pictures(List<Object> pics, Map<String, String> params) {
		List<Object> out = new ArrayList<Object>(pics == null ? new ArrayList<Object>() : pics);
		for (String p : nz(params.get("addpictures")).split(",")) {
			if (!p.isEmpty()) {
				out.add(p);
			}
		}
		out.removeAll(Arrays.asList(nz(params.get("delpictures")).split(",")));
		return out;
	}

	/**
	 * list (TrafficInfo legs as JSON; status 3: taken off), counts, spend, note, currency, isgroup, addpictures and
	 * delpictures: a traffic entry (Traffic) of the plan, new or, when its legs name a kept entry by group_id, that
	 * one. Each leg is a traffic event (type 3, detail: the leg) in its day (fromoneday_id). Answers the entry.
	 */
	static Map<String, Object> saveTraffic(Map<String, Object> plan, Map<String, String> params) {
		List<Object> legs;
		try {
			legs = asList(new Json(nz(params.get("list"))).value());
		} catch (RuntimeException e) {
			return envelope(PARAM_ERROR, "list is missing", null);
		}
		Map<String, Object> traffic = null;
		for (Object leg : legs) {
			traffic = traffic != null ? traffic : trafficById(str(asMap(leg).get("group_id")));
		}
		if (traffic == null) {
			traffic = new LinkedHashMap<String, Object>();
			traffic.put("id", String.valueOf(nextTrafficId++));
			traffic.put("plan_id", plan.get("id"));
			traffic.put("list", new ArrayList<Object>());
			traffics.add(traffic);
		}
		for (String k : new String[] { "counts", "spend", "note", "currency", "isgroup" }) {
			traffic.put(k, nz(params.get(k)));
		}
		traffic.put("piclist", pictures(asList(traffic.get("piclist")), params));
		// The kept and new legs come back as events in their days, a kept leg in its old event's place; the old legs' events go.
		List<Object> oldLegs = asList(traffic.get("list"));
		List<Object> kept = new ArrayList<Object>();
		for (Object o : legs) {
			Map<String, Object> leg = asMap(o);
			Map<String, Object> day = day(plan, str(leg.get("fromoneday_id")));
			if (num(leg.get("status")) == 3 || day == null) {
				continue;
			}
			leg.put("group_id", traffic.get("id"));
			leg.put("current", str(leg.get("tooneday_id")).equals(str(leg.get("fromoneday_id"))) ? 1 : 2);
			Map<String, Object> fields = new LinkedHashMap<String, Object>();
			fields.put("cn_name", str(leg.get("fromplace")) + " - " + str(leg.get("toplace")));
			fields.put("traffic_number", nz(str(leg.get("traffic_number"))));
			fields.put("starthours", leg.get("starthours"));
			fields.put("startminutes", leg.get("startminutes"));
			fields.put("endhours", leg.get("endhours"));
			fields.put("endminutes", leg.get("endminutes"));
			fields.put("note", traffic.get("note"));
			fields.put("spend", traffic.get("spend"));
			fields.put("group_id", traffic.get("id"));
			fields.put("pair_id", traffic.get("id"));
			fields.put("detail", leg);
			Map<String, Object> old = event(plan, str(leg.get("id")));
			leg.put("id", PlanPaths.event(plan, day, 3, fields).get("id"));
			List<Object> events = asList(day.get("events"));
			if (events.contains(old)) {
				events.set(events.indexOf(old), events.remove(events.size() - 1));
			}
			// The leg's arrival, which the day lists after a same-day leg, is the same event.
			leg.put("toid", leg.get("id"));
			kept.add(leg);
		}
		for (Object leg : oldLegs) {
			Map<String, Object> old = event(plan, str(asMap(leg).get("id")));
			Map<String, Object> day = old == null ? null : day(plan, str(old.get("oneday_id")));
			if (day != null) {
				asList(day.get("events")).remove(old);
			}
		}
		traffic.put("list", kept);
		traffic.put("oneday_id", kept.isEmpty() ? "" : asMap(kept.get(0)).get("fromoneday_id"));
		return envelope(1, "", traffic);
	}

	/** A traffic entry by its id or the id of one of its legs, else null. */
	static Map<String, Object> trafficById(String id) {
		for (Map<String, Object> t : traffics) {
			boolean found = str(t.get("id")).equals(id);
			for (Object leg : asList(t.get("list"))) {
				found |= str(asMap(leg).get("id")).equals(id);
			}
			if (found) {
				return t;
			}
		}
		return null;
	}

	/** id: the traffic entry (Traffic) of an entry or leg id; detail: its first leg with the entry's costs as PlanTraffic. */
	static Map<String, Object> traffic(String id, boolean detail) {
		Map<String, Object> traffic = trafficById(nz(id));
		if (traffic == null || asList(traffic.get("list")).isEmpty()) {
			return envelope(PARAM_ERROR, "no such traffic", null);
		}
		if (!detail) {
			return envelope(1, "", traffic);
		}
		Map<String, Object> leg = asMap(asList(traffic.get("list")).get(0));
		Map<String, Object> planTraffic = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "id", "fromplace", "toplace", "tripmode", "traffic_number", "starthours", "startminutes", "endhours", "endminutes" }) {
			planTraffic.put(k, leg.get(k));
		}
		for (String k : new String[] { "spend", "counts", "currency", "note" }) {
			planTraffic.put(k, traffic.get(k));
		}
		planTraffic.put("fromplace_id", leg.get("fromplaceid"));
		planTraffic.put("toplace_id", leg.get("toplaceid"));
		return envelope(1, "", planTraffic);
	}
}
