// Stand-in for the Bukkit server API: static calls onto the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	private static Server server;

	public static void setServer(Server running) {
		server = running;
	}

	public static Server getServer() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return server;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.online.values();
	}

	/** The online Player itself when that player is online, else an offline player. */
	public static OfflinePlayer getOfflinePlayer(String name) {
		Player player = server.online.get(name);
		return player != null ? player : new OfflinePlayer(name);
	}
}
