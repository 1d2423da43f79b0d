package de.velvimex.atac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.Server;

class InstanceTest {
	
	static final Path FILE = Path.of("plugins/ATAC/configuration.yml");
	static final String RANKS = "Ranks:\n  Mod: {Prefix: '&9Mod ', Suffix: ' m', Permission: ranks.mod}\n"
			+ "  Admin: {Prefix: '&cAdmin ', Suffix: ' a', Permission: ranks.admin}\n";
	
	final ByteArrayOutputStream console = new ByteArrayOutputStream();
	Server server;
	
	/** Starts a fresh server with the given configuration.yml, or with none, and loads the plug-in. */
	Instance start(String configuration) throws Exception {
		Files.createDirectories(FILE.getParent());
		// Deleting first lets start(null) check that the plug-in writes its own defaults, not a
		// file an earlier test left behind.
		Files.deleteIfExists(FILE);
		if(configuration != null) {
			Files.writeString(FILE, configuration);
		}
		this.server = new Server(new PrintStream(this.console, true, StandardCharsets.UTF_8));
		// Each new Server becomes Server.current, which the Bukkit and ProtocolLib stubs pass
		// calls to. load enables the plug-in before returning, so its enable message is already in
		// console.
		return (Instance) this.server.load(getClass().getClassLoader());
	}
	
	/** Runs console commands and gives what the console shows. */
	String run(String... commands) {
		// Clearing first means the result holds only the output of these commands, not start's or
		// an earlier run's.
		this.console.reset();
		for(String command : commands) {
			this.server.command(command);
		}
		return this.console.toString(StandardCharsets.UTF_8);
	}
	
	@Test
	void startWritesDefaultsOnceAndStops() throws Exception {
		Instance atac = start(null);
		assertTrue(this.console.toString(StandardCharsets.UTF_8).contains("§aPlugin enabled!"));
		Map.of("Tablist.Enabled", "false", "Chat.Enabled", "false", "Chat.Format", "<prefix><playername> &8: &f<message>",
				"Tablist.Header", "<newline> &f&l <flower> &3&lAdvanced Tablist and Chat Systems &f&l <flower> <newline>",
				"Tablist.Footer", "<newline> &c&lThanks for downloading my plugin <newline> &6&l<date> <newline>",
				"Ranks.Example.Prefix", "&aExample &8| &f", "Ranks.Example.Suffix", " &8[&a&lE&8]",
				"Ranks.Example.Permission", "ranks.example")
				.forEach((path, value) -> assertEquals(value, atac.getConfigurationmodule().getString(path), path));
		assertEquals(Set.of("Example"), atac.getConfigurationmodule().getConfigurationSectionWithoutKeys("Ranks"));
		assertTrue(run("stop").contains("§cPlugin disabled!"));
		
		// Editing one value and restarting checks that an existing file is kept exactly as
		// written, not overwritten with defaults.
		String edited = Files.readString(FILE).replace("ranks.example", "ranks.edited");
		start(edited);
		assertEquals(edited, Files.readString(FILE));
	}
	
	@Test
	void tablistHeaderAndFooterWithPlaceholders() throws Exception {
		start("Tablist: {Enabled: true, Header: '&a<playername> <onlineplayers><newline><cloud><flower><arrowleft><arrowright><wrong><right><heart>', Footer: '<date>'}\n" + RANKS);
		String shown = run("join Ann", "join Bob");
		assertTrue(shown.contains("Ann header: §aAnn 2\n☁✿«»✖✔❤\n"), shown);
		assertTrue(shown.contains("Bob header: §aBob 2\n"), shown);
		// The footer's <date> must come out as digits shaped 00.00.0000 00:00:00. (?s) lets .*
		// match across lines.
		assertTrue(shown.matches("(?s).*Bob footer: \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\n.*"), shown);
		
		start("Tablist: {Enabled: false, Header: h, Footer: f}\n" + RANKS);
		assertFalse(run("join Ann").contains("header"));
	}
	
	@Test
	void ranksShowTheLastMatchingKey() throws Exception {
		start(RANKS);
		assertFalse(run("join Ann ranks.mod", "join Bob ranks.mod ranks.admin", "join Cid").contains("No Ranks defined"));
		// Bob holds both permissions and is expected to show Admin, the later key in RANKS. Cid
		// holds neither and is printed by bare name.
		assertEquals("§9Mod Ann m\n§cAdmin Bob a\nCid\n", run("list"));
	}
	
	@Test
	void updaterShowsLaterPermissionsEvery200Ticks() throws Exception {
		start(RANKS);
		// Ticks count from 0. tick 1 runs tick 0 and tick 199 runs ticks 1 to 199, so ranks.mod
		// has not yet been picked up. The next tick 1 runs tick 200.
		run("join Ann", "tick 1", "perm Ann ranks.mod", "tick 199");
		assertEquals("Ann\n", run("list"));
		assertEquals("§9Mod Ann m\n", run("tick 1", "list"));
	}
	
	@Test
	void chatFormatUsesRankPrefix() throws Exception {
		start("Chat: {Enabled: true, Format: '<prefix><playername> &8: <message> <flower>'}\n" + RANKS);
		// The stub prints with String.format(event.getFormat(), ...), so the % in 100% must not
		// break the format the plug-in sets. <heart> in the message is expected as ❤.
		assertEquals("§9Mod Ann §8: 100% ❤ ✿\n", run("join Ann ranks.mod", "chat Ann 100% <heart>"));
		assertTrue(run("join Cid", "chat Cid hi").endsWith("<Cid> hi\n"));
		
		start("Chat: {Enabled: false, Format: x}\n" + RANKS);
		assertTrue(run("join Ann ranks.mod", "chat Ann hi").endsWith("<Ann> hi\n"));
	}
	
}
