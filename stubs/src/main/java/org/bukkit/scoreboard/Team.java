// Stand-in for Bukkit's scoreboard team.
package org.bukkit.scoreboard;

public interface Team {
	
	void setPrefix(String prefix);
	
	void setSuffix(String suffix);
	
	void addEntry(String entry);
	
}
