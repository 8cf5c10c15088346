package com.torbelio.android.plan.httptask.httpretrofit.api;

import com.torbelio.android.plan.bean.MustUpdate;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResult;

import retrofit2.b.f;
import retrofit2.b.s;

import rx.Observable;

public interface MoreApi {
    /**
     * The argument is named key in Java but is sent as the "version" query parameter.
     */
    @f(a = "/plan/version/check")
    Observable<HttpResult<MustUpdate>> getMustUpdate(@s(a = "version") String key);

    /**
     * 是否存在新的通知
     */
    @f(a = "/plan/push/has_new")
    Observable<HttpResult<Integer>> getHasNewNitification(@s(a = "starttime") long startTime);


}
