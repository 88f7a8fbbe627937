/*
 * Checks the ban plug-in through console lines and through the BannedPlayers.yml file it writes.
 * Before each test plugins/ is removed and a fresh server loads the plug-in. Steve then joins as
 * an operator and Bob joins without rights, and the buffer is cleared. ban() reads one field of a
 * player's entry straight from the file, keyed by the UUID that getOfflinePlayer gives for the
 * name. This lets bans on players who are not online, such as Alex, be checked.
 */
package de.fenlanor.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.fenlanor.utils.BanUnit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs BanManager in the stand-in server, in target/work. */
class MainTest {
	
	/**
	 * The default prefix the plug-in writes into config.yml; startStopRestart checks it, and most
	 * expected messages begin with it.
	 */
	private static final String PREFIX = "§7[§cBanmanger§7] ";
	private static final File BANS = new File("plugins/BanManager/BannedPlayers.yml");
	private static final File CONFIG = new File("plugins/BanManager/config.yml");
	
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	
	@BeforeEach
	void start() throws Exception {
		if(Files.exists(Path.of("plugins"))) {
			Files.walk(Path.of("plugins")).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
		}
		restart();
		for(String line : List.of("join Steve", "op Steve", "join Bob")) {
			server.handle(line);
		}
		// Drops the load, enable and join lines, so each test's output starts empty.
		output();
	}
	
	private void restart() throws Exception {
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.load(new File(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		server.start();
	}
	
	private String output() {
		String text = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return text;
	}
	
	private String ban(String name, String key) {
		// The UUID comes from the name alone, so the same name finds the same entry across
		// restarts; a missing entry gives null.
		return YamlConfiguration.loadConfiguration(BANS).getString("BAN." + Bukkit.getOfflinePlayer(name).getUniqueId() + "." + key);
	}
	
	@Test
	void startStopRestart() throws Exception {
		// A fresh file holds the text null under BAN, which getString returns as the string
		// "null"; an absent key would give Java null instead.
		assertEquals("null", YamlConfiguration.loadConfiguration(BANS).getString("BAN"));
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals(PREFIX, cfg.getString("BANMANAGER.prefix"));
		assertEquals(PREFIX + "§cDazu bist du nicht berechtigt!", cfg.getString("BANMANAGER.nopermissions"));
		assertEquals(PREFIX + "§cUm dies auzuführen musst du ein Spieler sein!", cfg.getString("BANMANAGER.noplayer"));
		assertEquals("Coming soon...", cfg.getString("BANMANAGER.forum"));
		// Alex is banned before the restart, so the later check shows bans survive in the file.
		server.handle("ban Alex 4");
		output();
		// The running plug-in keeps the prefix it read when enabled, so the stop message still
		// shows PREFIX; only the next start shows "[BM] ".
		cfg.set("BANMANAGER.prefix", "[BM] ");
		cfg.save(CONFIG);
		server.stop();
		assertEquals(PREFIX + "§cPlugin deaktiviert!\n", output());
		
		restart();
		assertEquals("Loading BanManager\n[BM] §aPlugin aktiviert!\n", output());
		assertEquals("Hacking", ban("Alex", "grund"));
	}
	
	@Test
	void help() {
		server.handle("as Steve /banManager");
		String help = output();
		assertEquals(7, help.lines().count());
		assertTrue(help.contains("[Steve] " + PREFIX + "§7- /ban <Spieler> <Art>\n"));
		server.handle("as Bob /banManager");
		assertEquals("[Bob] " + PREFIX + "§cDazu bist du nicht berechtigt!\n", output());
	}
	
	@Test
	void banList() {
		server.handle("ban list");
		List<String> lines = output().lines().toList();
		// The added 11 skips the marker after the prefix ("§aGrund: §7", 11 chars), leaving only
		// the reason.
		assertEquals(List.of("Hacking", "Hacking", "Hacking", "Hacking", "Trolling", "Ausnutzung der Rechte", "Werbung", "Bugusing", "Sonstiges"),
				lines.stream().filter(line -> line.startsWith(PREFIX + "§aGrund: §7")).map(line -> line.substring(PREFIX.length() + 11)).toList());
		// The last entry keeps a leading space exactly as the plug-in prints it.
		assertEquals(List.of("1 Monat", "3 Monate", "1 Jahr", "Permanent", "7 Tage", "7 Tage", "7 Tage", "7 Tage", " Permanent"),
				lines.stream().filter(line -> line.startsWith(PREFIX + "§aDauer: §7")).map(line -> line.substring(PREFIX.length() + 11)).toList());
	}
	
	@Test
	void banTypes() {
		// One week in milliseconds (604,800,000), since "ende" is stored in ms while BanUnit
		// counts seconds.
		long week = 7 * 24 * 60 * 60 * 1000L;
		// Indexed by type - 1, with -1 meaning permanent. Types 1 to 3 are 4, 12 and 48 weeks,
		// matching BanUnit's 4-week month and 48-week year.
		long[] durations = { 4 * week, 12 * week, 48 * week, -1, week, week, week, week, -1 };
		String[] reasons = { "Hacking", "Hacking", "Hacking", "Hacking", "Trolling", "Ausnutzung der Rechte", "Werbung", "Bugusing", "Sonstiges" };
		for(int type = 1; type <= 9; type++) {
			// Taken before the command, and the 1000 ms tolerance below absorbs the time handle
			// takes.
			long now = System.currentTimeMillis();
			server.handle("ban Player" + type + " " + type);
			long end = Long.parseLong(ban("Player" + type, "ende"));
			if(durations[type - 1] == -1) {
				assertEquals(-1, end);
			} else {
				assertTrue(Math.abs(end - now - durations[type - 1]) < 1000, "type " + type);
			}
			assertEquals(reasons[type - 1], ban("Player" + type, "grund"));
			assertEquals("Player" + type, ban("Player" + type, "name"));
		}
		output();
		// Steve is online, so the ban kicks him: kickPlayer prints "kicked:" and removes him, then
		// the console receives its confirmation.
		server.handle("ban Steve 5");
		assertEquals("[Steve] kicked: §cDu wurdest vom Netzwerk gebannt!\n\n§3Grund: §eTrolling\n\n§3Du kannst einen Entbannungsantrag \n"
				+ "§3in unserem Forum erstellen! \n\n§eComing soon...\n"
				+ PREFIX + "§cDu hast den Spieler §6Steve §cfür §61Woche(n) §cfür §6Trolling §cgebannt.\n", output());
		server.handle("ban Steve 1");
		assertEquals(PREFIX + "§cDer Spieler §6Steve §cist bereits gebannt!\n", output());
		String usage = PREFIX + "§cBitte benutze /ban <Spieler> <Art> oder /ban list!\n";
		// Type 0, an extra argument and no arguments all get the plug-in's own usage line, not the
		// plugin.yml one.
		for(String line : List.of("ban Alex 0", "ban Alex 1 x", "ban")) {
			server.handle(line);
			assertEquals(usage, output());
		}
		server.handle("as Bob /ban Alex 1");
		assertEquals("[Bob] " + PREFIX + "§cDazu bist du nicht berechtigt!\n", output());
		// Bob's refused ban leaves no entry for Alex.
		assertNull(ban("Alex", "grund"));
	}
	
	@Test
	void check() {
		server.handle("ban Alex 1");
		output();
		server.handle("check Alex");
		String check = output();
		assertTrue(check.contains(PREFIX + "§eGebannt: §r§aJa!\n"));
		assertTrue(check.contains(PREFIX + "§eGrund: §rHacking\n"));
		// The line is cut at minutes because seconds depend on timing. A fresh 4-week ban of type
		// 1 reads 3 weeks, 6 days, 23 hours, 59 minutes.
		assertTrue(check.contains(PREFIX + "§everbleibende Zeit: §r§e0 Jahr(e), 0 Monat(e), 3 Woche(n), 6 Tag(e), 23 Stunde(n), 59 Minute(n), "));
		server.handle("check Carl");
		assertEquals(PREFIX + "§c~~~~BanManager~~~~\n" + PREFIX + "§eName: §rCarl\n" + PREFIX + "§eGebannt: §r§cNein!\n" + PREFIX + "§c~~~~BanManager~~~~\n", output());
		server.handle("check");
		assertEquals(PREFIX + "§cBitte benutze /check <Spieler>!\n", output());
		server.handle("as Bob /check Alex");
		assertEquals("[Bob] " + PREFIX + "§cDazu bist du nicht berechtigt!\n", output());
	}
	
	@Test
	void unban() {
		server.handle("ban Alex 4");
		output();
		server.handle("as Bob /unban Alex");
		assertEquals("[Bob] " + PREFIX + "§cDazu bist du nicht berechtigt!\n", output());
		server.handle("unban Alex");
		// The join succeeds only because the unban removed Alex's entry, which the login listener
		// checks.
		server.handle("join Alex");
		assertEquals(PREFIX + "§cDu hast den Spieler §6Alex §centbannt.\nAlex joined\n", output());
		server.handle("unban Alex");
		assertEquals(PREFIX + "§cDer Spieler §6Alex §cist nicht gebannt.\n", output());
		server.handle("unban");
		assertEquals(PREFIX + "§cBitte benutze /unban <Spieler>!\n", output());
	}
	
	@Test
	void login() throws Exception {
		// Alex is banned permanently, and both joins are refused because a refused player never
		// goes online.
		for(String line : List.of("ban Alex 9", "ban Carl 5", "ban Dora 4", "join Alex", "join Alex")) {
			server.handle(line);
		}
		String refused = "[Alex] refused: §cDu wurdest vom Netzwerk gebannt!\n\n§3Grund: §eSonstiges\n\n§3Verbleibende Zeit:§e\n\n§4Permanent\n\n"
				+ "§3Du kannst einen Entbannungsantrag \n§3in unserem Forum erstellen! \n\n§eComing soon...\n";
		assertTrue(output().endsWith(refused + refused));
		server.handle("join Carl");
		assertTrue(output().contains("§3Grund: §eTrolling\n\n§3Verbleibende Zeit:§e\n\n§e0 Jahr(e), 0 Monat(e), 0 Woche(n), 6 Tag(e), 23 Stunde(n)"));
		
		FileConfiguration bans = YamlConfiguration.loadConfiguration(BANS);
		for(String name : List.of("Carl", "Dora")) {
			// Moves Carl's end one second into the past and makes Dora's permanent. Carl must then
			// join and lose his entry, while Dora is still refused.
			bans.set("BAN." + Bukkit.getOfflinePlayer(name).getUniqueId() + ".ende", name.equals("Carl") ? System.currentTimeMillis() - 1000 : -1);
		}
		bans.save(BANS);
		server.handle("join Carl");
		server.handle("join Dora");
		assertTrue(output().startsWith("Carl joined\n[Dora] refused: "));
		assertNull(ban("Carl", "grund"));
	}
	
	@Test
	void unitInAnyCase() {
		// getUnit upper-cases its input, so "Month" finds MONTH.
		assertEquals(BanUnit.MONTH, BanUnit.getUnit("Month"));
	}
}
