// Stand-in for the Bukkit server API: a command as plugin.yml declares it.
package org.bukkit.command;

public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	/** The name that plugin.yml registers, also when an alias was typed. */
	public String getName() {
		return name;
	}
}
