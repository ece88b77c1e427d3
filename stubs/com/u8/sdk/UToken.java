/*
 * Stand-in for the game's SDK framework: the token that the game's own auth gives.
 */
package com.u8.sdk;

public class UToken {

	private int userID;

	public UToken(int userID) {
		this.userID = userID;
	}

	public int getUserID() {
		return userID;
	}
}
