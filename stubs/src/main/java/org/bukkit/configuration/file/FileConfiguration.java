// Stand-in for Bukkit's file configuration: saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends MemorySection {
	
	protected FileConfiguration(Map<String, Object> map) {
		super(map);
	}
	
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
		// Dumps the map itself instead of calling saveToString as Bukkit does.
		Files.writeString(file.toPath(), new Yaml(options).dump(this.map));
	}
	
}
