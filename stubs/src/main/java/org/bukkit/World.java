// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** A world of blocks put in by the console; every other spot is air. */
public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<>();
	long time;
	private boolean storm, thundering;
	private int weatherDuration;

	public World(String name) { this.name = name; }

	public String getName() { return name; }
	public void setTime(long time) { this.time = time; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }
	public void setWeatherDuration(int duration) { weatherDuration = duration; }

	public Block getBlockAt(int x, int y, int z) { return new Block(blocks.getOrDefault(x + " " + y + " " + z, Material.AIR)); }

	public void setType(int x, int y, int z, Material type) { blocks.put(x + " " + y + " " + z, type); }

	@Override
	public String toString() { return name + " time " + time + " storm " + storm + " thundering " + thundering + " weather duration " + weatherDuration; }
}
