// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.inventory;

/** The stand-in hands out no items, so an inventory always stands empty. */
public class PlayerInventory {
	public void clear() {}
}
