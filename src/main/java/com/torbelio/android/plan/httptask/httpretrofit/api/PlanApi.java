package com.torbelio.android.plan.httptask.httpretrofit.api;

import com.torbelio.android.plan.bean.Plan;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResult;

import java.util.List;

import retrofit2.b.f;
import retrofit2.b.s;

import rx.Observable;

public interface PlanApi {
    /**
     * Same endpoint as getAllPlan4FirstInstall. This call also sends page and pagesize.
     */
    @f(a = "/plan/route/get_list")
    Observable<HttpResult<List<Plan>>> getMyPlanList(@s(a = "page") int page,@s(a = "delete_flag") int deleteflag,@s(a = "pagesize") int pagesize);


    /**
     * Sends only delete_flag, here as a String, with no paging parameters.
     */
    @f(a = "/plan/route/get_list")
    Observable<HttpResult<List<Plan>>> getAllPlan4FirstInstall(@s(a = "delete_flag") String deleteflag);

    /**
     * 方案组队的退出
     */
    @f(a = "/plan/partner/quit")
    Observable<HttpResult<String>> quitPlanTogether(@s(a = "plan_id") String planId);

    /**
     * 删除
     */
    @f(a = "/plan/route/delete")
    Observable<HttpResult<String>> delPlanByid(@s(a = "id") String id);

}
