/*
 * Order selector: lists service SERVICE_ORDER_LIST as OrderAbstractInfo items, returns the pick
 * under ORDER and matches HIS_ID by getOrderID.
 */
package com.pelvomex.xiaoniuandroid.activity;

import com.pelvomex.xiaoniuandroid.model.OrderAbstractInfo;

public class OrderSelectorActivity extends NiuSelectorActivity {
	public static final int SERVICE_ORDER_LIST = 2030;

	public OrderSelectorActivity() {
		super(SERVICE_ORDER_LIST, "ORDER", OrderAbstractInfo.class);
	}

	@Override
	protected String idOf(Object item) {
		return ((OrderAbstractInfo) item).getOrderID();
	}
}
