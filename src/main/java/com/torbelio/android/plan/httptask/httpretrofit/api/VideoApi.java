package com.torbelio.android.plan.httptask.httpretrofit.api;

import com.torbelio.android.plan.bean.Video;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResult;

import java.util.List;

import retrofit2.b.f;
import retrofit2.b.s;

import rx.Observable;

public interface VideoApi {
    /**
     * Same endpoint and parameters as DiscoverApi.getVideoList.
     */
    @f(a = "/plan/video/list")
    Observable<HttpResult<List<Video>>> getVideoList(@s(a = "page") int page, @s(a = "limit") int limit);


    /**
     * 收藏的视频
     */
    @f(a = "/plan/video/collect_list")
    Observable<HttpResult<List<Video>>> getCollectList(@s(a = "page") int page, @s(a = "limit") int limit, @s(a = "oauth_token") String token);


}
