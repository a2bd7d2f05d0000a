/*
 * Handles every player join for a two-player jump arena. It resets the player and rejects them in
 * three cases: during build mode, when arena.yml lacks required keys, or when the lobby is full or
 * closed. Otherwise it adds them to the plugin's lobby list. The join that fills the lobby starts
 * a chain of one-second repeating scheduler tasks, each started by the previous one when it hits
 * zero: a lobby countdown on plugin.high, a warm-up on the static notmove counter, and a round
 * timer. At round end, or when the countdown ends without exactly two players online, players are
 * sent to the fallback server over BungeeCord and the server reloads or shuts down.
 */
package Listener;

import MySQL.SQLStats;

import Scoreboard.ScoreboardVar;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

import me.Obdavex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Registers itself in its constructor, so creating one instance is enough to receive join events;
 * counters are per instance except notmove, which is static.
 */
public class LISTENER_Join implements Listener {
	/**
	 * Index into the Pos1 and Pos2 arena keys; incremented before each teleport, so the first
	 * online player gets Pos1 and the second Pos2.
	 */
	int spawn = 0;
	private Main plugin;
	/**
	 * Warm-up seconds, decremented once per tick of the warm-up task and shown as the remaining
	 * time; distinct from plugin.notmove, which holds that task's id.
	 */
	public static int notmove = 4;
	/**
	 * Starts at 11 because the restart task decrements before use, so its first tick shows 10,
	 * matching the 10-second message sent when the task starts.
	 */
	private int countdown = 11;
	/**
	 * Scheduler id of the restart task, kept so the task can cancel itself at zero.
	 */
	private int restart;

	public LISTENER_Join(Main plugin) {
		this.plugin = plugin;
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {

		// Arena setup is read from disk on every join, so edits to arena.yml apply to the next
		// join.
		File file = new File("plugins/SuperJump/arena.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		Player p = e.getPlayer();

		// The reset runs before any rejection check, so players later kicked or told the arena is
		// missing still lose their inventory.
		p.getInventory().clear();
		p.setGameMode(GameMode.ADVENTURE);
		p.setHealth(20.0);
		p.setFoodLevel(20);

		if (plugin.buildmode) {
			// In build mode only holders of superjump.admin get past this point; everyone else is
			// kicked before the arena checks.
			if (!p.hasPermission("superjump.admin")) {
				p.kickPlayer("§cBuild Mode!");
				return;
			}
		}
		// Colour codes written with & are turned into the § sign the client renders; the same
		// replace is applied to every message below.
		String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");

		// Non-short-circuit & still evaluates all four contains calls; the join goes on only when
		// every key exists.
		if ((cfg.contains("Pos1") & cfg.contains("Pos2") & cfg.contains("Lobby") & cfg.contains("Arena Builder"))) {
			//has been set up correctly			
		} else {
			// With an incomplete arena the player stays online but is never added to the lobby;
			// ops and admins get NoDataAdmin, others NoData.
			if (p.isOp()|p.hasPermission("superjump.admin")) {
				File file2 = new File("plugins/SuperJump/messages.yml");
				FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
				p.sendMessage(Prefix + cfg2.getString("NoDataAdmin").replace("&", "§"));
			} else {
				File file2 = new File("plugins/SuperJump/messages.yml");
				FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
				p.sendMessage(Prefix + cfg2.getString("NoData").replace("&", "§"));
			}
			return;
		}

		plugin.alldatas = true;

		p.setGameMode(GameMode.ADVENTURE);

		// A third joiner, or anyone joining once joinable is false, is kicked with the NoSpace
		// text and no join message is shown.
		if (plugin.inLobby.size() == 2 | !Main.joinable)  {



			e.setJoinMessage("");
			File file2 = new File("plugins/SuperJump/messages.yml");
			FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
			Bukkit.getServer().getPlayer(p.getName()).kickPlayer(cfg2.getString("NoSpace").replace("&", "§"));
			return;
		}


		plugin.setup(p);
		plugin.inLobby.add(p);
		// The join message uses the lobby size after adding, so the second player's message shows
		// %ingame% as 2.
		if (plugin.getConfig().getBoolean("Show Join")) {
			File file2 = new File("plugins/SuperJump/messages.yml");
			FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
			e.setJoinMessage(
					Prefix + cfg2.getString("JoinMessage").replace("%ingame%", String.valueOf(plugin.inLobby.size()))
					.replace("&", "§").replace("%player%", p.getName()));
		}




		// Since joins are refused at size 2, this holds only on the join that makes the size
		// exactly 2.
		if (plugin.inLobby.size() == 2) { 
			plugin.inGame = true;
			// Runs every 20 ticks, one second at the normal tick rate, starting now; its id goes
			// into plugin.countdown so it can cancel itself.
			plugin.countdown = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
				@Override
				public void run() {
					// Decremented before any check, so broadcasts show the time left after this
					// tick: at 10 and at 5, 4, 3, 2, 1 and 0.
					plugin.high--;			
					if (plugin.high == 10) {
						File file = new File("plugins/SuperJump/messages.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						Bukkit.broadcastMessage(Prefix + cfg.getString("CountdownMessage").replace("&", "§").replace("%time%", String.valueOf(plugin.high)));
					}
					if (plugin.high<5|plugin.high==5){
						File file = new File("plugins/SuperJump/messages.yml");
						FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
						Bukkit.broadcastMessage(Prefix + cfg.getString("CountdownMessage").replace("&", "§").replace("%time%", String.valueOf(plugin.high)));
					}
					// Each online player's XP level displays the countdown.
					for (Player player : Bukkit.getOnlinePlayers()) {
						player.setLevel(plugin.high);
					}
					if (plugin.high == 0) {
						// The start decision counts online players, not the lobby list; any count
						// other than 2 goes to the restart branch.
						if (Bukkit.getOnlinePlayers().size() == 2) {
							Bukkit.getScheduler().cancelTask(plugin.countdown);


							File file = new File("plugins/SuperJump/messages.yml");
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							Bukkit.broadcastMessage(Prefix + cfg.getString("StartMessage").replace("&", "§"));


							File file2 = new File("plugins/SuperJump/arena.yml");
							FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
							for (Player all : Bukkit.getOnlinePlayers()){
								// Keys come out with two dots: "Pos" + 1 + "." + ".world" gives
								// "Pos1..world".
								spawn += 1;
								World world = Bukkit.getWorld(cfg2.getString("Pos" + spawn + "." + ".world"));
								double x = cfg2.getDouble("Pos" + spawn + "." + ".x");
								double y = cfg2.getDouble("Pos" + spawn + "." + ".y");
								double z = cfg2.getDouble("Pos" + spawn + "." + ".z");
								double pitch = cfg2.getDouble("Pos" + spawn + "." + ".pitch");
								double yaw = cfg2.getDouble("Pos" + spawn + "." + ".yaw");
								all.teleport(new Location(world, x, y, z, (float) yaw, (float) pitch));

								// This copy, with the configured yaw and pitch, is kept in
								// Teilung per player.
								Location loc = new Location(world, x, y, z);
								loc.setYaw((float) yaw);
								loc.setPitch((float) pitch);

								plugin.Teilung.put(all, loc);
							}
							// From here the game counts as running; joinable false makes the join
							// check above kick newcomers.
							plugin.inGame2 = true;


							Main.joinable = false;

							plugin.State = "InGame";


							// Each online player goes into plugin.NotMove for the warm-up and is
							// removed when notmove reaches 0.
							for (final Player players : Bukkit.getOnlinePlayers()) {
								plugin.NotMove.add(players);
							}

							// Warm-up task with the same one-second period; its broadcasts reuse
							// the messages config loaded when the lobby countdown hit zero.
							plugin.notmove = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
								@Override
								public void run() {
									// Starting from 4, the broadcasts show 3, 2, 1 and 0, so the
									// warm-up takes four ticks.
									notmove--;


									Bukkit.broadcastMessage(Prefix + cfg.getString("WarmUpCountdownMessage").replace("&", "§").replace("%time%", String.valueOf(notmove)));
									if (notmove == 0) {
										for (Player players : Bukkit.getOnlinePlayers()) {
											plugin.NotMove.remove(players);
										}
										Bukkit.broadcastMessage(Prefix + cfg.getString("WarmupGoMessage").replace("&", "§"));

										// Each command in ShellCommandsOnBegin is dispatched once
										// per online player with that player as sender, so two
										// players and three commands make six dispatches.
										for (String Commands : plugin.getConfig().getStringList("ShellCommandsOnBegin")){
											for (Player allplayersinone : Bukkit.getOnlinePlayers()){
												Bukkit.getServer().dispatchCommand(allplayersinone, Commands);
											}
										}

										Bukkit.getScheduler().cancelTask(plugin.notmove);
										for (Player splayers : Bukkit.getOnlinePlayers()){
											ScoreboardVar.updateScoreboard(splayers);
										}
										for (Player players : Bukkit.getOnlinePlayers()) {
											// Each player's game count is read through SQLStats
											// and written back plus one.
											SQLStats.setGames(players, SQLStats.getGames(players) + 1);

										}
										plugin.round = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
											// One is added because the field is decremented before
											// use: with Max Time 300 the first tick shows 300 and
											// fires the 5-minute message at once.
											private int maxtime = plugin.getConfig().getInt("Max Time (In Seconds)")+1;

											@Override
											public void run() {
												maxtime--;

												for (Player all : Bukkit.getOnlinePlayers()){
													all.setLevel(maxtime);
												}


												File file2 = new File("plugins/SuperJump/messages.yml");
												FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);

												// Thresholds are in seconds, while minute messages
												// pass minutes, so maxtime 3600 is announced as 60.
												if (maxtime == 3600) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "60"));
												}

												if (maxtime == 1800) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "30"));
												}

												if (maxtime == 900) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "15"));
												}

												if (maxtime == 600) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "10"));
												}

												if (maxtime == 300) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "5"));
												}

												if (maxtime == 180) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "3"));
												}

												if (maxtime == 60) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMinuteMessage").replace("&", "§").replace("%time%", "1"));
												}

												// Below one minute the second-based message is used,
												// with the seconds as %time%.
												if (maxtime == 30) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "30"));
												}

												if (maxtime == 10) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "10"));
												}

												if (maxtime == 5) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "5"));
												}

												if (maxtime == 4) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "4"));
												}

												if (maxtime == 3) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "3"));
												}

												if (maxtime == 2) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "2"));
												}

												if (maxtime == 1) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverSecondMessage").replace("&", "§").replace("%time%", "1"));
												}

												// At zero the end is announced, plugin.stopAll runs,
												// and everyone is teleported to the lobby stored in
												// arena.yml before the delayed transfer.
												if (maxtime == 0) {
													Bukkit.broadcastMessage(Prefix + cfg2.getString("RoundOverMessage").replace("&", "§"));


													plugin.stopAll();


													for (Player players : Bukkit.getOnlinePlayers()) {
														File file = new File("plugins/SuperJump/arena.yml");
														FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
														// The lobby is read in the two-dot form
														// "Lobby..world", "Lobby..x", as setlobby writes it.
														String world = cfg.getString("Lobby..world");
														double x = cfg.getDouble("Lobby..x");
														double y = cfg.getDouble("Lobby..y");
														double z = cfg.getDouble("Lobby..z");
														double pitch = cfg.getDouble("Lobby..pitch");
														double yaw = cfg.getDouble("Lobby..yaw");
														Location lobby = new Location(Bukkit.getWorld(world), x, y, z, (float) yaw, (float) pitch);
														players.teleport(lobby);
													}

													// After 60 ticks, three seconds at the normal rate,
													// each online player is asked to move to the
													// configured fallback server.
													Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
														public void run() {
															//Shutdown
															for (final Player p2 : Bukkit.getOnlinePlayers()) {
																ByteArrayOutputStream b = new ByteArrayOutputStream();
																DataOutputStream out = new DataOutputStream(b);

																try {
																	// The BungeeCord channel's Connect subchannel takes
																	// the target server name as the next UTF string.
																	out.writeUTF("Connect");
																	out.writeUTF(plugin.getConfig().getString("Fallbackserver"));
																} catch (IOException e) {

																}
																p2.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
															}


															// Shutdown false reloads the server and kicks
															// whoever is still online; true stops the server.
															if (!plugin.getConfig().getBoolean("Shutdown")) {
																Bukkit.getServer().reload();
																for (Player players : Bukkit.getOnlinePlayers()) {
																	Bukkit.getPlayer(players.getName()).kickPlayer("§cServer is reloading!");
																}
															} else {
																Bukkit.shutdown();
															}
														}
													}, 60L);

												}
											}
										}, 0L, 20L);

									}
								}

							}, 0L, 20L);


						} else {
							// Restart branch, reached when the lobby countdown ends with fewer or
							// more than two players online.
							File file = new File("plugins/SuperJump/messages.yml");
							FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
							Bukkit.getScheduler().cancelTask(plugin.countdown);
							Bukkit.broadcastMessage(Prefix + "§cNot enough Players");
							Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "10"));
							Bukkit.getScheduler().cancelTask(plugin.countdown);
							Bukkit.getScheduler().cancelTask(plugin.notmove);
							// One-second restart task driven by the countdown field; its id is
							// kept in restart so it can cancel itself at zero.
							restart = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

								@Override
								public void run() {
									countdown--;
									for (Player players : Bukkit.getOnlinePlayers()) {
										players.setLevel(countdown);
									}

									// 5 is checked on its own; 3, 2, 1 and 0 share one else-if
									// chain.
									if (countdown == 5) {
										Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "5"));
									}
									if (countdown == 3) {
										Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "3"));
									} else if (countdown == 2) {
										Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "2"));
									} else if (countdown == 1) {
										Bukkit.broadcastMessage(Prefix + cfg.getString("ServerRestartCountdownMessage").replace("&", "§").replace("%time%", "1"));
									} else if (countdown == 0) {
										Bukkit.getScheduler().cancelTask(restart);
										Bukkit.broadcastMessage(Prefix + cfg.getString("ServerisRestartingMessage").replace("&", "§"));

										// Same fallback transfer and reload-or-shutdown as at
										// round end, but remaining players are kicked with the
										// ServerisReloadingMessage text.
										Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
											public void run() {
												//Shutdown
												for (final Player p2 : Bukkit.getOnlinePlayers()) {
													ByteArrayOutputStream b = new ByteArrayOutputStream();
													DataOutputStream out = new DataOutputStream(b);

													try {
														out.writeUTF("Connect");
														out.writeUTF(plugin.getConfig().getString("Fallbackserver"));
													} catch (IOException e) {

													}
													p2.sendPluginMessage(plugin, "BungeeCord", b.toByteArray());
												}


												if (!plugin.getConfig().getBoolean("Shutdown")) {
													Bukkit.getServer().reload();
													for (Player players : Bukkit.getOnlinePlayers()) {
														Bukkit.getPlayer(players.getName()).kickPlayer(cfg.getString("ServerisReloadingMessage").replace("&", "§"));
													}
												} else {
													Bukkit.shutdown();
												}
											}
										}, 60L);
									}
								}
							}, 0L, 20L);
						}
					}
				}
			}, 0L, 20L);
		}
	}
}
