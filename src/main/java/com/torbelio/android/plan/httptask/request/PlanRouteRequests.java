/*
 * Builds HttpParams for route operations: startup version data, cloning, partner management, days
 * and events, picture upload, reviews of places and hotels, route updates, listing, creation and
 * optimization. Most methods call the inherited buildRequest with a mode number, an endpoint and a
 * flag, then add text form fields, and many take the access token from the signed-in user through
 * the application's user manager at build time, so a user object must be loaded first.
 * versionBoot, previewRoute and onedayDetail also set params.cacheKey, giving the response a fixed
 * key built from the endpoint and ids. uploadPicture skips buildRequest, creating params with
 * HttpParams.create on a host passed through ApiHost.rewrite and attaching raw bytes as a file
 * part. Picture keys are sent as addpictures and delpictures by the review methods and as key by
 * uploadPlanCover.
 */
package com.torbelio.android.plan.httptask.request;

import android.text.TextUtils;

import com.rentalor.util.StringUtils;
import com.rentalor.util.TimeUtils;
import com.rentalor.http.request.FilePart;
import com.rentalor.http.params.HttpParams;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.httptask.ApiHost;

import java.util.ArrayList;

/*********************************************
 * Route相关的请求
 *********************************************/
public final class PlanRouteRequests extends BaseRequest {

	/**
	 * size is forwarded as given and os is fixed to "android".
	 */
	public static HttpParams versionBoot(String size) {
		HttpParams params = buildRequest(1, "https://api.tripplanner.example/plan/version/boot", true);
		params.addParam("size", size);
		params.addParam("os", "android");
		// The cacheKey is the endpoint alone, so every size value produces the same key.
		params.cacheKey = "https://api.tripplanner.example/plan/version/boot";
		return params;
	}

	/**
	 * 复制路线
	 *
	 * @param planId_old 被复制的计划ID
	 * @param nickName   计划者名称
	 */
	public static HttpParams cloneRoute(String planId_old, String nickName) {
		// The copy is requested with the current user's token, and nickName is sent as the planner
		// name.
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/clone", true);
		params.addParam("plan_id", planId_old);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("planner_name", nickName);
		return params;
	}

	/**
	 * 退出旅途
	 */
	public static HttpParams quitPartner(String plan_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/partner/quit", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		return params;
	}

	/**
	 * 编辑旅途成员
	 */
	public static HttpParams editPartner(String partner_uid, String plan_id, int auth_type) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/partner/edit", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("partner_uid", partner_uid);
		// auth_type is turned into text with String.valueOf, e.g. 2 becomes "2".
		params.addParam("auth_type", String.valueOf(auth_type));
		return params;
	}

	/**
	 * 旅途成员列表
	 */
	public static HttpParams listPartners(String plan_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/partner/list", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		return params;
	}

	/**
	 * 删除旅途成员
	 */
	public static HttpParams deletePartner(String plan_id, String partner_uid, int type, String email) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/partner/delete", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("partner_uid", partner_uid);
		params.addParam("plan_id", plan_id);
		params.addParam("type", String.valueOf(type));
		// email is optional: when non-empty it is sent under the key "id", otherwise no id field
		// is added.
		if (!StringUtils.isEmpty(email)) {
			params.addParam("id", email);
		}
		return params;
	}

	public static HttpParams previewRoute(String planId) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/preview", true);
		params.addParam("plan_id", planId);
		// poi_detail and plan_isexists are both fixed to "1".
		params.addParam("poi_detail", "1");
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_isexists", "1");
		// The cacheKey uses the detail endpoint path, not the preview one, plus the current user's
		// uid and the plan id, e.g. uid 42 and plan 7 give a key ending in
		// "?user_id=42&plan_id=7", so cached data is kept per user and plan.
		params.cacheKey = "https://api.tripplanner.example/plan/route/detail?user_id=" +
				QyerApplication.getUserManager().getUser().getUid() + "&plan_id=" +
				planId;
		return params;
	}

	/**
	 * 删除栏目
	 */
	public static HttpParams batchDeleteOneday(String plan_id, String ids) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/oneday/batch_delete", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		// ids is one string; the caller joins several day ids.
		params.addParam("ids", ids);
		return params;
	}

	/**
	 * 添加栏目
	 */
	public static HttpParams appendOneday(String plan_id) {
		// Only the plan id and token are sent.
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/oneday/append", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		return params;
	}

	/**
	 * 构建图片批量请求任务
	 */
	public static HttpParams constructPicture(String plan_id, int count) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/picture/construct", false);
		params.addParam("oauth_token", plan_id);
		// count is turned into text with String.valueOf.
		params.addParam("count", String.valueOf(count));
		return params;
	}

	/**
	 * 七牛上传图片
	 */
	public static HttpParams uploadPicture(String uptoken, String key, byte[] data) {
		// Whatever buildRequest adds to other requests is not added here, because params are
		// created directly on a host passed through ApiHost.rewrite.
		HttpParams params = HttpParams.create(ApiHost.rewrite("http://upload.qiniu.com/"));
		params.addParam("token", uptoken);
		params.addParam("key", key);
		// fileParts can be null on fresh params, so the list is created before the first add;
		// calling add on a null list would throw.
		if (params.fileParts == null) {
			params.fileParts = new ArrayList<>();
		}
		// The raw bytes go in a part named "file", while token and key are ordinary form fields.
		params.fileParts.add(new FilePart("file", data));
		return params;
	}

	/**
	 * 保存旅途的封面
	 */
	public static HttpParams uploadPlanCover(String token, String string) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/picture/plancover", false);
		params.addParam("planid", token);
		params.addParam("key", string);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		return params;
	}

	/**
	 * 添加评价
	 *
	 * @param content  评论内容
	 * @param star     评分
	 * @param key_list 上传的多张图片key
	 */
	public static HttpParams addScore(String poi_id, String poi_name, String content, int star, String key_list) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/score/add", true);
		params.addParam("oauth_token", poi_id);
		params.addParam("poi_id", poi_name);
		params.addParam("content", content);
		// star is turned into text, e.g. 4 becomes "4"; the picture keys string is passed on
		// unchanged.
		params.addParam("star", String.valueOf(star));
		params.addParam("addpictures", key_list);
		return params;
	}

	/**
	 * 编辑评论
	 *
	 * @param id       评价ID
	 * @param content  评论内容
	 * @param star     评分
	 * @param addKeys  新的添加的图片key
	 * @param delKeys  删除的图片key
	 */
	public static HttpParams editScore(String poi_id, String poi_name, String id, String content, int star, String addKeys, String delKeys) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/score/edit", true);
		params.addParam("oauth_token", poi_id);
		params.addParam("id", id);
		params.addParam("poi_id", poi_name);
		params.addParam("content", content);
		params.addParam("star", String.valueOf(star));
		params.addParam("addpictures", addKeys);
		// Keys of added and removed pictures travel as separate fields in one request.
		params.addParam("delpictures", delKeys);
		return params;
	}

	/**
	 * 获取指定景点自己的评论详情
	 *
	 * @param poi_id 景点ID
	 */
	public static HttpParams scoreDetail(String poi_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/score/detail", true);
		// Uses the signed-in user's token, so the lookup is tied to that user.
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("poi_id", poi_id);
		return params;
	}

	/**
	 * 删除一条评论
	 *
	 * @param id 评论ID
	 */
	public static HttpParams deleteScore(String poi_id, String id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/score/del", true);
		params.addParam("oauth_token", poi_id);
		params.addParam("id", id);
		return params;
	}

	/**
	 * 添加住宿评论
	 */
	public static HttpParams addHotelComment(String hotel_id, String content, int star, String addKeys) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/hotel/addcomment", true);
		// Hotel comments always use the signed-in user's token rather than a parameter.
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("hotel_id", hotel_id);
		params.addParam("content", content);
		params.addParam("star", String.valueOf(star));
		params.addParam("addpictures", addKeys);
		return params;
	}

	/**
	 * 编辑住宿评论
	 */
	public static HttpParams editHotelComment(String hotel_id, String id, String content, int star, String addKeys, String delKeys) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/hotel/editcomment", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("id", id);
		params.addParam("hotel_id", hotel_id);
		params.addParam("content", content);
		params.addParam("star", String.valueOf(star));
		params.addParam("addpictures", addKeys);
		params.addParam("delpictures", delKeys);
		return params;
	}

	/**
	 * 删除住宿评论
	 */
	public static HttpParams deleteHotelComment(String id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/hotel/delcomment", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("id", id);
		return params;
	}

	/**
	 * Sends only the city id, with no token.
	 */
	public static HttpParams hotelFreshNews(String city_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/hotel/freshnews", true);
		params.addParam("city_id", city_id);
		return params;
	}

	/**
	 * 获取一天详情
	 */
	public static HttpParams onedayDetail(String plan_id, String oneday_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/oneday/detail_v2", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("oneday_id", oneday_id);
		// The cacheKey joins the endpoint with oneday_id and then plan_id in a fixed order, e.g.
		// day 3 of plan 7 gives a key ending in "?oneday_id=3&plan_id=7", so the same pair always
		// maps to the same key.
		params.cacheKey = "https://api.tripplanner.example/plan/oneday/detail_v2" + "?" + "oneday_id=" + oneday_id + "&" + "plan_id=" + plan_id;
		return params;
	}

	/**
	 * 事件删除
	 *
	 * @param ids 被删事件
	 */
	public static HttpParams deleteEvent(String plan_id, String oneday_id, String ids) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/event/delete", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("oneday_id", oneday_id);
		// ids is one string listing the events to delete.
		params.addParam("ids", ids);
		return params;
	}

	/**
	 * 事件排序
	 *
	 * @param list 重新排序后的集合
	 */
	public static HttpParams sortEvents(String plan_id, String list) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/event/sort", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		// list carries the new order as one string built by the caller.
		params.addParam("list", list);
		return params;
	}

	/**
	 * optimize event plan
	 */
	public static HttpParams optimizeEvent(String plan_id, String start_id, String end_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/optimize/event", true);
		params.addParam("onedayid", plan_id);
		// start_id and end_id are each optional and are added only when their isEmpty check fails,
		// so the request can carry neither, one or both.
		if (!TextUtils.isEmpty(start_id)) {
			params.addParam("start_id", start_id);
		}
		if (!StringUtils.isEmpty(end_id)) {
			params.addParam("end_id", end_id);
		}
		return params;
	}

	/**
	 * 城市间排序
	 *
	 * @param list 重新排序后的集合
	 */
	public static HttpParams sortCities(String plan_id, String list) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/city/sort", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		// As in sortEvents, the reordered list arrives as one string.
		params.addParam("list", list);
		return params;
	}


	/**
	 * 事件排序对比
	 */
	public static HttpParams eventSortList(String plan_id) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/event/sort_list", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		// This endpoint takes the key "planid", not "plan_id".
		params.addParam("planid", plan_id);
		return params;
	}
	//----------------------------------------------------------------------------------------------
	//-------------------------------------Route------------------------------------------------
	//----------------------------------------------------------------------------------------------

	/**
	 * 修改旅游名称
	 */
	public static HttpParams updateRouteName(String plan_id, String plan_name) {
		// The three update methods share this endpoint; each sends the plan id twice, as plan_id
		// and as id, plus the single field it changes.
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/update", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("id", plan_id);
		params.addParam("planner_name", plan_name);
		return params;
	}

	/**
	 * 修改路线是否公开
	 */
	public static HttpParams updateRouteOpened(String plan_id, int is_open) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/update", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("id", plan_id);
		// is_open is turned into text, e.g. 1 becomes "1".
		params.addParam("is_opened", String.valueOf(is_open));
		return params;
	}

	/**
	 * 修改开始时间
	 */
	public static HttpParams updateRouteStartTime(String plan_id, String startTime) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/update", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("id", plan_id);
		// startTime is sent as text already formatted by the caller, unlike createRoute, which
		// formats a timestamp itself.
		params.addParam("start_time_format", startTime);
		return params;
	}

	/**
	 * 我的路线列表
	 */
	public static HttpParams listMyRoutes(int pageNum) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/get_list", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("page", String.valueOf(pageNum));
		// Page size is fixed at 20 under "pagesize"; other listings in this class use "limit" with
		// 5 or 10.
		params.addParam("pagesize", "20");
		return params;
	}

	public static HttpParams listOtherRoutes(String plan_id, int pageNum) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/others", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("plan_id", plan_id);
		params.addParam("page", String.valueOf(pageNum));
		// Only 5 routes are requested per page.
		params.addParam("limit", "5");
		return params;
	}

	public static HttpParams routeMapData(String plan_id) {
		// Sends only the plan id under "planid", with no token.
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/someone_mapdata", true);
		params.addParam("planid", plan_id);
		return params;
	}

	/**
	 * 创建路线
	 *
	 * @param citydata       创建路线的城市数据
	 * @param is_optimize    是否需要优化路线，1 为需要优化，0 为不需要优化
	 * @param start_time     开始时间，时间戳
	 */
	public static HttpParams createRoute(String citydata, boolean is_optimize,
										 long start_time) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/create", true);
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		params.addParam("citydata", citydata);
		// start_time is in seconds and is sent only when positive; it is multiplied by 1000 to
		// milliseconds before TimeUtils.formatTime, e.g. 1700000 becomes 1700000000. Zero or a
		// negative value leaves start_time_format out.
		if (start_time > 0) {
			params.addParam("start_time_format", TimeUtils.formatTime(start_time * 1000));
		}
		// The boolean becomes "1" or "0".
		params.addParam("is_optimize", String.valueOf(is_optimize ? 1 : 0));
		// return_style and rules are fixed to "1" and "2" for every route created here.
		params.addParam("return_style", "1");
		params.addParam("rules", "2");
		return params;
	}

	/**
	 * 城市间优化
	 */
	public static HttpParams optimizeCity(String startCityId,
										  String endCityId,
										  String citys_json) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/optimize/city", true);
		// The city list JSON and the start and end city ids are sent without a token.
		params.addParam("citys", citys_json);
		params.addParam("start", startCityId);
		params.addParam("end", endCityId);
		return params;
	}

	/**
	 * 景点评论列表
	 */
	public static HttpParams poiCommentList(String poi_id, int page) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/poi/comment_list", true);
		params.addParam("poi_id", poi_id);
		params.addParam("page", String.valueOf(page));
		// Page size is fixed at 20; the token comes from the signed-in user.
		params.addParam("pagesize", "20");
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		return params;
	}

	/**
	 * 酒店评论列表
	 */
	public static HttpParams businessHotelCommentList(String id, int page) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/businesshotel/comment_list", true);
		// The hotel id is sent under "id", paged 20 at a time.
		params.addParam("id", id);
		params.addParam("page", String.valueOf(page));
		params.addParam("pagesize", "20");
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		return params;
	}


	/**
	 * search routes
	 */
	public static HttpParams searchRoutes(String keyword, int page) {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/route/search", true);
		params.addParam("page", String.valueOf(page));
		// Search results are requested 10 per page.
		params.addParam("limit", "10");
		params.addParam("keyword", keyword);
		return params;
	}

	/**
	 * Same endpoint as constructPicture: an upload token and key for one picture of the signed-in
	 * user.
	 */
	public static HttpParams pictureConstructRequest() {
		HttpParams params = buildRequest(2, "https://api.tripplanner.example/plan/picture/construct", false);
		// Only the token is sent, with no count field, unlike constructPicture.
		params.addParam("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
		return params;
	}
}
