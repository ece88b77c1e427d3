/*
 * Stand-in for the game's SDK framework: the role data that the game submits.
 */
package com.u8.sdk;

public class UserExtraData {

	private int dataType;

	public UserExtraData(int dataType) {
		this.dataType = dataType;
	}

	public int getDataType() {
		return dataType;
	}
}
