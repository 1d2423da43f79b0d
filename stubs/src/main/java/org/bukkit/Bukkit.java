// Stand-in for Bukkit's API: hands each call to the stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

import standin.Server;

/**
 * Each new Server replaces Server.current. Bukkit's server is set only once and cannot be
 * redefined.
 */
public final class Bukkit {
	
	public static Collection<? extends Player> getOnlinePlayers() {
		return Server.current.getOnlinePlayers();
	}
	
	public static ScoreboardManager getScoreboardManager() {
		return Server.current;
	}
	
	public static ConsoleCommandSender getConsoleSender() {
		return Server.current;
	}
	
	public static BukkitScheduler getScheduler() {
		return Server.current;
	}
	
	public static PluginManager getPluginManager() {
		return Server.current;
	}
	
}
