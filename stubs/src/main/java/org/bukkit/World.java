// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Keeps its blocks and its chunks, 16 blocks wide, per coordinate. */
public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final Map<List<Integer>, Chunk> chunks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), key -> new Block(this, x, y, z));
	}

	public Chunk getChunkAt(int x, int z) {
		return chunks.computeIfAbsent(Arrays.asList(x, z), key -> new Chunk(x, z));
	}

	/** Nothing to resend: there are no game clients here. */
	public void refreshChunk(int x, int z) {
	}
}
