/*
 * Stand-in for the YSDK client library: told when a recharge window closes.
 */
package com.tencent.ysdk.module.pay;

public interface PayListener {
	void OnPayNotify(PayRet ret);
}
