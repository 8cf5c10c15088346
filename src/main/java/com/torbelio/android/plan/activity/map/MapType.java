package com.torbelio.android.plan.activity.map;

/**
 * 地图页分类
 * 
 */
public enum MapType {
	TYPE_POI, // Poi地图
	TYPE_HOTEL, // 酒店地图
	TYPE_ONEDAY, // 单天的行程地图
	TYPE_CITYLIST, // 城市列表
	TYPE_PLANPREVIEW, // 行程预览
	TYPE_LIST_POI, // 列表景点
	TYPE_LIST_HOTEL, // 列表酒店
	TYPE_NEARBY, // 地图附近
	TYPE_DAYTOUR, // 每日一览
	TYPE_GUIDE // 目的地指南
}
