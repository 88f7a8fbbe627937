// Stand-in for the Bukkit server API: a small console server. In its working folder it loads every jar
// in plugins/, enables the plug-ins, reads console lines until `stop` or the end of input, and disables them.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The server is also its console, which holds every permission. */
public class Server implements CommandSender {

	private record Registered(Command command, JavaPlugin plugin, String usage) {
	}

	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final Map<String, Registered> commands = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	final Map<String, Player> online = new LinkedHashMap<>();

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		Arrays.sort(jars);
		for (File jar : jars) {
			server.load(jar);
		}
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}

	/** Loads a plug-in jar (or classes folder) from its plugin.yml, in a class loader of its own. */
	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		out.println("Loading " + description.get("name"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		declared.forEach((name, details) -> {
			Registered registered = new Registered(new Command(name), plugin, (String) details.get("usage"));
			commands.put(name.toLowerCase(), registered);
			for (Object alias : (List<Object>) details.getOrDefault("aliases", List.of())) {
				commands.put(alias.toString().toLowerCase(), registered);
			}
		});
	}

	public void start() {
		plugins.forEach(JavaPlugin::onEnable);
	}

	public void stop() {
		plugins.forEach(JavaPlugin::onDisable);
	}

	/** One console line; false for `stop`. */
	public boolean handle(String line) {
		String[] words = line.trim().split(" +", 3);
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			join(words[1]);
			break;
		case "quit":
			quit(words[1]);
			break;
		case "op":
			ops.add(words[1]);
			break;
		case "as":
			Player player = online.get(words[1]);
			if (player == null) {
				out.println(words[1] + " is not online");
			} else {
				dispatch(player, words[2]);
			}
			break;
		default:
			dispatch(this, line);
		}
		return true;
	}

	/** A command line, with or without its leading /, goes to the plug-in that declares it. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Registered registered = commands.get(words[0].toLowerCase());
		if (registered == null) {
			sender.sendMessage("Unknown command.");
		} else if (!registered.plugin().onCommand(sender, registered.command(), words[0], Arrays.copyOfRange(words, 1, words.length))
				&& registered.usage() != null) {
			sender.sendMessage(registered.usage().replace("<command>", words[0]));
		}
	}

	/** Fires PlayerLoginEvent: a disallowed player is refused, an allowed one is online. */
	public void join(String name) {
		Player player = new Player(name);
		PlayerLoginEvent event = new PlayerLoginEvent(player);
		pluginManager.callEvent(event);
		if (event.getResult() == PlayerLoginEvent.Result.ALLOWED) {
			online.put(name, player);
			out.println(name + " joined");
		} else {
			out.println("[" + name + "] refused: " + event.getKickMessage());
		}
	}

	public void quit(String name) {
		online.remove(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}
}
