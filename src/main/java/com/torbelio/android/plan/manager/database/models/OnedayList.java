package com.torbelio.android.plan.manager.database.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用于存储 oneday的list信息json
 */
@DatabaseTable(tableName = "oneday_list")
public class OnedayList {

	public OnedayList() {
		//for ormlite
	}
	
	@DatabaseField(generatedId = true)
	public int		id;
	/**
	 * plan_id and jsonData are NOT NULL columns.
	 */
	@DatabaseField(canBeNull = false)
	private String	plan_id;
	@DatabaseField(canBeNull = false)
	public String	jsonData;

	/**
	 * A row inserted without uid stores the string "0".
	 */
	@DatabaseField(defaultValue="0")
	private String					uid;
	@DatabaseField
	private int						utime;
	@DatabaseField
	private int						localutime;

	/**
	 * The only constructor besides the ORM one, so callers must always supply the id.
	 */
	public OnedayList(int id2, String uid2, String plan_id2, String jsonData2, int utime2, int localutime2) {
		this.id = id2;
		this.uid = uid2;
		this.plan_id = plan_id2;
		this.jsonData = jsonData2;
		this.utime = utime2;
		this.localutime = localutime2;
	}
}
