/*
 * Wraps a single public list of Address results and has no behaviour of its own.
 */
package com.torbelio.android.plan.bean;

import java.util.List;

/**
 * 地址对象
 */
public class GoogleAddress {
	public List<Address> results;
}
