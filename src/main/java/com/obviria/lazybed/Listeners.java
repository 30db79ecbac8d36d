/*
 * Turns right-clicking a bed block into setting the player's home. The clicked bed is saved as the
 * player's bed spawn, which the home command later reads, and the player gets a chat confirmation;
 * other clicks are ignored.
 */
package com.obviria.lazybed;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Listeners implements Listener {

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerInteract(PlayerInteractEvent event) {
		LazyBed plugin = LazyBed.inst();
		Player player = event.getPlayer();

		// Only right-clicks on a block qualify; left clicks and clicks on air return early.
		if (event.getAction() != Action.RIGHT_CLICK_BLOCK || !event.hasBlock()) return;
		Block bed = event.getClickedBlock();
		if (bed.getType() != Material.BED_BLOCK) return;

		// set bed point
		player.setBedSpawnLocation(bed.getLocation());
		player.sendMessage(plugin.prefix + ChatColor.GREEN + "Home set.");

		// Cancel the click unless the player is sneaking, so only sneaking lets them sleep
		if (!player.isSneaking()) event.setCancelled(true);

	}

}
