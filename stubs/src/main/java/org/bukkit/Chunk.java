// Stand-in for the Bukkit API.
package org.bukkit;

public class Chunk {
	private final int x, z;
	/**
	 * Starts false until load() is called, unlike Bukkit, where World.getChunkAt gives a chunk
	 * that is already loaded.
	 */
	private boolean loaded;

	Chunk(int x, int z) {
		this.x = x;
		this.z = z;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void load() {
		loaded = true;
	}
}
