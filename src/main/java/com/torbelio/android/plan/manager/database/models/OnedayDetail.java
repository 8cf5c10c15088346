package com.torbelio.android.plan.manager.database.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用于存储单条oneday中的整个jsondata
 */
@DatabaseTable(tableName = "oneday_detail")
public class OnedayDetail {

	public OnedayDetail() {
		//for ormlite
	}
	
	@DatabaseField(generatedId = true)
	public int		id;
	@DatabaseField
	private String	uid;
	/**
	 * plan_id and oneday_id are NOT NULL columns; an insert with either one null fails.
	 */
	@DatabaseField(canBeNull = false)
	private String	plan_id;
	@DatabaseField(canBeNull = false)
	private String	oneday_id;
	@DatabaseField
	public String	jsonData;							// 单条oneday中的{json}数据
	@DatabaseField
	public int		localutime;

	/**
	 * Takes an explicit id so an existing row can be rebuilt and updated in place.
	 */
	public OnedayDetail(int id2, String uid2, String plan_id2, String oneday_id2, String jsonData2, int localutime2) {
		this.id = id2;
		this.uid = uid2;
		this.plan_id = plan_id2;
		this.oneday_id = oneday_id2;
		this.jsonData = jsonData2;
		this.localutime = localutime2;
	}

	/**
	 * No id is set here, so the database generates it on insert.
	 */
	public OnedayDetail(String uid2, String plan_id2, String oneday_id2, String jsonData2, int localutime2){
		this.uid = uid2;
		this.plan_id = plan_id2;
		this.oneday_id = oneday_id2;
		this.jsonData = jsonData2;
		this.localutime = localutime2;
	}
}
