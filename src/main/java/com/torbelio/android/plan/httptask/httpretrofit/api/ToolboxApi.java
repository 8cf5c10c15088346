package com.torbelio.android.plan.httptask.httpretrofit.api;

import com.torbelio.android.plan.bean.QuestionList;
import com.torbelio.android.plan.httptask.httpretrofit.HttpResult;

import retrofit2.b.f;
import retrofit2.b.s;

import rx.Observable;

public interface ToolboxApi {
    /**
     * Calls with a plan_id are scoped to that plan. The others take only a page number.
     */
    @f(a = "/plan/ask/relation")
    Observable<HttpResult<QuestionList>> getPlanQuestionList(@s(a = "page") int page, @s(a = "plan_id") String planId);

    @f(a = "/plan/ask/my")
    Observable<HttpResult<QuestionList>> getMyQuestionList(@s(a = "page") int page);

    /**
     * The path segment is spelled "myanswe", and the request goes to exactly that path.
     */
    @f(a = "/plan/ask/myanswe")
    Observable<HttpResult<QuestionList>> getMyAnswer(@s(a = "page") int page);

    @f(a = "/plan/ask/hot")
    Observable<HttpResult<QuestionList>> getHotQuestionList(@s(a = "page") int page, @s(a = "plan_id") String planId);

    @f(a = "/plan/ask/attention")
    Observable<HttpResult<QuestionList>> getMyFollow(@s(a = "page") int page);

}
