/*
 * Holds the plugin's message texts in plugins/BanManager/config.yml, under the BANMANAGER section.
 * createConfigFile writes all four default values and saves them. Each getter reloads the file and
 * reads one key, so a value changed on disk shows up on the next call.
 */
package de.fenlanor.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

	/**
	 * Each call overwrites prefix, nopermissions, noplayer and forum with the defaults, so any
	 * edits made to the file are lost. The folder is not created here; if it is missing,
	 * createNewFile throws, and that error is only printed.
	 */
	public static void createConfigFile() {
		File file = new File("plugins//BanManager//config.yml");
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "BANMANAGER.";
		cfg.set(pfad+"prefix", "§7[§cBanmanger§7] ");
		cfg.set(pfad+"nopermissions", "§7[§cBanmanger§7] §cDazu bist du nicht berechtigt!");
		cfg.set(pfad+"noplayer", "§7[§cBanmanger§7] §cUm dies auzuführen musst du ein Spieler sein!");
		cfg.set(pfad+"forum", "Coming soon...");
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isConfigFile() {
		File file = new File("plugins//BanManager//config.yml");
		if(!file.exists()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Returns null if the key is not in the file, for example before createConfigFile has run.
	 */
	public static String getPrefix() {
		File file = new File("plugins//BanManager//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "BANMANAGER.";
		return cfg.getString(pfad+"prefix");
	}
	
	public static String getNoPermissions() {
		File file = new File("plugins//BanManager//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "BANMANAGER.";
		return cfg.getString(pfad+"nopermissions");
	}
	
	public static String getNoPlayer() {
		File file = new File("plugins//BanManager//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "BANMANAGER.";
		return cfg.getString(pfad+"noplayer");
	}
	
	/**
	 * Its text is added to the end of the kick message in BanManager.banPlayer.
	 */
	public static String getForum() {
		File file = new File("plugins//BanManager//config.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "BANMANAGER.";
		return cfg.getString(pfad+"forum");
	}
}
