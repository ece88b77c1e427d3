/*
 * Stand-in for the game's SDK framework: the channel parameters, kept as strings.
 */
package com.u8.sdk;

import java.util.HashMap;

public class SDKParams extends HashMap<String, String> {

	public String getString(String key) {
		return get(key);
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(get(key));
	}

	public int getInt(String key) {
		String value = get(key);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
