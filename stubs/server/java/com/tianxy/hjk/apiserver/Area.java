package com.tianxy.hjk.apiserver;

import java.util.Map;

/**
 * The stand-in API server's paths by area, each area's answers in its own file (XxxPaths) beside
 * ApiServer, which holds the data and the plans they share. A route answers null for a path it does not know.
 */
enum Area {
	MAIN_TABS(MainTabPaths::route),
	CREATE(CreatePaths::route),
	PLAN(PlanPaths::route),
	DETAIL_TABS(DetailTabPaths::route),
	ADD(AddPaths::route),
	PLACES(PlacePaths::route),
	TOOLBOX(ToolboxPaths::route),
	ACCOUNT(AccountPaths::route),
	MORE(MorePaths::route);

	interface Router {
		Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user);
	}

	private final Router router;

	Area(Router router) {
		this.router = router;
	}

	Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		return router.route(path, params, user);
	}
}
