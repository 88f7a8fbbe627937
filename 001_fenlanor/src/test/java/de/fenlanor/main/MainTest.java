/*
 * Checks that the plug-in holding Main loads, enables, writes its default config.yml, re-reads a
 * changed prefix on the next start, and serves the team chat command. Each test builds a Server
 * that prints into one shared buffer and loads the plug-in from the folder or jar containing Main.
 * output() then returns and clears the console lines gathered since its last call.
 */
package de.fenlanor.main;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs SimpleTeamChat in the stand-in server, in target/work. */
class MainTest {
	
	/**
	 * Holds everything the server and its players print, so each assertion sees only the lines
	 * since the previous output() call.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@BeforeEach
	void emptyPlugins() throws Exception {
		if(Files.exists(Path.of("plugins"))) {
			// Reverse order deletes files before their folders, because File.delete fails on a
			// folder that is not empty. Without this, the prefix that startAndStop saves would
			// carry into the next test.
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
	}
	
	private Server start() throws Exception {
		Server server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		// The code source location is the classes folder or jar that holds Main, and Server.load
		// reads plugin.yml from there.
		server.load(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		server.start();
		return server;
	}
	
	private List<String> output() {
		List<String> lines = out.toString(StandardCharsets.UTF_8).lines().toList();
		out.reset();
		return lines;
	}
	
	@Test
	void startAndStop() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Catches any stack trace printed while the plug-in loads or enables; the finally restores
		// System.err even if start throws.
		System.setErr(new PrintStream(errors));
		Server server;
		try {
			server = start();
		} finally {
			System.setErr(err);
		}
		assertEquals("", errors.toString());
		assertEquals(List.of("Loading SimpleTeamChat", "§7[§9Team§7] §aPlugin aktiviert!"), output());
		File file = new File("plugins/SimpleTeamChat/config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		assertEquals("§7[§9Team§7] ", cfg.getString("SimpleTeamChat.prefix"));
		assertEquals("§7[§9Team§7] §cDazu bist du nicht berechtigt!", cfg.getString("SimpleTeamChat.nopermissions"));
		assertEquals("§7[§9Team§7] §cDazu musst du ein Spieler sein!", cfg.getString("SimpleTeamChat.noplayer"));
		server.stop();
		assertEquals(List.of("§7[§9Team§7] §cPlugin deaktiviert!"), output());
		
		// A second server must enable with "[Neu] " in front, which shows the prefix is read from
		// the saved file and not only from the defaults.
		cfg.set("SimpleTeamChat.prefix", "[Neu] ");
		cfg.save(file);
		start();
		assertEquals(List.of("Loading SimpleTeamChat", "[Neu] §aPlugin aktiviert!"), output());
	}
	
	@Test
	void teamChat() throws Exception {
		Server server = start();
		// Steve and Alex become operators, so Player.hasPermission is true for them but not for
		// Bob.
		for(String line : List.of("join Steve", "op Steve", "join Alex", "op Alex", "join Bob")) {
			server.handle(line);
		}
		output();
		// Server.load maps every alias to the same registered command, so all four must send the
		// same broadcast to both operators and none to Bob.
		for(String alias : List.of("team", "t", "tc", "teamchat")) {
			server.handle("as Steve /" + alias + " hallo alle");
			assertEquals(List.of("[Steve] §7[§9Team§7] §cSteve§7: hallo alle ", "[Alex] §7[§9Team§7] §cSteve§7: hallo alle "), output());
		}
		// With no words the plug-in's onCommand returns false, so dispatch prints the plugin.yml
		// usage with <command> replaced by the typed label.
		server.handle("as Steve /team");
		server.handle("as Bob /tc hallo");
		assertEquals(List.of("[Steve] /team <Nachricht>", "[Bob] §7[§9Team§7] §cDazu bist du nicht berechtigt!"), output());
	}
}
