package com.torbelio.android.plan.account;

import static com.torbelio.android.plan.TestSupport.idleUntil;
import static com.torbelio.android.plan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tianxy.hjk.apiserver.AccountPaths;
import com.tianxy.hjk.apiserver.ApiServer;
import com.torbelio.android.auth.R;
import com.torbelio.android.auth.activity.LoginBindPhoneActivity;
import com.torbelio.android.auth.activity.LoginFragmentActivity;
import com.torbelio.android.auth.manager.QyerUserManager;
import com.torbelio.android.plan.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** WeChat login: WeChat's answer comes to WXEntryActivity, whose code the app trades for a token and the user, then logs in (after binding a phone where the account has none). */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

	@Before
	public void startServer() throws Exception {
		System.setProperty("planner.api", ApiServer.start(0));
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
	}

	@After
	public void stopServer() {
		ApiServer.stop();
	}

	/** Taps WeChat on a new login screen, then answers as WeChat would, through its SDK, with this result and code. */
	private static LoginFragmentActivity signInWithWeChat(int result, String code) throws InterruptedException {
		LoginFragmentActivity login = Robolectric.buildActivity(LoginFragmentActivity.class).setup().get();
		idleUntil(() -> ReflectionHelpers.getField(QyerUserManager.getInstance(login), "mGuid") != null);
		login.findViewById(R.id.ibWeixin).performClick();
		Application app = RuntimeEnvironment.getApplication();
		// The SDK has sent the request to WeChat, which signs in and answers.
		assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = result;
		resp.code = code;
		resp.state = "wanderapp";
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = bundle;
		assertTrue(MMessageActV2.send(app, args));
		Intent answer = shadowOf(app).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
		waitFor(entry::isFinishing);
		return login;
	}

	@Test
	public void aWeChatAccountLogsIn() throws Exception {
		LoginFragmentActivity login = signInWithWeChat(BaseResp.ErrCode.ERR_OK, "o-wx-lin");
		idleUntil(login::isFinishing);
		assertTrue(login.isFinishing());
		assertEquals("1001", QyerUserManager.getInstance(login).getUserId());
	}

	/** The user denies the app in WeChat: the answer screen closes on the login screen, still signed out. */
	@Test
	public void aDeniedSignInClosesTheAnswerScreen() throws Exception {
		LoginFragmentActivity login = signInWithWeChat(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
		assertFalse(login.isFinishing());
		assertFalse(QyerUserManager.getInstance(login).isLogin());
	}

	/** The passport answers that this WeChat user's account needs a phone: bound on the bind screen, it logs in. */
	@Test
	public void anAccountWithoutPhoneBindsOneThenLogsIn() throws Exception {
		LoginFragmentActivity login = signInWithWeChat(BaseResp.ErrCode.ERR_OK, "o-wx-tomo");
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		LoginBindPhoneActivity bind = AccountTest.next(login, LoginBindPhoneActivity.class);
		QyerUserManager users = QyerUserManager.getInstance(login);
		assertFalse(users.isLogin());

		AccountTest.sendCode(bind, "13800001003");
		bind.findViewById(R.id.tvSend).performClick();
		idleUntil(() -> bind.isFinishing() && login.isFinishing());
		assertTrue(login.isFinishing());
		assertEquals("1003", users.getUserId());
		// The passport took the code for the phone it bound.
		assertNull(AccountPaths.sentCode("86-13800001003"));
	}
}
