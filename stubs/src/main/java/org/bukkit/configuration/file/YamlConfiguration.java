// Stand-in for Bukkit's YAML configuration: read by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	
	private YamlConfiguration(Map<String, Object> map) {
		super(map);
	}
	
	public static YamlConfiguration loadConfiguration(File file) {
		Map<String, Object> map = null;
		if(file.exists()) {
			try(Reader reader = Files.newBufferedReader(file.toPath())) {
				map = new Yaml().load(reader);
			} catch(IOException e) {
				// Read failures throw here, unlike Bukkit, which logs them and returns an empty
				// configuration.
				throw new UncheckedIOException(e);
			}
		}
		return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
	}
	
}
