package com.tianxy.hjk.apiserver;

import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [plan-detail]: the plan, its days, editing, settings, sign-in, weather. */
final class PlanPaths {

	private PlanPaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			default:
				return null;
		}
	}
}
