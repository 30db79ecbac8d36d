package com.obviria.lazybed;

import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static instance lets the other classes reach the plugin, its config and its economy through
 * inst().
 */
public class LazyBed extends JavaPlugin implements Listener {

	private PluginManager pm = null;
	private static LazyBed instance;
	public Economy economy;
	public boolean eco = false;
	public String prefix = ChatColor.LIGHT_PURPLE + "[LazyBed] ";

	@Override
	public void onEnable() {
		super.onEnable();

		pm = this.getServer().getPluginManager();
		// Set before anything else so that inst() works for the command and listener registered
		// below.
		instance = this;

		// Check that Vault is installed
		if (!pm.isPluginEnabled("Vault")) {
			getLogger().severe("Vault must be installed to use this plugin");
			pm.disablePlugin(this);
			return;
		}

		// Hook into the economy
		if (setupEconomy()) {
			getLogger().log(Level.INFO, "Hooked with {0} using Vault", economy.getName());
			// eco stays false when no economy provider is registered; the plugin still runs, but
			// nothing is ever charged.
			eco = true;
		}

		// Stuff normal plugins do. Links commands and events to their methods
		// and handlers.
		getCommand("home").setExecutor(new Commands());
		pm.registerEvents(new Listeners(), this);

		// Add default config values and save them.
		FileConfiguration config = this.getConfig();
		config.addDefault("economy.suffix-currency", true);
		config.addDefault("economy.prices.home", 0);
		config.addDefault("teleport.delay", 3);
		// copyDefaults only fills in missing keys, so values already in the config file are kept
		// when saving.
		config.options().copyDefaults(true);
		this.saveConfig();

	}

	private boolean setupEconomy() {
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		return (economy != null);
	}

	public static LazyBed inst() {
		return instance;
	}

	/**
	 * Returns true only when the stored spot is still a bed block; otherwise the stored bed is
	 * cleared, so later checks fail at once.
	 */
	public boolean isBedValid(Player player) {
		Location loc = player.getBedSpawnLocation();
		// If the player does not have a bed,
		// or if their saved bed is no longer a bed,
		// forget about their bed
		if (loc==null || loc.getBlock().getType() != Material.BED_BLOCK) {
			player.setBedSpawnLocation(null);
			player.sendMessage(this.prefix + ChatColor.RED + "Your bed is missing.");
			return false;
		} else
			return true;
	}

	/**
	 * The location must not be null. Returns the first adjacent block with two empty blocks above
	 * it, searching around the clicked half first and then around the first other bed half found.
	 * Returns null and messages the player when nothing fits.
	 */
	public Location findSafeHomeLocation(Player player, Location location) {
		Block bed = location.getBlock();
		Block bedother = null;

		// Try all around the bed
		for (BlockFace face : BlockFace.values()) {
			// Don't bother with UP and SELF
			if (face.equals(BlockFace.UP) || face.equals(BlockFace.SELF)) continue;

			// Check an adjacent blocks
			Block test = bed.getRelative(face);
			if (test.isEmpty()) {
				// If the player can fit on the block, spawn there.
				if (test.isEmpty() && test.getRelative(BlockFace.UP).isEmpty() && test.getRelative(BlockFace.UP).getRelative(BlockFace.UP).isEmpty()) {
					Location floc = test.getLocation();
					// Centres on the block, e.g. a block at 10,64,-3 gives 10.5,64,-2.5.
					floc.add(0.5d, 0d, 0.5d);
					return floc;
				}
			} else if (test.getType() == Material.BED_BLOCK) {
				// okay, do this bit if it's a bed
				if (bedother == null) {
					// If this is our first time spotting it.
					bedother = test;
					// find an open spot around bed part 2
					for (BlockFace otherface : BlockFace.values()) {
						// Don't consider SELF or UP
						if (otherface.equals(BlockFace.UP) || otherface.equals(BlockFace.SELF))
							continue;

						// Check an adjacent blocks
						test = bedother.getRelative(otherface);
						if (test.isEmpty() && test.getRelative(BlockFace.UP).isEmpty() && test.getRelative(BlockFace.UP).getRelative(BlockFace.UP).isEmpty()) {
							Location floc = test.getLocation();
							floc.add(0.5d, 0d, 0.5d);
							return floc;
						}
					}
				}
			}
		}

		player.sendMessage(this.prefix + ChatColor.RED + "Your bed is obstructed.");
		return null;
	}

	public void refreshChunks(Location location) {
		World world = location.getWorld();
		Chunk chunk = location.getChunk();
		int chunkx = chunk.getX();
		int chunkz = chunk.getZ();

		// Loads the chunk before refreshing it, so the target area exists when the player arrives.
		if (!chunk.isLoaded()) chunk.load();

		world.refreshChunk(chunkx, chunkz);
	}

	public void teleportHome(Player player) {
		Location bed = player.getBedSpawnLocation();
		if (bed != null) bed = findSafeHomeLocation(player, bed);
		if (bed != null) {
			refreshChunks(bed);
			player.teleport(bed);
		}
	}

}
