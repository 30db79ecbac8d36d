package com.obviria.lazybed;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles the home command: checks the bed, waits the configured delay, then teleports only if the
 * player has stayed put.
 */
public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		// Check that the command is from a player
		if (!(sender instanceof Player)) return false;
		final Player player = (Player) sender;
		// Save the current location. If this changes, we cancel the teleport.
		final Location startLocation = player.getLocation();

		// Delay is in seconds and is multiplied by 20 into server ticks when scheduling, so a
		// delay of 3 waits 60 ticks.
		int delay = LazyBed.inst().getConfig().getInt("teleport.delay");
		
		// Check the bed and that somewhere near it is safe.
		if (!LazyBed.inst().isBedValid(player)) return false;
		Location home = LazyBed.inst().findSafeHomeLocation(player, player.getBedSpawnLocation());
		if (home != null) {
			// Send the message
			player.sendMessage(LazyBed.inst().prefix + ChatColor.GOLD + "Teleportation will commence in " + delay + " seconds.");

			// Start the timer
			LazyBed.inst().getServer().getScheduler().scheduleSyncDelayedTask(LazyBed.inst(), new Runnable() {
				public void run() {

					// X and Z may drift by up to 0.2, Y by up to 0.5.
					if (player.getLocation().getX() >= startLocation.getX() - 0.2 && player.getLocation().getX() <= startLocation.getX() + 0.2
							&& player.getLocation().getZ() >= startLocation.getZ() - 0.2 && player.getLocation().getZ() <= startLocation.getZ() + 0.2
							&& player.getLocation().getY() >= startLocation.getY() - 0.5 && player.getLocation().getY() <= startLocation.getY() + 0.5) {
						// If the player is still online...
						if (player.isOnline()) {
							
							
							
							// Pay up
							if (LazyBed.inst().eco)
								if (Econ.getConfigPrice("home") > 0) {
									// Charge only if teleportHome will find a safe spot by the bed.
									Location bed = player.getBedSpawnLocation();
									if (bed == null || LazyBed.inst().findSafeHomeLocation(player, bed) == null) return;
									boolean paid = Econ.payIfEnough(player, "home");
									// A refused payment has already messaged the player, so the
									// teleport is skipped.
									if (!paid) return;
								}
							
							player.sendMessage(LazyBed.inst().prefix + ChatColor.GREEN + "Teleporting...");
							// teleportHome searches for a safe spot again, since the area may have
							// changed during the delay.
							LazyBed.inst().teleportHome(player);
						}
					} else {
						player.sendMessage(LazyBed.inst().prefix + ChatColor.RED + "Teleportation cancelled due to movement.");
						return;
					}
				}
			}, (long) delay * 20);
			return true;
		} else {
			// findSafeHomeLocation has already told the player the bed is obstructed.
			return false;
		}
	}
}
