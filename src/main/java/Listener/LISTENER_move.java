package Listener;

import me.Obdavex.main.Main;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Holds the players in NotMove on their spot during the warm-up; turning the head stays free.
 */
public class LISTENER_move implements Listener {

	private Main plugin;

	public LISTENER_move(Main plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (!plugin.NotMove.contains(e.getPlayer())) return;
		Location from = e.getFrom();
		Location to = e.getTo();
		if (from.getX() != to.getX() | from.getY() != to.getY() | from.getZ() != to.getZ()) {
			e.setCancelled(true);
		}
	}
}
