package com.tianxy.hjk.apiserver;

import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [account]: the sign-in service's stand-in: log in, register, verify. */
final class AccountPaths {

	private AccountPaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			default:
				return null;
		}
	}
}
