/*
 * Keeps the plugin's messages in a YAML file at a path relative to the server's working directory,
 * under keys below SimpleTeamChat. createConfigFile makes the folder and file if needed and writes
 * the three default strings, and isConfigFile reports whether the file exists. Each getter reloads
 * the file from disk on every call and returns one string.
 */
package de.fenlanor.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {
	
	
	
	public static void createConfigFile() {
		  File file = new File("plugins//SimpleTeamChat//config.yml");
		  if(!(file.exists())) {
			  try {
				file.getParentFile().mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		  }
		  
		  // The three sets overwrite any values already in the file with the defaults.
		  FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		  String pfad = "SimpleTeamChat.";
		  cfg.set(pfad + "prefix", "§7[§9Team§7] ");
		  cfg.set(pfad + "nopermissions", "§7[§9Team§7] §cDazu bist du nicht berechtigt!");
		  cfg.set(pfad + "noplayer", "§7[§9Team§7] §cDazu musst du ein Spieler sein!");
		  try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isConfigFile() {
		File file = new File("plugins//SimpleTeamChat//config.yml");
		if(!(file.exists())) {
			return false;
		} else {
			return true;
		}
	}
	
	public static String getPrefix() {
		File file = new File("plugins//SimpleTeamChat//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "SimpleTeamChat.";
		// Returns null when the key is absent.
		return cfg.getString(pfad + "prefix");
	}
	
	public static String getNoPermissions() {
		File file = new File("plugins//SimpleTeamChat//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "SimpleTeamChat.";
		return cfg.getString(pfad + "nopermissions");
	}
	
	public static String getNoPlayer() {
		File file = new File("plugins//SimpleTeamChat//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "SimpleTeamChat.";
		return cfg.getString(pfad + "noplayer");
	}
	
}
