package com.torbelio.android.plan.manager.cache;

import android.content.Context;

import com.facebook.common.internal.i;
import com.facebook.common.internal.j;
import com.facebook.imagepipeline.d.s;
import com.facebook.imagepipeline.e.h;
import com.torbelio.android.plan.util.AppPaths;

import okhttp3.x;

/**
 *
 * @descrip 统一Fresco的配置
 */
public final class FrescoHelper {

    /**
     * Runtime max memory is cast to int; the memory cache receives a quarter of it.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    //可用最大内存的1/4作为内存缓存
    private static final int MEM_CACHE_SIZE = MAX_MEMORY / 4;
    private static h imagePipeline;

    public static h getImagePipeline(Context context){
        // Lazy, unsynchronized initialization: concurrent first calls from different threads may
        // each build a pipeline configuration.
        if(imagePipeline == null){
            x okHttpClient = new x();
            h.a_2 config = h.a(context);
            config.n = new com.facebook.imagepipeline.b.a.a_2(okHttpClient);

            //#内存缓存相关配置----------------------------------------------------------------------------------------------------------------------------------------------#
            //设置内存缓存的最大值，由bitmampCacheParam返回值决定
            final s bitmampCacheParam = new s(MEM_CACHE_SIZE, Integer.MAX_VALUE, MEM_CACHE_SIZE, Integer.MAX_VALUE);
            config.f = true;
            config.b = com.facebook.common.internal.h.a(new i() {//这里com.facebook.common.internal.Supplier
                @Override
                public Object a() {//实现Supplier的get方法，返回值由复写方法决定
                    return bitmampCacheParam;
                }
            });

            //设置磁盘缓存
            com.facebook.cache.a.c.a_2 diskCacheConfig = com.facebook.cache.a.c.a(context);
            diskCacheConfig.c =j.a(AppPaths.getExternalCacheDir());
            diskCacheConfig.b ="pics";
            // The disk cache of images is kept under a "pics" subdirectory of the external cache
            // directory and limited to 100MB (104857600 bytes).
            diskCacheConfig.d = 104857600L; // 100MB
            config.l = diskCacheConfig.a();
            config.f = true;//开启分区解码
            imagePipeline= config.a();
        }
        return imagePipeline;
    }

}
