/*
 * Builds the request body for saving a reordered or pruned itinerary. Each kept day and each
 * deleted day becomes a SortEvent holding that day's cities and id, in list order.
 */
package com.torbelio.android.plan.bean;

import com.rentalor.util.CollectionUtils;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程单 设置
 *  
 */
public class OneDaySortEvent {

	@Expose
	List<SortEvent> days;

	@Expose
	List<SortEvent> delete;

	public OneDaySortEvent(List<OneDay> list, List<OneDay> deleteList) {
		List<SortEvent> daysList = new ArrayList<SortEvent>();
		List<SortEvent> deleteDaysList = new ArrayList<SortEvent>();

		boolean isDaysListNotEmpty = CollectionUtils.isNotEmpty(list);

		if (isDaysListNotEmpty) {
			for (int i = 0; i < list.size(); i++) {
				OneDay oneDay = list.get(i);
				// Uses getId, which falls back to oneday_id when the local id is empty.
				SortEvent sortEvent = new SortEvent(oneDay.getCitysList(), oneDay.getId());
				daysList.add(sortEvent);
			}
		}

		if (CollectionUtils.isNotEmpty(deleteList)) {
			for (int i = 0; i < deleteList.size(); i++) {
				OneDay deleteDay = deleteList.get(i);
				SortEvent sortDeleteEvent = new SortEvent(deleteDay.getCitysList(), deleteDay.getId());
				deleteDaysList.add(sortDeleteEvent);
			}
		}
		setData(daysList, deleteDaysList);
	}

	public void setData(List<SortEvent> daysList, List<SortEvent> deleteList) {
		// A null or empty input leaves days or delete null instead of an empty list, so that field
		// stays unset.
		if (CollectionUtils.isNotEmpty(daysList)) {
			this.days = new ArrayList<SortEvent>();
			days.addAll(daysList);
		}
		if (CollectionUtils.isNotEmpty(deleteList)) {
			delete = new ArrayList<SortEvent>();
			delete.addAll(deleteList);
		}
	}

}
