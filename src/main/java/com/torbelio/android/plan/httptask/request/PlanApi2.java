/*
 * Builds the request parameter sets for the trip-planning endpoints: plans, days, POIs, hotels,
 * notes, traffic, cities, search, deals and related lookups. Each public static method gets a
 * fresh HttpParams from the inherited buildRequest, puts its form keys, and returns it without
 * sending anything. The builders share no state of their own. Many read the current user's access
 * token, and two read the location manager's country from QyerApplication, at the moment they are
 * called. A few builders reuse others, such as the FromPlan and FromCity variants, while the
 * WithCoords updaters copy their base method's keys and add coordinates. Four builders also set
 * cacheKey.
 */
package com.torbelio.android.plan.httptask.request;

import android.content.Context;
import android.text.TextUtils;

import com.rentalor.base.UmengTracker;
import com.rentalor.http.params.HttpParams;
import com.rentalor.util.CollectionUtils;
import com.rentalor.util.JsonUtils;
import com.rentalor.util.StringUtils;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.bean.City;
import com.torbelio.android.plan.bean.HotelAddFilter;
import com.torbelio.android.plan.bean.PlanDeal;
import com.torbelio.android.plan.bean.PlanHotel;
import com.torbelio.android.plan.bean.PlanNote;
import com.torbelio.android.plan.bean.PlanPoi;
import com.torbelio.android.plan.bean.PoiAddFilter;
import com.torbelio.android.plan.bean.Traffic;

import java.util.List;

/**
 * 行程相关接口(新)
 */
public final class PlanApi2 extends BaseRequest {

    /**
     * 行程广告
     *
     * @param country_ids 多个国家id之间用,分割
     */
    public static HttpParams createRouteAd(String country_ids) {
        // The builder starts from buildRequest with a leading 2 and a trailing true, as most
        // builders here do. createDaytourThemeDetail passes 1 and createHotelRecommend passes
        // false instead. The country_ids string is forwarded verbatim, so joining several ids with
        // commas is the caller's job.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/appad/route_ad", true);
        httpParams.put("country_ids", country_ids);
        return httpParams;
    }

    /**
     * 当地热评
     *
     * @param cityId 目的地id
     * @param page   页码,pagesize=20
     */
    public static HttpParams createCityCommentList(String cityId, int page) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/city/comment_list", true);
        httpParams.put("city_id", cityId);
        // page is sent as its decimal text, e.g. 3 becomes "3", with no lower bound applied.
        // searchAsk is the only builder that clamps its page.
        httpParams.put("page", String.valueOf(page));
        // This endpoint takes its page size under the key pagesize, while the picture lists below
        // use limit. The key name must match each endpoint.
        httpParams.put("pagesize", "20");
        return httpParams;
    }

    /**
     * 景点图片列表
     *
     * @param poiId poi id
     * @param page  页码,limit=20
     */
    public static HttpParams createPoiPicList(String poiId, int page) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/place/poipiclist", true);
        // The token is read from the current user when the params are built. The returned object
        // keeps that value even if the logged-in account changes before the request runs.
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("id", poiId);
        httpParams.put("page", String.valueOf(page));
        httpParams.put("limit", "20");
        return httpParams;
    }


    /**
     * 酒店图片列表
     *
     * @param poiId 酒店id
     * @param page  页码,limit=20
     */
    public static HttpParams createHotelPicList(String poiId, int page) {
        // The keys match createPoiPicList exactly; only the endpoint path differs, and the id here
        // is a hotel id.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/businesshotel/hotelpiclist", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("id", poiId);
        httpParams.put("page", String.valueOf(page));
        httpParams.put("limit", "20");
        return httpParams;
    }

    /**
     * 景点详情
     *
     * @param poiId poi id
     */
    public static HttpParams createPoiDetail(String poiId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/detail", true);
        httpParams.put("id", poiId);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // The comment count is fixed at 3 here and in createPlaceDetail; the page-based builders
        // use 20.
        httpParams.put("comments_limit", "3");
        // The key is the endpoint path plus "&id=" and the id, e.g. id 123 gives
        // ".../plan/poi/detail&id=123". The token and comments_limit are not part of the key, so
        // the same POI maps to one key whoever is logged in.
        httpParams.cacheKey = "https://open.tripplan.example/plan/poi/detail&id=" + poiId;
        return httpParams;
    }

    /************************************************************************
     * 酒店相关
     ************************************************************************/

    /**
     * 根据位置查询酒店
     *
     * @param maxLat 纬度上限
     * @param maxLng 经度上限
     * @param minLat 纬度下限
     * @param minLng 经度下限
     * @param cityId 城市id
     */
    public static HttpParams createBusinessHotelMapList(String cityId, double maxLat, double maxLng, double minLat, double minLng) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/businesshotel/gethotelmaplist", true);
        httpParams.put("cityid", cityId);
        // Each bound is turned into text with String.valueOf(double), e.g. 31.25 becomes "31.25".
        // Nothing checks that the max values exceed the min values.
        httpParams.put("maxlat", String.valueOf(maxLat));
        httpParams.put("maxlng", String.valueOf(maxLng));
        httpParams.put("minlat", String.valueOf(minLat));
        httpParams.put("minlng", String.valueOf(minLng));
        return httpParams;
    }


    /**
     * 酒店详情
     *
     * @param poiId        酒店id
     * @param checkin_time 入住时间
     */
    public static HttpParams createHotelDetail(String poiId, String checkin_time) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/detail", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // StringUtils.isNotEmpty gates the key, so a null or empty check-in time leaves
        // checkin_time out of the request entirely.
        if (StringUtils.isNotEmpty(checkin_time)) {
            httpParams.put("checkin_time", checkin_time);
        }
        httpParams.put("id", poiId);
        // The key is built from the id alone. Two requests for the same hotel with different
        // check-in times therefore share one cache key.
        httpParams.cacheKey = "https://open.tripplan.example/plan/hotel/detail&id=" + poiId;
        return httpParams;
    }

    /**
     * 新版酒店详情
     */
    public static HttpParams createBusinessHotelDetail(String poiId, String checkin_time) {
        // This hotel detail variant uses a different path and sets no cacheKey. It applies the
        // same empty-value rule for checkin_time.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/businesshotel/detail", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("id", poiId);
        if (StringUtils.isNotEmpty(checkin_time)) {
            httpParams.put("checkin_time", checkin_time);
        }
        return httpParams;

    }

    /**
     * 添加酒店到行程中
     *
     * @param planId        planId
     * @param onedayId      铺位id
     * @param onedayIdEnd   结束铺位id
     * @param title         酒店名称
     * @param pid           酒店id
     * @param coordinateLat 纬度
     * @param coordinateLng 经度
     */
    public static HttpParams createHotelAppend(String planId, String onedayId, String onedayIdEnd, String title, String pid, double coordinateLat, double coordinateLng) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/append", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        // The stay spans two day slots: oneday_id marks where it starts and oneday_id_end where it
        // ends.
        httpParams.put("oneday_id_end", onedayIdEnd);
        httpParams.put("title", title);
        httpParams.put("pid", pid);
        httpParams.put("coordlat", String.valueOf(coordinateLat));
        // Longitude goes under coordlon, not coordlng. Every coordinate-carrying builder in this
        // class uses the pair coordlat and coordlon.
        httpParams.put("coordlon", String.valueOf(coordinateLng));
        return httpParams;
    }

    /**
     * 添加酒店到行程中（从行程中查询到的Hotel）
     *
     * @param planId      planId
     * @param onedayId    铺位id
     * @param onedayIdEnd 结束铺位id
     * @param hotel       PlanHotel
     */
    public static HttpParams createHotelAppendFromPlan(String planId, String onedayId, String onedayIdEnd, PlanHotel hotel) {
        // The title comes from hotel.getName(), not getTitle(). Because this delegates, any key
        // added to createHotelAppend also appears here.
        return createHotelAppend(planId, onedayId, onedayIdEnd, hotel.getName(), hotel.getPid(), hotel.getLat(), hotel.getLng());
    }

    /************************************************************************
     *  Poi相关
     ************************************************************************/


    /**
     * 景点详情
     *
     * @param poiId poi id
     */
    public static HttpParams createPlaceDetail(String poiId) {
        // This uses place/detail rather than poi/detail. Unlike createPoiDetail, it sets no
        // cacheKey.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/place/detail", true);
        httpParams.put("id", poiId);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("comments_limit", "3");
        return httpParams;
    }

    /**
     * 添加Poi到行程
     *
     * @param planId     planRoute id
     * @param onedayId   planRoute's oneday id
     * @param poi        添加的poi
     * @param categoryId 分类id
     */
    public static HttpParams createPoiAppendWithCategory(String planId, String onedayId, PlanPoi poi, int categoryId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/append", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("category_id", String.valueOf(categoryId));
        // title and pid are taken from poi.getPoiDetail(), not from the PlanPoi's own getTitle and
        // getPid that updatePoi uses. No coordinates are added at this level.
        httpParams.put("title", poi.getPoiDetail().getPoiNameStr());
        httpParams.put("pid", poi.getPoiDetail().getId());
        return httpParams;
    }


    /**
     * 添加Poi到行程中（从行程中查询到的Poi）
     *
     * @param planId   planId
     * @param onedayId 铺位id
     * @param poi      PlanPoi
     */
    public static HttpParams createPoiAppendFromPlan(String planId, String onedayId, PlanPoi poi) {
        // The category id is read from the POI detail and passed to the base builder. Coordinates
        // are then put on top of the base keys, so this request carries every key of
        // createPoiAppendWithCategory plus coordlat and coordlon.
        HttpParams httpParams = createPoiAppendWithCategory(planId, onedayId, poi, poi.getPoiDetail().getCategory_id());
        httpParams.put("coordlat", String.valueOf(poi.getLat()));
        httpParams.put("coordlon", String.valueOf(poi.getLng()));
        return httpParams;
    }


    /**
     * 删除某天的某个景点
     *
     * @param planId   plan
     * @param onedayId 某天起始铺位
     * @param id       删除的poiId
     */
    public static HttpParams deletePoi(String planId, String onedayId, String id) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/delete", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        // id identifies the plan item to remove. deleteNote sends the same four keys to a
        // different path.
        httpParams.put("id", id);
        return httpParams;
    }

    /**
     * 行程中活动获取
     */
    public static HttpParams createActivityDetail() {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/activity/detail", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // The region is taken from the location manager's country when the params are built, not
        // when the request is sent.
        httpParams.put("region", QyerApplication.getLocationManager().getCountry());
        return httpParams;
    }

    /**
     * 删除行程备注
     *
     * @param planId   要删除的行程note属于的行程id
     * @param onedayId 要删除的行程note属于的oneday id
     * @param id       要删除的行程note id
     */
    public static HttpParams deleteNote(String planId, String onedayId, String id) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/note/delete", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", id);
        return httpParams;
    }


    /**
     * 修改行程备注
     *
     * @param planId        要更新的行程所属的行程id
     * @param onedayId      要更新的行程所属的oneday id
     * @param planNote      更新后的PlanNote
     * @param pictures      新增的图片
     * @param delpictures   要删除的图片
     */
    public static HttpParams updateNote(String planId, String onedayId, PlanNote planNote, String pictures, String delpictures) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/note/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        // id and message come from the PlanNote. The two picture strings are forwarded exactly as
        // the caller formatted them.
        httpParams.put("id", planNote.getId());
        httpParams.put("message", planNote.getMessage());
        httpParams.put("addpictures", pictures);
        httpParams.put("delpictures", delpictures);
        return httpParams;
    }

    /**
     * 添加备注
     *
     * @param planId      planId
     * @param onedayId    onedayId
     * @param message     备注内容
     * @param addpictures 新增的图片
     */
    public static HttpParams appendNote(String planId, String onedayId, String message, String addpictures) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/note/append", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        // appendNote sends no id key, which is how it differs from updateNote in what the endpoint
        // receives.
        httpParams.put("message", message);
        httpParams.put("addpictures", addpictures);
        return httpParams;
    }

    /**
     * 交通信息
     *
     * @param id trafficId
     */
    public static HttpParams createTrafficDetail(String id) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/traffic/detail", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // traffic/detail sends the access token, while traffic/info just below sends only the id.
        httpParams.put("id", id);
        return httpParams;
    }

    /**
     * 交通信息
     */
    public static HttpParams createTrafficInfo(String id) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/traffic/info", true);
        httpParams.put("id", id);
        return httpParams;
    }

    /**
     * 更新交通信息
     */
    public static HttpParams saveTraffic(Traffic traffic, String planId, String addpictures, String delpictures) {

        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/traffic/save", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        // There is no oneday_id here; the traffic is addressed by plan id alone. counts, spend,
        // note and isgroup go through "" + value, which turns whatever their getters return into
        // text.
        httpParams.put("counts", "" + traffic.getCounts());
        httpParams.put("spend", "" + traffic.getSpend());
        httpParams.put("note", "" + traffic.getNote());
        httpParams.put("currency", traffic.getCurrencyStr());
        httpParams.put("isgroup", "" + traffic.getIsgroup());
        // The traffic segment list is serialized to a single JSON string by JsonUtils.toJson, so
        // the whole list travels as one form value.
        httpParams.put("list", JsonUtils.toJson(traffic.getList()));
        httpParams.put("addpictures", addpictures);
        httpParams.put("delpictures", delpictures);

        return httpParams;
    }


    /**
     * 航班动态
     */
    public static HttpParams createFlightList(String carrier, String flightnumber, String flightdate) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/flight/list", true);
        // Carrier, flight number and date are forwarded as given; no formatting or validation
        // happens here.
        httpParams.put("carrier", carrier);
        httpParams.put("flightnumber", flightnumber);
        httpParams.put("flightdate", flightdate);
        return httpParams;
    }

    /**
     * 根据关键字搜索城市
     *
     * @param terms 搜索关键字
     */
    public static HttpParams searchCountryCity(String terms) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/place/searchCountryCity", true);
        // The type is fixed to "city". searchCountryCityByType posts to the same endpoint with a
        // caller-chosen type.
        httpParams.put("type", "city");
        httpParams.put("q", terms);
        return httpParams;
    }

    /**
     * 根据关键字在城市内搜索车站
     *
     * @param terms  搜索关键字
     * @param cityId 搜索结果限定在此城市中
     */
    public static HttpParams createTrafficStations(String terms, String cityId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/traffic/stations", true);
        httpParams.put("keyword", terms);
        httpParams.put("city_id", cityId);
        // Station search caps results at 5, the same small page used by the add-to-plan searches.
        httpParams.put("limit", "5");
        return httpParams;
    }

    /**
     * 获取离线版某天行程详情
     *
     * @param planId   行程id
     * @param onedayId 第几天起始铺位id
     */
    public static HttpParams createOfflineOneday(String planId, String onedayId) {
        // This reads from the oneday_v2 path for the offline copy of a single day.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/offline/oneday_v2", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        return httpParams;
    }

    /**
     * 获取行程更新时间
     *
     * @param planId 行程id
     */
    public static HttpParams createRouteLastUpdateTime(String planId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/route/lastutime", true);
        httpParams.put("plan_id", planId);
        return httpParams;
    }

    /**
     * 修改行程景点信息
     *
     * @param planId      所属plan
     * @param onedayId    所属某天，起始铺位id
     * @param planPoi     被修改的景点行程
     * @param addpictures 新增的图片
     * @param delpictures 要删除的图片
     */
    public static HttpParams updatePoi(String planId, String onedayId, PlanPoi planPoi, String addpictures, String delpictures) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", planPoi.getId());
        httpParams.put("title", planPoi.getTitle());
        httpParams.put("pid", planPoi.getPid());
        // The four time fields are converted with String.valueOf, so whatever numbers the PlanPoi
        // holds are sent unchanged.
        httpParams.put("starthours", String.valueOf(planPoi.getStarthours()));
        httpParams.put("startminutes", String.valueOf(planPoi.getStartminutes()));
        httpParams.put("endhours", String.valueOf(planPoi.getEndhours()));
        httpParams.put("endminutes", String.valueOf(planPoi.getEndminutes()));
        // spend is put straight from the getter, whereas counts is built by string concatenation.
        httpParams.put("spend", planPoi.getSpend());
        httpParams.put("counts", "" + planPoi.getCounts());
        httpParams.put("currency", planPoi.getCurrencyStr());
        httpParams.put("message", planPoi.getNote());
        httpParams.put("addpictures", addpictures);
        httpParams.put("delpictures", delpictures);
        // pic comes from the nested POI detail, not from the PlanPoi itself.
        httpParams.put("pic", planPoi.getPoiDetail().getPic());
        return httpParams;
    }

    /**
     * 修改景点行程（带坐标）
     *
     * @param planId      所属plan
     * @param onedayId    所属某天，起始铺位id
     * @param planPoi     被修改的景点行程
     * @param addpictures 新增的图片
     * @param delpictures 要删除的图片
     */
    public static HttpParams updatePoiWithCoords(String planId, String onedayId, PlanPoi planPoi, String addpictures, String delpictures) {
        // This repeats updatePoi key for key and only adds coordinates at the end. The two share
        // no code, so a key changed in one has to be changed in the other.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", planPoi.getId());
        httpParams.put("title", planPoi.getTitle());
        httpParams.put("pid", planPoi.getPid());
        httpParams.put("starthours", String.valueOf(planPoi.getStarthours()));
        httpParams.put("startminutes", String.valueOf(planPoi.getStartminutes()));
        httpParams.put("endhours", String.valueOf(planPoi.getEndhours()));
        httpParams.put("endminutes", String.valueOf(planPoi.getEndminutes()));
        httpParams.put("spend", planPoi.getSpend());
        httpParams.put("counts", "" + planPoi.getCounts());
        httpParams.put("currency", planPoi.getCurrencyStr());
        httpParams.put("message", planPoi.getNote());
        httpParams.put("addpictures", addpictures);
        httpParams.put("delpictures", delpictures);
        httpParams.put("pic", planPoi.getPoiDetail().getPic());
        httpParams.put("coordlat", String.valueOf(planPoi.getLat()));
        httpParams.put("coordlon", String.valueOf(planPoi.getLng()));
        return httpParams;
    }

    /**
     * 修改景点，其余字段使用默认值
     *
     * @param planId      所属plan
     * @param onedayId    所属某天，起始铺位id
     * @param id          poi自己的id
     * @param title       poi标题
     * @param pid         poi的id
     * @param delpictures 要删除的行程图片id
     */
    public static HttpParams updatePoiBasic(String planId, String onedayId, String id, String title, String pid, String delpictures) {
        // Only the identity fields and delpictures come from the caller. Every other editable
        // field is reset to a fixed value, and no addpictures or pic key is sent.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", id);
        httpParams.put("title", title);
        httpParams.put("pid", pid);
        // All four time fields are sent as "-1".
        httpParams.put("starthours", "-1");
        httpParams.put("startminutes", "-1");
        httpParams.put("endhours", "-1");
        httpParams.put("endminutes", "-1");
        // Spend and count are sent as "0", the currency as CNY, and the message as an empty
        // string.
        httpParams.put("spend", "0");
        httpParams.put("counts", "0");
        httpParams.put("currency", "CNY");
        httpParams.put("message", "");
        httpParams.put("delpictures", delpictures);
        return httpParams;
    }

    /**
     * 修改酒店，其余字段使用默认值
     *
     * @param planId      所属plan
     * @param onedayId    所属某天，起始铺位id
     * @param id          poi自己的id
     * @param title       poi标题
     * @param pid         poi的id
     * @param delpictures 要删除的行程图片id
     */
    public static HttpParams updateHotelBasic(String planId, String onedayId, String id, String title, String pid, String delpictures) {
        // Compared with updatePoiBasic, this sends no time fields and puts spend as an empty
        // string rather than "0". It also adds an empty booking_number.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", id);
        httpParams.put("title", title);
        httpParams.put("pid", pid);
        httpParams.put("spend", "");
        httpParams.put("counts", "0");
        httpParams.put("currency", "CNY");
        httpParams.put("message", "");
        httpParams.put("booking_number", "");
        httpParams.put("delpictures", delpictures);

        return httpParams;
    }

    /**
     * 修改酒店行程信息
     *
     * @param planId       所属plan
     * @param onedayId     所属某天，起始铺位id
     * @param target       被修改的行程
     * @param pictures     新增的行程图片id
     * @param delpictures  要删除的行程图片id
     */
    public static HttpParams updateHotel(String planId, String onedayId, PlanHotel target, String pictures, String delpictures) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", target.getId());
        httpParams.put("title", target.getTitle());
        httpParams.put("pid", target.getPid());
        // These are the same keys as updateHotelBasic, but the values are taken from target, and
        // addpictures is included.
        httpParams.put("spend", target.getSpend());
        httpParams.put("counts", "" + target.getCounts());
        httpParams.put("currency", target.getCurrencyStr());
        httpParams.put("message", target.getNote());
        httpParams.put("booking_number", target.getBooking_number());
        httpParams.put("addpictures", pictures);
        httpParams.put("delpictures", delpictures);
        return httpParams;
    }
    /**
     * 修改酒店行程信息（带坐标）
     *
     * @param planId       所属plan
     * @param onedayId     所属某天，起始铺位id
     * @param target       被修改的行程
     * @param pictures     新增的行程图片id
     * @param delpictures  要删除的行程图片id
     */
    public static HttpParams updateHotelWithCoords(String planId, String onedayId, PlanHotel target, String pictures, String delpictures) {
        // This mirrors updateHotel and only appends coordlat and coordlon. As with the POI pair,
        // both bodies must be kept in step by hand.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/update", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("id", target.getId());
        httpParams.put("title", target.getTitle());
        httpParams.put("pid", target.getPid());
        httpParams.put("spend", target.getSpend());
        httpParams.put("counts", "" + target.getCounts());
        httpParams.put("currency", target.getCurrencyStr());
        httpParams.put("message", target.getNote());
        httpParams.put("booking_number", target.getBooking_number());
        httpParams.put("addpictures", pictures);
        httpParams.put("delpictures", delpictures);
        httpParams.put("coordlat", String.valueOf(target.getLat()));
        httpParams.put("coordlon", String.valueOf(target.getLng()));
        return httpParams;
    }

    /**
     * 添加行程合作者
     *
     * @param planId  planId
     * @param partner 合作者
     */
    public static HttpParams addPartner(String planId, String partner) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/partner/add", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        // The partner string is forwarded unchanged; this builder does not interpret or validate
        // it.
        httpParams.put("partner", partner);
        return httpParams;
    }

    /**
     * 从城市中查询酒店
     *
     * @param id      城市ID
     * @param page    页码
     * @param filter  过滤条件
     */
    public static final HttpParams createHotelList(Context context, String id, int page, HotelAddFilter filter) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/list", true);
        httpParams.put("cityid", id);
        // star and ordernum are appended with "" + value, so they are always sent as text whenever
        // filter is non-null.
        httpParams.put("star", filter.getQyerStar() + "");
        httpParams.put("ordernum", filter.getOrderBy() + "");

        httpParams.put("page", String.valueOf(page));
        // The page size is fixed at 20, matching the other paged lists in this class.
        httpParams.put("limit", "20");

        if (filter != null) {
            // 钻石
            if (!TextUtils.isEmpty(filter.getAllQyerStar())) {
                httpParams.put("qyer_star", filter.getAllQyerStar());
            }
            // 区域
            if (!StringUtils.isEmpty(filter.getAllHotelArea())) {
                httpParams.put("area_id", filter.getAllHotelArea());
            }
            // 类型
            if (!StringUtils.isEmpty(filter.getAllHotelType())) {
                httpParams.put("hotel_type", filter.getAllHotelType());
            }

            // is_big_area is sent on every call that reaches this block, even when its value is 0.
            httpParams.put("is_big_area", filter.getIs_big_area() + "");

            // wifi
            if (filter.getIsHasInternet() != 0) {
                httpParams.put("is_has_internet", filter.getIsHasInternet() + "");

                UmengTracker.trackEvent(context, "addahotelfromlist_fliter_wifi");
            }
            // 停车位
            if (filter.getIsHasParking() != 0) {
                httpParams.put("is_has_parking", filter.getIsHasParking() + "");

                UmengTracker.trackEvent(context, "addahotelfromlist_fliter_parking");
            }
            // 游泳池
            if (filter.getIsHasSwimmingPoor() != 0) {
                httpParams.put("is_has_swimming_pool", filter.getIsHasSwimmingPoor() + "");

                UmengTracker.trackEvent(context, "addahotelfromlist_fliter_swim");
            }
            // 班车
            if (filter.getIsHasShuttle() != 0) {
                httpParams.put("is_has_shuttle", filter.getIsHasShuttle() + "");

                UmengTracker.trackEvent(context, "addahotelfromlist_fliter_bus");
            }

            // 最小价格
            if (filter.getMinPrice() > 50) {
                httpParams.put("min_price", filter.getMinPrice() + "");
            }
            // 最大价格
            if (filter.getMaxPrice() <= 3000) {
                httpParams.put("max_price", filter.getMaxPrice() + "");
            }

            // 最小点评分
            if (filter.getMinGrade() >= 8) {
                httpParams.put("min_grade", filter.getMinGrade() + "");
            }

            // 最大点评分
            if (filter.getMaxGrade() <= 9.5) {
                httpParams.put("max_grade", filter.getMaxGrade() + "");
            }
        }

        return httpParams;
    }

    /**
     * 城市区域列表
     *
     * @param cityId 城市id
     */
    public static HttpParams createCityAreaList(String cityId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/city/area_list", true);
        httpParams.put("city_id", cityId);
        return httpParams;
    }

    /**
     * 推荐酒店
     *
     * @param planId 更换酒店的行程id
     * @param onedayId 更换酒店的铺位id
     * @param type 推荐类型
     * @param cityId 城市id
     * @param islast 是否最后一天
     */
    public static HttpParams createHotelRecommend(String planId, String onedayId, int type, String cityId, int islast) {
        // This call passes false as buildRequest's last argument, unlike the other builders. Its
        // keys also drop the underscores used elsewhere, e.g. planid and onedayid.
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/recommend",false);
        httpParams.put("planid", planId);
        httpParams.put("onedayid", onedayId);
        httpParams.put("cityid", cityId);
        // islast is sent as its integer text, e.g. 1 becomes "1".
        httpParams.put("islast", String.valueOf(islast));
        // Only types 1, 2 and 3 produce a type key. Any other value, such as 0 or 4, leaves type
        // out entirely.
        switch (type) {
            case 1:
                httpParams.put("type", "1");
                break;
            case 2:
                httpParams.put("type", "2");
                break;
            case 3:
                httpParams.put("type", "3");
                break;
        }
        return httpParams;
    }

    /**
     * 景点地图区域列表
     *
     * @param id  city id
     * @param maxlat 纬度上限
     * @param maxlng 经度上限
     * @param minlat 纬度下限
     * @param minlng 经度下限
     */
    public static HttpParams createPoiMapList(String id, double maxlat, double maxlng, double minlat, double minlng) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/get_PoiList_By_GoogleMap", true);
        httpParams.put("cityid", id);
        // The category and order are fixed to "0", so the map query is not filtered by category.
        httpParams.put("cateid", "0");
        httpParams.put("order", "0");
        httpParams.put("maxlat", String.valueOf(maxlat));
        httpParams.put("maxlng", String.valueOf(maxlng));
        httpParams.put("minlat", String.valueOf(minlat));
        httpParams.put("minlng", String.valueOf(minlng));
        return httpParams;
    }

    /**
     * 目标城市景点列表
     *
     * @param id      city id
     * @param page    页码
     * @param filter  过滤条件
     * @param lat     位置
     * @param lng     位置
     */
    public static HttpParams createPoiList(String id, PoiAddFilter filter, int page, double lat, double lng) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/list", true);
        httpParams.put("cityid", id);
        httpParams.put("page", String.valueOf(page));

        // When filter is null, neither cateid nor ordernum is sent.
        if (filter != null) {
            // 景点类型
            if (!TextUtils.isEmpty(filter.getAllPoiFilterCategory())) {
                // cateid is sent only when the joined category string is non-empty. ordernum, by
                // contrast, is sent whenever a filter exists.
                httpParams.put("cateid", filter.getAllPoiFilterCategory() + "");
            }

            httpParams.put("ordernum", filter.getOrderBy() + "");
        }

        httpParams.put("limit", "20");

        // 如果有定位过，就传递当前位置过去
        if (lat != 0 && lng != 0) {
            httpParams.put("lat", String.valueOf(lat));
            httpParams.put("lng", String.valueOf(lng));
        }

        return httpParams;
    }

    /**
     * 市内体验列表
     *
     * @param planId   行程
     * @param onedayId 行程某天起始铺位id
     * @param cityId   活动所在城市
     */
    public static HttpParams createDaytourList(String planId, String onedayId, String cityId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/daytour/list", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        // city_id names the city whose day tours are listed for this plan day.
        httpParams.put("city_id", cityId);
        return httpParams;
    }

    /**
     * 城市漫步
     *
     * @param cityId 城市id
     */
    public static HttpParams createCityWalk(String cityId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/daytour/citywalk", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // This endpoint takes the city as cityid, without the underscore that createDaytourList
        // uses.
        httpParams.put("cityid", cityId);

        return httpParams;
    }

    /**
     * 体验主题列表
     *
     * @param placeIds 城市id,逗号分割
     */
    public static HttpParams createDaytourThemeList(String placeIds) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/daytour/themelist", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("place_ids", placeIds);
        // place_type is fixed to "1" for every call.
        httpParams.put("place_type", "1");
        return httpParams;
    }

    /**
     * 体验详情
     *
     * @param pids 多个体验id之间用逗号分隔开
     */
    public static HttpParams createDaytourDetail(String pids) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/daytour/detail", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // pids is passed through as one comma-separated string.
        httpParams.put("pids", pids);
        return httpParams;
    }

    /**
     * 体验主题详情
     *
     * @param id 主题id
     */
    public static HttpParams createDaytourThemeDetail(String id) {
        // This is the only builder that passes 1 as buildRequest's leading argument. It also sends
        // no access token.
        HttpParams httpParams = buildRequest(1, "https://open.tripplan.example/plan/daytour/themedetail", true);
        httpParams.put("id", id);
        return httpParams;
    }

    /**
     * 批量添加景点
     *
     * @param pids   poi id,逗号分格
     * @param planId plan id
     * @param onedayId oneday id
     */
    public static HttpParams batchAppendPoi(String pids, String planId, String onedayId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/batch_append", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // All POI ids travel in one pids string, so a single request adds the whole batch to the
        // given day.
        httpParams.put("pids", pids);
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        return httpParams;
    }

    /**
     * 提交用户对景点状况的修正
     *
     * @param poi_id POI id
     * @param type   景点状况
     */
    public static HttpParams createPoiSuggest(String poi_id, String type) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/contribsuggest", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("poi_id", poi_id);
        // type is a free-form string forwarded unchanged.
        httpParams.put("type", type);
        return httpParams;
    }

    /**
     * 城市推荐列表
     *
     * @param id   城市id
     * @param page 页码,pagesize=20
     */
    public static HttpParams createRecommendList(String id, int page) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/city/recommend_list", true);
        httpParams.put("city_id", id);
        httpParams.put("page", String.valueOf(page));
        // The page size is fixed at 20 under the key pagesize, as in createCityCommentList.
        httpParams.put("pagesize", "20");
        return httpParams;
    }


    /************************************************************************
     * 添加城市相关
     ************************************************************************/

    /**
     * append city
     *
     * @param planId     行程id
     * @param onedayId   行程起始铺位id
     * @param city_name  目的地名称
     * @param city_id    目的地id
     */
    public static final HttpParams appendCity(String planId, String onedayId, String city_name, String city_id) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/city/append", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        httpParams.put("plan_id", planId);
        httpParams.put("oneday_id", onedayId);
        httpParams.put("city_name", city_name);
        // Both the city name and id are sent. appendCityFromCity reuses this and adds coordinates.
        httpParams.put("city_id", city_id);
        return httpParams;
    }

    /**
     * append city
     *
     * @param planId   行程id
     * @param onedayId 行程起始铺位id
     * @param city     city
     */
    public static final HttpParams appendCityFromCity(String planId, String onedayId, City city) {
        // Name and id come from the City, then coordlat and coordlon are added on top of
        // appendCity's keys.
        HttpParams httpParams = appendCity(planId, onedayId, city.getName(), city.getId());
        httpParams.put("coordlat", String.valueOf(city.getLat()));
        httpParams.put("coordlon", String.valueOf(city.getLng()));
        return httpParams;
    }

    /**
     * 根据关键字搜索目的地
     *
     * @param terms 搜索关键字
     * @param type  搜索目的地结果限定类型
     */
    public static final HttpParams searchCountryCityByType(String terms, String type) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/place/searchCountryCity", true);
        // The endpoint is the same as searchCountryCity, but the result type comes from the caller
        // instead of being fixed.
        httpParams.put("type", type);
        httpParams.put("q", terms);
        return httpParams;
    }

    /**
     * search poi for add
     *
     * @param terms 搜索关键字
     * @param cityId 添加到此城市
     */
    public static final HttpParams searchPoi(String terms, String cityId) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/poi/search", true);
        // POI search returns at most 5 results and is limited to one city.
        httpParams.put("pagesize", "5");
        httpParams.put("city_id", cityId);
        httpParams.put("q", terms);
        return httpParams;
    }

    /**
     * search hotel for add
     *
     * @param terms 搜索关键字
     */
    public static final HttpParams searchHotel(String terms) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/hotel/search", true);
        // Hotel search sends no city key, only the fixed page size of 5 and the query.
        httpParams.put("pagesize", "5");
        httpParams.put("q", terms);
        return httpParams;
    }

    /**
     * 搜索攻略
     *
     * @param terms 搜索关键字
     */
    public static final HttpParams searchGuide(String terms) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/guide/search", true);
        httpParams.put("pagesize", "5");
        // Guide search passes the query under keyword, not q.
        httpParams.put("keyword", terms);
        return httpParams;
    }

    /**
     * 问答搜索
     *
     * @param terms 搜索关键字
     * @param page  页码，小于1时按1处理
     * @param limit 数量，为0时按5处理
     */
    public static final HttpParams searchAsk(String terms, int page, int limit) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/ask/search", true);
        httpParams.put("keyword", terms);
        // Any page of 1 or less becomes 1: 0 and -3 both become 1, while 4 stays 4.
        httpParams.put("page", "" + (page <= 1 ? 1 : page));
        // Only a limit of exactly 0 is replaced, by 5. For example, 10 stays 10 and -2 is sent as
        // "-2".
        httpParams.put("limit", "" + (limit == 0 ? 5 : limit));
        return httpParams;
    }

    /**
     * 立减房源
     *
     * @param cityId 城市id
     * @param filterType 类型，为空时传0
     * @param orderBy 排序类型
     * @param filterItems 筛选条件
     * @param page 页码
     */
    public static final HttpParams createLastMinuteList(String cityId, PlanDeal.DealFilterItem filterType, int orderBy, List<PlanDeal.DealFilterItem> filterItems, int page) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/lastminute/lists", true);

        httpParams.put("city_id", cityId);

        // The type is the item's id when both the item and its id are non-null. Otherwise "0" is
        // sent, so a null filterType gives type=0.
        if (filterType != null && filterType.getId() != null) {
            httpParams.put("type", "" + filterType.getId());
        } else {
            httpParams.put("type", "0");
        }

        if (!CollectionUtils.isEmpty(filterItems)) {
            for (PlanDeal.DealFilterItem dealFilterItem : filterItems) {
                // Each item's group_type becomes the key and its id the value. A hypothetical item
                // with group type "star" and id 4 adds star=4. Items sharing a group type call put
                // with the same key, and the outcome follows HttpParams.put.
                httpParams.put(dealFilterItem.getGroup_type(), "" + dealFilterItem.getId());
            }
        }

        httpParams.put("order", String.valueOf(orderBy));
        httpParams.put("page", String.valueOf(page));
        // order, page and limit are put after the filter items. The page size here is 20.
        httpParams.put("limit", "20");
        return httpParams;
    }

    /**
     * 视频收藏列表
     * @param page 页码
     */
    public static HttpParams createVideoCollectList(int page) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/video/collect_list", true);
        httpParams.put("page", String.valueOf(page));
        // This list uses a much larger page of 100 entries.
        httpParams.put("limit", "100");
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        // The page is appended with no separator, e.g. page 2 gives
        // ".../plan/video/collect_list2". The token is not part of the key.
        httpParams.cacheKey = "https://open.tripplan.example/plan/video/collect_list" + page;
        return httpParams;
    }

    /**
     * 获取行程好友
     */
    public static HttpParams createFriendFans() {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/friend/fans", true);
        httpParams.put("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken());
        return httpParams;
    }

    /**
     * 目的地列表
     *
     * @param country_id 国家id
     * @param page       页码
     */
    public static HttpParams createCityList(String country_id, int page) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/city/list", true);
        // String.valueOf is applied to a String here. The page size goes under the key count, not
        // pagesize or limit.
        httpParams.put("country_id", String.valueOf(country_id));
        httpParams.put("page", String.valueOf(page));
        httpParams.put("count", "20");
        return httpParams;
    }

    /**
     * 目的地详情
     * @param id 目的地id
     */
    public static HttpParams createCityDetail(String id) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/city/detail", true);
        httpParams.put("id", id);
        return httpParams;
    }

    /**
     * 日历假期信息
     */
    public static HttpParams createHolidayConfig() {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/config/holiday", true);
        // The region is read from the location manager's country when the params are built.
        httpParams.put("region", QyerApplication.getLocationManager().getCountry());
        return httpParams;
    }

    /**
     * 获取airbnb信息
     * @param url url
     */
    public static HttpParams createAirbnbDetail(String url) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/airbnb/detail", true);
        // The url is sent as an ordinary form value; the endpoint, not this builder, fetches the
        // listing it points to.
        httpParams.put("url", url);
        return httpParams;
    }

    /**
     * 火车动态
     * @param trainNumber 车次
     */
    public static HttpParams createTrainInfo(String trainNumber) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/train/info", true);
        // The train number is forwarded as given, with no formatting.
        httpParams.put("train_number", trainNumber);
        return httpParams;
    }

    /**
     * 行程天气数据
     * @param planid 行程id
     */
    public static HttpParams createWeatherList(String planid) {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/weather/list", true);
        httpParams.put("planid", planid);
        return httpParams;
    }

    /**
     * 国家列表
     */
    public static HttpParams createCountryList() {
        HttpParams httpParams = buildRequest(2, "https://open.tripplan.example/plan/country/list", true);
        // The request has no parameters, so the cache key is simply the constant endpoint path.
        httpParams.cacheKey = "https://open.tripplan.example/plan/country/list";
        return httpParams;
    }

}
