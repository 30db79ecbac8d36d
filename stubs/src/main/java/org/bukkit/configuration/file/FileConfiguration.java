// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Nested maps, as YAML reads and writes them; a path such as "teleport.delay" names a key in them. */
public class FileConfiguration {
	public final Map<String, Object> root;
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	public FileConfiguration(Map<String, Object> root) {
		this.root = root;
	}

	private Map<String, Object> parent(String path, boolean create) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; map != null && i < keys.length - 1; i++)
			map = (Map<String, Object>) (create ? map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>()) : map.get(keys[i]));
		return map;
	}

	public Object get(String path) {
		Map<String, Object> map = parent(path, false);
		return map == null ? null : map.get(path.substring(path.lastIndexOf('.') + 1));
	}

	public int getInt(String path) {
		return (int) getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	public FileConfiguration options() {
		return this;
	}

	/** With true, the defaults fill in the paths that the config lacks. */
	public void copyDefaults(boolean copy) {
		if (copy) defaults.forEach((path, value) -> parent(path, true).putIfAbsent(path.substring(path.lastIndexOf('.') + 1), value));
	}
}
