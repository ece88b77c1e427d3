/*
 * Stand-in for the YSDK client library: the answer to a user-info query.
 */
package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

public class UserRelationRet {
	public int ret;
	public List<PersonInfo> persons = new ArrayList<PersonInfo>();
}
