package com.tianxy.hjk.apiserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [detail-tabs]: deals, nearby, the toolbox tab, maps, way card. */
final class DetailTabPaths {

	/** Deals (with type, features, price, sales), deal types and filters, nearby POI figures, meet profiles. */
	static final String DATA_FILE = "stubs/server/detail-tabs.json";

	private DetailTabPaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/lastminute/lists":
				return deals(params);
			case "/plan/poi/around":
				return aroundPois(user, params);
			case "/plan/meet/partnerscount":
				return user == null ? envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null) : partnersCount(user, params);
			case "/plan/poi/append":
				// A deal comes as a POI of category 1000; any other POI is AddPaths'.
				return "1000".equals(params.get("category_id")) ? dealToDay(user, params) : null;
			default:
				return null;
		}
	}

	static Map<String, Object> seed() {
		try {
			return asMap(new Json(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).value());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * city_id, type ("0": all), a filter group's type with one of its ids (e.g. feature=1), order (0 most
	 * viewed, 1 best selling, 2 cheapest, 3 dearest), page and limit (20): PlanDeal, that page of the city's
	 * deals with the types and filters on offer there.
	 */
	static Map<String, Object> deals(Map<String, String> params) {
		String city = nz(params.get("city_id"));
		if (city.isEmpty()) {
			return envelope(PARAM_ERROR, "city_id is missing", null);
		}
		Map<String, Object> seed = seed();
		String type = nz(params.get("type"));
		Set<String> typesHere = new LinkedHashSet<String>();
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(seed.get("deals"))) {
			Map<String, Object> deal = asMap(o);
			if (!city.equals(str(deal.get("city_id")))) {
				continue;
			}
			typesHere.add(str(deal.get("type")));
			boolean hit = type.isEmpty() || type.equals("0") || type.equals(str(deal.get("type")));
			for (Object g : asList(seed.get("deal_filters"))) {
				String wanted = params.get(str(asMap(g).get("type")));
				hit &= wanted == null || asList(deal.get(str(asMap(g).get("type")))).contains(wanted);
			}
			if (hit) {
				found.add(deal);
			}
		}
		int order = (int) num(params.get("order"));
		Comparator<Object> by = order == 1 ? Comparator.comparingLong(d -> -num(asMap(d).get("sale_count")))
				: order == 2 ? Comparator.comparingLong(d -> num(asMap(d).get("price")))
				: order == 3 ? Comparator.comparingLong(d -> -num(asMap(d).get("price")))
				: Comparator.comparingLong(d -> -num(asMap(d).get("views")));
		found.sort(by);
		List<Object> list = new ArrayList<Object>();
		for (Object o : page(found, params.get("page"), params.get("limit") == null ? "20" : params.get("limit"))) {
			Map<String, Object> deal = asMap(o);
			Map<String, Object> d = new LinkedHashMap<String, Object>();
			d.put("id", deal.get("id"));
			d.put("title", deal.get("title"));
			d.put("views", deal.get("views"));
			d.put("list_price", deal.get("price"));
			d.put("buy_price", deal.get("price"));
			d.put("price", deal.get("price") + "起");
			d.put("pic", "https://static.planner.example/deal/" + deal.get("id") + ".jpg");
			d.put("pic_big", "https://static.planner.example/deal/" + deal.get("id") + "_big.jpg");
			d.put("url", "https://m.deals.example/deal/" + deal.get("id"));
			d.put("href", d.get("url"));
			d.put("sale_count", str(deal.get("sale_count")));
			d.put("tags", deal.get("tags"));
			list.add(d);
		}
		List<Object> types = new ArrayList<Object>();
		for (Object t : asList(seed.get("deal_types"))) {
			if (typesHere.contains(str(asMap(t).get("id")))) {
				types.add(t);
			}
		}
		Map<String, Object> typeGroup = new LinkedHashMap<String, Object>();
		typeGroup.put("id", 0);
		typeGroup.put("name", "类型");
		typeGroup.put("type", "type");
		typeGroup.put("child", types);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("total", found.size());
		d.put("haswifi", typesHere.contains("163") ? 1 : 0);
		d.put("hasvisa", typesHere.contains("149") ? 1 : 0);
		d.put("hassafe", 1);
		d.put("bxurl", seed.get("insurance_url"));
		d.put("list", list);
		d.put("filters", typesHere.isEmpty() ? new ArrayList<Object>() : seed.get("deal_filters"));
		d.put("type", types.isEmpty() ? new ArrayList<Object>() : List.of(typeGroup));
		return envelope(1, "", d);
	}

	/**
	 * plan_id (a plan the caller owns or shares), oneday_id, pid (a deal's id): the deal as an event of the day,
	 * named by its title and without a place on the map; {id} of the event.
	 */
	static Map<String, Object> dealToDay(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		Map<String, Object> day = AddPaths.day(plan, params.get("oneday_id"));
		Map<String, Object> deal = null;
		for (Object o : asList(seed().get("deals"))) {
			deal = str(asMap(o).get("id")).equals(params.get("pid")) ? asMap(o) : deal;
		}
		if (day == null || deal == null) {
			return envelope(PARAM_ERROR, day == null ? "no such day" : "no such deal", null);
		}
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		fields.put("pid", str(deal.get("id")));
		fields.put("cn_name", deal.get("title"));
		fields.put("category_id", 1000);
		fields.put("catetypeid", 1000);
		fields.put("pic", "https://static.planner.example/deal/" + deal.get("id") + ".jpg");
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("id", PlanPaths.event(plan, day, 1, fields).get("id"));
		return envelope(1, "", answer);
	}

	/**
	 * lat and lng (absent: the first city of plan_id), cateid (32 sights, 78 food, 147 shopping, 148
	 * activities; absent: all), distance in metres, order (1 nearest, 2 most visited, 3 best rated), page and
	 * limit: PlanNearby, that page of the data file's POIs within the distance, each with its distance.
	 */
	static Map<String, Object> aroundPois(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> seed = seed();
		double lat;
		double lng;
		if (params.get("lat") != null && params.get("lng") != null) {
			lat = Double.parseDouble(params.get("lat"));
			lng = Double.parseDouble(params.get("lng"));
		} else {
			Map<String, Object> plan = sharedPlan(user, params);
			List<Object> days = plan == null ? new ArrayList<Object>() : asList(plan.get("oneday_list"));
			List<Object> cities = days.isEmpty() ? new ArrayList<Object>() : asList(asMap(days.get(0)).get("citys"));
			if (cities.isEmpty() || asMap(cities.get(0)).get("lat") == null) {
				return envelope(PARAM_ERROR, "lat and lng are missing", null);
			}
			lat = ((Number) asMap(cities.get(0)).get("lat")).doubleValue();
			lng = ((Number) asMap(cities.get(0)).get("lng")).doubleValue();
		}
		String cate = params.get("cateid") == null ? null : str(asMap(seed.get("poi_categories")).get(params.get("cateid")));
		double radius = params.get("distance") == null ? Double.MAX_VALUE : num(params.get("distance"));
		Map<String, Object> here = new LinkedHashMap<String, Object>();
		here.put("lat", lat);
		here.put("lng", lng);
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("pois"))) {
			Map<String, Object> poi = asMap(o);
			double metres = PlanPaths.km(here, poi) * 1000;
			if ((cate == null || cate.equals(poi.get("cate"))) && metres <= radius) {
				Map<String, Object> stats = null;
				for (Object s : asList(seed.get("poi_stats"))) {
					stats = str(asMap(s).get("id")).equals(str(poi.get("id"))) ? asMap(s) : stats;
				}
				Map<String, Object> p = new LinkedHashMap<String, Object>();
				p.put("id", num(poi.get("id")));
				p.put("cn_name", poi.get("cn_name"));
				p.put("en_name", poi.get("en_name"));
				p.put("lat", poi.get("lat"));
				p.put("lng", poi.get("lng"));
				p.put("distance", Math.round(metres));
				p.put("cateid", cate == null ? 0 : num(params.get("cateid")));
				p.put("pic", "https://static.planner.example/poi/" + poi.get("id") + ".jpg");
				p.put("grade", stats == null ? 0 : stats.get("grade"));
				p.put("beentocounts", stats == null ? 0 : stats.get("beentocounts"));
				p.put("introduction", stats == null ? "" : stats.get("introduction"));
				found.add(p);
			}
		}
		int order = (int) num(params.get("order"));
		found.sort(order == 2 ? Comparator.comparingLong(p -> -num(asMap(p).get("beentocounts")))
				: order == 3 ? Comparator.comparingLong(p -> -num(asMap(p).get("grade")))
				: Comparator.comparingLong(p -> num(asMap(p).get("distance"))));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("list", page(found, params.get("page"), params.get("limit")));
		return envelope(1, "", d);
	}

	/**
	 * plan_id (a plan the caller owns or shares) and uid: MeetPartnersInfo, hasinfo 1 when the user has a meet
	 * profile, count the other users whose plans go to one of this plan's cities.
	 */
	static Map<String, Object> partnersCount(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		Set<String> mine = cityIds(plan);
		Set<String> travellers = new LinkedHashSet<String>();
		for (Map<String, Object> t : travellers(plan)) {
			travellers.add(str(t.get("id")));
		}
		Set<String> others = new LinkedHashSet<String>();
		for (Map<String, Object> p : plans) {
			Set<String> theirs = cityIds(p);
			theirs.retainAll(mine);
			if (!theirs.isEmpty() && !travellers.contains(str(p.get("owner")))) {
				others.add(str(p.get("owner")));
			}
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("hasinfo", asList(seed().get("meet_profiles")).contains(str(user.get("uid"))) ? 1 : 0);
		d.put("count", others.size());
		return envelope(1, "", d);
	}

	static Set<String> cityIds(Map<String, Object> plan) {
		Set<String> ids = new LinkedHashSet<String>();
		for (Object day : asList(plan.get("oneday_list"))) {
			for (Object c : asList(asMap(day).get("citys"))) {
				if (!"0".equals(str(asMap(c).get("id")))) {
					ids.add(str(asMap(c).get("id")));
				}
			}
		}
		return ids;
	}
}
