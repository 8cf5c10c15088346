/*
 * Builds a PushNewExtend from a push message. Message id, title and description are set before the
 * JSON is parsed, so they are kept even when extendString fails to parse. Only the uri key is read
 * from the JSON.
 */
package com.torbelio.android.plan.parser;

import com.torbelio.android.plan.bean.PushNewExtend;

import org.json.JSONObject;

public final class PushExtendParser extends BaseParser {

    public static PushNewExtend parsePushExtend(String extendString, String messageId, String title, String description) {

        PushNewExtend pushNewExtend = new PushNewExtend();
        try {
            pushNewExtend.setMessageId(messageId);
            pushNewExtend.setTitle(title);
            pushNewExtend.setDescription(description);
            JSONObject jsonObject = new JSONObject(extendString);
            // A missing uri or invalid JSON is caught, so no uri is set and the object is still
            // returned.
            pushNewExtend.setUriStr(jsonObject.getString("uri"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pushNewExtend;
    }

}
