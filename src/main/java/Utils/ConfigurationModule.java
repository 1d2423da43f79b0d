/*
 * Stores and reads the plugin's YAML settings in plugins/ATAC/configuration.yml.
 * writeConfiguration seeds default tablist, chat and one example rank, and must run before
 * anything reads the file. Each getter reloads the file from disk on every call. Edits to the file
 * are therefore seen on the next read without a restart, at the cost of one disk read per lookup.
 */
package Utils;

import de.velvimex.atac.Instance;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigurationModule {
	
	Instance instance;
	
	public ConfigurationModule(Instance mainclass) {
		this.instance = mainclass;
	}
	
	public void writeConfiguration() {
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// An existing file is left as it is, so user edits survive restarts, but default keys
		// added here later are never merged into an older file.
		if(!file.exists()) {
			cfg.set("Tablist.Enabled", false);
			
			// Angle-bracket placeholders and & color codes are stored literally; JoinEvent expands
			// them each time the text is shown.
			cfg.set("Tablist.Header", "<newline> &f&l <flower> &3&lAdvanced Tablist and Chat Systems &f&l <flower> <newline>");
			cfg.set("Tablist.Footer", "<newline> &c&lThanks for downloading my plugin <newline> &6&l<date> <newline>");
			
			cfg.set("Chat.Enabled", false);
			
			cfg.set("Chat.Format", "<prefix><playername> &8: &f<message>");
			
			cfg.set("Ranks.Example.Prefix", "&aExample &8| &f");
			cfg.set("Ranks.Example.Suffix", " &8[&a&lE&8]");
			cfg.set("Ranks.Example.Permission", "ranks.example");
			
			try {
				// A failed save is only printed. Later reads then find no file and get empty
				// results, such as null from getString or false from getBoolean.
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getString(String path) {
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getString(path);
	}
	
	public String getColoredString(String path) {
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Turns every & into the section sign Minecraft uses for color codes, so &a becomes §a.
		// The path must exist, because getString's result is used without a null check.
		return cfg.getString(path).replace("&", "§");
	}
	
	public boolean getBoolean(String path) {
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getBoolean(path);
	}
	
	public ConfigurationSection getConfigurationSection(String path) {
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		return cfg.getConfigurationSection(path);
	}
	
	public Set<String> getConfigurationSectionWithoutKeys(String path) {
		File file = new File("plugins/ATAC", "configuration.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Only direct child names are returned, e.g. Example for Ranks, not Example.Prefix. The
		// section must exist.
		return cfg.getConfigurationSection(path).getKeys(false);
	}
	
}
