// Stand-in for the Bukkit server API: a player known by name, online or not.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OfflinePlayer {

	private final String name;

	public OfflinePlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Derived from the name, as on an offline-mode server: one name always gives the same UUID. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOnline() {
		return Bukkit.getOnlinePlayers().contains(this);
	}
}
