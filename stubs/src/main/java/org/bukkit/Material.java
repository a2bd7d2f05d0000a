// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit;

/** The blocks the plug-in asks about, with their type ids. */
public enum Material {
	AIR(0), WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), WEB(30), GOLD_BLOCK(41), FIRE(51), DIAMOND_BLOCK(57), IRON_PLATE(148);

	private final int id;

	Material(int id) { this.id = id; }

	public int getId() { return id; }
}
