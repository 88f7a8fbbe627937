/*
 * Plugin entry point: enabling it creates the ban and config files if they are missing, registers
 * the login listener, then replaces the built-in message texts with values from Config. onCommand
 * picks the command by name (banManager, ban, check, unban), and each command is gated by its own
 * permission. A ban uses a fixed reason and duration chosen by a code from 1 to 9, the same table
 * that "/ban list" prints. The duration in seconds is the count times BanUnit's seconds per unit,
 * and -1 stands for a permanent ban.
 */
package de.fenlanor.main;

import de.fenlanor.listeners.EventLogin;
import de.fenlanor.utils.BanManager;
import de.fenlanor.utils.BanUnit;
import de.fenlanor.utils.Config;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * These static texts are reassigned in onEnable, so only messages built before that point use
	 * these built-in defaults.
	 */
	public static String prefix = "§7[§cBanmanger§7] ";
	public static String noperm = prefix + "§cDazu bist du nicht berechtigt!";
	public static String noplayer = prefix + "§cUm dies auzuführen musst du ein Spieler sein.";

	@Override
	public void onEnable() {
		super.onEnable();
		register();
		// The Config reads come after register(), so on a first start the config file already
		// exists before it is queried.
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
		// Each file is created only when it is missing, so stored bans and settings survive a
		// restart.
		if(!BanManager.isBanFile()) {BanManager.createBanFile();}
		if(!Config.isConfigFile()) {Config.createConfigFile();}
		getServer().getPluginManager().registerEvents(new EventLogin(), this);
	}
	
	/**
	 * Every recognised command returns true, even on bad arguments or a missing permission, and
	 * sends its own usage or error text. Only an unknown command name reaches the final return
	 * false.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		if(command.getName().equalsIgnoreCase("banManager")) {
			if(sender.hasPermission("banmanager.help")) {
				sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
				sender.sendMessage(prefix + "§7- /ban <Spieler> <Art>");
				sender.sendMessage(prefix + "§7- /unban <Spieler>");
				sender.sendMessage(prefix + "§7- /check <Spieler>");
				sender.sendMessage(prefix + "§7- /ban list");
				sender.sendMessage(prefix + "§7- /banManager");
				sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
				return true;
			}else {
				sender.sendMessage(noperm);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("ban")) {
			// The permission is checked before the arguments, so a sender without it always gets
			// noperm, whatever they typed.
			if(!sender.hasPermission("banmanager.ban")) {
				sender.sendMessage(noperm);
				return true;
			}else if((args.length == 2)||(args.length == 1)) {
				if(args.length == 1) {
					// "list" is recognised only as the sole argument; with two arguments the first
					// one is always taken as a player name.
					if(args[0].equalsIgnoreCase("list")) {
						sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
						
						// The entries printed here must stay in step with the codes handled in the
						// two-argument branch. For example, entry 2 (Hacking, 3 months) is code
						// "2" below.
						sender.sendMessage(prefix + "§c1");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Hacking");
						sender.sendMessage(prefix + "§aDauer: §71 Monat");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c2");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Hacking");
						sender.sendMessage(prefix + "§aDauer: §73 Monate");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c3");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Hacking");
						sender.sendMessage(prefix + "§aDauer: §71 Jahr");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c4");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Hacking");
						sender.sendMessage(prefix + "§aDauer: §7Permanent");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c5");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Trolling");
						sender.sendMessage(prefix + "§aDauer: §77 Tage");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c6");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Ausnutzung der Rechte");
						sender.sendMessage(prefix + "§aDauer: §77 Tage");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c7");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Werbung");
						sender.sendMessage(prefix + "§aDauer: §77 Tage");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c8");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Bugusing");
						sender.sendMessage(prefix + "§aDauer: §77 Tage");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c9");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§aGrund: §7Sonstiges");
						sender.sendMessage(prefix + "§aDauer: §7 Permanent");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
						return true;
					}else {
						sender.sendMessage(prefix + "§cBitte benutze /ban <Spieler> <Art> oder /ban list!");
						return true;
					}
				}else if(args.length == 2) {
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
					// An already banned target is refused, so the existing ban's reason and end
					// are never overwritten by a second ban.
					if(BanManager.isBanned(target)) {
						sender.sendMessage(prefix + "§cDer Spieler §6" + target.getName() + " §cist bereits gebannt!");
						return true;
					}else {
						// Codes 1, 2, 3, 5, 6, 7 and 8 set a count, a unit name and a reason, then
						// share the same lookup-and-ban steps; codes 4 and 9 ban permanently.
						if(args[1].equalsIgnoreCase("1")) {
							long value = 1;
							String unitString = "month";
							String reason = "Hacking";
							
							List<String> unitList = BanUnit.getUnitAsString();
							// The unit name is checked against BanUnit's list of names before
							// getUnit is called. If the table lacks that name, the sender gets
							// "Fehlgeschlagen!" and no ban is stored.
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								// Seconds = count × the unit's seconds. For code "1" that is 1 ×
								// the month unit's value, and it is passed to BanManager as the
								// ban length.
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								// The count and the unit name are joined with no space between
								// them in the confirmation text.
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("2")) {
							long value = 3;
							String unitString = "month";
							String reason = "Hacking";
							
							List<String> unitList = BanUnit.getUnitAsString();
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								// Code "2" gives 3 × the month unit's seconds, three times the
								// length of code "1" with the same reason.
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("3")) {
							long value = 1;
							String unitString = "year";
							String reason = "Hacking";
							
							List<String> unitList = BanUnit.getUnitAsString();
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								// Code "3" uses the year unit with a count of 1.
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("4")) {
							// Codes 4 and 9 skip BanUnit entirely and pass -1, which EventLogin
							// never treats as expired.
							String reason = "Hacking";
							BanManager.banPlayer(target, reason, (-1));
							// This branch has no return of its own and falls through to the shared
							// return true after the chain.
							sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cPERMANENT" + " §cfür §6" + reason + " §cgebannt.");
						}else if(args[1].equalsIgnoreCase("5")) {
							long value = 1;
							String unitString = "week";
							String reason = "Trolling";
							
							List<String> unitList = BanUnit.getUnitAsString();
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								// Codes 5 to 8 all ban for one week and differ only in the reason
								// stored.
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("6")) {
							long value = 1;
							String unitString = "week";
							String reason = "Ausnutzung der Rechte";
							
							List<String> unitList = BanUnit.getUnitAsString();
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("7")) {
							long value = 1;
							String unitString = "week";
							String reason = "Werbung";
							
							List<String> unitList = BanUnit.getUnitAsString();
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("8")) {
							long value = 1;
							String unitString = "week";
							String reason = "Bugusing";
							
							List<String> unitList = BanUnit.getUnitAsString();
							if(unitList.contains(unitString.toLowerCase())) {
								BanUnit unit = BanUnit.getUnit(unitString);
								long seconds = (value * unit.getToSecond());	
								BanManager.banPlayer(target, reason, seconds);
								sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cfür §6" + value + unit.getName() + " §cfür §6" + reason + " §cgebannt.");
								return true;
							}else {
								sender.sendMessage(prefix + "§cFehlgeschlagen!");
								return true;
							}
						}else if(args[1].equalsIgnoreCase("9")) {
							String reason = "Sonstiges";
							// Same permanent path as code 4, with the reason "Sonstiges".
							BanManager.banPlayer(target, reason, (-1));
							sender.sendMessage(prefix + "§cDu hast den Spieler §6" + args[0] + " §cPERMANENT" + " §cfür §6" + reason + " §cgebannt.");
						}else {
							// Any code outside 1 to 9 gets the usage text and no ban.
							sender.sendMessage(prefix + "§cBitte benutze /ban <Spieler> <Art> oder /ban list!");
							return true;
						}
						// Only codes 4 and 9 reach this line; every other code has already
						// returned.
						return true;	
					}								
				}
			}else {
				// Any argument count other than one or two gets the usage text.
				sender.sendMessage(prefix + "§cBitte benutze /ban <Spieler> <Art> oder /ban list!");
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("check")) {
			if(sender.hasPermission("banmanager.check")) {
				if(args.length == 1) {
					// The name shown is the argument exactly as typed, not target.getName(), so it
					// echoes the sender's spelling.
					String targetname = args[0];
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
					sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
					sender.sendMessage(prefix + "§eName: §r" + targetname);
					// Unlike EventLogin, this branch does not compare the end time, so it never
					// lifts a ban; it reports whatever isBanned, getReason and getRemainingTime
					// return.
					if(BanManager.isBanned(target)) {
						sender.sendMessage(prefix + "§eGebannt: §r§aJa!");
						sender.sendMessage("");
						sender.sendMessage(prefix + "§eGrund: §r" + BanManager.getReason(target));
						sender.sendMessage(prefix + "§everbleibende Zeit: §r" + BanManager.getRemainingTime(target));
						sender.sendMessage("");
						sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
						return true;
					}else {
						sender.sendMessage(prefix + "§eGebannt: §r§cNein!");
						sender.sendMessage(prefix + "§c~~~~BanManager~~~~");
						return true;
					}
				}else {
					sender.sendMessage(prefix + "§cBitte benutze /check <Spieler>!");
					return true;
				}
			}else {
				sender.sendMessage(noperm);
				return true;
			}
		}else if(command.getName().equalsIgnoreCase("unban")) {
			if(sender.hasPermission("banmanager.unban")) {
				if(args.length == 1) {
					OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
					// The ban is removed only when isBanned reports one; otherwise the sender is
					// told the player is not banned and nothing changes.
					if(BanManager.isBanned(target)) {
						BanManager.unbanPlayer(target);
						sender.sendMessage(prefix + "§cDu hast den Spieler §6" + target.getName() + " §centbannt.");
						return true;
					}else {
						sender.sendMessage(prefix + "§cDer Spieler §6" + target.getName() + " §cist nicht gebannt.");
						return true;
					}
				}else {
					sender.sendMessage(prefix + "§cBitte benutze /unban <Spieler>!");
					return true;
				}
			}else {
				sender.sendMessage(noperm);
				return true;
			}
		}
		// Bukkit treats false as a failed command and shows the sender that command's usage text
		// from the plugin description.
		return false;
	}
	
	
	
}
