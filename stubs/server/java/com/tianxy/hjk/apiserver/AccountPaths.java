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
		next = 1;
		Object seed = new Json(new String(Files.readAllBytes(Paths.get(ACCOUNT_FILE)), StandardCharsets.UTF_8)).value();
		for (Object a : asList(asMap(seed).get("accounts"))) {
			accounts.add(new LinkedHashMap<String, Object>(asMap(a)));
		}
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
