/*
 * Holds an order's ID and display code.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class OrderAbstractInfo implements Serializable {
	private String orderID;
	private String orderCode;

	public String getOrderID() {
		return orderID;
	}

	public String getOrderCode() {
		return orderCode;
	}

	@Override
	public String toString() {
		// Lists and adapters that call toString show the code; a null code returns null.
		return orderCode;
	}
}
