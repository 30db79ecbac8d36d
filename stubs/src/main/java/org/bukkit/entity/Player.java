// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/** What the player is told is printed and kept. */
public class Player implements CommandSender {
	public final List<String> messages = new ArrayList<>();
	private final String name;
	public Location location;
	private Location bed;
	public boolean sneaking;
	public boolean online = true;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
	}

	/**
	 * Returns whatever was last set, unchecked, whereas Bukkit gives null once the bed spawn is no
	 * longer valid.
	 */
	public Location getBedSpawnLocation() {
		return bed;
	}

	public void setBedSpawnLocation(Location bed) {
		this.bed = bed;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public boolean isOnline() {
		return online;
	}

	public void teleport(Location to) {
		location = to;
		System.out.println(name + " now stands at " + to.getX() + " " + to.getY() + " " + to.getZ() + ", chunk loaded: " + to.getChunk().isLoaded());
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(name + ": " + message);
	}
}
