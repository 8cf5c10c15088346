/*
 * Static helpers that turn login JSON into beans. parseUserResponse reads status and info, then
 * the data object's token fields and its nested userinfo object into a User attached to a
 * UserResponse. Any exception is caught and ends in setJsonBrokenStatus. parseQaList turns an
 * array of two-element arrays into QA objects, and unlike parseUserResponse it lets a
 * JSONException reach its caller.
 */
package com.torbelio.android.plan.parser;

import com.rentalor.util.DebugLog;
import com.torbelio.android.plan.bean.QA;
import com.torbelio.android.plan.bean.User;
import com.torbelio.android.plan.httptask.response.UserResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginParser extends BaseParser {

    public static UserResponse parseUserResponse(String responseJson) {
        UserResponse result = new UserResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            result.setStatus(jsonObject.getInt("status"));
            result.setInfo(jsonObject.getString("info"));

            // The whole response is logged only when DebugLog is enabled.
            if (DebugLog.isEnabled()) {
                DebugLog.info("HttpTask resp = " + jsonObject.toString());
            }
            // Status and info are already set at this point, so a response with no data object
            // keeps them, after which the catch calls setJsonBrokenStatus and no User is set.
            JSONObject dataObj = jsonObject.getJSONObject("data");
            User user = new User();
            user.setAccessToken(dataObj.getString("access_token"));
            user.setExpiresIn(dataObj.getInt("expires_in"));
            user.setImUserId(dataObj.getString("im_user_id"));
            JSONObject userObj = dataObj.getJSONObject("userinfo");
            user.setUid(userObj.getString("uid"));
            user.setUserName(userObj.getString("username"));
            user.setGender(userObj.getInt("gender"));
            user.setAvatar(userObj.getString("avatar"));
            // The groupname field is stored as the user's title.
            user.setTitle(userObj.getString("groupname"));

            result.setUser(user);
        } catch (Exception e) {
            e.printStackTrace();
            result.setJsonBrokenStatus();
        }
        return result;
    }

    /**
     * Each element must be an array with the title at index 0 and the URL at index 1; for example
     * [["Refunds","u1"]] gives one QA with title "Refunds" and url "u1". An empty array gives an
     * empty list.
     */
    public static List<QA> parseQaList(JSONArray jsonArray) throws JSONException {
        List<QA> qaList = new ArrayList<QA>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray itemArray = jsonArray.getJSONArray(i);
            QA qa = new QA();
            qa.setTitle(itemArray.getString(0));
            qa.setUrl(itemArray.getString(1));
            qaList.add(qa);
        }
        return qaList;
    }
}
