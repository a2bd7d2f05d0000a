// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final Entity entity;

	public EntityDamageEvent(Entity entity) { this.entity = entity; }

	public Entity getEntity() { return entity; }
}
