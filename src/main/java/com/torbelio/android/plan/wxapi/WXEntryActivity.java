/*
 * Runs WXAuthActivty unchanged under this package and adds no members of its own.
 */
package com.torbelio.android.plan.wxapi;

import com.torbelio.android.auth.sso.weixin.WXAuthActivty;

public class WXEntryActivity extends WXAuthActivty {
}
