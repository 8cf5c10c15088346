/*
 * Parses a status, info and data envelope into a JsonResult<PlanShakeResponse>. Empty input, or
 * any exception while parsing, leaves status set to -1. Only a success status leads on to the
 * data: it is first mapped as a whole with JsonUtils, then the bfList and afList objects are read
 * by hand to set each distance and each list of EventInfo through Gson. Last, the two name fields
 * are filled from their getters, and the parse time is logged.
 */
package com.torbelio.android.plan.parser;

import android.text.TextUtils;

import com.rentalor.http.task.listener.JsonResult;
import com.rentalor.util.DebugLog;
import com.rentalor.util.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torbelio.android.plan.bean.EventInfo;
import com.torbelio.android.plan.httptask.response.PlanShakeResponse;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public final class PlanShakeParser extends BaseParser {

    public static JsonResult<PlanShakeResponse> parsePlanShake(String jsonStr) {
        JsonResult<PlanShakeResponse> jr = new JsonResult<PlanShakeResponse>();

        // Null or empty input returns at once with status -1 and no JSON parsing.
        if (TextUtils.isEmpty(jsonStr)) {
            jr.status = -1;
            return jr;
        }

        try {
            JSONObject mJsonObj = new JSONObject(jsonStr);

            if (DebugLog.isEnabled()) {
                DebugLog.info(mJsonObj.toString());
            }

            //1.status code
            jr.status = mJsonObj.getInt("status");
            // getString throws when info is missing, so such a response ends in the catch with
            // status -1.
            jr.setInfo(mJsonObj.getString("info"));

            if (jr.isSuccess()) {

                long start = System.currentTimeMillis();
                // getString throws when data is missing, and an empty data string gives an empty
                // PlanShakeResponse from newInstance instead of a mapped one.
                String dataObjJson = mJsonObj.getString("data").toString(); // 获取data
                if (TextUtils.isEmpty(dataObjJson)) {
                    jr.data = PlanShakeResponse.class.newInstance();
                } else {
                    jr.data = JsonUtils.fromJson(dataObjJson, PlanShakeResponse.class);

                    // Data is read again as an object for the hand-parsed lists; if it is not a
                    // JSON object this throws and the status becomes -1.
                    JSONObject dataObj = mJsonObj.getJSONObject("data");

                    if (dataObj.has("bfList")) {
                        JSONObject bfObj = dataObj.getJSONObject("bfList");
                        // A distance is set only when present, or else the value from the
                        // JsonUtils mapping stays.
                        if (bfObj.has("distance")) {
                            jr.data.setBfDistance(bfObj.getLong("distance"));
                        }
                        // org.json's getString returns a JSON array value as its text, which Gson
                        // then parses into a List of EventInfo. A blank value keeps the list from
                        // the first mapping, and a missing events key throws.
                        String bfEventInfosStr = bfObj.getString("events");
                        if (bfEventInfosStr.trim().length() > 0) {
                            Gson gson = new Gson();
                            List<EventInfo> bfEventInfos = gson.fromJson(bfEventInfosStr, new TypeToken<List<EventInfo>>() {}
                                    .getType());
                            jr.data.setBfPoiList(bfEventInfos);
                        }
                    }
                    if (dataObj.has("afList")) {
                        JSONObject afObj = dataObj.getJSONObject("afList");
                        if (afObj.has("distance")) {
                            jr.data.setAfDistance(afObj.getLong("distance"));
                        }

                        String afEventInfosStr = afObj.getString("events");
                        if (afEventInfosStr.trim().length() > 0) {
                            Gson gson = new Gson();
                            List<EventInfo> afEventInfos = gson.fromJson(afEventInfosStr, new TypeToken<List<EventInfo>>() {}
                                    .getType());
                            jr.data.setAfPoiList(afEventInfos);
                        }
                    }
                }
                // Runs after both lists are set, so the cached names follow the hand-parsed lists;
                // it also runs for the empty instance built from an empty data string.
                jr.data.afPoiNames = jr.data.getAfPoiNames();
                jr.data.bfPoiNames = jr.data.getBfPoiNames();
                DebugLog.debug("QyerJsonListener json Parse Time :" + (System.currentTimeMillis() - start));
            }
        } catch (Exception e) {
            // Any failure, including in Gson or newInstance, sets -1, while info may already hold
            // the server's text.
            jr.status = -1;
            if (DebugLog.isEnabled()) {
                DebugLog.error("onTaskResponse :  " + "onTaskResponse:" + e.getMessage());
                e.printStackTrace();
            }
        }

        return jr;
    }
}
