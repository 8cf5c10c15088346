package com.tianxy.hjk.apiserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/**
 * The stand-in API server's paths of [account]: the sign-in service's stand-in: log in, register, verify.
 * Accounts (stubs/server/account.json, then those registered here) log in by name, email or
 * "country-phone" with their password, or by phone with an SMS code. Captchas and SMS codes are made
 * here and kept in {@link #captchas} and {@link #codes} (no SMS goes out); credentials arrive in the
 * app's encoding (ResUtil.encrypt), which {@link #decoded} reverses.
 */
public final class AccountPaths {

	public static final String ACCOUNT_FILE = "stubs/server/account.json";

	/** Wrong account or password; LoginAccountFragment asks for the image captcha on it. */
	static final int WRONG_PASSWORD = 246303;
	/** A third-party account bound to no account yet (LoginFragmentActivity offers to bind it). */
	static final int NOT_BOUND = 246306;
	static final int WRONG_CODE = 246310;
	/** The phone to register has an account already (RegistPhoneActivity then offers to log in). */
	static final int PHONE_TAKEN = 24699;
	/** An answer with these keys is sent as that body of that type rather than as JSON, with that cookie (ApiServer.handle). */
	static final String RAW_BODY = "raw_body";
	static final String RAW_TYPE = "raw_type";
	static final String SET_COOKIE = "set_cookie";

	static final List<Map<String, Object>> accounts = new ArrayList<Map<String, Object>>();
	/** The captcha text last shown for each guid. */
	static final Map<String, String> captchas = new LinkedHashMap<String, String>();
	/** The SMS or mail code last sent to each phone ("country-phone") or email. */
	static final Map<String, String> codes = new LinkedHashMap<String, String>();
	static final List<String> signatures = new ArrayList<String>();
	/** Password-reset tokens (from /check) and the account each one may reset. */
	static final Map<String, Map<String, Object>> resetTokens = new LinkedHashMap<String, Map<String, Object>>();
	/** The tokens the WeChat and Weibo stand-ins gave, and the WeChat or Weibo user of each. */
	static final Map<String, Map<String, Object>> snsTokens = new LinkedHashMap<String, Map<String, Object>>();
	/** account.json's WeChat users (by openid), and the Weibo and QQ accounts signed in on this machine. */
	static List<Object> weixinUsers;
	static Map<String, Object> weiboUser;
	static Map<String, Object> qqUser;
	static final Random random = new Random();
	static int next;

	private AccountPaths() {
	}

	/** The code last sent to a phone ("86-13800001001") or an email; null when none was sent. */
	public static String sentCode(String to) {
		synchronized (ApiServer.class) {
			return codes.get(to);
		}
	}

	/** The text of the captcha last shown for a guid; null when none was shown. */
	public static String captcha(String guid) {
		synchronized (ApiServer.class) {
			return captchas.get(guid);
		}
	}

	/** The captcha last shown to anyone (tests know no guid: the app keeps it to itself). */
	public static String lastCaptcha() {
		synchronized (ApiServer.class) {
			String last = null;
			for (String c : captchas.values()) {
				last = c;
			}
			return last;
		}
	}

	/** Called by ApiServer.listen: the seed accounts again, and no codes. */
	static void reset() throws IOException {
		accounts.clear();
		captchas.clear();
		codes.clear();
		signatures.clear();
		resetTokens.clear();
		snsTokens.clear();
		next = 1;
		Map<String, Object> seed = asMap(new Json(new String(Files.readAllBytes(Paths.get(ACCOUNT_FILE)), StandardCharsets.UTF_8)).value());
		for (Object a : asList(seed.get("accounts"))) {
			accounts.add(new LinkedHashMap<String, Object>(asMap(a)));
		}
		asList(data.get("users")).addAll(asList(seed.get("users")));
		weixinUsers = asList(seed.get("weixin"));
		weiboUser = asMap(seed.get("weibo"));
		qqUser = asMap(seed.get("qq"));
	}

	/**
	 * Called by ApiServer.route before it asks for the app's client: the sign-in services of other hosts
	 * (WeChat's, Weibo's, the passport's QQ web login), which are sent no client_id; null for any other path.
	 */
	static Map<String, Object> signIn(String path, Map<String, String> params) {
		switch (path) {
			case "/sns/oauth2/access_token":
				return weixinToken(params);
			case "/sns/userinfo":
				return weixinUser(params);
			case "/oauth2/access_token":
				return weiboToken(params);
			case "/2/users/show.json":
				return weiboShow(params);
			case "/login.php":
				return qqWebLogin(params);
			default:
				return null;
		}
	}

	/** A body sent as is, JSON but without the envelope (the answers of WeChat and Weibo). */
	static Map<String, Object> plainJson(Map<String, Object> body) {
		Map<String, Object> answer = one(RAW_BODY, Json.write(body).getBytes(StandardCharsets.UTF_8));
		answer.put(RAW_TYPE, "application/json; charset=utf-8");
		return answer;
	}

	static Map<String, Object> snsError(String codeKey, int code, String messageKey, String message) {
		Map<String, Object> error = one(codeKey, code);
		error.put(messageKey, message);
		return plainJson(error);
	}

	/** A new token of the stand-in for that WeChat or Weibo user. */
	static String snsToken(String prefix, Map<String, Object> snsUser) {
		String token = prefix + (next++) + "-" + Long.toHexString(random.nextLong() & 0xffff);
		snsTokens.put(token, snsUser);
		return token;
	}

	/**
	 * WeChat: appid, code. No WeChat app issues codes here: the code the app is handed is taken as the
	 * openid of the account.json WeChat user who signed in. A new access token for that user.
	 */
	static Map<String, Object> weixinToken(Map<String, String> params) {
		Map<String, Object> wx = null;
		for (Object u : weixinUsers) {
			wx = nz(params.get("code")).equals(asMap(u).get("openid")) ? asMap(u) : wx;
		}
		if (wx == null || nz(params.get("appid")).isEmpty()) {
			return snsError("errcode", 40029, "errmsg", "invalid code");
		}
		Map<String, Object> token = one("access_token", snsToken("wx-", wx));
		token.put("expires_in", 7200);
		token.put("refresh_token", "wx-refresh-" + (next++));
		token.put("openid", wx.get("openid"));
		token.put("scope", "snsapi_userinfo");
		return plainJson(token);
	}

	/** WeChat: access_token, openid (the token's user): the user's openid, nickname and headimgurl. */
	static Map<String, Object> weixinUser(Map<String, String> params) {
		Map<String, Object> wx = snsTokens.get(nz(params.get("access_token")));
		if (wx == null || !str(wx.get("openid")).equals(params.get("openid"))) {
			return snsError("errcode", 40001, "errmsg", "invalid access_token");
		}
		return plainJson(wx);
	}

	/** Weibo (the SDK's sign-in): client_id: a new token for the Weibo account signed in on this machine. */
	static Map<String, Object> weiboToken(Map<String, String> params) {
		if (nz(params.get("client_id")).isEmpty()) {
			return snsError("error_code", 21323, "error", "invalid client_id");
		}
		Map<String, Object> token = one("access_token", snsToken("wb-", weiboUser));
		token.put("expires_in", "157679999");
		token.put("uid", weiboUser.get("idstr"));
		return plainJson(token);
	}

	/** Weibo: access_token, uid (the token's user): the user's idstr, screen_name and avatar_large. */
	static Map<String, Object> weiboShow(Map<String, String> params) {
		Map<String, Object> wb = snsTokens.get(nz(params.get("access_token")));
		if (wb == null || !str(wb.get("idstr")).equals(params.get("uid"))) {
			return snsError("error_code", 21332, "error", "invalid_access_token");
		}
		return plainJson(wb);
	}

	/**
	 * The passport's QQ web login (action qq, the app's client and client_secret), as the page shows it once
	 * the QQ account signed in on this machine has signed in: JSON text with the token and user of the
	 * account it is bound to; unbound, status 246306.
	 */
	static Map<String, Object> qqWebLogin(Map<String, String> params) {
		Map<String, Object> client = asMap(data.get("client"));
		Map<String, Object> answer;
		Map<String, Object> account = accountBy("qq_openid", str(qqUser.get("openid")));
		if (!"qq".equals(params.get("action")) || !str(client.get("id")).equals(params.get("client"))
				|| !str(client.get("secret")).equals(params.get("client_secret"))) {
			answer = envelope(CLIENT_ERROR, "client or client_secret is wrong", null);
		} else if (account == null) {
			answer = envelope(NOT_BOUND, "this qq account is bound to no account", null);
		} else {
			Map<String, Object> u = findBy("users", "uid", str(account.get("uid")));
			Map<String, Object> userinfo = one("uid", u.get("uid"));
			userinfo.put("username", u.get("username"));
			userinfo.put("gender", 0);
			userinfo.put("avatar", u.get("avatar"));
			userinfo.put("groupname", "");
			Map<String, Object> login = one("access_token", u.get("access_token"));
			login.put("expires_in", "2592000");
			login.put("userinfo", userinfo);
			answer = envelope(1, "", login);
		}
		Map<String, Object> page = one(RAW_BODY, Json.write(answer).getBytes(StandardCharsets.UTF_8));
		page.put(RAW_TYPE, "text/plain; charset=utf-8");
		return page;
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			case "/qyer/passport/initguid":
				return envelope(1, "", one("guid", "guid-" + (next++)));
			case "/qyer/passport/register_init":
				String signature = "sig-" + (next++);
				signatures.add(signature);
				return envelope(1, "", one("signature", signature));
			case "/qyer/passport/showcaptcha":
				return captchaImage(params);
			case "/qyer/passport/loginsms":
			case "/qyer/passport/registersms":
			case "/qyer/passport/bindphonesms":
			case "/qyer/passport/send":
				return sendCode(path.substring("/qyer/passport/".length()), params);
			case "/qyer/passport/login":
				return login(params);
			case "/qyer/passport/register":
				return register(params);
			case "/qyer/passport/bind":
				return bind(user, params);
			case "/qyer/passport/bindphone":
				return bindPhone(params);
			case "/qyer/passport/check":
				return check(params);
			case "/qyer/passport/forget_commit":
				return forgetCommit(params);
			case "/qyer/passport/logout":
				return envelope(1, "", null);
			case "/plan/route/migrate":
				return migrate(user, params);
			case "/user/setuserlogincookie":
				return loginCookie(user);
			default:
				return null;
		}
	}

	static Map<String, Object> one(String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put(key, value);
		return m;
	}

	/** The app's encoding of a credential (ResUtil.encrypt) undone. */
	static String decoded(String value) {
		return value == null ? "" : new String(Base64.getDecoder().decode(value), StandardCharsets.UTF_8);
	}

	static Map<String, Object> accountBy(String key, String value) {
		for (Map<String, Object> a : accounts) {
			if (!value.isEmpty() && value.equals(str(a.get(key)))) {
				return a;
			}
		}
		return null;
	}

	/** guid: a new 4-digit captcha for it, as a PNG (the body ApiServer sends as is). */
	static Map<String, Object> captchaImage(Map<String, String> params) {
		String text = String.format("%04d", random.nextInt(10000));
		captchas.put(nz(params.get("guid")), text);
		BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 80, 30);
		g.setColor(Color.BLACK);
		g.drawString(text, 20, 20);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Map<String, Object> answer = one(RAW_BODY, png.toByteArray());
		answer.put(RAW_TYPE, "image/png");
		return answer;
	}

	/** mobile ("country-phone") or email, with the guid's captcha: keeps a new 6-digit code for it. */
	static Map<String, Object> sendCode(String kind, Map<String, String> params) {
		String guid = nz(params.get("guid"));
		if (captchas.get(guid) == null || !captchas.get(guid).equals(params.get("captcha"))) {
			return envelope(WRONG_CODE, "wrong captcha", null);
		}
		captchas.remove(guid);
		String email = nz(params.get("email"));
		String to = kind.equals("send") && !email.isEmpty() ? email : nz(params.get("mobile"));
		Map<String, Object> account = accountBy(to.equals(email) ? "email" : "mobile", to);
		if (kind.equals("registersms") || kind.equals("bindphonesms") ? account != null : account == null) {
			return envelope(account != null ? PHONE_TAKEN : PARAM_ERROR, account != null ? "this phone is taken" : "no account has this phone or email", null);
		}
		if (kind.equals("registersms") && !signatures.contains(params.get("signature"))) {
			return envelope(PARAM_ERROR, "signature is wrong", null);
		}
		codes.put(to, String.format("%06d", random.nextInt(1000000)));
		return envelope(1, "", null);
	}

	/** Takes the code sent to a phone or email when it is the one given; false otherwise. */
	static boolean takeCode(String to, String code) {
		boolean right = !nz(code).isEmpty() && code.equals(codes.get(to));
		if (right) {
			codes.remove(to);
		}
		return right;
	}

	/** type account (account, password), sms (account, sms_code) or a third party's (openid, access_token). */
	static Map<String, Object> login(Map<String, String> params) {
		String type = nz(params.get("type"));
		String account = decoded(params.get("account"));
		Map<String, Object> found;
		if (type.equals("account")) {
			found = accountBy("mobile", account);
			found = found != null ? found : accountBy("email", account);
			found = found != null ? found : accountBy("uid", uidOfName(account));
			if (found == null || !decoded(params.get("password")).equals(found.get("password"))) {
				return envelope(WRONG_PASSWORD, "wrong account or password", null);
			}
		} else if (type.equals("sms")) {
			found = accountBy("mobile", account);
			if (found == null || !takeCode(account, params.get("sms_code"))) {
				return envelope(WRONG_CODE, "wrong SMS code", null);
			}
		} else {
			found = accountBy(type + "_openid", decoded(params.get("openid")));
			if (found == null) {
				return envelope(NOT_BOUND, "this " + type + " account is bound to no account", null);
			}
		}
		return envelope(1, "", passportUser(found));
	}

	static String uidOfName(String username) {
		Map<String, Object> u = findBy("users", "username", username);
		return u == null ? "" : str(u.get("uid"));
	}

	/** The passport's User: the account's user with its token; isrisk and needphone from the account. */
	static Map<String, Object> passportUser(Map<String, Object> account) {
		Map<String, Object> u = findBy("users", "uid", str(account.get("uid")));
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("uid", u.get("uid"));
		user.put("username", u.get("username"));
		user.put("avatar", u.get("avatar"));
		Map<String, Object> token = one("access_token", u.get("access_token"));
		token.put("expires_in", "2592000");
		user.put("oauth_token", token);
		user.put("isrisk", Boolean.TRUE.equals(account.get("isrisk")));
		user.put("needphone", str(account.get("mobile")).isEmpty());
		return user;
	}

	/** mobile, code (sent by registersms), username, password, signature: a new account, logged in. */
	static Map<String, Object> register(Map<String, String> params) {
		String mobile = nz(params.get("mobile"));
		String username = nz(params.get("username")).trim();
		if (!signatures.contains(params.get("signature"))) {
			return envelope(PARAM_ERROR, "signature is wrong", null);
		}
		if (username.isEmpty() || findBy("users", "username", username) != null || accountBy("mobile", mobile) != null) {
			return envelope(PARAM_ERROR, "this name or phone is taken", null);
		}
		if (!takeCode(mobile, params.get("code"))) {
			return envelope(WRONG_CODE, "wrong SMS code", null);
		}
		String uid = String.valueOf(2000 + next++);
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("uid", uid);
		u.put("username", username);
		u.put("avatar", "");
		u.put("access_token", "tok-" + uid + "-" + Long.toHexString(random.nextLong() & 0xffff));
		asList(data.get("users")).add(u);
		Map<String, Object> account = new LinkedHashMap<String, Object>();
		account.put("uid", uid);
		account.put("password", decoded(params.get("password")));
		account.put("mobile", mobile);
		accounts.add(account);
		return envelope(1, "", passportUser(account));
	}

	/** oauth_token's account gets the third party's openid (type: weixin, qq, weibo). */
	static Map<String, Object> bind(Map<String, Object> user, Map<String, String> params) {
		if (user == null) {
			return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
		}
		accountBy("uid", str(user.get("uid"))).put(nz(params.get("type")) + "_openid", decoded(params.get("openid")));
		return envelope(1, "", null);
	}

	/** token (the user's access token), mobile and the code sent to it: the account's phone. */
	static Map<String, Object> bindPhone(Map<String, String> params) {
		Map<String, Object> u = findBy("users", "access_token", nz(params.get("token")));
		if (u == null) {
			return envelope(TOKEN_NOT_FOUND, "token is wrong", null);
		}
		String mobile = nz(params.get("mobile"));
		if (!takeCode(mobile, params.get("code"))) {
			return envelope(WRONG_CODE, "wrong SMS code", null);
		}
		accountBy("uid", str(u.get("uid"))).put("mobile", mobile);
		return envelope(1, "", null);
	}

	/** mobile or email and the code sent to it: a token to reset that account's password. */
	static Map<String, Object> check(Map<String, String> params) {
		String email = nz(params.get("email"));
		String to = email.isEmpty() ? nz(params.get("mobile")) : email;
		Map<String, Object> account = accountBy(email.isEmpty() ? "mobile" : "email", to);
		if (account == null || !takeCode(to, params.get("code"))) {
			return envelope(WRONG_CODE, "wrong code", null);
		}
		String token = "reset-" + (next++);
		resetTokens.put(token, account);
		return envelope(1, "", one("token", token));
	}

	/** token (from check) and new_password: the account's new password; it is verified now. */
	static Map<String, Object> forgetCommit(Map<String, String> params) {
		Map<String, Object> account = resetTokens.remove(nz(params.get("token")));
		String password = decoded(params.get("new_password"));
		if (account == null || password.isEmpty()) {
			return envelope(PARAM_ERROR, "token or password is wrong", null);
		}
		account.put("password", password);
		account.remove("isrisk");
		return envelope(1, "", null);
	}

	/** After a login: the guest's plans (by device id) become the user's. */
	static Map<String, Object> migrate(Map<String, Object> user, Map<String, String> params) {
		if (user == null) {
			return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
		}
		String guest = guestOwner(params);
		for (Map<String, Object> plan : plans) {
			if (guest != null && guest.equals(plan.get("owner"))) {
				plan.put("owner", str(user.get("uid")));
			}
		}
		return envelope(1, "", null);
	}

	/** oauth_token: a web page that gives the user's site login cookie (cdb_auth) to the whole site. */
	static Map<String, Object> loginCookie(Map<String, Object> user) {
		if (user == null) {
			return envelope(TOKEN_NOT_FOUND, "oauth_token is missing", null);
		}
		Map<String, Object> answer = one(RAW_BODY, "<html><body>logged in</body></html>".getBytes(StandardCharsets.UTF_8));
		answer.put(RAW_TYPE, "text/html; charset=utf-8");
		answer.put(SET_COOKIE, "cdb_auth=" + Base64.getEncoder().encodeToString((str(user.get("uid")) + ":" + str(user.get("access_token"))
				.hashCode()).getBytes(StandardCharsets.UTF_8)) + "; Domain=.tripsite.example; Path=/");
		return answer;
	}
}
