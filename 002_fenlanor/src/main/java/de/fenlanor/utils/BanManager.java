/*
 * Keeps player bans in the YAML file plugins/BanManager/BannedPlayers.yml, each under BAN.<uuid>
 * with the fields name, ende (end time in epoch milliseconds, or -1 for permanent) and grund
 * (reason). Nothing is cached: every method loads the file from disk again, and the writing
 * methods save it straight back. As a result, a ban written by banPlayer is seen at once by
 * isBanned, getReason, getEnd and getRemainingTime. getRemainingTime gets the end time through
 * getEnd, which in turn asks isBanned.
 */
package de.fenlanor.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class BanManager {

	/**
	 * Creates the folder first, because the file cannot be created inside a folder that does not
	 * exist, then writes the BAN key and saves.
	 */
	public static void createBanFile() {
	File ordner = new File("plugins//BanManager"); 
	File file = new File("plugins//BanManager//BannedPlayers.yml");
	if(!ordner.exists()) {
		ordner.mkdirs();
	}
	if(!file.exists()) {
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	cfg.set("BAN", "null");
	
	try {
		cfg.save(file);
	} catch (IOException e) {
		e.printStackTrace();
	}
	}
	
	public static boolean isBanFile() {
		File file = new File("plugins//BanManager//BannedPlayers.yml");
		if(file.exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * A seconds value of 3600 gives end = now + 3,600,000 ms. An online player is kicked with the
	 * reason and the forum text from Config before the file is saved.
	 */
	public static void banPlayer(OfflinePlayer p, String grund, long seconds) {
		File file = new File("plugins//BanManager//BannedPlayers.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		long end = 0;
		// -1 marks a permanent ban
		if(seconds == -1) {
			end = -1;
		} else {
		long current = System.currentTimeMillis();
		long millis = seconds*1000;
		end = current + millis;
		}
		String pfad = "BAN."+p.getUniqueId().toString()+".";
		cfg.set(pfad+"name", p.getName());
		cfg.set(pfad+"ende", end);
		cfg.set(pfad+"grund", grund);
		// OfflinePlayer has no kick method, so the cast to Player is done only while the player is
		// online.
		if(p.isOnline()) {
			((Player) p).kickPlayer("§cDu wurdest vom Netzwerk gebannt!\n\n"
					+ "§3Grund: §e"+grund+"\n"
					+ "\n"
					+ "§3Du kannst einen Entbannungsantrag \n"
					+ "§3in unserem Forum erstellen! \n"
					+ "\n"
					+ "§e"+ Config.getForum());
		}
		
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Setting the UUID path to null removes the whole entry, including name, end and reason; the
	 * file is saved even when nothing changed.
	 */
	public static void unbanPlayer(OfflinePlayer p) {
		File file = new File("plugins//BanManager//BannedPlayers.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(isBanned(p)) {
			String pfad = "BAN."+p.getUniqueId().toString();
			cfg.set(pfad, null);
		}
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isBanned(OfflinePlayer p) {
		File file = new File("plugins//BanManager//BannedPlayers.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		String pfad = "BAN."+p.getUniqueId().toString();
		if(cfg.getString(pfad) != null) {
			return true;
		}
		return false;
	}
	
	public static String getReason(OfflinePlayer p) {
		File file = new File("plugins//BanManager//BannedPlayers.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(isBanned(p)) {
			String pfad = "BAN."+p.getUniqueId().toString()+".";
			return cfg.getString(pfad+"grund");
		}
		return "Kein Grund angegeben";
	}
	
	/**
	 * Returns the boxed end time, or null when the player has no ban entry.
	 */
	public static Long getEnd(OfflinePlayer p) {
		File file = new File("plugins//BanManager//BannedPlayers.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(isBanned(p)) {
			String pfad = "BAN."+p.getUniqueId().toString()+".";
			return cfg.getLong(pfad+"ende");
		}
		return null;
	}
	
	/**
	 * Breaks the time left into units, where a month counts as 4 weeks and a year as 12 such
	 * months. For example, 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second. An end
	 * time already in the past skips every loop and reports all zeros.
	 */
	public static String getRemainingTime(OfflinePlayer p) {
		long current = System.currentTimeMillis();
		long end = getEnd(p);
		if(end == -1) {
			return "§4Permanent";
		}
		long millis = end-current;
		long seconds = 0;
		long minutes = 0;
		long hours = 0;
		long days = 0;
		long weeks = 0;
		long months = 0;
		long years = 0;
		while(millis>=1000) {
			millis= millis-1000;
			seconds++;
		}
		while(seconds>=60) {
			seconds = seconds - 60; 
			minutes++;
		}
		while(minutes>=60) {
			minutes = minutes - 60;
			hours ++;
		}
		while(hours >= 24) {
			hours = hours - 24;
			days++;
		}
		while(days >= 7) {
			days = days - 7;
			weeks++;
		}
		while(weeks >= 4) {
			weeks = weeks - 4;
			months ++;
		}
		while(months >= 12) {
			months = months - 12;
			years++;
		}
		return "§e"+years+" Jahr(e), "+months+" Monat(e), "+weeks+" Woche(n), "+days+" Tag(e), "+hours+" Stunde(n), "+minutes+" Minute(n), "+seconds+" Sekunde(n)";
	}
}
