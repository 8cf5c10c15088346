package com.torbelio.android.plan.bean;

import com.rentalor.util.CollectionUtils;
import com.tianxy.hjk.R;
import java.io.Serializable;
import java.util.List;

/**
 * A category of travel tags and its tags.
 */
public class JourneyTag implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cate = "";
	private List<TagsEntity> tags;

	public String getCate() {
		return cate;
	}

	public List<TagsEntity> getTags() {
		return tags;
	}

	/** Icon of the category, after the group of its tags (100 skill, 200 way, other). */
	public int getCateRes() {
		int groupId = CollectionUtils.isEmpty(tags) ? 0 : tags.get(0).getGroupId();
		return groupId == 100 ? R.drawable.bg_meet_user_tag_skill
				: groupId == 200 ? R.drawable.bg_meet_user_tag_way : R.drawable.bg_meet_user_tag_other;
	}

	public static class TagsEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name = "";
		private int groupId;
		private boolean checked;

		public String getName() {
			return name;
		}

		public int getGroupId() {
			return groupId;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		/** The same tag (name and group), checked or not: the chosen tags come back as copies. */
		@Override
		public boolean equals(Object o) {
			return o instanceof TagsEntity && name.equals(((TagsEntity) o).name) && groupId == ((TagsEntity) o).groupId;
		}

		@Override
		public int hashCode() {
			return name.hashCode() * 31 + groupId;
		}
	}
}
