package com.tianxy.hjk.apiserver;

import java.util.Map;

import static com.tianxy.hjk.apiserver.ApiServer.*;

/** The stand-in API server's paths of [details]: city, POI, hotel and Airbnb detail, pictures, currencies. */
final class PlacePaths {

	private PlacePaths() {
	}

	/** The answer for one of this area's paths; null for any other path. */
	static Map<String, Object> route(String path, Map<String, String> params, Map<String, Object> user) {
		switch (path) {
			default:
				return null;
		}
	}
}
