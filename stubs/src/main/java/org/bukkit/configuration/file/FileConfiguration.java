package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: top-level keys, with defaults that reads fall back to,
 * saved as YAML (the defaults too while copyDefaults is on).
 */
public abstract class FileConfiguration {

	protected final Map<String, Object> values = new LinkedHashMap<>();
	private FileConfiguration defaults;
	private boolean copyDefaults;

	/**
	 * Paths are whole top-level keys; Bukkit reads dots as nested sections.
	 */
	private Object get(String path) {
		return values.containsKey(path) || defaults == null ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				// Unlike Bukkit, which skips null and non-scalar items, every item is kept, null
				// as "null".
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	public void save(File file) throws IOException {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (copyDefaults && defaults != null) {
			saved.putAll(defaults.values);
		}
		saved.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(options).dump(saved).getBytes(StandardCharsets.UTF_8));
	}
}
