// Stand-in for the Bukkit server API: an online player, who holds a permission when it is an operator.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {

	public Player(String name) {
		super(name);
	}

	@Override
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().isOp(getName());
	}

	/** Printed on the console with the player's name in front. */
	@Override
	public void sendMessage(String message) {
		Bukkit.getConsoleSender().sendMessage("[" + getName() + "] " + message);
	}

	public void kickPlayer(String message) {
		sendMessage("kicked: " + message);
		Bukkit.getServer().quit(getName());
	}
}
