/*
 * Fills the configured templates when a player joins or chats. On join, when the tablist is
 * enabled, it expands header and footer placeholders separately for each online player and sends
 * them. It then assigns the joiner's rank team in every case. On chat, when chat is enabled, it
 * picks the prefix of a matching rank and bakes the finished line into the event format. Both
 * paths reload the configuration from disk on each event.
 */
package de.velvimex.atac;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
	
	Instance instance;
	
	public JoinEvent(Instance mainclass) {
		this.instance = mainclass;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		if(this.instance.getConfigurationmodule().getBoolean("Tablist.Enabled")) {
			// The timestamp and online count are computed once per join, so every recipient sees
			// the same values, shown as day, month, year and 24-hour time.
			SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			String datestring = date.format(new Date());
			String onlineString = Integer.toString(Bukkit.getOnlinePlayers().size());
			
			// Header and footer are rebuilt for each recipient because <playername> becomes that
			// recipient's own name, not the joiner's.
			for(Player all : Bukkit.getOnlinePlayers()) {
				// da getColoredString schon mit methode übersetzt wird, muss hier nix mehr ersetzt werden
				String header = this.instance.getConfigurationmodule().getColoredString("Tablist.Header").replace("<date>", datestring)
						.replace("<cloud>", "\u2601").replace("<flower>", "\u273f").replace("<arrowleft>", "\u00ab").replace("<arrowright>", "\u00bb")
						.replace("<newline>", "\n").replace("<wrong>", "\u2716").replace("<right>", "\u2714").replace("<heart>", "\u2764")
						.replace("<onlineplayers>", onlineString).replace("<playername>", all.getName());
				String footer = this.instance.getConfigurationmodule().getColoredString("Tablist.Footer").replace("<date>", datestring)
						.replace("<cloud>", "\u2601").replace("<flower>", "\u273f").replace("<arrowleft>", "\u00ab").replace("<arrowright>", "\u00bb")
						.replace("<newline>", "\n").replace("<wrong>", "\u2716").replace("<right>", "\u2714").replace("<heart>", "\u2764")
						.replace("<onlineplayers>", onlineString).replace("<playername>", all.getName());
				
				instance.getTablistmodule().sendHeaderFooter(all, header, footer);
			}
		}
		// Runs even when the tablist is disabled, so rank prefixes in the tab list do not depend
		// on Tablist.Enabled.
		instance.getTablistmodule().setRank(player);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event) {
		if(this.instance.getConfigurationmodule().getBoolean("Chat.Enabled")) {
		
			File file = new File("plugins/ATAC", "configuration.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			SimpleDateFormat date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			String datestring = date.format(new Date());
			
			// setFormat runs again for each matching rank, so the last match in file order decides
			// the prefix, the same choice setRank makes. If no rank matches, the server's default
			// format stays.
			for(String key : cfg.getConfigurationSection("Ranks").getKeys(false)) {
				String prefix = this.instance.getConfigurationmodule().getColoredString("Ranks." + key + ".Prefix");
				String permission = this.instance.getConfigurationmodule().getString("Ranks." + key + ".Permission");
				
				// Symbol placeholders typed by the player are expanded, but & codes in the message
				// stay literal. Coloring is applied to Chat.Format before <message> is inserted,
				// so typing &aHi shows &aHi. The whole line, message included, becomes the format
				// itself.
				if(event.getPlayer().hasPermission(permission)) {
					// '%' is escaped because the message ends up inside a format string
					String message = event.getMessage().replace("%", "%%").replace("<date>", datestring).replace("<cloud>", "\u2601").replace("<flower>", "\u273f")
							.replace("<arrowleft>", "\u00ab").replace("<arrowright>", "\u00bb").replace("<newline>", "\n").replace("<wrong>", "\u2716")
							.replace("<right>", "\u2714").replace("<heart>", "\u2764");
					
					// da getColoredString schon mit methode übersetzt wird, muss hier nix mehr ersetzt werden
					event.setFormat(this.instance.getConfigurationmodule().getColoredString("Chat.Format").replace("<prefix>", prefix)
							.replace("<playername>", event.getPlayer().getName()).replace("<message>", message).replace("<date>", datestring)
							.replace("<cloud>", "\u2601").replace("<flower>", "\u273f").replace("<arrowleft>", "\u00ab").replace("<arrowright>", "\u00bb")
							.replace("<newline>", "\n").replace("<wrong>", "\u2716").replace("<right>", "\u2714").replace("<heart>", "\u2764"));
				}
			}
		}
	}
	
}
