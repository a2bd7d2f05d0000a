// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Paths are split on every '.', empty segments kept: "Lobby..x" is section Lobby, then section "", then x.
 * A missing key reads as null, 0 or false; options() stands for the configuration itself.
 */
public abstract class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();

	private Object get(String path) {
		Object node = root;
		for (String key : path.split("\\.", -1)) node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.", -1);
		Map<String, Object> node = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) node.put(keys[i], new LinkedHashMap<String, Object>());
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	public boolean contains(String path) { return get(path) != null; }
	public String getString(String path) { Object value = get(path); return value == null ? null : value.toString(); }
	public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
	public long getLong(String path) { return get(path) instanceof Number number ? number.longValue() : 0; }
	public double getDouble(String path) { return get(path) instanceof Number number ? number.doubleValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	/** A new list the caller may change without changing the configuration. */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List<?> values) values.forEach(value -> list.add(String.valueOf(value)));
		return list;
	}

	public void addDefault(String path, Object value) { defaults.put(path, value); }
	public FileConfiguration options() { return this; }

	/** Copies each default whose key is missing, so values already set stay. */
	public void copyDefaults(boolean copy) {
		if (copy) defaults.forEach((path, value) -> { if (!contains(path)) set(path, value); });
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
}
