// Stand-in for the Bukkit API.
package org.bukkit;

/** Colours show only in game clients, and there are none here, so they add nothing to a message. */
public enum ChatColor {
	GRAY, GREEN, RED, LIGHT_PURPLE, GOLD;

	@Override
	public String toString() {
		return "";
	}
}
