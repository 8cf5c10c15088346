/*
 * Answers the plan-toolbox API paths from toolbox.json and from the shared plans and data that
 * route's helpers read. route first serves the paths open to anyone: guide lists, catalogues, hot
 * questions and questions about a plan. Only then does it check the user: without one, paths under
 * /plan/ask/, /plan/partner/ and /plan/meet/, and /plan/friend/fans, get a token error, while any
 * other path gives null. reset must run before route, because seed is null until then. Saved meet
 * profiles live in meets by uid; meetSave replaces a caller's profile whole, and meetDetail lays
 * it over defaults built from the account.
 */
package com.tianxy.hjk.apiserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [toolbox-2]: guides, plan together, Q&A, meet. */
final class ToolboxPaths {

	static final String DATA_FILE = "stubs/server/toolbox.json";

	/** toolbox.json: guide catalogues, fans, answers, followed questions; the meet profiles as saved, by uid. */
	static Map<String, Object> seed;
	static final Map<String, Map<String, Object>> meets = new LinkedHashMap<String, Map<String, Object>>();

	private ToolboxPaths() {
	}

	/** Reads toolbox.json again and forgets the saved profiles (ApiServer.listen). */
	static void reset() {
		try {
			seed = asMap(new Json(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).value());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		meets.clear();
		for (Object m : asList(seed.get("meet"))) {
			meets.put(str(asMap(m).get("uid")), asMap(m));
		}
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/plan/guide/lists":
				return guideLists(params);
			case "/plan/guide/catalogue":
				return guideCatalogue(params);
			case "/plan/ask/hot":
				return asks(params, q -> true);
			case "/plan/ask/relation":
				// The app sends only plan_id: the questions about a plan are no secret.
				Map<String, Object> plan = plans.stream().filter(p -> str(p.get("id")).equals(params.get("plan_id"))).findFirst().orElse(null);
				return plan == null ? envelope(PARAM_ERROR, "no such plan", null) : asks(params, q -> aboutPlan(q, plan));
			default:
				break;
		}
		if (user == null) {
			return path.startsWith("/plan/ask/") || path.startsWith("/plan/partner/") || path.startsWith("/plan/meet/")
					|| path.equals("/plan/friend/fans") ? envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null) : null;
		}
		String uid = str(user.get("uid"));
		switch (path) {
			case "/plan/ask/my":
				return asks(params, q -> uid.equals(str(q.get("uid"))));
			case "/plan/ask/myanswer":
				return asks(params, q -> seeded("answers", q, uid));
			case "/plan/ask/attention":
				return asks(params, q -> seeded("attention", q, uid));
			case "/plan/partner/list":
				return partners(user, params);
			case "/plan/partner/edit":
			case "/plan/partner/delete":
				return editPartner(path.endsWith("delete"), uid, params);
			case "/plan/friend/fans":
				return fans(uid);
			case "/plan/meet/detail":
				return meetDetail(nz(params.get("uid")).isEmpty() ? uid : params.get("uid"));
			case "/plan/meet/save":
				return meetSave(uid, params);
			default:
				return null;
		}
	}

	/** country_ids (comma-separated): for each of those countries, {country_id, country_name, total, list: its guides}. */
	static Map<String, Object> guideLists(Map<String, String> params) {
		List<Object> out = new ArrayList<Object>();
		for (String id : nz(params.get("country_ids")).split(",")) {
			Map<String, Object> country = findBy("countries", "id", id.trim());
			if (country == null) {
				continue;
			}
			List<Object> guides = new ArrayList<Object>();
			for (Object g : asList(data.get("guides"))) {
				if (str(asMap(g).get("country_id")).equals(id.trim())) {
					guides.add(g);
				}
			}
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("country_id", id.trim());
			entry.put("country_name", country.get("cn_name"));
			entry.put("total", guides.size());
			entry.put("list", guides);
			out.add(entry);
		}
		return envelope(1, "", out);
	}

	/** id: the guide's chapters [{name, url, haschild, child}]. */
	static Map<String, Object> guideCatalogue(Map<String, String> params) {
		for (Object c : asList(seed.get("catalogues"))) {
			if (str(asMap(c).get("guide_id")).equals(params.get("id"))) {
				List<Object> chapters = new ArrayList<Object>();
				for (Object o : asList(asMap(c).get("chapters"))) {
					Map<String, Object> chapter = new LinkedHashMap<String, Object>(asMap(o));
					chapter.put("haschild", asList(chapter.get("child")).isEmpty() ? 0 : 1);
					chapters.add(chapter);
				}
				return envelope(1, "", chapters);
			}
		}
		return envelope(PARAM_ERROR, "no such guide", null);
	}

	/** page and limit: {total, list}, the questions that pass the test, most answered first, with their askers and dates. */
	static Map<String, Object> asks(Map<String, String> params, Predicate<Map<String, Object>> test) {
		List<Object> found = new ArrayList<Object>();
		for (Object o : asList(data.get("questions"))) {
			Map<String, Object> question = asMap(o);
			if (test.test(question)) {
				Map<String, Object> asker = findBy("users", "uid", str(question.get("uid")));
				Map<String, Object> item = new LinkedHashMap<String, Object>(question);
				item.put("username", asker == null ? "" : asker.get("username"));
				item.put("avatar", asker == null ? "" : asker.get("avatar"));
				String date = Instant.ofEpochSecond(num(question.get("addtime"))).atZone(ZoneId.of("Asia/Shanghai")).toLocalDate().toString();
				item.put("time_format", date);
				item.put("addtime_format", date);
				found.add(item);
			}
		}
		found.sort((a, b) -> Long.compare(num(asMap(b).get("renum")), num(asMap(a).get("renum"))));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("total", found.size());
		d.put("list", page(found, params.get("page"), params.get("limit")));
		return envelope(1, "", d);
	}

	/** True when the question names one of the plan's cities or their countries. */
	static boolean aboutPlan(Map<String, Object> question, Map<String, Object> plan) {
		String text = str(question.get("title")) + str(question.get("content"));
		for (Object day : asList(plan.get("oneday_list"))) {
			for (Object c : asList(asMap(day).get("citys"))) {
				Map<String, Object> city = asMap(c);
				Map<String, Object> country = findBy("countries", "id", str(city.get("country_id")));
				if (text.contains(str(city.get("cn_name"))) || country != null && text.contains(str(country.get("cn_name")))) {
					return true;
				}
			}
		}
		return false;
	}

	/** True when toolbox.json's list (answers, attention) ties the question to the user. */
	static boolean seeded(String list, Map<String, Object> question, String uid) {
		for (Object o : asList(seed.get(list))) {
			if (str(asMap(o).get("question_id")).equals(str(question.get("id"))) && uid.equals(str(asMap(o).get("uid")))) {
				return true;
			}
		}
		return false;
	}

	/** plan_id: the plan's partners as TogeTherUsers {id, type 0, auth_type (2: may edit, 1: may read), user}. */
	static Map<String, Object> partners(Map<String, Object> user, Map<String, String> params) {
		Map<String, Object> plan = sharedPlan(user, params);
		if (plan == null) {
			return envelope(100, "no permission on this plan", null);
		}
		List<Object> out = new ArrayList<Object>();
		for (Object o : asList(plan.get("shared_memberlist"))) {
			Map<String, Object> m = asMap(o);
			Map<String, Object> entry = new LinkedHashMap<String, Object>();
			entry.put("id", str(m.get("id")));
			entry.put("type", 0);
			entry.put("auth_type", m.containsKey("auth_type") ? m.get("auth_type") : 2);
			entry.put("user", planUser(str(m.get("id")), m.get("username"), m.get("avatar")));
			out.add(entry);
		}
		return envelope(1, "", out);
	}

	/** plan_id and partner_uid, and auth_type (1 or 2) to edit: the owner sets a partner's rights or takes the partner off. */
	static Map<String, Object> editPartner(boolean delete, String uid, Map<String, String> params) {
		for (Map<String, Object> p : plans) {
			if (str(p.get("id")).equals(params.get("plan_id")) && uid.equals(p.get("owner"))) {
				for (Object o : asList(p.get("shared_memberlist"))) {
					if (str(asMap(o).get("id")).equals(params.get("partner_uid"))) {
						long auth = num(params.get("auth_type"));
						if (!delete && auth != 1 && auth != 2) {
							return envelope(PARAM_ERROR, "auth_type must be 1 or 2", null);
						}
						if (delete) {
							asList(p.get("shared_memberlist")).remove(o);
						} else {
							asMap(o).put("auth_type", auth);
						}
						p.put("utime", Instant.now().getEpochSecond());
						return envelope(1, "", "");
					}
				}
				return envelope(PARAM_ERROR, "not a partner of this plan", null);
			}
		}
		return envelope(PARAM_ERROR, "no such plan", null);
	}

	/** The caller's fans, {list: PlanUser with fansnum and plannum}. */
	static Map<String, Object> fans(String uid) {
		List<Object> list = new ArrayList<Object>();
		for (Object o : asList(seed.get("fans"))) {
			Map<String, Object> fan = findBy("users", "uid", str(asMap(o).get("fan_uid")));
			if (uid.equals(str(asMap(o).get("uid"))) && fan != null) {
				Map<String, Object> u = planUser(str(fan.get("uid")), fan.get("username"), fan.get("avatar"));
				u.put("fansnum", asList(seed.get("fans")).stream().filter(f -> str(fan.get("uid")).equals(str(asMap(f).get("uid")))).count());
				u.put("plannum", plans.stream().filter(p -> str(fan.get("uid")).equals(p.get("owner"))).count());
				list.add(u);
			}
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("list", list);
		return envelope(1, "", d);
	}

	/** uid: the user's meet profile (User: name, avatar, gender, age, birthday, contact, home city, countries, tags). */
	static Map<String, Object> meetDetail(String uid) {
		Map<String, Object> account = findBy("users", "uid", uid);
		if (account == null) {
			return envelope(PARAM_ERROR, "no such user", null);
		}
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("uid", uid);
		u.put("username", account.get("username"));
		u.put("avatar", account.get("avatar"));
		u.put("gender", 0);
		u.put("age", 0);
		u.put("countries", new ArrayList<Object>());
		u.put("tags", new ArrayList<Object>());
		if (meets.containsKey(uid)) {
			u.putAll(meets.get(uid));
		}
		return envelope(1, "", u);
	}

	/** gender (1 man, 2 woman), age, birthday, contact, permanent_city_id/_name, tags and countries (JSON): saves the caller's profile. */
	static Map<String, Object> meetSave(String uid, Map<String, String> params) {
		long gender = num(params.get("gender"));
		if (gender != 1 && gender != 2 || nz(params.get("birthday")).isEmpty()) {
			return envelope(PARAM_ERROR, "gender and birthday are needed", null);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", uid);
		m.put("gender", gender);
		m.put("age", num(params.get("age")));
		m.put("birthday", params.get("birthday"));
		for (String key : new String[] {"contact", "permanent_city_id", "permanent_city_name"}) {
			m.put(key, nz(params.get(key)));
		}
		for (String key : new String[] {"tags", "countries"}) {
			String json = nz(params.get(key)).trim();
			m.put(key, json.isEmpty() || json.equals("null") ? new ArrayList<Object>() : new Json(json).value());
		}
		meets.put(uid, m);
		return meetDetail(uid);
	}
}
