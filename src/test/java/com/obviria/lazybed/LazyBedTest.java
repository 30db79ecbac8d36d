/*
 * Drives a bed-home plugin through the stub Server and checks what Steve is told and where he ends
 * up. Each start writes config.yml, builds a fresh Server, loads the plugin and has Steve click
 * one of two bed blocks. The tests then add clicks, /home commands and ticks. home() reports only
 * the messages added since its own call, with the prefix stripped, followed by Steve's x, his z
 * and whether his chunk is loaded.
 */
package com.obviria.lazybed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.event.block.Action;
import org.junit.Test;

public class LazyBedTest {
	/**
	 * Must match the path that JavaPlugin.init builds from the plugin.yml name, or the plugin
	 * reads a different file.
	 */
	private static final File CONFIG = new File("plugins/LazyBed/config.yml");
	private Server server;
	private List<String> told;

	/** Steve has 12 coins and clicks the bed at 0 64 5, 1 64 5; returns whether the click was cancelled. */
	private boolean start(boolean vault, boolean economy, String config) throws Exception {
		CONFIG.getParentFile().mkdirs();
		Files.write(CONFIG.toPath(), config.getBytes());
		server = new Server(vault, economy);
		server.load(getClass().getClassLoader());
		told = server.player.messages;
		server.world.getBlockAt(0, 64, 5).setType(Material.BED_BLOCK);
		server.world.getBlockAt(1, 64, 5).setType(Material.BED_BLOCK);
		server.economy.balances.put("Steve", 12d);
		return server.click(Action.RIGHT_CLICK_BLOCK, "0", "64", "5");
	}

	/** What Steve is told after /home and the ticks, where he stands, if its chunk is loaded. */
	private String home(int ticks) {
		int since = told.size();
		server.dispatchCommand(server.player, "home");
		server.tick(ticks);
		Location at = server.player.getLocation();
		// For example "[Teleporting...] 0.5 4.5 true"; the replace works on the list's text, so it
		// strips the prefix from every message.
		return told.subList(since, told.size()).toString().replace("[LazyBed] ", "") + " " + at.getX() + " " + at.getZ() + " " + at.getChunk().isLoaded();
	}

	@Test
	public void startNeedsVaultAndKeepsConfigValues() throws Exception {
		start(false, true, "{}");
		// Server.dispatchCommand answers Unknown command when the command is absent or the plugin
		// is not enabled, so without Vault /home never runs.
		assertEquals("[Unknown command] 0.5 0.5 false", home(0));
		start(true, true, "teleport:\n  delay: 1\n");
		// The saved file keeps delay 1 and gains the economy defaults that were missing, placed
		// after the keys already present.
		assertEquals("teleport:\n  delay: 1\neconomy:\n  suffix-currency: true\n  prices:\n    home: 0\n", new String(Files.readAllBytes(CONFIG.toPath())));
	}

	@Test
	public void clickOnBedSetsHomeCancelledUnlessSneaking() throws Exception {
		assertEquals(true, start(true, true, "{}"));
		server.player.sneaking = true;
		assertEquals("false false false", server.click(Action.RIGHT_CLICK_BLOCK, "1", "64", "5") + " " + server.click(Action.LEFT_CLICK_BLOCK, "0", "64", "5") + " "
				+ server.click(Action.RIGHT_CLICK_BLOCK, "2", "64", "5"));
		assertEquals("[[LazyBed] Home set., [LazyBed] Home set.]", told.toString());
		// The sneaking right click on 1 64 5 still set the home, which accounts for the second
		// Home set.
		assertEquals(server.world.getBlockAt(1, 64, 5), server.player.getBedSpawnLocation().getBlock());
	}

	@Test
	public void homeTeleportsBesideTheBedAfterTheDelay() throws Exception {
		start(true, true, "teleport:\n  delay: 1\n");
		// Delay 1 is 20 ticks, so after 19 ticks Steve is still at 0.5 0.5 in an unloaded chunk.
		assertEquals("[Teleportation will commence in 1 seconds.] 0.5 0.5 false", home(19));
		// This /home schedules another task, but the one tick completes the first task's 20 and
		// moves Steve just north of 0 64 5.
		assertEquals("[Teleportation will commence in 1 seconds., Teleporting...] 0.5 4.5 true", home(1));
	}

	@Test
	public void homeRefusedWhenMovedLeftObstructedOrMissing() throws Exception {
		start(true, true, "{}");
		// A sender that is not the player gets back the usage, /home, which the lambda checks.
		server.dispatchCommand(usage -> assertEquals("/home", usage), "home");
		home(0);
		server.player.location = server.at("0.5", "64", "0.8");
		home(0);
		server.player.online = false;
		// All three /home calls were made at tick 0, so all fall due at tick 60, yet only one
		// movement cancellation is expected and no teleport.
		assertEquals("[Teleportation will commence in 3 seconds., Teleportation cancelled due to movement.] 0.5 0.8 false", home(60));
		// Stone fills the layer above both bed halves and every block around them.
		for (int x = -1; x < 3; x++)
			for (int z = 4; z < 7; z++)
				server.world.getBlockAt(x, 65, z).setType(Material.STONE);
		assertEquals("[Your bed is obstructed., /home] 0.5 0.8 false", home(0));
		server.world.getBlockAt(0, 64, 5).setType(Material.AIR);
		assertEquals("[Your bed is missing., /home] 0.5 0.8 false", home(0));
		assertEquals(null, server.player.getBedSpawnLocation());
	}

	@Test
	public void homeChargedWhenPricedRefusedWithoutMoneyFreeWithoutEconomy() throws Exception {
		start(true, true, "economy:\n  prices:\n    home: 5\n");
		assertEquals("[Teleportation will commence in 3 seconds., 5 coins has been removed from your account., Teleporting...] 0.5 4.5 true", home(60));
		assertEquals(7, server.economy.getBalance("Steve"), 0);
		start(true, true, "economy:\n  suffix-currency: false\n  prices:\n    home: 12.5\n");
		// With suffix-currency false the currency name comes before the amount, and 12.5 exceeds
		// Steve's 12, so he does not move.
		assertEquals("[Teleportation will commence in 3 seconds., You do not have coins 12.5.] 0.5 0.5 false", home(60));
		start(true, false, "economy:\n  prices:\n    home: 12.5\n");
		// With no economy provider, the priced /home is free.
		assertEquals("[Teleportation will commence in 3 seconds., Teleporting...] 0.5 4.5 true", home(60));
	}
}
