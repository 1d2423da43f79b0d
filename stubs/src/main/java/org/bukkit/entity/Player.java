// Stand-in for Bukkit's player.
package org.bukkit.entity;

import org.bukkit.scoreboard.Scoreboard;

public interface Player {
	
	String getName();
	
	boolean hasPermission(String permission);
	
	void setScoreboard(Scoreboard scoreboard);
	
}
