// Stand-in for the host platform: system settings in a map; an unset key reads null.
package com.freequery.config;

import java.util.HashMap;
import java.util.Map;

public class ConfigService {
	private static final ConfigService instance = new ConfigService();
	private final Map<String, String> values = new HashMap<String, String>();

	public static ConfigService getInstance() {
		return instance;
	}

	public String getConfigValue(String key) {
		return values.get(key);
	}

	public void setConfigValue(String key, String value) {
		values.put(key, value);
	}
}
