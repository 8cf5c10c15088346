/*
 * Serves the JSON API on the loopback address with the JDK HttpServer and answers every request
 * with an envelope {status, info, data}, status 1 on success. start reads data.json, empties the
 * in-memory stores of this and the other path classes and rebuilds the seed plans before it binds;
 * stop shuts the server outside the class lock. handle merges query, form or multipart parameters,
 * then route runs under the class lock and checks in order: picture, export, geocode and sign-in
 * paths, then the client id and secret, then the oauth_token, then this class's handlers or each
 * Area in turn. An unknown path gives HTTP 404 and a RuntimeException gives 500. Plan access goes
 * through sharedPlan, which admits the owner (a uid, or "device:" plus track_deviceid for a guest)
 * and the plan's members.
 */
package com.tianxy.hjk.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's API server on a loopback port. Every answer is the envelope the app reads,
 * {status, info, data} with status 1 for success, computed from the request, the data file
 * (client, app releases, splash, countries, cities, POIs, hotels, users, seed plans) and the plans
 * kept in memory; the other paths are in their area's file (Area). Only the JDK: runs as
 * {@code java -cp <its classes> com.tianxy.hjk.apiserver.ApiServer [port]}.
 */
public final class ApiServer {

	public static final String DATA_FILE = "stubs/server/data.json";

	/** The app broadcasts a login request on these (JsonListener); ApiException names them. */
	static final int TOKEN_NOT_FOUND = 20003;
	static final int TOKEN_EXPIRED = 20004;
	/** ApiException's authorisation-scope error, given to a request with a wrong client id or secret. */
	static final int CLIENT_ERROR = 20005;
	/** A missing or unreadable parameter. */
	static final int PARAM_ERROR = 0;

	static HttpServer server;
	static Map<String, Object> data;
	static final List<Map<String, Object>> plans = new ArrayList<Map<String, Object>>();
	static int nextPlanId;
	static int nextOnedayId;
	static int lastPort;
	/** Trip costs (Cost) of every plan, each with its plan_id. */
	static final List<Map<String, Object>> budgets = new ArrayList<Map<String, Object>>();
	static int nextBudgetId;
	static int nextItemId;
	/** Each plan's checklist (Inventory) by plan id. */
	static final Map<String, Map<String, Object>> checklists = new LinkedHashMap<String, Map<String, Object>>();

	private ApiServer() {
	}

	/** Reads the data file and serves on 127.0.0.1:port (0: a free port, the last one if free); returns "http://127.0.0.1:port". */
	public static String start(int port) throws IOException {
		stop();
		synchronized (ApiServer.class) {
			return listen(port);
		}
	}

	static String listen(int port) throws IOException {
		data = asMap(new Json(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).value());
		plans.clear();
		nextPlanId = 10001;
		nextOnedayId = 1;
		budgets.clear();
		checklists.clear();
		AccountPaths.reset();
		AddPaths.traffics.clear();
		AddPaths.nextTrafficId = 1;
		nextBudgetId = 1;
		nextItemId = 1;
		MainTabPaths.reset();
		PlanPaths.uploadTokens.clear();
		PlanPaths.pictures.clear();
		PlacePaths.reset();
		ToolboxPaths.reset();
		MorePaths.feedbacks.clear();
		for (Object seed : asList(data.get("plans"))) {
			Map<String, Object> s = asMap(seed);
			Map<String, Object> owner = findBy("users", "uid", str(s.get("uid")));
			plans.add(createPlan(owner, str(s.get("uid")), asList(s.get("citydata")), str(s.get("start_time_format"))));
		}
		// Port 0 takes the last start's port again where it is free: the app builds its Retrofit base URL once.
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port == 0 ? lastPort : port), 0);
		} catch (BindException e) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		}
		lastPort = server.getAddress().getPort();
		server.createContext("/", ApiServer::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Stops outside the lock: a request still being handled waits for it. */
	public static void stop() {
		HttpServer running;
		synchronized (ApiServer.class) {
			running = server;
			server = null;
		}
		if (running != null) {
			running.stop(0);
		}
	}

	public static void main(String[] args) throws IOException {
		String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
		System.out.println("Stand-in API server at " + base + "  (run the app with -Dplanner.api=" + base + ")");
	}

	static void handle(HttpExchange exchange) throws IOException {
		Map<String, Object> answer;
		int httpStatus = 200;
		try {
			Map<String, String> params = readParams(exchange);
			String path = exchange.getRequestURI().getPath();
			synchronized (ApiServer.class) {
				answer = route(path, params);
			}
			if (answer == null) {
				httpStatus = 404;
				answer = envelope(PARAM_ERROR, "no such path: " + path, null);
			}
		} catch (RuntimeException e) {
			httpStatus = 500;
			answer = envelope(PARAM_ERROR, String.valueOf(e), null);
		}
		Object raw = answer.get(AccountPaths.RAW_BODY);
		byte[] body = raw instanceof byte[] ? (byte[]) raw : Json.write(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", raw instanceof byte[] ? str(answer.get(AccountPaths.RAW_TYPE)) : "application/json; charset=utf-8");
		if (answer.get(AccountPaths.SET_COOKIE) != null) {
			exchange.getResponseHeaders().add("Set-Cookie", str(answer.get(AccountPaths.SET_COOKIE)));
		}
		exchange.sendResponseHeaders(httpStatus, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** The answer for a path, or null when the path is unknown. */
	static Map<String, Object> route(String path, Map<String, String> params) {
		if (path.equals("/") || PlanPaths.pictures.containsKey(path.substring(1))) {
			return PlanPaths.picture(path.substring(1), params);
		}
		if (path.equals("/plan/export/file") || path.equals("/planapi_action_downexcel")) {
			return PlanPaths.export(path.endsWith("file"), params);
		}
		if (path.equals(AddPaths.GEOCODE)) {
			return AddPaths.geocode(params);
		}
		Map<String, Object> signIn = AccountPaths.signIn(path, params);
		if (signIn != null) {
			return signIn;
		}
		Map<String, Object> client = asMap(data.get("client"));
		if (!str(client.get("id")).equals(params.get("client_id")) || !str(client.get("secret")).equals(params.get("client_secret"))) {
			return envelope(CLIENT_ERROR, "client_id or client_secret is wrong", null);
		}
		// A token that is sent must belong to a user; an empty one is a guest's.
		String token = nz(params.get("oauth_token"));
		Map<String, Object> user = token.isEmpty() ? null : findBy("users", "access_token", token);
		if (!token.isEmpty() && user == null) {
			return envelope(TOKEN_EXPIRED, "oauth_token has expired, please log in again", null);
		}
		switch (path) {
			case "/plan/version/check":
				return versionCheck(params);
			case "/plan/version/boot":
				return boot(params);
			case "/plan/config/holiday":
				return holidays(params);
			case "/plan/activity/detail":
				return activityDetail();
			case "/plan/country/list":
				return countryList();
			case "/plan/city/list":
				return cityList(params);
			case "/plan/route/get_list":
			case "/plan/route/create":
				String owner = user != null ? str(user.get("uid")) : guestOwner(params);
				if (owner == null) {
					return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
				}
				return path.endsWith("get_list") ? planList(owner, params) : routeCreate(user, owner, params);
			case "/plan/budget/list":
			case "/plan/budget/add":
			case "/plan/budget/edit":
			case "/plan/budget/del":
			case "/plan/budget/del_members":
			case "/plan/budget/members":
				return budget(path.substring("/plan/budget/".length()), user, params);
			case "/plan/list/list":
			case "/plan/list/refresh":
				return checklist(path.endsWith("refresh"), user, params);
			case "/plan/place/searchCountryCity":
				return searchCountryCity(params);
			case "/plan/poi/search":
				return searchPlaces("pois", params.get("q"), params.get("city_id"), params.get("pagesize"));
			case "/plan/traffic/stations":
				return searchPlaces("stations", params.get("keyword"), params.get("city_id"), params.get("limit"));
			case "/plan/hotel/search":
				return searchPlaces("hotels", params.get("q"), null, params.get("pagesize"));
			case "/plan/guide/search":
				return searchGuides(params);
			case "/plan/ask/search":
				return searchAsk(params);
			case "/plan/route/search":
				return searchRoutes(params);
			case "/plan/partner/add":
				return user == null ? envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null) : addPartner(user, params);
			case "/plan/route/library_country":
				return discover(params);
			case "/plan/route/delete":
			case "/plan/partner/quit":
				String caller = user != null ? str(user.get("uid")) : guestOwner(params);
				return caller == null ? envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null)
						: path.endsWith("delete") ? deletePlan(caller, params) : quitPlan(caller, params);
			case "/plan/route/preview":
				return preview(user, params);
			case "/plan/oneday/detail_v2":
				return onedayDetail(user, params);
			default:
				return areaRoute(path, params, user);
		}
	}

	/** Each area's paths, in its own file beside this one; null when no area knows the path. */
	static Map<String, Object> areaRoute(String path, Map<String, String> params, Map<String, Object> user) {
		Map<String, Object> answer = null;
		for (Area area : Area.values()) {
			answer = answer != null ? answer : area.route(path, params, user);
		}
		return answer;
	}

	/** plan_id: the whole plan with its days and members, for its owner and partners, or when it is shared in the library. */
	static Map<String, Object> preview(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		for (Map<String, Object> p : plans) {
			if (plan == null && str(p.get("id")).equals(params.get("plan_id")) && num(p.get("is_shared")) == 1) {
				Map<String, Object> other = new LinkedHashMap<String, Object>(p);
				other.put("is_other_shared", 1);
				plan = other;
			}
		}
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>(plan);
		answer.remove("owner");
		answer.put("is_shared", sharedFlag(plan));
		return envelope(1, "", answer);
	}

	/** plan_id and oneday_id: that day of a plan its caller owns or shares, with its cities and events. */
	static Map<String, Object> onedayDetail(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		for (Object day : asList(plan.get("oneday_list"))) {
			if (str(asMap(day).get("oneday_id")).equals(params.get("oneday_id"))) {
				Map<String, Object> oneday = new LinkedHashMap<String, Object>(asMap(day));
				oneday.put("id", oneday.get("oneday_id"));
				return envelope(1, "", oneday);
			}
		}
		return envelope(PARAM_ERROR, "no such day", null);
	}

	/** True when the keyword is in one of the names of the entry, case ignored. */
	static boolean matches(Map<String, Object> entry, String keyword) {
		String k = keyword.toLowerCase();
		return str(entry.get("cn_name")).toLowerCase().contains(k) || str(entry.get("en_name")).toLowerCase().contains(k);
	}

	/** q and type ("city": cities only). Answers {country, city}, the countries and cities whose names hold q. */
	static Map<String, Object> searchCountryCity(Map<String, String> params) {
		String q = nz(params.get("q")).trim();
		if (q.isEmpty()) {
			return envelope(PARAM_ERROR, "q is missing", null);
		}
		List<Object> countries = new ArrayList<Object>();
		if (!"city".equals(params.get("type"))) {
			for (Object c : asList(data.get("countries"))) {
				if (matches(asMap(c), q)) {
					Map<String, Object> country = new LinkedHashMap<String, Object>(asMap(c));
					country.remove("holidays");
					countries.add(country);
				}
			}
		}
		List<Object> cities = new ArrayList<Object>();
		for (Object c : asList(data.get("cities"))) {
			if (matches(asMap(c), q)) {
				Map<String, Object> city = cityOf(asMap(c));
				city.put("countryname", city.get("country_cn_name"));
				cities.add(city);
			}
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("country", countries);
		d.put("city", cities);
		return envelope(1, "", d);
	}

	/**
	 * The entries of a place list (pois, stations, hotels) whose names hold the keyword, in the city
	 * when one is given (without a keyword: all of the city's), at most limit of them, each with its
	 * city's and country's names.
	 */
	static Map<String, Object> searchPlaces(String list, String keyword, String cityId, String limit) {
		String q = nz(keyword).trim();
		if (q.isEmpty() && nz(cityId).isEmpty()) {
			return envelope(PARAM_ERROR, "keyword is missing", null);
		}
		int max = limit == null ? Integer.MAX_VALUE : (int) num(limit);
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get(list))) {
			Map<String, Object> place = asMap(o);
			if (found.size() < max && matches(place, q) && (nz(cityId).isEmpty() || nz(cityId).equals(str(place.get("city_id"))))) {
				Map<String, Object> city = cityOf(findBy("cities", "id", str(place.get("city_id"))));
				Map<String, Object> p = new LinkedHashMap<String, Object>(place);
				p.put("city_name", city.get("cn_name"));
				p.put("city_name_en", city.get("en_name"));
				p.put("country_id", city.get("country_id"));
				p.put("country_name", city.get("country_cn_name"));
				if (place.containsKey("cate")) {
					p.put("catename", place.get("cate"));
				}
				found.add(p);
			}
		}
		return envelope(1, "", found);
	}

	/** keyword and pagesize: the guides whose names, or whose country's names, hold the keyword. */
	static Map<String, Object> searchGuides(Map<String, String> params) {
		String q = nz(params.get("keyword")).trim();
		if (q.isEmpty()) {
			return envelope(PARAM_ERROR, "keyword is missing", null);
		}
		int max = params.get("pagesize") == null ? Integer.MAX_VALUE : (int) num(params.get("pagesize"));
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("guides"))) {
			Map<String, Object> country = findBy("countries", "id", str(asMap(o).get("country_id")));
			if (found.size() < max && (matches(asMap(o), q) || country != null && matches(country, q))) {
				found.add(o);
			}
		}
		return envelope(1, "", found);
	}

	/** keyword, page (from 1) and limit: {total, list}, the questions whose title or text holds the keyword, as the ask tabs list them. */
	static Map<String, Object> searchAsk(Map<String, String> params) {
		String q = nz(params.get("keyword")).trim().toLowerCase();
		if (q.isEmpty()) {
			return envelope(PARAM_ERROR, "keyword is missing", null);
		}
		return ToolboxPaths.asks(params, question -> str(question.get("title")).toLowerCase().contains(q)
				|| str(question.get("content")).toLowerCase().contains(q));
	}

	/** The app's is_shared of a plan: 1 once it has partners, else 0 (the stored is_shared marks a plan of the library). */
	static int sharedFlag(Map<String, Object> plan) {
		return asList(plan.get("shared_memberlist")).isEmpty() ? 0 : 1;
	}

	/** One page (from 1) of a list; all of it without a size. */
	static List<Object> page(List<Object> all, String page, String size) {
		int p = Math.max(1, (int) num(page));
		int n = size == null ? all.size() : (int) num(size);
		List<Object> out = new ArrayList<Object>();
		for (int i = (p - 1) * n; n > 0 && i < Math.min(all.size(), p * n); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	/** keyword, page and limit: {total, list}, the shared plans whose names or cities hold the keyword, newest first. */
	static Map<String, Object> searchRoutes(Map<String, String> params) {
		String q = nz(params.get("keyword")).trim().toLowerCase();
		if (q.isEmpty()) {
			return envelope(PARAM_ERROR, "keyword is missing", null);
		}
		List<Object> found = sharedRoutes(q);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("total", found.size());
		d.put("list", page(found, params.get("page"), params.get("limit")));
		return envelope(1, "", d);
	}

	/** The shared plans whose names or cities hold q (all for an empty q), newest first, as library entries. */
	static List<Object> sharedRoutes(String q) {
		List<Object> found = new ArrayList<Object>();
		for (int i = plans.size() - 1; i >= 0; i--) {
			Map<String, Object> plan = plans.get(i);
			Set<String> cities = new LinkedHashSet<String>();
			boolean hit = str(plan.get("planner_name")).toLowerCase().contains(q);
			for (Object day : asList(plan.get("oneday_list"))) {
				for (Object c : asList(asMap(day).get("citys"))) {
					cities.add(str(asMap(c).get("cn_name")));
					hit |= matches(asMap(c), q);
				}
			}
			if (hit && num(plan.get("is_shared")) == 1) {
				Map<String, Object> author = asMap(plan.get("shared_authorinfo"));
				Map<String, Object> entry = new LinkedHashMap<String, Object>();
				entry.put("plan_id", num(plan.get("id")));
				entry.put("planner_name", plan.get("planner_name"));
				entry.put("img", plan.get("cover"));
				entry.put("username", author.get("username"));
				entry.put("usericon", author.get("avatar"));
				entry.put("info_desc", new ArrayList<Object>(cities));
				entry.put("start_time", plan.get("start_time"));
				entry.put("format_date", plan.get("start_time_format"));
				entry.put("total_day", plan.get("total_day"));
				entry.put("viewcount", 0);
				found.add(entry);
			}
		}
		return found;
	}

	/** page and pagesize: the library, {list: a page of the shared plans; base, operation: the data file's categories and banners, on page 1}. */
	static Map<String, Object> discover(Map<String, String> params) {
		boolean first = Math.max(1, (int) num(params.get("page"))) == 1;
		Map<String, Object> library = asMap(data.get("library"));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("list", page(sharedRoutes(""), params.get("page"), params.get("pagesize")));
		d.put("base", first ? library.get("base") : new ArrayList<Object>());
		d.put("operation", first ? library.get("operation") : new ArrayList<Object>());
		return envelope(1, "", d);
	}

	/** plan_id and partner (a user name): adds that user to the members of the caller's plan. */
	static Map<String, Object> addPartner(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = null;
		for (Map<String, Object> p : plans) {
			if (str(p.get("id")).equals(params.get("plan_id")) && str(user.get("uid")).equals(p.get("owner"))) {
				plan = p;
			}
		}
		if (plan == null) {
			return envelope(PARAM_ERROR, "no such plan", null);
		}
		Map<String, Object> partner = findBy("users", "username", nz(params.get("partner")).trim());
		if (partner == null) {
			return envelope(PARAM_ERROR, "no such user: " + nz(params.get("partner")).trim(), null);
		}
		List<Object> members = asList(plan.get("shared_memberlist"));
		for (Object m : members) {
			if (str(asMap(m).get("id")).equals(str(partner.get("uid")))) {
				return envelope(PARAM_ERROR, partner.get("username") + " is already a partner", null);
			}
		}
		Map<String, Object> member = new LinkedHashMap<String, Object>();
		member.put("id", partner.get("uid"));
		member.put("username", partner.get("username"));
		member.put("avatar", partner.get("avatar"));
		members.add(member);
		plan.put("utime", Instant.now().getEpochSecond());
		return envelope(1, "", new LinkedHashMap<String, Object>());
	}

	/** id: deletes the caller's own plan. */
	static Map<String, Object> deletePlan(String owner, Map<String, String> params) {
		for (Map<String, Object> p : plans) {
			if (str(p.get("id")).equals(params.get("id")) && owner.equals(p.get("owner"))) {
				plans.remove(p);
				return envelope(1, "", "");
			}
		}
		return envelope(PARAM_ERROR, "no such plan", null);
	}

	/** plan_id: takes the caller off the members of another user's plan. */
	static Map<String, Object> quitPlan(String uid, Map<String, String> params) {
		for (Map<String, Object> p : plans) {
			if (str(p.get("id")).equals(params.get("plan_id"))
					&& asList(p.get("shared_memberlist")).removeIf(m -> str(asMap(m).get("id")).equals(uid))) {
				p.put("utime", Instant.now().getEpochSecond());
				return envelope(1, "", "");
			}
		}
		return envelope(PARAM_ERROR, "not a member of this plan", null);
	}

	/** A guest's plans are kept under the device id that every request carries. */
	static String guestOwner(Map<String, String> params) {
		String device = nz(params.get("track_deviceid"));
		return device.isEmpty() ? null : "device:" + device;
	}

	/** version: the app's version. Answers the newest release (UpdateInfor) and whether the app must update (MustUpdate). */
	static Map<String, Object> versionCheck(Map<String, String> params) {
		String version = nz(params.get("version"));
		if (version.isEmpty()) {
			return envelope(PARAM_ERROR, "version is missing", null);
		}
		Map<String, Object> app = asMap(data.get("app"));
		Map<String, Object> latest = null;
		for (Object r : asList(app.get("releases"))) {
			if (latest == null || compareVersions(str(asMap(r).get("version")), str(latest.get("version"))) > 0) {
				latest = asMap(r);
			}
		}
		boolean newer = compareVersions(str(latest.get("version")), version) > 0;
		boolean must = newer && compareVersions(version, str(app.get("min_version"))) < 0;
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("version", latest.get("version"));
		d.put("build", latest.get("build"));
		d.put("link", latest.get("link"));
		d.put("changelog", latest.get("changelog"));
		d.put("force", must ? 1 : 0);
		d.put("isUpdate", must ? 1 : 0);
		d.put("msg", must ? "Version " + version + " is no longer supported, please update to " + latest.get("version")
				: newer ? "Version " + latest.get("version") + " is available" : "This is the newest version");
		return envelope(1, "", d);
	}

	/** size: "heightxwidth" of the screen. Answers the splash (Boot) whose picture is nearest that shape. */
	static Map<String, Object> boot(Map<String, String> params) {
		Map<String, Object> splash = asMap(data.get("splash"));
		double[] want = parseSize(params.get("size"));
		Map<String, Object> best = null;
		double bestScore = Double.MAX_VALUE;
		for (Object p : asList(splash.get("pictures"))) {
			double[] have = parseSize(str(asMap(p).get("size")));
			double score = want == null ? -have[0] * have[1]
					: Math.abs(have[0] / have[1] - want[0] / want[1]) * 1e6 + Math.abs(have[0] - want[0]);
			if (score < bestScore) {
				bestScore = score;
				best = asMap(p);
			}
		}
		String today = LocalDate.now().toString().substring(5);
		boolean shown = today.compareTo(str(splash.get("from"))) >= 0 && today.compareTo(str(splash.get("to"))) <= 0;
		String url = str(splash.get("url"));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("picture", best == null ? "" : best.get("picture"));
		d.put("seconds", splash.get("seconds"));
		d.put("title", splash.get("title"));
		d.put("isjump", url.isEmpty() ? 0 : 1);
		d.put("url", url);
		d.put("showsplash", shown ? 1 : 0);
		return envelope(1, "", d);
	}

	static double[] parseSize(String size) {
		String[] hw = nz(size).split("x");
		try {
			return new double[]{Double.parseDouble(hw[0]), Double.parseDouble(hw[1])};
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** region: a country code. Answers that country's holidays this year and next as [{date, name}]. */
	static Map<String, Object> holidays(Map<String, String> params) {
		String region = nz(params.get("region"));
		if (region.isEmpty()) {
			return envelope(PARAM_ERROR, "region is missing", null);
		}
		List<Object> list = new ArrayList<Object>();
		Map<String, Object> country = findBy("countries", "code", region.toUpperCase());
		if (country != null) {
			int year = LocalDate.now().getYear();
			for (int y = year; y <= year + 1; y++) {
				for (Object h : asList(country.get("holidays"))) {
					Map<String, Object> day = new LinkedHashMap<String, Object>();
					day.put("date", y + "-" + asMap(h).get("day"));
					day.put("name", asMap(h).get("name"));
					list.add(day);
				}
			}
		}
		return envelope(1, "", list);
	}

	/** The exchange rates (ActivityDetail.currency): each currency's worth in the base currency, from the units per dollar of the data file. */
	static Map<String, Object> activityDetail() {
		Map<String, Object> rates = asMap(data.get("rates"));
		double basePerUsd = 1;
		for (Object r : asList(rates.get("per_usd"))) {
			basePerUsd = str(asMap(r).get("unit_name")).equals(rates.get("base")) ? ((Number) asMap(r).get("per_usd")).doubleValue() : basePerUsd;
		}
		List<Object> currency = new ArrayList<Object>();
		for (Object r : asList(rates.get("per_usd"))) {
			Map<String, Object> rate = new LinkedHashMap<String, Object>(asMap(r));
			rate.put("exchange_rate", basePerUsd / ((Number) rate.remove("per_usd")).doubleValue());
			currency.add(rate);
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("currency", currency);
		return envelope(1, "", d);
	}

	/** The countries (Dest): every one under hot, and by continent as [{cn_name, country}]. */
	static Map<String, Object> countryList() {
		Map<String, Object> continents = new LinkedHashMap<String, Object>();
		List<Object> hot = new ArrayList<Object>();
		for (Object c : asList(data.get("countries"))) {
			Map<String, Object> country = new LinkedHashMap<String, Object>(asMap(c));
			country.remove("holidays");
			hot.add(country);
			String name = str(country.get("continent_name"));
			if (!continents.containsKey(name)) {
				Map<String, Object> continent = new LinkedHashMap<String, Object>();
				continent.put("cn_name", name);
				continent.put("country", new ArrayList<Object>());
				continents.put(name, continent);
			}
			asList(asMap(continents.get(name)).get("country")).add(country);
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("hot", hot);
		d.put("continent", new ArrayList<Object>(continents.values()));
		return envelope(1, "", d);
	}

	/** country_id, page (from 1), count (20 when absent): one page of that country's cities as {citys, total}. */
	static Map<String, Object> cityList(Map<String, String> params) {
		String country = nz(params.get("country_id"));
		if (country.isEmpty()) {
			return envelope(PARAM_ERROR, "country_id is missing", null);
		}
		List<Object> all = new ArrayList<Object>();
		for (Object c : asList(data.get("cities"))) {
			if (str(asMap(c).get("country_id")).equals(country)) {
				all.add(cityOf(asMap(c)));
			}
		}
		int page = Math.max(1, (int) num(params.get("page")));
		int count = params.get("count") == null ? 20 : (int) num(params.get("count"));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("citys", new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * count), Math.min(all.size(), page * count))));
		d.put("total", all.size());
		return envelope(1, "", d);
	}

	/** page (from 1) and pagesize (all when absent): the owner's plans and those shared with them (is_other_shared 1), newest change first, without their days. */
	static Map<String, Object> planList(String owner, Map<String, String> params) {
		List<Object> mine = new ArrayList<Object>();
		for (int i = plans.size() - 1; i >= 0; i--) {
			Map<String, Object> plan = plans.get(i);
			if (owner.equals(plan.get("owner"))) {
				mine.add(plan);
			} else if (asList(plan.get("shared_memberlist")).stream().anyMatch(m -> owner.equals(str(asMap(m).get("id"))))) {
				Map<String, Object> shared = new LinkedHashMap<String, Object>(plan);
				shared.put("is_other_shared", 1);
				mine.add(shared);
			}
		}
		mine.sort((a, b) -> Long.compare(num(asMap(b).get("utime")), num(asMap(a).get("utime"))));
		int page = Math.max(1, (int) num(params.get("page")));
		int size = params.get("pagesize") == null ? mine.size() : (int) num(params.get("pagesize"));
		List<Object> out = new ArrayList<Object>();
		for (int i = (page - 1) * size; size > 0 && i < Math.min(mine.size(), page * size); i++) {
			Map<String, Object> summary = new LinkedHashMap<String, Object>(asMap(mine.get(i)));
			summary.remove("owner");
			summary.remove("oneday_list");
			summary.put("is_shared", sharedFlag(summary));
			out.add(summary);
		}
		return envelope(1, "", out);
	}

	/**
	 * citydata: days, each an array of {id, name}; start_time_format: "yyyy-MM-dd" or absent; is_optimize:
	 * 1 fills the days with places (CreatePaths.fillDays). Stores and answers the Plan.
	 */
	static Map<String, Object> routeCreate(Map<String, Object> user, String owner, Map<String, String> params) {
		List<Object> days;
		try {
			days = asList(new Json(nz(params.get("citydata"))).value());
		} catch (RuntimeException e) {
			days = null;
		}
		if (days == null || days.isEmpty()) {
			return envelope(PARAM_ERROR, "citydata is missing", null);
		}
		Map<String, Object> plan = createPlan(user, owner, days, params.get("start_time_format"));
		plans.add(plan);
		if ("1".equals(params.get("is_optimize"))) {
			CreatePaths.fillDays(plan);
		}
		Map<String, Object> answer = new LinkedHashMap<String, Object>(plan);
		answer.remove("owner");
		answer.put("is_shared", sharedFlag(plan));
		return envelope(1, "", answer);
	}

	static Map<String, Object> createPlan(Map<String, Object> user, String owner, List<Object> days, String start) {
		String id = String.valueOf(nextPlanId++);
		LocalDate startDay = nz(start).isEmpty() ? null : LocalDate.parse(start);
		long now = Instant.now().getEpochSecond();
		Set<String> names = new LinkedHashSet<String>();
		Set<String> countryIds = new LinkedHashSet<String>();
		String cover = "";
		List<Object> onedays = new ArrayList<Object>();
		for (int i = 0; i < days.size(); i++) {
			List<Object> citys = new ArrayList<Object>();
			for (Object c : asList(days.get(i))) {
				Map<String, Object> city = cityOf(asMap(c));
				citys.add(city);
				if (!"0".equals(city.get("id"))) {
					names.add(str(city.get("cn_name")));
					countryIds.add(str(city.get("country_id")));
					cover = cover.isEmpty() ? str(city.get("photo")) : cover;
				}
			}
			Map<String, Object> oneday = new LinkedHashMap<String, Object>();
			oneday.put("oneday_id", String.valueOf(nextOnedayId++));
			oneday.put("citys", citys);
			oneday.put("events", new ArrayList<Object>());
			oneday.put("format_date", startDay == null ? "" : startDay.plusDays(i).toString());
			onedays.add(oneday);
		}
		Map<String, Object> author = new LinkedHashMap<String, Object>();
		author.put("id", user == null ? "" : user.get("uid"));
		author.put("username", user == null ? "" : user.get("username"));
		author.put("avatar", user == null ? "" : user.get("avatar"));
		Map<String, Object> plan = new LinkedHashMap<String, Object>();
		plan.put("owner", owner);
		plan.put("id", id);
		plan.put("planner_name", String.join("、", names) + " " + days.size() + "日");
		plan.put("start_time_format", startDay == null ? "" : startDay.toString());
		plan.put("start_time", startDay == null ? 0 : startDay.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
		plan.put("end_time", startDay == null ? "" : startDay.plusDays(days.size() - 1).toString());
		plan.put("total_day", String.valueOf(days.size()));
		plan.put("cover", cover);
		plan.put("is_shared", 1); // in the library; answers carry the app's is_shared: whether it has partners
		plan.put("is_other_shared", 0);
		plan.put("is_opened", 0);
		plan.put("auth_type", 2);
		plan.put("ctime", String.valueOf(now));
		plan.put("utime", now);
		plan.put("shared_authorinfo", author);
		plan.put("shared_memberlist", new ArrayList<Object>());
		plan.put("countryids", String.join(",", countryIds));
		plan.put("oneday_list", onedays);
		return plan;
	}

	/**
	 * The plan's trip costs. Every call names a plan (plan_id) its caller owns or shares (else status
	 * 100). list, add (a new cost), edit (id), del (id) and del_members (budget_id, uid: the members
	 * taken off it; a cost left without members goes) answer the plan's costs by day; members
	 * (budget_id, empty for a new cost) answers the plan's travellers, with their share of that cost.
	 */
	static Map<String, Object> budget(String op, Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		List<Map<String, Object>> travellers = travellers(plan);
		String id = nz(params.get(op.equals("del") || op.equals("edit") ? "id" : "budget_id"));
		Map<String, Object> cost = null;
		for (Map<String, Object> b : budgets) {
			cost = b.get("plan_id").equals(plan.get("id")) && b.get("id").equals(id) ? b : cost;
		}
		if (cost == null && !op.equals("list") && !op.equals("add") && !(op.equals("members") && id.isEmpty())) {
			return envelope(PARAM_ERROR, "no such cost: " + id, null);
		}
		if (op.equals("members")) {
			List<Object> out = new ArrayList<Object>();
			for (Map<String, Object> t : travellers) {
				Map<String, Object> share = null;
				for (Object m : cost == null ? new ArrayList<Object>() : asList(cost.get("members"))) {
					share = asMap(m).get("uid").equals(t.get("id")) ? asMap(m) : share;
				}
				Map<String, Object> member = new LinkedHashMap<String, Object>();
				member.put("uid", t.get("id"));
				member.put("username", t.get("username"));
				member.put("usericon", t.get("avatar"));
				member.put("isselect", cost == null || share != null ? 1 : 0);
				member.put("spend", share == null ? 0 : share.get("spend"));
				member.put("currency", cost == null ? "" : cost.get("currency"));
				member.put("payer", cost != null && cost.get("payer") != null && asMap(cost.get("payer")).get("id").equals(t.get("id")));
				out.add(member);
			}
			return envelope(1, "", out);
		}
		if (op.equals("del")) {
			budgets.remove(cost);
		} else if (op.equals("del_members")) {
			List<String> gone = java.util.Arrays.asList(nz(params.get("uid")).split(","));
			asList(cost.get("members")).removeIf(m -> gone.contains(str(asMap(m).get("uid"))));
			if (asList(cost.get("members")).isEmpty()) {
				budgets.remove(cost);
			}
		} else if (op.equals("add") || op.equals("edit")) {
			List<Object> days = asList(plan.get("oneday_list"));
			int day = 0;
			for (int i = 0; i < days.size(); i++) {
				day = str(asMap(days.get(i)).get("oneday_id")).equals(params.get("oneday_id")) ? i + 1 : day;
			}
			if (day == 0 || nz(params.get("spend")).isEmpty()) {
				return envelope(PARAM_ERROR, "oneday_id or spend is missing", null);
			}
			if (cost == null) {
				cost = new LinkedHashMap<String, Object>();
				cost.put("id", String.valueOf(nextBudgetId++));
				cost.put("plan_id", plan.get("id"));
				cost.put("isupdatetype", 1);
				cost.put("piclist", new ArrayList<Object>());
				budgets.add(cost);
			}
			cost.put("oneday_id", params.get("oneday_id"));
			cost.put("day", day);
			cost.put("format_date", asMap(days.get(day - 1)).get("format_date"));
			cost.put("type", num(params.get("sub_type")));
			cost.put("title", nz(params.get("title")));
			cost.put("message", nz(params.get("message")));
			cost.put("spend", Double.parseDouble(params.get("spend")));
			cost.put("counts", num(params.get("counts")));
			cost.put("currency", nz(params.get("currency")));
			cost.put("pay_mode", num(params.get("pay_mode")));
			Map<String, Object> payer = null;
			List<Object> members = new ArrayList<Object>();
			for (Map<String, Object> t : travellers) {
				payer = t.get("id").equals(params.get("payer_uid")) ? t : payer;
			}
			String sent = nz(params.get("members"));
			for (Object m : asList(sent.isEmpty() ? null : new Json(sent).value())) {
				if (num(asMap(m).get("isselect")) == 1) {
					Map<String, Object> member = new LinkedHashMap<String, Object>();
					member.put("uid", str(asMap(m).get("uid")));
					member.put("username", asMap(m).get("username"));
					member.put("usericon", asMap(m).get("usericon"));
					member.put("spend", asMap(m).get("spend"));
					member.put("currency", cost.get("currency"));
					member.put("title", cost.get("title"));
					member.put("message", cost.get("message"));
					members.add(member);
				}
			}
			cost.put("payer", payer);
			cost.put("members", members);
			List<Object> pictures = asList(cost.get("piclist"));
			pictures.removeAll(java.util.Arrays.asList(nz(params.get("delpictures")).split(",")));
			for (String picture : nz(params.get("addpictures")).split(",")) {
				if (!picture.isEmpty()) {
					pictures.add(picture);
				}
			}
		}
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> b : budgets) {
			if (b.get("plan_id").equals(plan.get("id"))) {
				out.add(b);
			}
		}
		out.sort((a, b) -> Long.compare(num(asMap(a).get("day")), num(asMap(b).get("day"))));
		return envelope(1, "", out);
	}

	/** The plan named by plan_id when its caller owns or shares it, else null. */
	static Map<String, Object> sharedPlan(Map<String, Object> user, Map<String, String> params) {
		String uid = user != null ? str(user.get("uid")) : guestOwner(params);
		for (Map<String, Object> p : plans) {
			if (str(p.get("id")).equals(params.get("plan_id")) && uid != null) {
				boolean allowed = uid.equals(p.get("owner"));
				for (Map<String, Object> t : travellers(p)) {
					allowed |= uid.equals(t.get("id"));
				}
				return allowed ? p : null;
			}
		}
		return null;
	}

	/** The plan's owner and partners as PlanUser {id, username, avatar}. */
	static List<Map<String, Object>> travellers(Map<String, Object> plan) {
		List<Map<String, Object>> travellers = new ArrayList<Map<String, Object>>();
		Map<String, Object> owner = findBy("users", "uid", str(plan.get("owner")));
		if (owner != null) {
			travellers.add(planUser(str(owner.get("uid")), owner.get("username"), owner.get("avatar")));
		}
		for (Object m : asList(plan.get("shared_memberlist"))) {
			travellers.add(planUser(str(asMap(m).get("id")), asMap(m).get("username"), asMap(m).get("avatar")));
		}
		return travellers;
	}

	/**
	 * The plan's checklist (Inventory: list of categories {id, name, child: items {id, name, ischeck,
	 * status}}, listutime). list answers it (empty at first); refresh stores the sent list, dropping
	 * items deleted (status "2") and numbering new ones.
	 */
	static Map<String, Object> checklist(boolean refresh, Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		Map<String, Object> inventory = checklists.get(str(plan.get("id")));
		if (inventory == null) {
			inventory = new LinkedHashMap<String, Object>();
			inventory.put("list", new ArrayList<Object>());
			inventory.put("listutime", 0);
			checklists.put(str(plan.get("id")), inventory);
		}
		if (refresh) {
			List<Object> categories;
			try {
				categories = asList(new Json(nz(params.get("list"))).value());
			} catch (RuntimeException e) {
				return envelope(PARAM_ERROR, "list is missing", null);
			}
			for (Object c : categories) {
				List<Object> items = asList(asMap(c).get("child"));
				items.removeIf(i -> "2".equals(str(asMap(i).get("status"))));
				for (Object i : items) {
					if (str(asMap(i).get("id")).isEmpty()) {
						asMap(i).put("id", String.valueOf(nextItemId++));
					}
				}
				asMap(c).put("child", items);
			}
			inventory.put("list", categories);
			inventory.put("listutime", Instant.now().getEpochSecond());
		}
		return envelope(1, "", inventory);
	}

	static Map<String, Object> planUser(String id, Object username, Object avatar) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("id", id);
		u.put("username", username);
		u.put("avatar", avatar);
		return u;
	}

	/** A city of the data file by id; an unknown or "0" id is the user's own place under its name. */
	static Map<String, Object> cityOf(Map<String, Object> ref) {
		ref = ref == null ? new LinkedHashMap<String, Object>() : ref;
		Map<String, Object> known = findBy("cities", "id", str(ref.get("id")));
		Map<String, Object> city = new LinkedHashMap<String, Object>();
		if (known == null) {
			city.put("id", "0");
			city.put("cn_name", str(ref.get("name")));
			city.put("en_name", "");
			return city;
		}
		Map<String, Object> country = findBy("countries", "id", str(known.get("country_id")));
		city.putAll(known);
		city.put("country_cn_name", country == null ? "" : country.get("cn_name"));
		return city;
	}

	static Map<String, Object> findBy(String list, String key, String value) {
		for (Object o : asList(data.get(list))) {
			if (str(asMap(o).get(key)).equals(value)) {
				return asMap(o);
			}
		}
		return null;
	}

	static Map<String, Object> envelope(int status, String info, Object d) {
		Map<String, Object> e = new LinkedHashMap<String, Object>();
		e.put("status", status);
		e.put("info", info);
		e.put("data", d);
		return e;
	}

	/** Query parameters, then url-encoded form fields of the body (which win). */
	static Map<String, String> readParams(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		String type = nz(exchange.getRequestHeaders().getFirst("Content-Type"));
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			body.write(buf, 0, n);
		}
		if (!type.startsWith("multipart/")) {
			parseForm(body.toString("UTF-8"), params);
		} else {
			// Each part by its name: text parts as UTF-8, the file part's bytes as ISO-8859-1 text.
			String text = body.toString("ISO-8859-1");
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				int name = part.indexOf("name=\"");
				if (head > 0 && name > 0 && name < head) {
					String value = part.substring(head + 4, part.length() - 2);
					String key = part.substring(name + 6, part.indexOf('"', name + 6));
					params.put(key, key.equals("file") ? value : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	static void parseForm(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long d = (i < x.length ? num(x[i]) : 0) - (i < y.length ? num(y[i]) : 0);
			if (d != 0) {
				return d > 0 ? 1 : -1;
			}
		}
		return 0;
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String str(Object o) {
		if (o instanceof Double && (Double) o == Math.rint((Double) o)) {
			return String.valueOf(((Double) o).longValue());
		}
		return o == null ? "" : String.valueOf(o);
	}

	static long num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(str(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asMap(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Object> asList(Object o) {
		return o instanceof List ? (List<Object>) o : new ArrayList<Object>();
	}

	/** A small JSON reader (objects, arrays, strings, numbers, true/false/null) and writer. */
	static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			Object v = read();
			skip();
			if (i != s.length()) {
				throw new IllegalArgumentException("JSON: text after the value at " + i);
			}
			return v;
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		private Object read() {
			skip();
			if (i >= s.length()) {
				throw new IllegalArgumentException("JSON: unexpected end");
			}
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				i++;
				skip();
				if (s.charAt(i) == '}') {
					i++;
					return m;
				}
				while (true) {
					skip();
					String k = string();
					skip();
					expect(':');
					m.put(k, read());
					skip();
					if (s.charAt(i++) == '}') {
						return m;
					}
					expectPrev(',');
				}
			}
			if (c == '[') {
				List<Object> l = new ArrayList<Object>();
				i++;
				skip();
				if (s.charAt(i) == ']') {
					i++;
					return l;
				}
				while (true) {
					l.add(read());
					skip();
					if (s.charAt(i++) == ']') {
						return l;
					}
					expectPrev(',');
				}
			}
			if (c == '"') {
				return string();
			}
			for (String word : new String[]{"true", "false", "null"}) {
				if (s.startsWith(word, i)) {
					i += word.length();
					return word.equals("null") ? null : Boolean.valueOf(word);
				}
			}
			int start = i;
			while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
				i++;
			}
			String n = s.substring(start, i);
			if (n.isEmpty()) {
				throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + start);
			}
			return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) Double.valueOf(n) : (Object) Long.valueOf(n);
		}

		private void expect(char c) {
			if (i >= s.length() || s.charAt(i) != c) {
				throw new IllegalArgumentException("JSON: expected '" + c + "' at " + i);
			}
			i++;
		}

		private void expectPrev(char c) {
			if (s.charAt(i - 1) != c) {
				throw new IllegalArgumentException("JSON: expected '" + c + "' at " + (i - 1));
			}
		}

		private String string() {
			expect('"');
			StringBuilder b = new StringBuilder();
			while (true) {
				char c = s.charAt(i++);
				if (c == '"') {
					return b.toString();
				}
				if (c == '\\') {
					char e = s.charAt(i++);
					switch (e) {
						case 'n': b.append('\n'); break;
						case 't': b.append('\t'); break;
						case 'r': b.append('\r'); break;
						case 'b': b.append('\b'); break;
						case 'f': b.append('\f'); break;
						case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
						default: b.append(e);
					}
				} else {
					b.append(c);
				}
			}
		}

		static String write(Object v) {
			StringBuilder b = new StringBuilder();
			write(v, b);
			return b.toString();
		}

		static void write(Object v, StringBuilder b) {
			if (v instanceof Map) {
				b.append('{');
				boolean first = true;
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					b.append(first ? "" : ",");
					first = false;
					write(String.valueOf(e.getKey()), b);
					b.append(':');
					write(e.getValue(), b);
				}
				b.append('}');
			} else if (v instanceof List) {
				b.append('[');
				boolean first = true;
				for (Object o : (List<?>) v) {
					b.append(first ? "" : ",");
					first = false;
					write(o, b);
				}
				b.append(']');
			} else if (v instanceof String) {
				b.append('"');
				for (char c : ((String) v).toCharArray()) {
					if (c == '"' || c == '\\') {
						b.append('\\').append(c);
					} else if (c < 0x20) {
						b.append(String.format("\\u%04x", (int) c));
					} else {
						b.append(c);
					}
				}
				b.append('"');
			} else {
				b.append(v);
			}
		}
	}
}
