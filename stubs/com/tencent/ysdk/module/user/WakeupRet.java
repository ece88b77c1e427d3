/*
 * Stand-in for the YSDK client library: the result of a wake-up by another app.
 */
package com.tencent.ysdk.module.user;

public class WakeupRet {
	/** The launch carried another account than the stored one: the user must pick one. */
	public static final int NEED_USER_SELECT_ACCOUNT = 1;

	public int flag;
}
