package com.torbelio.android.plan.httptask.httpretrofit;

import com.rentalor.util.NetworkUtils;
import com.google.gson.Gson;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.httptask.PlanApiConstants;
import com.torbelio.android.plan.util.AppChannelConfig;
import com.torbelio.android.plan.util.AppPaths;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.c;
import okhttp3.d;
import okhttp3.e;
import okhttp3.internal.c_2;
import okhttp3.t;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

import retrofit2.l;
import retrofit2.n;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 联网方法基类，创建Retrofit实例
 */
public class HttpMethods {

    private static l mRetrofit;
    /**
     * Retrofit实例
     */
    public static l initRetrofit(boolean isNeedCache) {
        // Built once and cached in a static field, so the isNeedCache value of the first call
        // decides for every later caller. The check is not synchronized.
        if (mRetrofit == null) {

            x.a_2 builder = new x.a_2();
            c cache = new c(AppPaths.getHttpCacheDir());

            u CacheControl = new u() {
                @Override
                public ab intercept(u.a_2 chain) throws IOException {
                    z request = chain.a();
                    if (NetworkUtils.isNetworkAvailable()) {
                        ab response = chain.a(request);
                        // The result of this call is discarded.
                        request.b().toString();
                        return response.b()
                                .a("Pragma")
                                .a("Cache-Control")
                                .a("Cache-Control", "public, max-age=0")
                                .a();
                    } else {
                        return chain.a(request.a().a(d.b).a()).b()
                                .a("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                                .a();
                    }
                }
            };
            // 同一个拦截器既作为普通拦截器也作为网络拦截器，并启用缓存
            builder.j = cache;
            builder.k = null;
            // Added both as an application interceptor and to the network interceptor list, so it
            // runs before the cache and again on real network responses.
            builder.a(CacheControl).f.add(CacheControl);

            // Despite the name, this logs nothing. It appends client, device, user and token query
            // parameters to every request URL.
            u httpLoggingInterceptor = new u() {
                @Override
                public ab intercept(u.a_2 chain) throws IOException {
                    z request = chain.a();

                    t httpUrl = request.a.h().a("client_id", "YOUR_CLIENT_ID").a("client_secret", "YOUR_CLIENT_SECRET")
                            .a("track_deviceid", AppChannelConfig.deviceId).a("track_app_version", "2.8.9")
                            .a("track_app_channel", PlanApiConstants.appChannel).a("track_device_info", android.os.Build.DEVICE)
                            .a("track_os", "Android" + android.os.Build.VERSION.RELEASE)
                            .a("track_user_id", QyerApplication.getUserManager().getUser().getUid())
                            .a("oauth_token", QyerApplication.getUserManager().getUser().getAccessToken())
                            .a("app_installtime", PlanApiConstants.installTime)
                            .a("timestamp", System.currentTimeMillis() / 1000 + "").b();

                    z newRequest = request.a().a(httpUrl).a();

                    return chain.a(newRequest);
                }
            };

            // Without this flag the query parameters above are never added to requests.
            if (isNeedCache) {
                builder.a(httpLoggingInterceptor);
            }

            // Three timeouts are set: 15 seconds for the first and 20 seconds for each of the
            // other two.
            builder.x_2 = c_2.a("timeout", 15, TimeUnit.SECONDS);
            builder.y = c_2.a("timeout", 20, TimeUnit.SECONDS);
            builder.z = c_2.a("timeout", 20, TimeUnit.SECONDS);
            builder.w = true;
            x okHttpClient = new x(builder);

            Gson gson = new Gson();
            l.a_2 retrofitBuilder = new l.a_2();
            n.a("https://api.example", "baseUrl == null");
            t baseUrl = t.e("https://api.example");
            if (baseUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + "https://api.example");
            }
            n.a(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.d;
            // The path must end in an empty segment, meaning a trailing slash. If it does not, an
            // IllegalArgumentException is thrown here.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            retrofitBuilder.c = baseUrl;

            retrofitBuilder.d.add(n.a(new retrofit2.a.a.a_2(gson), "factory == null"));
            retrofitBuilder.e.add(n.a(new retrofit2.adapter.rxjava.d(), "factory == null"));
            retrofitBuilder.b = n.a((e.a_2) n.a(okHttpClient, "client == null"), "factory == null");
            if (retrofitBuilder.c == null) {
                throw new IllegalStateException("Base URL required.");
            }
            e.a_2 callFactory = retrofitBuilder.b;
            if (callFactory == null) {
                // Used only if no client was set above. Here one always is, so this branch does
                // not run.
                callFactory = new x();
            }
            Executor callbackExecutor = retrofitBuilder.f;
            if (callbackExecutor == null) {
                callbackExecutor = retrofitBuilder.a.b();
            }
            List adapterFactories = new ArrayList<>(retrofitBuilder.e);
            // The platform default adapter goes last, after the RxJava factory, so Observable
            // return types are matched first.
            adapterFactories.add(retrofitBuilder.a.a(callbackExecutor));
            ArrayList converterFactories = new ArrayList<>(retrofitBuilder.d);
            mRetrofit = new l(callFactory, retrofitBuilder.c, converterFactories, adapterFactories, callbackExecutor,
                    retrofitBuilder.g);
        }
        return mRetrofit;
    }

    /**
     * 用于在创建具体的Observable<HttpResult<T>>时，对Observable进行线程调度，最后订阅
     *
     * @param observable            初始的网络请求Observable
     * @param httpResultSubscriber onNext、onError、onCompleted三种情况的处理方法
     * @param <T>                   具体请求方法返回的全部数据对象的类型
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> httpResultSubscriber) {
        // Network work and unsubscribe run on the io scheduler, and callbacks arrive on the
        // Android main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(httpResultSubscriber);
    }

}
