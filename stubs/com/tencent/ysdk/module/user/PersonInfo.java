/*
 * Stand-in for the YSDK client library: one person in a relation answer.
 */
package com.tencent.ysdk.module.user;

public class PersonInfo {
	public String openId;
	public String nickName;
}
