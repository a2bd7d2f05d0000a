/*
 * Handles a player leaving: removes them from plugin.inLobby, cancels the tasks whose ids are held
 * in plugin.countdown and plugin.notmove unless exactly two remain, and can announce the quit with
 * text from messages.yml. In the lobby phase it resets plugin.high and everyone's level bar.
 * During a game it announces the cancellation, deducts money from the leaver and starts a restart
 * countdown. When the countdown ends it sends all players to Fallbackserver over the BungeeCord
 * channel, then reloads or shuts down the server.
 */
package Listener;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import me.Obdavex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class LISTENER_Quit implements Listener{
	
	private Main plugin;
	/**
	 * Seconds left before the restart; it starts at 11 because the task decrements before
	 * displaying, so the first tick shows 10.
	 */
	private int countdown = 11;
	/**
	 * Task id of the repeating restart countdown, kept so that a later quit or the task itself can
	 * cancel it.
	 */
	private int restart;
	
	public LISTENER_Quit(Main plugin){
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}
	
	@EventHandler
	public void onQuit(final PlayerQuitEvent e){
		final Player p = e.getPlayer();
		
		this.plugin.inLobby.remove(p);
		// The count is taken after removal: with 3 in the lobby and one leaving, 2 remain, so the
		// quit message is blanked and nothing else runs, including no task cancellation and no
		// game-phase handling.
		if(plugin.inLobby.size() == 2){
			e.setQuitMessage("");
			return;
		}
		if(plugin.inLobby.size() != 2){
			Bukkit.getScheduler().cancelTask(this.plugin.countdown);
			Bukkit.getScheduler().cancelTask(this.plugin.notmove);
		}
		String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");
		
		if(plugin.getConfig().getBoolean("Show Quit")){
		
		File file = new File("plugins/SuperJump/messages.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
		// %ingame% becomes the number still in inLobby and %player% the leaver's name.
		e.setQuitMessage(Prefix + cfg.getString("QuitMessage").replace("%ingame%", String.valueOf(plugin.inLobby.size())).replace("&", "§").replace("%player%", p.getName()));
		}
		if(!plugin.inGame2){
			// With Timer to Start at 30, high becomes 31.
			plugin.high=plugin.getConfig().getInt("Timer to Start")+1;
			for(Player players:Bukkit.getOnlinePlayers()){
				players.setLevel(0);
			}
			
		}
		else{
			File file = new File("plugins/SuperJump/messages.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);		
			
			Bukkit.broadcastMessage(Prefix+cfg.getString("CancelledMessage").replace("&", "§").replace("%player%", p.getName()));
			Main.RemoveMoneyLeaveInGame(p);
			Bukkit.broadcastMessage(Prefix+cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "10"));
			Bukkit.getScheduler().cancelTask(this.plugin.countdown);
			Bukkit.getScheduler().cancelTask(this.plugin.notmove);
			Bukkit.getScheduler().cancelTask(this.plugin.countdown);
			Bukkit.getScheduler().cancelTask(this.plugin.round);
			Bukkit.getScheduler().cancelTask(this.restart);
			
			// Runs every 20 ticks (once a second) starting at once, announcing 5, 3, 2 and 1; at 0
			// it cancels itself and, 60 ticks later, sends everyone away.
			restart = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){

				@Override
				public void run() {
					countdown--;
					for(Player players:Bukkit.getOnlinePlayers()){
						players.setLevel(countdown);
					}
					if(countdown==5){
						Bukkit.broadcastMessage(Prefix+cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "5"));
					}
					if(countdown==3){
						Bukkit.broadcastMessage(Prefix+cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "3"));
					}
					else if(countdown==2){
						Bukkit.broadcastMessage(Prefix+cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "2"));
					}
					else if(countdown==1){
						Bukkit.broadcastMessage(Prefix+cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "1"));
					}
					else if(countdown==0){
						Bukkit.getScheduler().cancelTask(restart);
						Bukkit.broadcastMessage(Prefix+cfg.getString("ServerisRestartingMessage").replace("&", "§"));
						Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								for(Player p : Bukkit.getOnlinePlayers()){
							        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							        DataOutputStream out = new DataOutputStream(bytes);
							        try {
							            // In BungeeCord plugin messaging, "Connect" followed by a
							            // server name asks the proxy to move that player to the
							            // named server.
							            out.writeUTF("Connect");
							            out.writeUTF(plugin.getConfig().getString("Fallbackserver"));
							        } catch (IOException eq) {
							        }
							         p.sendPluginMessage(plugin, "BungeeCord", bytes.toByteArray());
							}
							
							// With Shutdown false, the server reloads and then kicks any players
							// still online with the reload message; otherwise it shuts down.
							if(!plugin.getConfig().getBoolean("Shutdown")){
								Bukkit.getServer().reload();
								for(Player players:Bukkit.getOnlinePlayers()){
									Bukkit.getPlayer(players.getName()).kickPlayer(cfg.getString("ServerisReloadingMessage").replace("&", "§"));
								}
							
							}
							else{
								Bukkit.shutdown();
							}
						}}, 60L);
						
					}
					
				}
				
			},0, 20);
			
		}
		plugin.inLobby.remove(p);
		
	}

}
