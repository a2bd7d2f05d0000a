// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {
	private String motd;

	public ServerListPingEvent(String motd) { this.motd = motd; }

	public String getMotd() { return motd; }
	public void setMotd(String motd) { this.motd = motd; }
}
