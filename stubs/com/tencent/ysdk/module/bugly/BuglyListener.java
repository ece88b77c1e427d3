/*
 * Stand-in for the YSDK client library: extras the game may attach to a crash report.
 */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
	String OnCrashExtMessageNotify();

	byte[] OnCrashExtDataNotify();
}
