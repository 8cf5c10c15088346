/*
 * Wraps one row of a mixed pull-to-refresh list as an untyped payload plus an int type code, so a
 * single list can hold itinerary, inventory and cost rows. Callers set objData and objType
 * together, then read the row back through the typed getter that matches the code. When the code
 * differs or no payload is set, each typed getter returns a new empty object rather than null.
 * isSelect is a per-row selection flag kept alongside the payload.
 */
package com.torbelio.android.plan.bean;

/**
 * 统一下拉刷新列表数据
 */
public class ItemObjBean {

	public ItemObjBean() {
		super();
	}

	public ItemObjBean(Object objData, int objType) {
		super();
		this.objData = objData;
		this.objType = objType;
	}

	/*** 0oneday title 1traffic 2poi 3hotelairbnb 4note 8inventory category 9inventory item 10-15cost ***/
	private int		objType		= -1;

	/**
	 * The payload's class must agree with objType: if a getter's code matches but the payload is
	 * another class, the cast throws ClassCastException.
	 */
	private Object	objData		= null;

	private boolean	isSelect	= false;

	public int getObjType() {
		return objType;
	}

	public void setObjType(int objType) {
		this.objType = objType;
	}

	public void setObjData(Object objData) {
		this.objData = objData;
	}

	public Object getObjData() {
		return objData;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	/**
	 * 获得行程里的note数据
	 */
	public PlanNote getPlanNote() {
		// Casts only when the code is 4 and a payload exists. Otherwise it returns a fresh
		// PlanNote, so edits made to that fallback object are not stored in this row.
		if (objType == 4 && objData != null) {
			return (PlanNote) objData;
		}
		return new PlanNote();
	}

	/**
	 * 获得酒店数据
	 */
	public PlanHotel getPlanHotel() {
		if (objType == 3 && objData != null) {
			return (PlanHotel) objData;
		}
		return new PlanHotel();
	}

	/**
	 * 获得POI及其他活动数据
	 */
	public PlanPoi getPlanPoi() {
		if (objType == 2 && objData != null) {
			return (PlanPoi) objData;
		}
		return new PlanPoi();
	}

	/**
	 * 获得交通信息数据
	 */
	public PlanTraffic getPlanTraffic() {
		if (objType == 1 && objData != null) {
			return (PlanTraffic) objData;
		}
		return new PlanTraffic();
	}
	/**
	 * 获得站点
	 */
	public StationDetail getStationDetail() {
		// Unlike the code-checked getters, this one tests the payload's class and ignores objType.
		if (objData instanceof StationDetail) {
			return (StationDetail) objData;
		}
		return new StationDetail();
	}

	/**
	 * 行程单日数据的Title数据
	 */
	public OneDayTitle getOneDayTitle() {
		if (objType == 0 && objData != null) {
			return (OneDayTitle) objData;
		}
		return new OneDayTitle();
	}

	/**
	 * 获得事件数据
	 */
	public EventInfo getEventInfo() {
		if (objData instanceof EventInfo) {
			return (EventInfo) objData;
		}
		return new EventInfo();
	}

	/**
	 * 行李清单Category数据
	 */
	public InventoryCate getCategory() {
		if (objType == 8 && objData != null) {
			return (InventoryCate) objData;
		}
		return new InventoryCate();
	}

	/**
	 * 行李清单Item数据
	 */
	public InventoryItem getInvItem() {
		if (objType == 9 && objData != null) {
			return (InventoryItem) objData;
		}
		return new InventoryItem();
	}

	/**
	 * 费用分摊cates数据
	 */
	public CostCate getCostCate() {
		if (objType == 10 && objData != null) {
			return (CostCate) objData;
		}
		return new CostCate();
	}

	/**
	 * 费用分摊cost数据
	 */
	public Cost getCost() {
		if (objType == 11 && objData != null) {
			return (Cost) objData;
		}
		return new Cost();
	}

	/**
	 * 费用分摊costtag数据
	 */
	public CostMember getCostMember() {
		if (objType == 12 && objData != null) {
			return (CostMember) objData;
		}
		return new CostMember();
	}

	/**
	 * 费用分摊members数据
	 */
	public CostMembersEntity getMember() {
		if (objType == 13 && objData != null) {
			return (CostMembersEntity) objData;
		}
		return new CostMembersEntity();
	}

	/**
	 * Code 14, with the same cast-or-new-instance rule as the getters above.
	 */
	public CostBillMember getCostBillMember() {
		if (objType == 14 && objData != null) {
			return (CostBillMember) objData;
		}
		return new CostBillMember();
	}

	public CostBill getBill() {
		if (objType == 15 && objData != null) {
			return (CostBill) objData;
		}
		return new CostBill();
	}

}
