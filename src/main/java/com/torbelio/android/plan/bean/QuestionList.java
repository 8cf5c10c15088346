/*
 * Pairs a total count, zero by default, with a list of Question entries.
 */
package com.torbelio.android.plan.bean;

import java.util.List;

public class QuestionList {
	public int				total	= 0;
	public List<Question>	list;
}
