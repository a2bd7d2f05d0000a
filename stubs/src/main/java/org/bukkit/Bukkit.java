// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {
	/**
	 * Each new Server sets this, replacing any earlier one, while Bukkit lets its server be set
	 * only once and throws on a second try.
	 */
	static Server server;

	private Bukkit() {}

	public static Server getServer() { return server; }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static CommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static Collection<Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
	public static void broadcastMessage(String message) { server.broadcastMessage(message); }
	public static void shutdown() { server.shutdown(); }
}
