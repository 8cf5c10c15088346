/*
 * PlanDeal carries a deal result: a count, three integer flags, a link string, a list of
 * DealDetail and two lists of filter groups. Each filter group, a DealFilterTypeItem, owns
 * DealFilterItem children. packFilter splits those children into TypeFilterPack rows of three and
 * stamps each child with the group's type string. DealFilterItem compares items by id together
 * with that stamped type, so items from different groups with the same id compare equal until
 * packFilter has run. The nested classes are inner, non-static classes, so each instance keeps a
 * reference to its enclosing object.
 */
package com.torbelio.android.plan.bean;

import android.text.TextUtils;

import com.rentalor.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlanDeal implements Serializable {
	private int total;
	private int haswifi;
	private int hasvisa;
	private int hassafe;
	private String bxurl = "";
	private List<DealDetail> list = new ArrayList<DealDetail>();
	private List<DealFilterTypeItem> filters = new ArrayList<DealFilterTypeItem>();
	private List<DealFilterTypeItem> type = new ArrayList<DealFilterTypeItem>();
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getHaswifi() {
		return haswifi;
	}
	public void setHaswifi(int haswifi) {
		this.haswifi = haswifi;
	}
	public int getHasvisa() {
		return hasvisa;
	}
	public void setHasvisa(int hasvisa) {
		this.hasvisa = hasvisa;
	}
	public int getHassafe() {
		return hassafe;
	}
	public void setHassafe(int hassafe) {
		this.hassafe = hassafe;
	}
	public List<DealDetail> getList() {
		return list;
	}
	public void setList(List<DealDetail> list) {
		this.list = list;
	}
	public String getBxurl() {
		return bxurl;
	}
	public void setBxurl(String bxurl) {
		this.bxurl = bxurl;
	}
	
	public List<DealFilterTypeItem> getFilters() {
		return filters;
	}
	public void setFilters(List<DealFilterTypeItem> filters) {
		this.filters = filters;
	}

	public List<DealFilterTypeItem> getType() {
		return type;
	}
	public void setType(List<DealFilterTypeItem> type) {
		this.type = type;
	}

	/**是否服务器给返回的筛选项都为空List,或者没有给*/
	public boolean isFiltersEmpty() {
		// True when filters is null or empty, or when every group has no children, for example two
		// groups with zero children each. A group whose child list is null makes addAll throw.
		if (CollectionUtils.isEmpty(getFilters())) {
			return true;
		}else {
			List<DealFilterItem> childlist = new ArrayList<DealFilterItem>();
			for (DealFilterTypeItem eachItem : filters) {
				childlist.addAll(eachItem.getChild());
			}
			return CollectionUtils.isEmpty(childlist);
		}
	}

	/**单项独立筛选项*/
	public class DealFilterItem implements  Serializable {
		private String id;
		private String name;
		private String group_type = "";
		/**
		 * Public, mutable selection state that takes no part in equals.
		 */
		public boolean isSelected = false;
		
		public DealFilterItem() {
		}
		
		public DealFilterItem(String id,String name) {
			this.id = id;
			this.name = name;
		}

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		
		public String getGroup_type() {
			return group_type;
		}

		public void setGroup_type(String group_type) {
			this.group_type = group_type;
		}


		/**用于判断和别的比较是否相等*/
		public boolean equals(DealFilterItem o) {
			// This overloads rather than overrides Object.equals, so the contains and indexOf
			// methods of collections do not use it, and hashCode stays the inherited one. A null
			// argument, or a null id on o, throws.
			return (o.getId().equals(this.getId()) && o.getGroup_type().equals(this.getGroup_type()));
		}
	}
	/**筛选项*/
	public class DealFilterTypeItem implements Serializable {
		private int id;
		private String name;
		private String type = "";
		private List<DealFilterItem> child = new ArrayList<DealFilterItem>();
		/**
		 * Stays null until packFilter or setPack runs, so getPack can return null.
		 */
		private List<TypeFilterPack> pack;
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<DealFilterItem> getChild() {
			return child;
		}
		public void setChild(List<DealFilterItem> child) {
			this.child = child;
		}
		
		public void packFilter() {
			// An existing non-empty list is reused and cleared, so a list given through setPack is
			// emptied here.
			if (CollectionUtils.isEmpty(pack)) {
				pack = new ArrayList<TypeFilterPack>();
			}
			pack.clear();
			// With no children, pack is left empty rather than null.
			if (CollectionUtils.isEmpty(child)) {
				return;
			}
			final int packSize = 3;
			TypeFilterPack tmpPack = new TypeFilterPack();
			tmpPack.setPackList(new ArrayList<DealFilterItem>());
			pack.add(tmpPack);
			
			// Each child gets this group's type, or "" when type is empty, so
			// DealFilterItem.equals can tell groups apart. Seven children give packs of 3, 3 and
			// 1.
			for (DealFilterItem dealFilterItem : child) {
				dealFilterItem.setGroup_type(getType());
				tmpPack = pack.get(pack.size()-1);
				if (tmpPack.getPackList().size() < packSize) {
					tmpPack.getPackList().add(dealFilterItem);
				}else {
					tmpPack = new TypeFilterPack();
					tmpPack.setPackList(new ArrayList<DealFilterItem>());
					tmpPack.getPackList().add(dealFilterItem);
					pack.add(tmpPack);
				}
			}
		}

		/**筛选项分组，大于三项显示的时候，每大于三项便放入另一组
		 * 每项需要设置它所在类型*/
		public class TypeFilterPack implements Serializable{
			/**
			 * Null until setPackList is called; packFilter always sets it before adding items.
			 */
			private List<DealFilterItem> packList;

			public List<DealFilterItem> getPackList() {
				return packList;
			}

			public void setPackList(List<DealFilterItem> packList) {
				this.packList = packList;
			}
		}

		public List<TypeFilterPack> getPack() {
			return pack;
		}
		public String getType() {
			// Null and empty both read as "", which is what packFilter stamps on children.
			if (TextUtils.isEmpty(type)) {
				return "";
			}
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setPack(List<TypeFilterPack> pack) {
			this.pack = pack;
		}
		
	}
}
