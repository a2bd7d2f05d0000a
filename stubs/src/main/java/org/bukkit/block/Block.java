// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
	private final Material type;

	public Block(Material type) { this.type = type; }

	public Material getType() { return type; }
	public int getTypeId() { return type.getId(); }
}
