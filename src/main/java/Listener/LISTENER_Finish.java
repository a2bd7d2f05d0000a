/*
 * Ends a round when a player steps onto the configured finish block while plugin.inGame2 is set.
 * The round is stopped, the finish text is broadcast, the winner gets a win and money, and
 * everyone is sent to the lobby. A chain of scheduled tasks then runs: a 5-second delay, a
 * once-per-second countdown from 10 shown as player levels, and 3 seconds later a BungeeCord
 * transfer of all players followed by a reload or shutdown. The countdown and restart fields are
 * the state that chain shares.
 */
package Listener;

import MySQL.SQLStats;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import me.Obdavex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class LISTENER_Finish implements Listener {

private Main plugin;

/**
 * Starts at 11 because the repeating task decrements before showing it, so the first tick displays
 * 10.
 */
int countdown = 11;
/**
 * Scheduler id of the repeating countdown task, kept so that the task can cancel itself when the
 * count reaches zero.
 */
int restart;
	
public LISTENER_Finish(Main main) {
    this.plugin = main;
    this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
}

	/**
	 * Loaded once when the listener is created. The finish broadcast uses it for "Arena Builder",
	 * while the lobby loop below reads a fresh copy.
	 */
	File file = new File("plugins/SuperJump/arena.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	@EventHandler
	public void onFinish(PlayerMoveEvent e){

		Player p = e.getPlayer();

		if(plugin.inGame2){
			// Compares the numeric type id of the block one below the player's position with
			// FinishBlock. This runs on every move event while inGame2 is true.
			if(p.getLocation().subtract(0.0D, 1.0D, 0.0D).getBlock().getTypeId() == plugin.getConfig().getInt("FinishBlock")){
				plugin.stopAll();
				
				
				// The blank lines push earlier chat out of view before the finish text.
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
				Bukkit.broadcastMessage(" ");
					File file2 = new File("plugins/SuperJump/messages.yml");
					FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
						// In each of FinishLine1 to FinishLine7, %winner% becomes the finishing
						// player's name and %builder% becomes arena.yml's "Arena Builder" value.
						Bukkit.broadcastMessage(cfg2.getString("FinishLine1").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
						Bukkit.broadcastMessage(cfg2.getString("FinishLine2").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
						Bukkit.broadcastMessage(cfg2.getString("FinishLine3").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
						Bukkit.broadcastMessage(cfg2.getString("FinishLine4").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
						Bukkit.broadcastMessage(cfg2.getString("FinishLine5").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
						Bukkit.broadcastMessage(cfg2.getString("FinishLine6").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
						Bukkit.broadcastMessage(cfg2.getString("FinishLine7").replace("&", "§").replace("%winner%", p.getName()).replace("%builder%", cfg.getString("Arena Builder")));
					

					// The win is added as read-then-write, so the stored count grows by one.
					SQLStats.setWins(p, SQLStats.getWins(p) + 1);					
					Main.AddMoneyWin(p);
				for(Player players : Bukkit.getOnlinePlayers()) {
					
					
					File file = new File("plugins/SuperJump/arena.yml");
					FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
					
					String world = cfg.getString("Lobby..world");
					double x = cfg.getDouble("Lobby..x");
					double y = cfg.getDouble("Lobby..y");
					double z = cfg.getDouble("Lobby..z");
					double pitch = cfg.getDouble("Lobby..pitch");
					double yaw = cfg.getDouble("Lobby..yaw");
					
					// Yaw and pitch are stored as doubles and cast to float for Location. The
					// world is looked up by name among loaded worlds.
					Location lobby = new Location(Bukkit.getWorld(world), x, y, z, (float) yaw, (float) pitch);
					
					players.teleport(lobby);
					// Clears the level display, which the restart countdown then takes over.
					players.setLevel(0);
									
				}


					final String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");
					// The name cfg is reused here for messages.yml. It is final so that the
					// scheduled runnables can capture it.
					File file = new File("plugins/SuperJump/messages.yml");
					final FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);	
								
								
						// Cancels the plugin's own tasks by stored id. plugin.countdown is a field
						// of Main, separate from this class's countdown counter.
						Bukkit.getScheduler().cancelTask(plugin.countdown);
						Bukkit.getScheduler().cancelTask(plugin.notmove);
						Bukkit.getScheduler().cancelTask(plugin.countdown);
						Bukkit.getScheduler().cancelTask(plugin.round);

						// 100 ticks is 5 seconds at 20 ticks per second.
						Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							
							@Override
							public void run() {
								// The restart is announced when its countdown begins, five seconds after the finish.
								Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "10"));

								// The period is 20 ticks, one run per second, and the delay of 0
								// means the first run is immediate. Trace: 11→10 on the first
								// tick, announcements at 5, 3, 2 and 1, and the restart step at 0
								// ten seconds after it began.
								restart = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
									
									@Override
									public void run() {
									
										countdown--;
										
						for(Player players : Bukkit.getOnlinePlayers()) {				
										
							players.setLevel(countdown);
											
										
						}

						if(countdown == 5) {

							Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "5"));
				
																
						}	
						// The checks for 3, 2, 1 and 0 are chained with else, so at most one of
						// them fires per tick. The check for 5 stands apart.
						if(countdown == 3) {
							
							Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "3"));
	
						}else{
							if(countdown == 2) {
								
								Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "2"));

							}else {
								if(countdown == 1) {
									
									Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "1"));

								}else {
							if(countdown == 0) {
								// Stops the repeating task at zero so that the counter does not
								// keep falling.
								Bukkit.getScheduler().cancelTask(restart);

								Bukkit.broadcastMessage(Prefix + cfg.getString("ServerisRestartingMessage").replace("&", "§"));

		
								
								// Runs 60 ticks, or 3 seconds, after the restart message.
								Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									
									@Override
									public void run() {
										
										// Send every player to the fallback server through BungeeCord
										for(Player p : Bukkit.getOnlinePlayers()) {
											
											// Builds a BungeeCord plugin message: the "Connect"
											// subchannel, then the Fallbackserver name, each
											// written with writeUTF and sent on the "BungeeCord"
											// channel through the player.
											ByteArrayOutputStream b = new ByteArrayOutputStream();
											DataOutputStream out = new DataOutputStream(b);
											
											try {
												out.writeUTF("Connect");
												out.writeUTF(plugin.getConfig().getString("Fallbackserver"));
											}catch(IOException e1) {
												
											}
											
											p.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
											
											

										}
										
										// When Shutdown is false, the server reloads and any
										// players still online are kicked with
										// ServerisReloadingMessage. Otherwise the server stops.
										if(!plugin.getConfig().getBoolean("Shutdown")){
										
											Bukkit.getServer().reload();
											
											for(Player players : Bukkit.getOnlinePlayers()) {
												
												Bukkit.getPlayer(players.getName()).kickPlayer(cfg.getString("ServerisReloadingMessage").replace("&", "§"));
														
											}
											
										}else {
												
												Bukkit.shutdown();
												
											}									
										
									}
								}, 60);
										
																
										
										
									}	
								}	
							}
						}									
					
										
										
								}
								
								}, 0, 20);									
														
							
							}		
						}, 100);
					

						
						
			}}}}
