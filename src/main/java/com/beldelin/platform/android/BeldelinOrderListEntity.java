/*
 * A plain holder with one getter and one setter per column of an orderlist row. Every field starts
 * null, and nothing here checks or converts the values.
 */
package com.beldelin.platform.android;

/**
 * One row of the orderlist table.
 */
public class BeldelinOrderListEntity {

	/**
	 * Matches the unique_id column, which the table declares UNIQUE, so no two stored rows share
	 * one.
	 */
	private String uniqueId;
	private String userId;
	private String userName;
	/**
	 * Kept as text, like its TEXT column; no date format is enforced here.
	 */
	private String orderDate;
	private String orderChannel;
	/**
	 * The five order_info columns are free text, and this class gives them no meaning of its own.
	 */
	private String orderInfo1;
	private String orderInfo2;
	private String orderInfo3;
	private String orderInfo4;
	private String orderInfo5;

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderChannel() {
		return orderChannel;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public String getOrderInfo1() {
		return orderInfo1;
	}

	public void setOrderInfo1(String orderInfo1) {
		this.orderInfo1 = orderInfo1;
	}

	public String getOrderInfo2() {
		return orderInfo2;
	}

	public void setOrderInfo2(String orderInfo2) {
		this.orderInfo2 = orderInfo2;
	}

	public String getOrderInfo3() {
		return orderInfo3;
	}

	public void setOrderInfo3(String orderInfo3) {
		this.orderInfo3 = orderInfo3;
	}

	public String getOrderInfo4() {
		return orderInfo4;
	}

	public void setOrderInfo4(String orderInfo4) {
		this.orderInfo4 = orderInfo4;
	}

	public String getOrderInfo5() {
		return orderInfo5;
	}

	public void setOrderInfo5(String orderInfo5) {
		this.orderInfo5 = orderInfo5;
	}
}
