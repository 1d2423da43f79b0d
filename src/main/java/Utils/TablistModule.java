/*
 * Builds the tab-list display: a shared scoreboard with one team per configured rank, carrying
 * that rank's colored prefix and suffix, plus a header/footer packet sent through ProtocolLib.
 * createRanks must run first to fill sb. setRank then puts a player in the team matching their
 * permission and pushes the scoreboard to everyone. startUpdater repeats setRank for all online
 * players, so permission changes show without a rejoin.
 */
package Utils;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import de.velvimex.atac.Instance;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class TablistModule {
	
	Instance instance;
	
	/**
	 * Filled by createRanks and read by setRank. It is null until createRanks runs, and calling
	 * createRanks again replaces every team and membership.
	 */
	Scoreboard sb;
	
	public TablistModule(Instance mainclass) {
		this.instance = mainclass;
	}
	
	@SuppressWarnings("deprecation")
	public void sendHeaderFooter(Player player, String header, String footer) {
		PacketContainer packetcontainer = instance.getProtocolmanager().createPacket(PacketType.Play.Server.PLAYER_LIST_HEADER_FOOTER);
		// Chat component slot 0 of the packet is the header and slot 1 the footer. The text
		// arrives as plain text with § codes already applied.
		packetcontainer.getChatComponents().write(0, WrappedChatComponent.fromText(header)).write(1, WrappedChatComponent.fromText(footer));
		
		try {
			instance.getProtocolmanager().sendServerPacket(player, packetcontainer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void createRanks() {
		this.sb = Bukkit.getScoreboardManager().getNewScoreboard();
		Integer rankIndex = 0;
		// A team name is "0" plus the rank's position plus its key: the first key Example gives
		// 00Example, and an eleventh key Admin gives 010Admin. setRank rebuilds the same names by
		// walking the keys in the same order.
		String rankPrefix = "0" + rankIndex.toString();
		
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		for(String key : cfg.getConfigurationSection("Ranks").getKeys(false)) {
			String prefix = cfg.getString("Ranks." + key + ".Prefix").replace("&", "§");
			String suffix = cfg.getString("Ranks." + key + ".Suffix").replace("&", "§");
			String rank = rankPrefix + key;
				
			sb.registerNewTeam(rank);
			sb.getTeam(rank).setPrefix(prefix);
			sb.getTeam(rank).setSuffix(suffix);
				
			rankIndex++;
			rankPrefix = "0" + rankIndex.toString();
		}
	}
	
	public void setRank(Player player) {
		try {
			String rank = "";
			Integer rankIndex = 0;
			String rankPrefix = "0" + rankIndex.toString();
				
			File file = new File("plugins/ATAC", "configuration.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
				
			for(String key : cfg.getConfigurationSection("Ranks").getKeys(false)) {
				String permission = cfg.getString("Ranks." + key + ".Permission");
					
				// Each matching rank overwrites the one before, so a player holding several
				// permissions ends in the last matching rank in file order.
				if(player.hasPermission(permission)) {
					rank = rankPrefix + key;
				}
				rankIndex++;
				rankPrefix = "0" + rankIndex.toString();
			}
			// If createRanks has not run yet, this fails and ends in the "No Ranks defined" message.
			if(!rank.isEmpty()) {
				sb.getTeam(rank).addEntry(player.getName());
			}
			
			// Every online player gets the same scoreboard object, so everyone sees the same
			// prefixes and suffixes.
			for(Player all : Bukkit.getOnlinePlayers()) {
				all.setScoreboard(sb);
			}
		} catch(Exception e) {
			e.printStackTrace();
			Bukkit.getConsoleSender().sendMessage("§8| §c§lATAC §8| §cNo Ranks defined");
		}
	}
	
	public void startUpdater() {
		// Starts at once and repeats every 200 ticks, about 10 seconds at the normal 20 ticks per
		// second, on the server thread.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, new Runnable() {
			@Override
			public void run() {
				for(Player all : Bukkit.getOnlinePlayers()) {
					setRank(all);
				}
			}
		}, 0L, 200L);
	}
	
}
