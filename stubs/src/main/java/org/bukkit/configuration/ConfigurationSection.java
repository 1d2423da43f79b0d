// Stand-in for Bukkit's configuration section.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	
	Set<String> getKeys(boolean deep);
	
	String getString(String path);
	
	boolean getBoolean(String path);
	
	ConfigurationSection getConfigurationSection(String path);
	
}
