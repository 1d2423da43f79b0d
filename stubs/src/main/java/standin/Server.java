// Stand-in for the Minecraft server: loads plug-ins, runs console commands, serves Bukkit and ProtocolLib.
package standin;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

public class Server implements ConsoleCommandSender, PluginManager, BukkitScheduler, ScoreboardManager, ProtocolManager {
	
	public static Server current;
	
	private final PrintStream console;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	
	public Server(PrintStream console) {
		this.console = console;
		current = this;
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = input.readLine()) != null && !line.equals("stop")) {
			try {
				server.command(line);
			} catch(RuntimeException e) {
				e.printStackTrace(server.console);
			}
		}
		server.command("stop");
	}
	
	/** Reads the plugin.yml that the loader holds, creates its main class and enables it. */
	public JavaPlugin load(ClassLoader loader) throws Exception {
		Map<String, Object> description;
		try(InputStream in = loader.getResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		this.plugins.add(plugin);
		plugin.onEnable();
		return plugin;
	}
	
	public void command(String line) {
		String[] words = line.split(" ");
		switch(words[0]) {
			case "join" -> {
				OnlinePlayer player = new OnlinePlayer(words[1]);
				player.permissions.addAll(Arrays.asList(words).subList(2, words.length));
				this.players.put(player.name, player);
				this.call(new PlayerJoinEvent(player));
			}
			case "perm" -> this.players.get(words[1]).permissions.add(words[2]);
			case "chat" -> {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this.players.get(words[1]), line.split(" ", 3)[2]);
				// The event fires synchronously on the command thread, unlike Bukkit, which fires
				// player chat asynchronously.
				this.call(event);
				this.console.println(String.format(event.getFormat(), words[1], event.getMessage()));
			}
			case "tick" -> {
				for(long end = this.tick + Long.parseLong(words[1]); this.tick < end; this.tick++) {
					for(Task task : this.tasks) {
						if(this.tick >= task.first() && (this.tick - task.first()) % task.period() == 0) {
							task.runnable().run();
						}
					}
				}
			}
			case "list" -> {
				for(OnlinePlayer player : this.players.values()) {
					Board.BoardTeam team = player.scoreboard == null ? null : player.scoreboard.entries.get(player.name);
					this.console.println(team == null ? player.name : team.prefix + player.name + team.suffix);
				}
			}
			// Only onDisable runs here. Bukkit also cancels the plug-in's tasks and unregisters
			// its listeners, so those keep running here.
			case "stop" -> this.plugins.forEach(JavaPlugin::onDisable);
			default -> this.console.println("Unknown command: " + words[0]);
		}
	}
	
	private void call(Object event) {
		this.handlers.forEach(handler -> handler.accept(event));
	}
	
	public Collection<? extends Player> getOnlinePlayers() {
		// Returns the map's live values, unlike Bukkit, which returns an unmodifiable view.
		return this.players.values();
	}
	
	public void sendMessage(String message) {
		this.console.println(message);
	}
	
	public void registerEvents(Listener listener, Plugin plugin) {
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				this.handlers.add(event -> {
					if(method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch(ReflectiveOperationException e) {
							throw new RuntimeException(e);
						}
					}
				});
			}
		}
	}
	
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		// Tasks run only when a tick command advances the counter. The returned id is the task
		// count.
		this.tasks.add(new Task(runnable, this.tick + delay, period));
		return this.tasks.size();
	}
	
	public Scoreboard getNewScoreboard() {
		return new Board();
	}
	
	public PacketContainer createPacket(PacketType type) {
		return new PacketContainer();
	}
	
	public void sendServerPacket(Player player, PacketContainer packet) {
		// Nothing is sent. Header and footer are printed to the console for the tests to read.
		this.console.println(player.getName() + " header: " + packet.getChatComponents().read(0));
		this.console.println(player.getName() + " footer: " + packet.getChatComponents().read(1));
	}
	
	private record Task(Runnable runnable, long first, long period) {
	}
	
	private static class OnlinePlayer implements Player {
		
		private final String name;
		private final Set<String> permissions = new HashSet<>();
		private Board scoreboard;
		
		OnlinePlayer(String name) {
			this.name = name;
		}
		
		public String getName() {
			return this.name;
		}
		
		public boolean hasPermission(String permission) {
			return this.permissions.contains(permission);
		}
		
		public void setScoreboard(Scoreboard scoreboard) {
			this.scoreboard = (Board) scoreboard;
		}
		
	}
	
	/** An entry stands in one team of a board at a time. */
	private static class Board implements Scoreboard {
		
		private final Map<String, BoardTeam> teams = new HashMap<>();
		private final Map<String, BoardTeam> entries = new HashMap<>();
		
		public Team registerNewTeam(String name) {
			BoardTeam team = new BoardTeam();
			// A name already in use is replaced here, unlike Bukkit, which throws
			// IllegalArgumentException.
			this.teams.put(name, team);
			return team;
		}
		
		public Team getTeam(String name) {
			return this.teams.get(name);
		}
		
		private class BoardTeam implements Team {
			
			private String prefix = "";
			private String suffix = "";
			
			public void setPrefix(String prefix) {
				this.prefix = prefix;
			}
			
			public void setSuffix(String suffix) {
				this.suffix = suffix;
			}
			
			public void addEntry(String entry) {
				Board.this.entries.put(entry, this);
			}
			
		}
		
	}
	
}
