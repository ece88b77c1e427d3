/*
 * Stand-in for the game's SDK framework: one order to pay, as the game hands it in.
 */
package com.u8.sdk;

public class PayParams {

	private String orderID;
	private String serverId;
	private int price;

	public PayParams(String orderID, String serverId, int price) {
		this.orderID = orderID;
		this.serverId = serverId;
		this.price = price;
	}

	public String getOrderID() {
		return orderID;
	}

	public String getServerId() {
		return serverId;
	}

	public int getPrice() {
		return price;
	}
}
