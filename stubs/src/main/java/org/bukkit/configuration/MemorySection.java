// Stand-in for Bukkit's section in memory: nested maps are sections.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	
	protected final Map<String, Object> map;
	
	protected MemorySection(Map<String, Object> map) {
		this.map = map;
	}
	
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for(String key : this.map.keySet()) {
			keys.add(key);
			ConfigurationSection section = this.getConfigurationSection(key);
			if(deep && section != null) {
				for(String inner : section.getKeys(true)) {
					keys.add(key + "." + inner);
				}
			}
		}
		return keys;
	}
	
	/**
	 * A missing path gives null here, unlike Bukkit, which falls back to the configuration's
	 * defaults first.
	 */
	public String getString(String path) {
		Object value = this.get(path);
		return value == null ? null : value.toString();
	}
	
	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(this.get(path));
	}
	
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = this.get(path);
		return value instanceof Map ? new MemorySection((Map<String, Object>) value) : null;
	}
	
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = this.map;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
		}
		// A null value is stored under its key here, unlike Bukkit's set, which removes the key.
		section.put(keys[keys.length - 1], value);
	}
	
	private Object get(String path) {
		Object value = this.map;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}
	
}
