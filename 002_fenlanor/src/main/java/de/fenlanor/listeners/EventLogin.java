/*
 * Turns away banned players at login with a kick message showing the ban reason, remaining time
 * and forum address. A timed ban whose end time has passed is lifted instead, and that login goes
 * through.
 */
package de.fenlanor.listeners;

import de.fenlanor.utils.BanManager;
import de.fenlanor.utils.Config;

import org.bukkit.OfflinePlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class EventLogin implements Listener {

	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent e) {
		try {
			OfflinePlayer p = e.getPlayer();
			if(BanManager.isBanned(p)) {
				long current = System.currentTimeMillis();
				long end = BanManager.getEnd(p);
				// An end of -1 marks a permanent ban and never expires; any other end at or before
				// the current time lifts the ban, and the login is then not disallowed.
				if((current >= end)&&(end != -1)) {
					BanManager.unbanPlayer(p);
				}else {
					e.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§cDu wurdest vom Netzwerk gebannt!\n\n"
							+ "§3Grund: §e" + BanManager.getReason(p) + "\n"
							+ "\n"
							+ "§3Verbleibende Zeit:§e\n\n"
							+ BanManager.getRemainingTime(p) + "\n"
							+ "\n"
							+ "§3Du kannst einen Entbannungsantrag \n"
							+ "§3in unserem Forum erstellen! \n"
							+ "\n"
							+ "§e" + Config.getForum());
				}
			}
		}catch(Exception e2) {
			e2.getMessage();
		}
		
		
	}
	
}
