/*
 * Plugin entry point that wires the modules together on enable and hands them out through getters.
 * onEnable depends on its order of steps. The default file is written before createRanks reads the
 * Ranks section. createRanks fills the scoreboard before the updater or the join listener calls
 * setRank.
 */
package de.velvimex.atac;

import Utils.ConfigurationModule;
import Utils.TablistModule;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Instance extends JavaPlugin {
	
	private ProtocolManager protocolmanager;
	private TablistModule tablistmodule;
	private ConfigurationModule configurationmodule;
	
	@Override
	public void onEnable() {
		// Fetched first, because sendHeaderFooter reaches the manager through this plugin's
		// getter.
		this.protocolmanager = ProtocolLibrary.getProtocolManager();
		this.tablistmodule = new TablistModule(this);
		this.configurationmodule = new ConfigurationModule(this);
		
		this.getConfigurationmodule().writeConfiguration();
		this.getTablistmodule().createRanks();
		this.getTablistmodule().startUpdater();
		
		
		// Registered after ranks exist, so a joining player already finds the scoreboard built.
		Bukkit.getPluginManager().registerEvents(new JoinEvent(this), this);
		
		Bukkit.getConsoleSender().sendMessage("§8| §c§lATAC §8| §aPlugin enabled!");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("§8| §c§lATAC §8| §cPlugin disabled!");
	}
	
	public ProtocolManager getProtocolmanager() {
		return protocolmanager;
	}
	
	public TablistModule getTablistmodule() {
		return tablistmodule;
	}
	
	public ConfigurationModule getConfigurationmodule() {
		return configurationmodule;
	}
	
}
