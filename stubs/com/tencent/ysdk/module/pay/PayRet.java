/*
 * Stand-in for the YSDK client library: the end of a recharge; ret is 0 when it was paid.
 */
package com.tencent.ysdk.module.pay;

public class PayRet {
	public int ret;
}
