package com.torbelio.android.plan.manager.user;

import android.content.Context;

import com.rentalor.util.AppUtils;
import com.rentalor.util.DebugLog;
import com.torbelio.android.plan.QyerApplication;
import com.torbelio.android.plan.cache.PlanPreferences;
import com.xiaomi.channel.commonutils.b.a_2;
import com.xiaomi.mipush.sdk.e;
import com.xiaomi.mipush.sdk.f;

public final class PushManager {


    public static void initPush(Context context) {
        // Only the main process registers, so the app's other processes skip this block.
        if (AppUtils.isMainProcess(context)) {
            f.a(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            // Debug builds pass "test" and release builds pass "all".
            if (DebugLog.isDebug()) {
                f.d(context, "test");
            } else {
                f.d(context, "all");
            }
            PlanPreferences locationManager = QyerApplication.getLocationManager();
            // Uses the IMEI kept in PlanPreferences.
            f.b(context, locationManager.getImei());
        }
        // Built in every process but registered only in debug builds.
        a_2 logger = new a_2() {

            @Override
            public void a(String content, Throwable t) {
                if (DebugLog.isDebug()) {
                    DebugLog.info("Plan-Mipush: ", "Content:" + content);
                    DebugLog.warn("Plan-Mipush: ", "Throwable:" + t.getMessage());
                }
            }

            @Override
            public void a(String content) {
                if (DebugLog.isDebug()) {
                    DebugLog.info("Plan-Mipush: ", content);
                }
            }
        };
        if (DebugLog.isDebug()) {
            e.a(context, logger);
        }
    }
}
