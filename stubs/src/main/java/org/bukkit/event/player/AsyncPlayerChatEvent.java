// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The format takes the player's name as %1$s and the message as %2$s. */
public class AsyncPlayerChatEvent extends PlayerEvent {
	private String message, format = "<%1$s> %2$s";

	public AsyncPlayerChatEvent(Player player, String message) { super(player); this.message = message; }

	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getFormat() { return format; }
	public void setFormat(String format) { this.format = format; }
}
