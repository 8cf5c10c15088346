/*
 * Builds HttpParams request descriptions for plan lists, budget entries and their members,
 * companion ("meet") profiles, place search, travel guides, question-and-answer pages and weather,
 * without sending anything itself. Each static method calls the inherited buildRequest with a mode
 * number, an endpoint and a flag, adds text form fields, and returns the params for the caller to
 * execute. Some methods read application state while the request is being built: the location
 * manager's country, or the signed-in user's access token. addBudget and editBudget map a Cost to
 * the same fields; the edit version also sends the entry id and the picture keys to delete.
 */
package com.torbelio.android.plan.httptask.request;

import com.rentalor.util.JsonUtils;
import com.rentalor.util.StringUtils;
import com.rentalor.http.params.HttpParams;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.Cost;
import com.torbelio.android.plan.bean.User;
import com.torbelio.android.plan.util.ResourceUtil;
import com.tianxy.hjk.R;

/*********************************************
 * 其他杂项请求
 *********************************************/
public final class PlanMiscRequests extends BaseRequest {

	/**
	 * 获取计划列表(我的旅游)
	 */
	public static HttpParams listPlans(String user_id, String lat_lng) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/list/list", true);
		params.addParam("plan_id", user_id);
		params.addParam("oauth_token", lat_lng);
		// The country is read from the location manager when the params are built, not when the
		// request is sent, so a later location change is not reflected in an already built
		// request.
		params.addParam("region", QyerApplication.getLocationManager().getCountry());
		return params;
	}

	/**
	 * 刷新计划
	 */
	public static HttpParams refreshPlanList(String plan_id, String oauth_token, String planIds) {
		// planIds is forwarded as one string under "list"; any joining or JSON encoding of several
		// ids is done by the caller.
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/list/refresh", true);
		params.addParam("plan_id", plan_id);
		params.addParam("oauth_token", oauth_token);
		params.addParam("list", planIds);
		return params;
	}

	/**
	 * 获取记账列表
	 */
	public static HttpParams listBudgets(String plan_id, String oauth_token) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/budget/list", true);
		params.addParam("plan_id", plan_id);
		params.addParam("oauth_token", oauth_token);
		return params;
	}

	/**
	 * The entry id, plan id and token are sent together; the caller passes the token first, unlike
	 * listBudgets.
	 */
	public static HttpParams deleteBudget(String oauth_token, String id, String plan_id) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/budget/del", true);
		params.addParam("id", id);
		params.addParam("plan_id", plan_id);
		params.addParam("oauth_token", oauth_token);
		return params;
	}

	/**
	 * uids is one string sent under the singular key "uid", so several member ids must already be
	 * combined by the caller.
	 */
	public static HttpParams deleteBudgetMembers(String oauth_token, String budget_id, String uids, String plan_id) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/budget/del_members", true);
		params.addParam("budget_id", budget_id);
		params.addParam("uid", uids);
		params.addParam("plan_id", plan_id);
		params.addParam("oauth_token", oauth_token);
		return params;
	}

	/**
	 * 添加记账
	 */
	public static HttpParams addBudget(String oauth_token, Cost dataBean, String addKeys) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/budget/add", true);
		params.addParam("plan_id", dataBean.getPlan_id());
		params.addParam("oneday_id", dataBean.getOneday_id());
		// A null or empty title (StringUtils.isEmpty) is replaced by a localized placeholder from
		// the string resources, so a blank title is not sent.
		params.addParam("title", StringUtils.isEmpty(dataBean.getTitle()) ?
				ResourceUtil.getString(R.string.txt_not_have_title) :
				dataBean.getTitle());
		// String concatenation turns each numeric value into text, e.g. a count of 3 becomes "3".
		params.addParam("spend", dataBean.getSpend() + "");
		params.addParam("counts", dataBean.getCounts() + "");
		params.addParam("currency", dataBean.getCurrency());
		params.addParam("pay_mode", dataBean.getPay_mode() + "");
		params.addParam("sub_type", dataBean.getType() + "");
		params.addParam("message", dataBean.getMessage());
		// The members collection is serialized to JSON by JsonUtils and sent as a single field.
		params.addParam("members", JsonUtils.toJson(dataBean.getMembers()));
		params.addParam("oauth_token", oauth_token);
		params.addParam("addpictures", addKeys);
		// Checks both a null payer and a payer with an empty id; in either case payer_uid is sent
		// as an empty string rather than left out, so the field is always present.
		boolean hasPayer = dataBean.getPayer() != null && !StringUtils.isEmpty(dataBean.getPayer().getId());
		params.addParam("payer_uid", hasPayer ? dataBean.getPayer().getId() : "");
		return params;
	}

	/**
	 * 编辑记账
	 */
	public static HttpParams editBudget(String oauth_token, Cost dataBean, String addKeys, String delKeys) {
		// Repeats the addBudget field mapping, so a field added to one method usually needs adding
		// to the other.
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/budget/edit", true);
		// The id of the existing entry is what separates an edit from an add.
		params.addParam("id", dataBean.getId());
		params.addParam("plan_id", dataBean.getPlan_id());
		params.addParam("oneday_id", dataBean.getOneday_id());
		params.addParam("title", StringUtils.isEmpty(dataBean.getTitle()) ?
				ResourceUtil.getString(R.string.txt_not_have_title) :
				dataBean.getTitle());
		params.addParam("spend", dataBean.getSpend() + "");
		params.addParam("counts", dataBean.getCounts() + "");
		params.addParam("currency", dataBean.getCurrency());
		params.addParam("pay_mode", dataBean.getPay_mode() + "");
		params.addParam("sub_type", dataBean.getType() + "");
		params.addParam("message", dataBean.getMessage());
		params.addParam("members", JsonUtils.toJson(dataBean.getMembers()));
		params.addParam("oauth_token", oauth_token);
		params.addParam("addpictures", addKeys);
		// Picture keys to remove are sent next to the keys to add, so one request can do both.
		params.addParam("delpictures", delKeys);
		boolean hasPayer = dataBean.getPayer() != null && !StringUtils.isEmpty(dataBean.getPayer().getId());
		params.addParam("payer_uid", hasPayer ? dataBean.getPayer().getId() : "");

		return params;
	}

	/**
	 * 记账成员
	 */
	public static HttpParams listBudgetMembers(String oauth_token, String budget_id, String plan_id) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/budget/members", true);
		params.addParam("budget_id", budget_id);
		params.addParam("plan_id", plan_id);
		params.addParam("oauth_token", oauth_token);
		return params;
	}

	/**
	 * 结伴人数
	 */
	public static HttpParams countMeetPartners(String oauth_token, String planId, String uids) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/meet/partnerscount", true);
		params.addParam("oauth_token", oauth_token);
		params.addParam("uid", uids);
		params.addParam("plan_id", planId);
		return params;
	}


	/**
	 * 结伴详情
	 */
	public static HttpParams meetDetail(String oauth_token, String uid) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/meet/detail", true);
		params.addParam("oauth_token", oauth_token);
		// uid is added only when non-empty; without it the request carries just the token.
		if (StringUtils.isNotEmpty(uid)) {
			params.addParam("uid", uid);
		}
		return params;
	}

	/**
	 * 保存结伴个人信息
	 */
	public static HttpParams saveMeet(String oauth_token, User userBean) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/meet/save", true);
		// Gender and age are turned into text by concatenation; tags and countries below are
		// JSON-encoded lists.
		params.addParam("gender", userBean.getGender() + "");
		params.addParam("age", userBean.getAge() + "");
		params.addParam("contact", userBean.getContact());
		params.addParam("permanent_city_id", userBean.getPermanent_city_id());
		params.addParam("permanent_city_name", userBean.getPermanent_city_name());
		params.addParam("tags", JsonUtils.toJson(userBean.getTags()));
		params.addParam("countries", JsonUtils.toJson(userBean.getCountries()));
		params.addParam("birthday", userBean.getBirthday());
		params.addParam("oauth_token", oauth_token);
		return params;
	}

	/**
	 * 搜索国家或者城市列表
	 */
	public static HttpParams searchCountryCity(String q) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/place/searchCountryCity", true);
		// The type is fixed to "country" and the source to "meet", so only the query text varies
		// between calls.
		params.addParam("type", "country");
		params.addParam("q", q);
		params.addParam("source", "meet");
		return params;
	}

	/**
	 * 旅行攻略列表
	 */
	public static HttpParams guideLists(String country_ids, String plan_id) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/guide/lists", true);
		params.addParam("country_ids", country_ids);
		params.addParam("plan_id", plan_id);
		return params;
	}

	/**
	 * 旅行攻略目录
	 */
	public static HttpParams guideCatalogue(String ids) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/guide/catalogue", true);
		params.addParam("id", ids);
		return params;
	}


	/**
	 * pois 获取guide目录
	 */
	public static HttpParams guidePois(String poiids) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/guide/pois", true);
		params.addParam("poiids", poiids);
		return params;
	}

	/**
	 * 行程相关问题
	 */
	public static HttpParams askRelation(String plan_id, int page) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/ask/relation", true);
		params.addParam("plan_id", plan_id);
		// The page comes from the caller; the limit is fixed at 20, the same page size used by
		// every question listing in this class.
		params.addParam("page", String.valueOf(page));
		params.addParam("limit", "20");
		return params;
	}

	/**
	 * 最热问题
	 */
	public static HttpParams hotAsks(int page) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/ask/hot", true);
		params.addParam("page", String.valueOf(page));
		params.addParam("limit", "20");
		return params;
	}

	/**
	 * 我的问题
	 */
	public static HttpParams myAsks(int page) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/ask/my", true);
		params.addParam("page", String.valueOf(page));
		// getUser() is dereferenced directly, so a user object must be loaded before this method
		// runs.
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("limit", "20");
		return params;
	}

	/**
	 * 我的回答
	 */
	public static HttpParams myAnswers(int page) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/ask/myanswer", true);
		params.addParam("page", String.valueOf(page));
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("limit", "20");
		return params;
	}

	/**
	 * 关注问题
	 */
	public static HttpParams attentionAsks(int page) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/ask/attention", true);
		params.addParam("page", String.valueOf(page));
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("limit", "20");
		return params;
	}

	/**
	 * 天气列表
	 */
	public static HttpParams weatherList(String planId) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/weather/list", true);
		// This endpoint takes the key "planid", not the "plan_id" used by most other methods here.
		params.addParam("planid", planId);
		return params;
	}
}
