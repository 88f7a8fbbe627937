/*
 * Runs a team chat plugin: on enable it makes sure the config file exists, then replaces the
 * default prefix and messages with the configured ones and logs to the console. Commands named
 * team, t, tc or teamchat relay the sender's words to every online player holding
 * simpleteamchat.chat.
 */
package de.fenlanor.main;

import de.fenlanor.utils.Config;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Defaults hold only until onEnable overwrites them with the values read from the config.
	 */
	public static String prefix = "§7[§9Team§7] ";
	public static String noperm = prefix + "§cDazu bist du nicht berechtigt!";
	public static String noplayer = prefix + "§cDazu musst du ein Spieler sein!";
	
	@Override
	public void onEnable() {
		super.onEnable();
		register();
		// Runs after register, so the file exists before it is read.
		prefix = Config.getPrefix();
		noperm = Config.getNoPermissions();
		noplayer = Config.getNoPlayer();
		Bukkit.getConsoleSender().sendMessage(prefix + "§aPlugin aktiviert!");
	}
	
	@Override
	public void onDisable() {
		super.onDisable();
		Bukkit.getConsoleSender().sendMessage(prefix + "§cPlugin deaktiviert!");
	}
	
	private void register() {
		if(!(Config.isConfigFile())) {
			Config.createConfigFile();
		}
	}
	
	  @SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		  
		  if(command.getName().equalsIgnoreCase("team") || command.getName().equalsIgnoreCase("t") || command.getName().equalsIgnoreCase("tc") || command.getName().equalsIgnoreCase("teamchat")) {
		   // The permission checks sit inside this loop, so with no one online nothing is checked
		   // or sent and true is returned.
		   for(Player all : Bukkit.getOnlinePlayers()) {
			   // A sender without simpleteamchat.chat gets the no-permission message, one with no
			   // words the usage line; in both cases nothing is sent.
			   if(sender.hasPermission("simpleteamchat.chat") && args.length > 0) {
			     if(all.hasPermission("simpleteamchat.chat")) {
			    	 String msg = "";
			    	 // Rebuilt for each recipient; the words are joined with a trailing space,
			    	 // e.g. args hi and all give "hi all ".
			    	 for(int i = 0; i < args.length; i++) {
			    		 msg += args[i] + " ";
			    	 }
			    	 
			      all.sendMessage(prefix + "§c" + sender.getName() + "§7: " + msg);
			     }
			   } else if(!sender.hasPermission("simpleteamchat.chat")) {
				   sender.sendMessage(noperm);
				   return true;
			   } else {
				   // Returning false makes Bukkit show the command's usage.
				   return false;
			    }
		  }
		 }
		return true;
	}
}
