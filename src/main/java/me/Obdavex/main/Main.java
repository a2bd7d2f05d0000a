/*
 * Runs a two-player jump game plugin on a Bukkit server, judging by the Pos1/Pos2 spawns and the
 * /2 in its messages. onEnable writes default YAML files, applies time and weather to the lobby
 * and game worlds, and starts a repeating task that holds the time of day. It then hands this
 * instance to its listener and command objects, and connects MySQL and a Vault economy when those
 * are switched on. Those objects share state through this object's public lists, maps, flags and
 * scheduler task ids. The arena.yml fields are read when the object is constructed, before
 * onEnable runs, while the static money helpers reread Vault.yml on every call.
 */
package me.Obdavex.main;

import ChatManager.CHAT_Chat;

import Commands.COMMAND_Build;
import Commands.COMMAND_Leave;
import Commands.COMMAND_Stats;
import Commands.COMMAND_SuperJump;

import Listener.LISTENER_Finish;
import Listener.LISTENER_Join;
import Listener.LISTENER_Manager;
import Listener.LISTENER_Quit;
import Listener.LISTENER_ServerPing;
import Listener.LISTENER_move;

import MySQL.MySQL_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as the plugin entry point and as the shared game-state holder: command executors and
 * listeners get this instance in their constructors and read or change its public fields.
 */
public class Main extends JavaPlugin implements Listener{
	/*
	 * COLORS
	 */
	
	public static final String ANSI_RESET = "\u001B[0m";
	/**
	 * ANSI escape sequences used here with System.out.println banners; each coloured piece is
	 * followed by ANSI_RESET so the colour does not carry into later console output.
	 */
	public static final String ANSI_BLACK = "\u001B[30m";
	public static final String ANSI_RED = "\u001B[31m";
	public static final String ANSI_GREEN = "\u001B[32m";
	public static final String ANSI_YELLOW = "\u001B[33m";
	public static final String ANSI_BLUE = "\u001B[34m";
	public static final String ANSI_PURPLE = "\u001B[35m";
	public static final String ANSI_CYAN = "\u001B[36m";
	public static final String ANSI_WHITE = "\u001B[37m";

	/**
	 * Set as the first step of onEnable, so it stays null until the server enables the plugin.
	 */
	public static Main instance;
	/**
	 * Assigned only by ConnectMySQL, which runs only when mysql.yml has Enabled set to true;
	 * onDisable checks the same key before closing it.
	 */
	public static MySQL_2 mysql;

	/**
	 * Stays null unless setupEconomy finds a registered Economy provider; every static money
	 * helper below returns at once while it is null.
	 */
	public static Economy eco = null;

	
	
	/**
	 * Rereads mysql.yml instead of checking the mysql field, so close() is called only when the
	 * file still says Enabled at shutdown.
	 */
	public void onDisable() {
		File mysqlf = new File("plugins/SuperJump/mysql.yml");
		FileConfiguration mcfg = YamlConfiguration.loadConfiguration(mysqlf);
		boolean enabled = mcfg.getBoolean("Enabled");
		if(enabled) {
			mysql.close();
		}
	}

	
	
	/**
	 * Startup order is banner, config files, world time and weather, time-holding task, listeners
	 * and the BungeeCord channel, commands, MySQL, the arena data check, then economy.
	 */
	@SuppressWarnings("deprecation")
	public void onEnable() {
		Main.instance = this;
		System.out.println(ANSI_GREEN + "================= " + ANSI_RED + "SuperJump " + ANSI_GREEN + "=================" + ANSI_RESET);
		System.out.println(" ");
		System.out.println(ANSI_YELLOW + "           Plugin Created by: " + ANSI_RESET + ANSI_CYAN + "Jumpmaker" + ANSI_RESET);
		System.out.println(ANSI_YELLOW + "           Plugin version: " + ANSI_RESET + ANSI_CYAN + getDescription().getVersion() + ANSI_RESET);
		System.out.println(" ");
		System.out.println(ANSI_GREEN + "=============================================" + ANSI_RESET);
		
		
		// Existence is checked before loadConfig writes config.yml, so on a first start only
		// loadConfig runs and scoreboard.yml is first written on the next start.
		final File config = new File("plugins/SuperJump/config.yml");
		System.out.println(ANSI_RED + "Loading configuration files..." + ANSI_RESET);
		if(config.exists()) {
			loadConfig();
			loadScoreboard();
			System.out.println(ANSI_GREEN + "Done!" + ANSI_RESET);
		} else {
			System.out.println(ANSI_BLUE + "No Config exists! Creating..." + ANSI_RESET);
			loadConfig();
			System.out.println(ANSI_GREEN + "Done!" + ANSI_RESET);
		}

		// Both world names default to world, so with defaults the lobby and game share one world
		// and the game settings, applied second, win over the lobby's.
		Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setTime(this.getConfig().getLong("TimeInLobby"));
		Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setTime(this.getConfig().getLong("TimeInGame"));
		// Both branches set a weather duration of 1000000 ticks, roughly 50000 seconds at 20 ticks
		// per second, so the chosen storm or clear weather holds that long before the server's
		// weather cycle changes it.
		if(getConfig().getBoolean("RainInLobby") == true) {
			Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setThundering(true);
			Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setStorm(true);
			Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setWeatherDuration(1000000);
		} else {
			Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setThundering(false);
			Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setStorm(false);
			Bukkit.getWorld(this.getConfig().getString("LobbyWorldName")).setWeatherDuration(1000000);
		}
		
		if(getConfig().getBoolean("RainInGame") == true) {
			Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setThundering(true);
			Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setStorm(true);
			Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setWeatherDuration(1000000);
		} else {
			Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setThundering(false);
			Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setStorm(false);
			Bukkit.getWorld(this.getConfig().getString("GameWorldName")).setWeatherDuration(1000000);
		}
		// Keeps the configured time of day in the lobby and game worlds
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				// Runs first with no delay and then every 200 ticks (10 seconds), resetting both
				// worlds to the configured time; because getConfig() is read on each run, values
				// changed by a config reload apply on the next run.
				Bukkit.getWorld(getConfig().getString("LobbyWorldName")).setTime(getConfig().getLong("TimeInLobby"));
				Bukkit.getWorld(getConfig().getString("GameWorldName")).setTime(getConfig().getLong("TimeInGame"));
				
			}
			
		}, 0, 200);
		
		System.out.println(ANSI_RED + "Loading Listener..." + ANSI_RESET);
		getServer().getPluginManager().registerEvents(this, this);
		
		// connect() sends plugin messages on this channel, and Bukkit lets a plugin send only on
		// channels it has registered as outgoing.
		Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		registerEvents();
		System.out.println(ANSI_GREEN + "Done!" + ANSI_RESET);
		
		System.out.println(ANSI_RED + "Loading Commands..." + ANSI_RESET);
		loadingCommands();
		System.out.println(ANSI_GREEN + "Done!" + ANSI_RESET);
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_GREEN + "Checking MySQL.yml...");
		File mysqlf = new File("plugins/SuperJump/mysql.yml");
		FileConfiguration mcfg = YamlConfiguration.loadConfiguration(mysqlf);
		boolean enabled = mcfg.getBoolean("Enabled");
		if(enabled) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_GREEN + "Connecting...");
			ConnectMySQL();
			Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "Register Command " + ChatColor.YELLOW + "[Stats]" + ChatColor.DARK_RED + "...");
			COMMAND_Stats statsCommand = new COMMAND_Stats(this);
			getCommand("stats").setExecutor(statsCommand);
			Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_GREEN + "Done!");
		} else {
			Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_RED + "MySQL Stats was disabled! Reason:");
			Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_AQUA + "Disabled in the MySQL.yml!");
		}
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "Checking Data's...");

		// cfg is arena.yml as loaded when the object was built; the non-short-circuit & evaluates
		// all four contains calls, and alldatas is true only when every key is present.
		if(cfg.contains("Pos1") & cfg.contains("Pos2") & cfg.contains("Lobby") & cfg.contains("Arena Builder")) {
			alldatas = true;
			Bukkit.getConsoleSender().sendMessage(ChatColor.GREEN + "All Data's available!");
		} else {
			alldatas = false;
			Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED + "No Data's");
		}
		if(getConfig().getBoolean("EConomy-System") == true) {
			setupEconomy();
			// Turns & colour codes into §, so the default &7[&3SuperJump&7] becomes
			// §7[§3SuperJump§7] for the money messages.
			Prefix = getConfig().getString("Prefix").replace("&", "§");
		}

	}

	/**
	 * Reads Host, Database, Username and Password from mysql.yml; the table is named after the
	 * database, so the default creates table SuperJump, and IF NOT EXISTS lets each later start
	 * run the same statement without error.
	 */
	private void ConnectMySQL() {
		File mysqlf = new File("plugins/SuperJump/mysql.yml");
		FileConfiguration mcfg = YamlConfiguration.loadConfiguration(mysqlf);
		String host = mcfg.getString("Host");
		String database = mcfg.getString("Database");
		String user = mcfg.getString("Username");
		String password = mcfg.getString("Password");
		
		mysql = new MySQL_2(host, database, user, password);
		mysql.update("CREATE TABLE IF NOT EXISTS " + database + "(UUID varchar(64), WINS int, GAMES int, Deaths int)");
		
	}

	
	/**
	 * arena.yml is loaded once, when the plugin object is constructed; setup() and the onEnable
	 * data check both read this in-memory copy.
	 */
	File file = new File("plugins/SuperJump/arena.yml");
	FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	/**
	 * ArrayLists allow duplicates, and removeLists removes only the first occurrence of a player
	 * from inLobby and NotMove.
	 */
	public ArrayList<Player> inLobby = new ArrayList<Player>();
	public ArrayList<Player> NotMove = new ArrayList<Player>();
	public ArrayList<Player> canSet = new ArrayList<Player>();
	/**
	 * Keyed by Player objects; removeLists does not touch checkpoint, Teilung or Fails, so those
	 * entries stay until other code removes them.
	 */
	public HashMap<Player, Location> checkpoint = new HashMap<>();
	public HashMap<Player, Location> Teilung = new HashMap<>();
	/**
	 * Static, so the map is shared through the class rather than through instance.
	 */
	public static  HashMap<Player, Integer> Fails = new HashMap<>();
	public List<Location> destroyedCheck = new ArrayList<Location>();
	public boolean alldatas = false;
	/**
	 * stopAll resets only inGame2; inGame and State keep their values.
	 */
	public boolean inGame = false;
	public boolean inGame2 = false;
	public String State = "Lobby";

	/**
	 * Read from arena.yml at construction under the key Lobby..world as written; setup() resolves
	 * the lobby world by this name.
	 */
	String world = cfg.getString("Lobby..world");

	/**
	 * countdown, notmove and round hold scheduler task ids; stopAll passes all three to
	 * cancelTask, so whoever starts those tasks must store the returned id here.
	 */
	public int countdown;
	public int notmove;
	/**
	 * One more than the start timer, computed at construction; with the default Timer to Start of
	 * 15 this is 16.
	 */
	public int high = getConfig().getInt("Timer to Start")+1;
	public int round;
	public boolean buildmode= false;
	
	public static String Prefix;
	
	public static boolean joinable = true;

	/**
	 * Binds three commands, each executor holding this instance; stats is bound separately in
	 * onEnable and only when MySQL is enabled.
	 */
	private void loadingCommands() {
		COMMAND_SuperJump superJumpCommand = new COMMAND_SuperJump(this);
		getCommand("superjump").setExecutor(superJumpCommand);
		
		COMMAND_Leave leaveCommand = new COMMAND_Leave(this);
		getCommand("leave").setExecutor(leaveCommand);
		
		COMMAND_Build buildCommand = new COMMAND_Build(this);
		getCommand("build").setExecutor(buildCommand);
	}
	
	/**
	 * The created objects are not kept here; each constructor receives the plugin instance.
	 */
	private void registerEvents() {
		new LISTENER_Join(this);
		new LISTENER_Quit(this);
		new LISTENER_ServerPing(this);
		new LISTENER_move(this);
		new LISTENER_Finish(this);
		new LISTENER_Manager(this);
		new CHAT_Chat(this);
	}
	
	
	
	/**
	 * Each block follows the same pattern: addDefault, then copyDefaults(true) and save, which
	 * writes missing keys and keeps values already in the file; IOExceptions on save are caught
	 * with no message.
	 */
	public void loadConfig() {
		getConfig().addDefault("Prefix", "&7[&3SuperJump&7] ");
		getConfig().addDefault("LobbyWorldName", "world");
		getConfig().addDefault("GameWorldName", "world");
		getConfig().addDefault("Fallbackserver", "lobby");
		getConfig().addDefault("MinY", 0.0);
		getConfig().addDefault("MinY Lobby", 0.0);
		getConfig().addDefault("TpBackInWater", true);
		getConfig().addDefault("TpBackInLava", true);
		getConfig().addDefault("TpBackInFire", false);
		getConfig().addDefault("TpBackInCobweb", false);
		getConfig().addDefault("RainInLobby", false);
		getConfig().addDefault("RainInGame", false);
		getConfig().addDefault("TimeInLobby", 5000);
		getConfig().addDefault("TimeInGame", 5000);
		getConfig().addDefault("Timer to Start", 15);
		getConfig().addDefault("Max Time (In Seconds)", 600);
		getConfig().addDefault("Show Join", true);
		getConfig().addDefault("Show Quit", true);
		getConfig().addDefault("PlayerCanGetDamage", false);
		getConfig().addDefault("InGameMode", "&c&lInGame");
		getConfig().addDefault("LobbyMode", "&a&lWaiting...");
		getConfig().addDefault("BuildMode", "&cBuild");
		getConfig().addDefault("FinishBlock", 57);
		getConfig().addDefault("Shutdown", true);
		getConfig().addDefault("EConomy-System", false);
		getConfig().addDefault("BlockCommands", true);
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		File allowedcommands = new File("plugins/SuperJump/allowedcommands.yml");
		FileConfiguration acmd = YamlConfiguration.loadConfiguration(allowedcommands);
		// The list is read from the file and then extended, but as a default it matters only when
		// the key is missing: on a first run it becomes [stats, leave, build], and an existing
		// list stays as it is.
		List<String> allowedcommandsList = acmd.getStringList("allowedcommands");
		allowedcommandsList.add("stats");
		allowedcommandsList.add("leave");
		allowedcommandsList.add("build");
		acmd.addDefault("allowedcommands", allowedcommandsList);
		acmd.options().copyDefaults(true);
		
		try {
			acmd.save(allowedcommands);
		} catch (IOException e) {
		}
		
		File mysqlf = new File("plugins/SuperJump/mysql.yml");
		FileConfiguration mcfg = YamlConfiguration.loadConfiguration(mysqlf);
		mcfg.addDefault("Enabled", true);
		mcfg.addDefault("Username", "root");
		mcfg.addDefault("Password", "");
		mcfg.addDefault("Port", "3306");
		mcfg.addDefault("Database", "SuperJump");
		mcfg.addDefault("Host", "127.0.0.1");
		mcfg.options().copyDefaults(true);
		try {
			mcfg.save(mysqlf);
		} catch (IOException e) {}
		
		
		File Chat = new File("plugins/SuperJump/chat.yml");
		FileConfiguration cchat = YamlConfiguration.loadConfiguration(Chat);
		cchat.addDefault("EnableChat", true);
		cchat.addDefault("EnableChatDesign", true);
		cchat.addDefault("Chat-Design", "&a%player%&7 | &2>> &7%message%");
		cchat.addDefault("Censor words", true);
		cchat.addDefault("ReplaceWord", false);
		cchat.addDefault("ReplaceWith", "*");
		cchat.addDefault("MessageBlockedMessage", "&cDon't write such words!");
		cchat.addDefault("CooldownEnabled", false);
		cchat.addDefault("Cooldown", 3);
		cchat.addDefault("Cooldown Message", "&cPlease wait before write again!");
		cchat.options().copyDefaults(true);
		try {
			cchat.save(Chat);
		} catch (IOException e) {}
		
		
		// This path has no .yml extension; the word list follows the same read-extend-default
		// pattern, so an existing WordsDenied list is kept as written.
		File Censored = new File("plugins/SuperJump/deniedWords");
		FileConfiguration bwords = YamlConfiguration.loadConfiguration(Censored);
		
		List<String> deniedWords = bwords.getStringList("WordsDenied");
		deniedWords.add("Steckdosenbefruchter");
		deniedWords.add("Monsterbacke");
		deniedWords.add("Spermarutsche");
		deniedWords.add("Arsch");
		deniedWords.add("Arschloch");
		deniedWords.add("Hodenkobolt");
		deniedWords.add("Fick");
		deniedWords.add("Wixxer");
		deniedWords.add("Hurensohn");
		deniedWords.add("Fuck");
		bwords.addDefault("WordsDenied", deniedWords);
		bwords.options().copyDefaults(true);
		try {
			bwords.save(Censored);
		} catch (IOException e) {}
		
		
		
		// These locals shadow the arena.yml file and cfg fields, so the message defaults go to
		// messages.yml and the arena data stays untouched.
		File file = new File("plugins/SuperJump/messages.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.addDefault("NoPermission", "&cYou don't have enough permission!");
		cfg.addDefault("NoData", "&cNo Data! Please contact a Admin!");
		cfg.addDefault("NoDataAdmin", "&cNo Data! Please use /superjump");
		// Placeholders such as %player% and %ingame% stay in the stored text, and the /2 player
		// count is fixed in the text itself.
		cfg.addDefault("QuitMessage", "&6&l%player% &7has left the Game! [&5%ingame%&7/&52&7]");
		cfg.addDefault("JoinMessage", "&6&l%player% &7has joined the Game! [&5%ingame%&7/&52&7]");
		cfg.addDefault("CountdownMessage", "&6The Game will start in &b%time% &6seconds !");
		cfg.addDefault("StartMessage", "&2SuperJump started! Teleporting! Starting Warmup...");
		cfg.addDefault("WarmUpCountdownMessage", "&b%time%&6...");
		cfg.addDefault("WarmupGoMessage", "&6GO!!!");
		cfg.addDefault("RoundOverMinuteMessage", "&6The Round is over in: &b%time% &6Minutes");
		cfg.addDefault("RoundOverSecondMessage", "&6The Round is over in: &b%time% &6Seconds");
		cfg.addDefault("RoundOverMessage", "&cThe Round is over!");
		cfg.addDefault("NoSpace", "&cNo Space!");
		cfg.addDefault("ServerRestartCountdownMessage", "&cServer is restarting in %time% Seconds.");
		cfg.addDefault("ServerisRestartingMessage", "&cServer restarting now!");
		cfg.addDefault("ServerisReloadingMessage", "&cServer is reloading!");
		cfg.addDefault("CancelledMessage", "&4Superjump was cancelled because &6%player% &4left the game!");
		// FinishLine1 to FinishLine7 and Stats1 to Stats7 form numbered line sets, with the empty
		// strings acting as blank lines.
		cfg.addDefault("FinishLine1", "&b&l" + "===================================");
		cfg.addDefault("FinishLine2", "");
		cfg.addDefault("FinishLine3", "&6Winner: &4&l%winner%");
		cfg.addDefault("FinishLine4", "");
		cfg.addDefault("FinishLine5", "&6Builder of the Map: &4&l%builder%");
		cfg.addDefault("FinishLine6", "");
		cfg.addDefault("FinishLine7", "&b&l" + "===================================");
		
		cfg.addDefault("LoadingStats", "&cLoading Stats...");
		cfg.addDefault("Stats1", "&b&l" + "===================================");
		cfg.addDefault("Stats2", "");
		cfg.addDefault("Stats3", "&6Wins: &4&l%winner%");
		cfg.addDefault("Stats4", "&6Games: &4&l%games%");
		cfg.addDefault("Stats5", "&6Deaths: &4&l%deaths%");
		cfg.addDefault("Stats6", "");
		cfg.addDefault("Stats7", "&b&l" + "===================================");
		
		cfg.addDefault("NoDataConnectionMySQL", "&cNo Connection to the MySQL Database.");
		cfg.addDefault("CheckpointMessage", "&b&lCheckpoint &2was set &aSuccefully!");
		cfg.options().copyDefaults(true);
		try {
			cfg.save(file);
		} catch (IOException e) {}
		
	}

	/**
	 * Writes scoreboard.yml with the same default-and-save pattern; Design defaults to Fails,
	 * which matches one of the three design list keys and one of the three header keys.
	 */
	public void loadScoreboard() {
		File sfile = new File("plugins/SuperJump/scoreboard.yml");
		FileConfiguration scfg = YamlConfiguration.loadConfiguration(sfile);
		scfg.addDefault("Design", "Fails");
		
		scfg.addDefault("FailsHeader", "&cFails");
		scfg.addDefault("StatsHeader", "&cStats");
		scfg.addDefault("AllHeader", "&cStats + Fails");
		
		
		// The keys ScoreboardDesigns...Fails, ...Stats and ...All are used exactly as written,
		// with three dots each.
		List<String> Fails = scfg.getStringList("ScoreboardDesigns...Fails");
		Fails.add("&c%Player1%&7: &3%Fails1%");
		Fails.add(" ");
		Fails.add("&c%Player2%&7: &3%Fails2%");
		
		scfg.addDefault("ScoreboardDesigns...Fails", Fails);
		
		List<String> Stats = scfg.getStringList("ScoreboardDesigns...Stats");
		Stats.add("&6Wins");
		Stats.add("&c%Wins%");
		Stats.add(" ");
		Stats.add("&6Games");
		Stats.add("&c%Games%");
		// Blank entries use different numbers of spaces, so each line of a design stays distinct;
		// scoreboard entries with identical text would collapse into one line.
		Stats.add("  ");
		Stats.add("&6Deaths");
		Stats.add("&c%Deaths%");
		
		scfg.addDefault("ScoreboardDesigns...Stats", Stats);	
		
		
		List<String> All = scfg.getStringList("ScoreboardDesigns...All");
		All.add("&6Wins");
		All.add("&c%Wins%");
		All.add("   ");
		All.add("&6Games");
		All.add("&c%Games%");
		All.add("  ");
		All.add("&6Deaths");
		All.add("&c%Deaths%");
		All.add("&b==========");
		All.add("&c%Player1%&7: &3%Fails1%");
		All.add(" ");
		All.add("&c%Player2%&7: &3%Fails2%");
		
		scfg.addDefault("ScoreboardDesigns...All", All);	
		
		scfg.options().copyDefaults(true);
		try {
			scfg.save(sfile);
		} catch (IOException e) {}
		
	}
	
	/**
	 * Uses § colour codes directly, so no & replacement is needed before sending.
	 */
	public void sendHelp(Player p) {
		p.sendMessage("§c=============== §3SuperJump §c===============");
		p.sendMessage("§bPlugin Created by: §2§lJumpmaker");
		p.sendMessage("§bPlugin version: §2§l" + getDescription().getVersion());
		p.sendMessage("§c/superjump setpos1 - Set the Spawn for Player 1");
		p.sendMessage("§c/superjump setpos2 - Set the Spawn for Player 2");
		p.sendMessage("§c/superjump setlobby - Set the Lobby of the Game.");
		p.sendMessage("§c/superjump setbuilder <Builder of the Map> - Set the Builder of the Map");
		 p.sendMessage("§c=========================================");
		 
	}
	
	// Sends the player to the fallback server over the BungeeCord channel
	public void connect(Player p) {
		String server = getConfig().getString("Fallbackserver");
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		   // The payload is the BungeeCord Connect subchannel followed by the target server name
		   // (default lobby), written as UTF strings in that order and sent through this player's
		   // connection.
		   try {
		    out.writeUTF("Connect");
		    out.writeUTF(server);
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		    p.sendPluginMessage(this, "BungeeCord", b.toByteArray());
		
	}
	
	/**
	 * Resets the experience level to 0, then builds the lobby Location from arena.yml; Location
	 * takes yaw before pitch, and both are cast from double to float.
	 */
	public void setup(Player p) {
		 p.setLevel(0);
		 
		 double x = cfg.getDouble("Lobby..x");
		 double y = cfg.getDouble("Lobby..y");
		 double z = cfg.getDouble("Lobby..z");
		 double pitch = cfg.getDouble("Lobby..pitch");
	     double yaw = cfg.getDouble("Lobby..yaw");
	     Location lobby = new Location(Bukkit.getWorld(world), x, y, z, (float) yaw, (float) pitch);
		  
	     p.teleport(lobby);
	}
	
	
	/**
	 * Removes the player only from inLobby and NotMove.
	 */
	public void removeLists(Player p) {
		  if(inLobby.contains(p)) {
			  inLobby.remove(p);
		  }
		  if(NotMove.contains(p)) {
			  NotMove.remove(p);
		  }
	}
	
	/**
	 * Stops the start countdown, notmove and round tasks by their stored ids and clears inGame2.
	 */
	public void stopAll() {
		inGame2 = false;
		Bukkit.getScheduler().cancelTask(countdown);
		
		Bukkit.getScheduler().cancelTask(notmove);
		Bukkit.getScheduler().cancelTask(round);
	}
	
	/**
	 * Checks in order for the Vault plugin and then for a registered Economy service, and returns
	 * false at the first one missing; Vault.yml is written only when absent, so edited amounts
	 * survive restarts.
	 */
	private boolean setupEconomy() {
		Bukkit.getConsoleSender().sendMessage("§eChecking Vault...");
	     if (getServer().getPluginManager().getPlugin("Vault") == null) {
	    	 Bukkit.getConsoleSender().sendMessage("§c§lVault not found! Money-System deactivated!");
	         return false;
	     }
	     Bukkit.getConsoleSender().sendMessage("§aVault was found! Bridge created!");
		 Bukkit.getConsoleSender().sendMessage("§eChecking Money-System...");
	     RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	     if (rsp == null) {
	    	 Bukkit.getConsoleSender().sendMessage("§c§lNo Money-System was found!");
	         return false;
	     }
	     Bukkit.getConsoleSender().sendMessage("§2Money-System was found!");
	     
	     File file = new File("plugins/SuperJump/Vault.yml");
		 if(!file.exists()){
			 Bukkit.getConsoleSender().sendMessage("§eCreating Vault.yml...");
		        YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		        cfg.addDefault("AddMoneyPerCheckpoint", 1.0);
		        cfg.addDefault("AddMoneyPerWin", 10.0);
		        cfg.addDefault("RemoveMoneyPerDie", 0.0);
		        cfg.addDefault("RemoveMoneyPerLeaveInGame", 10.0);
		        cfg.addDefault("AddMessageEnabled", true);
		        cfg.addDefault("RemoveMessageEnabled", true);
		        cfg.addDefault("AddMessage", "&2You got &6%money% &2money. &2New Balance: &6%balance%");
				cfg.addDefault("RemoveMessage", "&2You lost &6%money% &2money. &2New Balance: &6%balance%");
				cfg.options().copyDefaults(true);
				        try {
				            cfg.save(file);
				        } catch (IOException e) {
				        	Bukkit.getConsoleSender().sendMessage("§c!ERROR! &4Please Contact the Developer");
				            return false;
				        }
				        Bukkit.getConsoleSender().sendMessage("§eCreated!");
		 }
	     eco = rsp.getProvider();
	     if (eco != null)return true;
		return false;
	}
	
	/**
	 * Reads Vault.yml on each call; an amount of 0 skips both the deposit and the message, and
	 * %balance% is read after the deposit, so the default 10.0 shows as %money% 10.0 next to the
	 * new balance.
	 */
	public static void AddMoneyWin(Player p) {
		if(eco == null)return;
		
		File file = new File("plugins/SuperJump/Vault.yml");
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    
	    if(cfg.getDouble("AddMoneyPerWin") == 0)return;
	    
	    
	    eco.depositPlayer(p, cfg.getDouble("AddMoneyPerWin"));
	    
	    
	    
		if(cfg.getBoolean("AddMessageEnabled")) {
			p.sendMessage(Prefix + cfg.getString("AddMessage").replace("&", "§").replace("%balance%", String.valueOf(eco.getBalance(p))).replace("%money%", String.valueOf(cfg.getDouble("AddMoneyPerWin"))));
		}
	}
	/**
	 * Same flow as AddMoneyWin with AddMoneyPerCheckpoint, which defaults to 1.0.
	 */
	public static void AddMoneyCheckpoint(Player p) {
		if(eco == null)return;
		
		File file = new File("plugins/SuperJump/Vault.yml");
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    
	    if(cfg.getDouble("AddMoneyPerCheckpoint") == 0)return;
	    
	    
	    eco.depositPlayer(p, cfg.getDouble("AddMoneyPerCheckpoint"));
	    
	    
	    
		if(cfg.getBoolean("AddMessageEnabled")) {
			p.sendMessage(Prefix + cfg.getString("AddMessage").replace("&", "§").replace("%balance%", String.valueOf(eco.getBalance(p))).replace("%money%", String.valueOf(cfg.getDouble("AddMoneyPerCheckpoint"))));
		}
	}
	
	
	/**
	 * RemoveMoneyPerDie defaults to 0.0, so unless it is changed this returns before withdrawing
	 * or sending a message.
	 */
	public static void RemoveMoneyDie(Player p) {
		if(eco == null)return;
		
		File file = new File("plugins/SuperJump/Vault.yml");
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    
	    if(cfg.getDouble("RemoveMoneyPerDie") == 0)return;
	    
	    
	    eco.withdrawPlayer(p, cfg.getDouble("RemoveMoneyPerDie"));
	    
	    
	    
		if(cfg.getBoolean("RemoveMessageEnabled")) {
			p.sendMessage(Prefix + cfg.getString("RemoveMessage").replace("&", "§").
					replace("%balance%", String.valueOf(eco.getBalance(p))).replace("%money%", String.valueOf(cfg.getDouble("RemoveMoneyPerDie"))));
		}
	}
	
	/**
	 * Same flow as RemoveMoneyDie with RemoveMoneyPerLeaveInGame, which defaults to 10.0; the
	 * balance shown is read after the withdrawal.
	 */
	public static void RemoveMoneyLeaveInGame(Player p) {
		if(eco == null)return;
		
		File file = new File("plugins/SuperJump/Vault.yml");
	    YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	    
	    if(cfg.getDouble("RemoveMoneyPerLeaveInGame") == 0)return;
	    
	    
	    eco.withdrawPlayer(p, cfg.getDouble("RemoveMoneyPerLeaveInGame"));
	    
	    
	    
		if(cfg.getBoolean("RemoveMessageEnabled")) {
			p.sendMessage(Prefix + cfg.getString("RemoveMessage").replace("&", "§").replace("%balance%", String.valueOf(eco.getBalance(p))).replace("%money%", String.valueOf(cfg.getDouble("RemoveMoneyPerLeaveInGame"))));
		}
	}
	
	
	
}
