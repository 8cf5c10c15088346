package com.torbelio.android.plan.manager.database.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 用于存储plan列表json
 */
@DatabaseTable(tableName = "plan_list")
public class PlanList {

	@DatabaseField(generatedId = true)
	public int		id;

	@DatabaseField
	public String	uid;
	@DatabaseField
	public String	plan_id;
	@DatabaseField
	public String	jsonData;
	/**
	 * utime and localutime are stored separately, so a row can carry both a local edit time and
	 * another time.
	 */
	@DatabaseField
	public int		utime;
	@DatabaseField
	public int		localutime;

	public PlanList() {
		super();
		// for ormlite
	}

	/**
	 * Takes an explicit id, for updating an existing row.
	 */
	public PlanList(int id2, String uid2, String plan_id2, String jsonData2, int utime2, int localutime2) {
		this.id = id2;
		this.uid = uid2;
		this.plan_id = plan_id2;
		this.jsonData = jsonData2;
		this.utime = utime2;
		this.localutime = localutime2;
	}

	/**
	 * Leaves id unset so the database generates it on insert.
	 */
	public PlanList(String uid2, String plan_id2, String jsonData2, int utime2, int localutime2) {
		this.uid = uid2;
		this.plan_id = plan_id2;
		this.jsonData = jsonData2;
		this.utime = utime2;
		this.localutime = localutime2;
	}

}
