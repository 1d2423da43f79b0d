// Stand-in for Bukkit's Java plug-in.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
}
