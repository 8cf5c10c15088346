/*
 * Holds endpoint strings and static builders that turn login, registration, SMS, captcha,
 * verification, binding and logout calls into typed request objects. Most builders start from
 * getDefaultParams, add their own form fields and pass the map and an endpoint to QyerReqFactory
 * or ReqFactory; getCaptchaImage instead attaches the map to an ImageRequest. Accounts, passwords,
 * openids and access tokens go through ResUtil.encrypt first, while codes, captchas, mobiles and
 * guid values are sent as given. The WeChat and Weibo builders instead fill String.format
 * templates and issue GETs without default parameters.
 */
package com.torbelio.android.auth.http;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ixletro.http.ReqFactory;
import com.ixletro.http.qyer.QyerReqFactory;
import com.ixletro.http.qyer.QyerRequest;
import com.ixletro.http.volley.ObjectRequest;
import com.ixletro.http.volley.Request;
import com.ixletro.http.volley.toolbox.ImageRequest;
import com.ixletro.utils.TextUtil;
import com.torbelio.android.auth.AuthInfoConfig;
import com.torbelio.android.auth.bean.AuthInit;
import com.torbelio.android.auth.bean.User;
import com.torbelio.android.auth.sso.SNSBean;
import com.torbelio.android.auth.sso.weixin.UserInfo;
import com.torbelio.android.auth.sso.weixin.UserToken;
import com.torbelio.android.auth.util.ResUtil;

import java.util.Map;

public class AuthApi {

    /**
     * This field is public and non-final, so it can be reassigned, as disableHttps does. The
     * passport endpoint fields below are built from it by string concatenation in their
     * initializers.
     */
    public static String URL_BASE = "https://open.passport-service.example";
    /**
     * 找回密码页面
     */
    public static String URL_FIND_PWD_MOBILE = "https://m.passport-service.example/passport/account/forget?source=app";

    /**
     * Replaces URL_BASE with the same host under plain HTTP.
     */
    public static void disableHttps() {
        URL_BASE = "http://open.passport-service.example";
    }

    //------------------------wx-----------------------------
    public static String WX_GET_USER_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    /**
     * Template filled by getWeixinUserInfo with the access token first and the openid second.
     */
    public static String WX_GET_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

    //------------------------wb-----------------------------
    public static String WB_GET_USER_INFO = "https://api.weibo.com/2/users/show.json?access_token=%s&uid=%s";

    //------------------------qq-----------------------------
    public static String qqLoginUrl = "https://login.passport-service.example/login.php?action=qq&ismobile=1&client=%s&client_secret=%s";

    //------------------------passport-----------------------------
    /**
     * 获取初始化信息
     */
    public static String URL_GET_INIT_LOGIN = URL_BASE + "/qyer/passport/initguid";
    /**
     * 获取注册初始化信息
     */
    public static String URL_GET_INIT_REGISTER = URL_BASE + "/qyer/passport/register_init";
    /**
     * 获取验证码图片
     */
    public static String URL_POST_GET_CAPTCHA = URL_BASE + "/qyer/passport/showcaptcha";
    /**
     * 发送短信验证码：用于登录页面
     */
    public static String URL_POST_GET_LOGINSMS = URL_BASE + "/qyer/passport/loginsms";
    /**
     * 发送短信验证码：用于注册页面
     */
    public static String URL_POST_GET_REGISTERSMS = URL_BASE + "/qyer/passport/registersms";
    /**
     * 登录
     */
    public static String URL_POST_LOGIN = URL_BASE + "/qyer/passport/login";
    /**
     * 注册
     */
    public static String URL_POST_REGIST = URL_BASE + "/qyer/passport/register";
    /**
     * 绑定账号
     */
    public static String URL_POST_BIND = URL_BASE + "/qyer/passport/bind";
    /**
     * 绑定手机号：发送短信验证码
     */
    public static String URL_POST_BIND_PHONESMS = URL_BASE + "/qyer/passport/bindphonesms";
    /**
     * 绑定手机号
     */
    public static String URL_POST_BIND_PHONE = URL_BASE + "/qyer/passport/bindphone";
    /**
     * 验证邮箱/手机号
     */
    public static String URL_POST_VERIFY_SEND = URL_BASE + "/qyer/passport/send";
    /**
     * The check and commit endpoints back verifyAccount and verifyAccountChangePassword
     * respectively.
     */
    public static String URL_POST_VERIFY_CHECK = URL_BASE + "/qyer/passport/check";
    public static String URL_POST_VERIFY_COMMIT = URL_BASE + "/qyer/passport/forget_commit";
    public static String URL_POST_LOGOUT = URL_BASE + "/qyer/passport/logout";

    /**
     * Base of the URL built by getWebViewCookieUrl, which appends its own query string.
     */
    public static String URL_LOGIN_COOKIE = URL_BASE + "/user/setuserlogincookie";

    //-------------------------request-------------------------------------------
    public static Map<String, String> getDefaultParams() {
        // Every builder calls put on the returned map, so they rely on it being modifiable.
        return QyerReqFactory.getDefaultParams();
    }

    public static QyerRequest<AuthInit> initlogin() {
        Map<String, String> params = AuthApi.getDefaultParams();
        // Sends a GET with only the default parameters and parses the response into AuthInit.
        return QyerReqFactory.newGet(AuthApi.URL_GET_INIT_LOGIN, AuthInit.class, params);
    }

    public static QyerRequest<AuthInit> initRegist(String type) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("type", "mobile");
        // Unlike initlogin, this request is a POST.
        return QyerReqFactory.newPost(AuthApi.URL_GET_INIT_REGISTER, AuthInit.class, params);
    }

    /**
     * 登录
     */
    public static QyerRequest<User> loginByAccount(String account, String password, String captcha, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        // The account and password are encrypted before sending; the captcha and guid are not.
        params.put("account", ResUtil.encrypt(account));
        params.put("password", ResUtil.encrypt(password));
        // The captcha is optional here, and an empty value leaves the field out. loginByPhoneCode
        // always includes it.
        if (TextUtil.isNotEmpty(captcha)) {
            params.put("captcha", captcha);
        }
        // type selects the login mode on the shared URL_POST_LOGIN endpoint: account here, sms in
        // loginByPhoneCode, and the SNS type in loginBySSO.
        params.put("type", "account");
        params.put("guid", guid);
        params.put("scene", "smslogin");

        return QyerReqFactory.newPost(AuthApi.URL_POST_LOGIN, User.class, params);
    }

    /**
     * 登录
     */
    public static QyerRequest<User> loginByPhoneCode(String countryCode, String phone, String captcha, String smsCode, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("guid", guid);
        // The country code and phone are joined with a dash before encryption; for example, 86 and
        // 13800000000 become 86-13800000000.
        params.put("account", ResUtil.encrypt(countryCode + "-" + phone));
        params.put("captcha", captcha);
        params.put("sms_code", smsCode);
        params.put("type", "sms");
        return QyerReqFactory.newPost(AuthApi.URL_POST_LOGIN, User.class, params);
    }

    public static QyerRequest<User> loginBySSO(SNSBean snsBean, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        // The type comes from the SNS bean, and both the openid and the token are encrypted before
        // they go to the shared login endpoint.
        params.put("type", snsBean.getSnsType());
        params.put("openid", ResUtil.encrypt(snsBean.getSnsUserId()));
        params.put("access_token", ResUtil.encrypt(snsBean.getSnsTokean()));
        params.put("guid", guid);
        return QyerReqFactory.newPost(AuthApi.URL_POST_LOGIN, User.class, params);
    }

    public static ImageRequest getCaptchaImage(String guid, String scene) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("guid", guid);
        params.put("scene", scene);

        // Builds the captcha image request directly rather than through a factory. It decodes to
        // RGB_565, which uses 2 bytes per pixel and has no alpha.
        final ImageRequest request = new ImageRequest(Request.Method.POST, AuthApi.URL_POST_GET_CAPTCHA, false, 0, 0, ImageView.ScaleType.CENTER,
                Bitmap.Config.RGB_565);
        request.setParams(params);

        return request;

    }

    /**
     * 发送短信验证码：用于登录页面
     */
    public static QyerRequest<Object> getSendCode(String mobile, String captcha, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        // The mobile, captcha and guid are sent unencrypted, and the response is parsed only as a
        // plain Object.
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("guid", guid);

        return QyerReqFactory.newPost(AuthApi.URL_POST_GET_LOGINSMS, Object.class, params);
    }

    /**
     * 发送短信验证码：用于注册页面
     */
    public static QyerRequest<Object> getRegistSendCode(String mobile, String captcha, String type, String signature, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("type", type);
        params.put("guid", guid);
        params.put("signature", signature);
        // scene is derived from type; for example, type mobile gives mobile_register_sms.
        params.put("scene", type + "_register_sms");

        return QyerReqFactory.newPost(AuthApi.URL_POST_GET_REGISTERSMS, Object.class, params);
    }

    public static String getWebViewCookieUrl(String oauth_token) {
        AuthInfoConfig config = AuthInfoConfig.getInstance();
        // The client id and secret come from the AuthInfoConfig singleton. All values are appended
        // as they are, with no URL encoding.
        return AuthApi.URL_LOGIN_COOKIE + "?client_id=" + config.CLIENT_ID + "&client_secret=" + config.CLIENT_SECRET + "&oauth_token="
                + oauth_token;
    }

    /**
     * 绑定手机：发送短信验证码
     */
    public static QyerRequest<Object> getBindPhoneCode(String mobile, String captcha, String token, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("guid", guid);
        params.put("token", token);
        // scene is fixed to bindphone for this SMS send.
        params.put("scene", "bindphone");

        return QyerReqFactory.newPost(AuthApi.URL_POST_BIND_PHONESMS, Object.class, params);
    }

    public static Request<Object> getVerifyAccountSendCode(String mobile, String email, String captcha, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("guid", guid);

        // email and mobile are both put unconditionally, unlike verifyAccount, which leaves out
        // empty ones.
        params.put("email", email);
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        // This content_type value is the same one used by verifyAccount and by the scene in
        // verifyAccountChangePassword.
        params.put("content_type", "checkmobile_mail");

        return QyerReqFactory.newPost(AuthApi.URL_POST_VERIFY_SEND, Object.class, params);
    }

    public static QyerRequest<User> registPhone(String mobile, String code, String username, String password, String sex, String signature,
            String type) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("username", username);
        // Only the password is encrypted; the mobile, code, username and signature are sent as
        // given.
        params.put("password", ResUtil.encrypt(password));
        params.put("signature", signature);
        params.put("type", "mobile");

        return QyerReqFactory.newPost(AuthApi.URL_POST_REGIST, User.class, params);
    }

    public static Request<Object> bindThirdAuthAccount(String oauth_token, String uid, String type, String access_token, String openid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("oauth_token", oauth_token);
        params.put("uid", uid);
        params.put("type", type);
        // The access_token and openid are encrypted, while oauth_token and uid are sent as given.
        params.put("access_token", ResUtil.encrypt(access_token));
        params.put("openid", ResUtil.encrypt(openid));
        return QyerReqFactory.newPost(AuthApi.URL_POST_BIND, Object.class, params);
    }

    public static Request<Object> bindPhoneAccount(String token, String code, String mobile, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        params.put("token", token);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("guid", guid);
        // Sends the SMS code with the token, mobile and guid to the bind-phone endpoint, with none
        // of them encrypted.
        return QyerReqFactory.newPost(AuthApi.URL_POST_BIND_PHONE, Object.class, params);
    }

    // 验证短信验证码
    public static Request<AuthInit> verifyAccount(String mobile, String email, String code, String guid) {
        Map<String, String> params = AuthApi.getDefaultParams();
        // Mobile and email are each optional, and an empty value is left out, so a caller can
        // verify by either one or both.
        if (TextUtil.isNotEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (TextUtil.isNotEmpty(email)) {
            params.put("email", email);
        }

        params.put("code", code);
        params.put("content_type", "checkmobile_mail");
        params.put("guid", guid);
        // The response is parsed into AuthInit rather than Object.
        return QyerReqFactory.newPost(AuthApi.URL_POST_VERIFY_CHECK, AuthInit.class, params);
    }

    public static Request<Object> verifyAccountChangePassword(String mobile, String email, String token, String password, String guid) {

        Map<String, String> params = AuthApi.getDefaultParams();

        if (TextUtil.isNotEmpty(mobile)) {
            params.put("mobile", mobile);
        }
        if (TextUtil.isNotEmpty(email)) {
            params.put("email", email);
        }
        // The token is passed as given; only the new password is encrypted, under the key
        // new_password.
        params.put("token", token);
        params.put("new_password", ResUtil.encrypt(password));
        // The same checkmobile_mail value is sent here under scene rather than content_type.
        params.put("scene", "checkmobile_mail");
        params.put("guid", guid);

        return QyerReqFactory.newPost(AuthApi.URL_POST_VERIFY_COMMIT, Object.class, params);

    }
    
    /**
     * 退出
     */
    public static Request<Object> logout() {
        Map<String, String> params = AuthApi.getDefaultParams();

        // Built with ReqFactory instead of QyerReqFactory, although the default parameters still
        // come from QyerReqFactory.
        return ReqFactory.newPost(AuthApi.URL_POST_LOGOUT, Object.class, params);
    }

    //-------------------------wx request-------------------------------------------
    /**
     * 微信登录第二步请求用户token
     */
    public static ObjectRequest<UserToken> getWeixinUserToken(String appId, String secret, String code) {
        // Fills the template in the order appid, secret, code; String.format does not URL-encode
        // any of them.
        String url = String.format(AuthApi.WX_GET_USER_TOKEN, appId, secret, code);
        return ReqFactory.newGet(url, UserToken.class);
    }

    /**
     * 微信登录第三步请求用户信息
     */
    public static ObjectRequest<UserInfo> getWeixinUserInfo(String token, String openId) {
        // The token goes first and the openid second, matching the template's placeholder order.
        String url = String.format(AuthApi.WX_GET_USER_INFO, token, openId);

        return ReqFactory.newGet(url, UserInfo.class);
    }
    
    //-------------------------wb request-------------------------------------------

    /**
     * 微博登录获取用户信息
     */
    public static ObjectRequest<com.torbelio.android.auth.sso.weibo.UserInfo> getWeiboUserInfo(String token, String openId) {

        // The token goes first and the uid second, matching the Weibo template.
        final String url = String.format(AuthApi.WB_GET_USER_INFO, token, openId);

        // Fully qualified because the imported UserInfo is the weixin one.
        return ReqFactory.newGet(url, com.torbelio.android.auth.sso.weibo.UserInfo.class);
    }

}
