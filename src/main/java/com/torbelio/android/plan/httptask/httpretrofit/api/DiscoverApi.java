package com.torbelio.android.plan.httptask.httpretrofit.api;

import com.torbelio.android.plan.bean.PlanLibrary;
import com.torbelio.android.plan.bean.Video;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResult;

import java.util.List;

import retrofit2.b.f;
import retrofit2.b.s;

import rx.Observable;

/**
 * Paths begin with '/', so they resolve from the host root and ignore any path in the base URL.
 */
public interface DiscoverApi {
    /**
     * 获取国家列表
     */
    @f(a = "/plan/route/library_country")
    Observable<HttpResult<PlanLibrary>> getDiscoverList(@s(a = "page") int page, @s(a = "pagesize") int pagesize);

    /**
     * 获取推荐列表
     */
    @f(a = "/plan/route/library_recommend")
    Observable<HttpResult<List<PlanLibrary.PlanEntity>>> getDiscoverRecommendList(@s(a = "page") int page, @s(a = "pagesize") int pagesize);

    /**
     * 获取视频
     */
    @f(a = "/plan/video/list")
    Observable<HttpResult<List<Video>>> getVideoList(@s(a = "page") int page, @s(a = "limit") int limit);


}
