/*
 * Part of the stand-in for the publisher's SDK, which is not part of this project: the SDK's data
 * classes keep each value set, under the setter's name, and print them in the order set.
 */
package cn.kkk.commonsdk.entry;

import java.util.LinkedHashMap;
import java.util.Map;

class SdkEntry {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	void put(String name, Object value) {
		values.put(name, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
