package Listener;

import me.Obdavex.main.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * Shows the game's state as the server-list MOTD.
 */
public class LISTENER_ServerPing implements Listener {

	private Main plugin;

	public LISTENER_ServerPing(Main plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}

	@EventHandler
	public void onPing(ServerListPingEvent e) {
		String mode = "LobbyMode";
		if (plugin.buildmode) {
			mode = "BuildMode";
		} else if (plugin.State.equals("InGame")) {
			mode = "InGameMode";
		}
		e.setMotd(plugin.getConfig().getString(mode).replace("&", "§"));
	}
}
