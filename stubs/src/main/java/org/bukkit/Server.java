// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The stand-in server: it loads each jar in plugins/ and enables it, holds one world "world", and reads
 * console lines (see handle) from standard input, printing what each player, the broadcast and the console
 * receive. A move puts the player on the new spot before PlayerMoveEvent, and back if it is cancelled.
 * Vault is a plug-in here, with an in-memory economy in its services manager.
 */
public class Server {
	private final PrintStream out;
	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Player> kicked = new ArrayList<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<JavaPlugin, File> plugins = new LinkedHashMap<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Messenger messenger = new Messenger();
	private final CommandSender console = message -> print("[console] " + message);
	private boolean stopped;
	public PluginDescriptionFile loading;

	public Server(PrintStream out) {
		this.out = out;
		Bukkit.server = this;
		Plugin vault = () -> "Vault";
		pluginManager.plugins.put(vault.getName(), vault);
		servicesManager.register(Economy.class, new Economy());
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; !server.stopped && (line = in.readLine()) != null;) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				server.log("Could not run " + line, e);
			}
		}
		if (!server.stopped) server.shutdown();
	}

	/**
	 * Only the one world named "world" exists here, so any other name gives null, where Bukkit
	 * looks up each loaded world by name.
	 */
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public PluginManager getPluginManager() { return pluginManager; }
	public ServicesManager getServicesManager() { return servicesManager; }
	public Messenger getMessenger() { return messenger; }
	/**
	 * Each call builds a new ScoreboardManager, where Bukkit hands back the same manager every
	 * time.
	 */
	public ScoreboardManager getScoreboardManager() { return new ScoreboardManager(); }
	public CommandSender getConsoleSender() { return console; }
	/**
	 * This is a copy taken at the call, so later joins and quits do not change it, while Bukkit
	 * returns an unmodifiable live view.
	 */
	public Collection<Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
	/**
	 * Matches the exact, case-sensitive name only, while Bukkit's getPlayer also matches ignoring
	 * case and by name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	public Command getPluginCommand(String name) { return commands.get(name); }
	public void print(String line) { out.println(line); }
	/**
	 * Prints a single broadcast line rather than sending the message to each player and the
	 * console, and gives back no recipient count as Bukkit does.
	 */
	public void broadcastMessage(String message) { print("[broadcast] " + message); }
	public void kick(Player player) { kicked.add(player); }

	public void log(String what, Throwable e) {
		print(what);
		e.printStackTrace(out);
	}

	/** Loads every jar in plugins/ and enables it. */
	public void start() throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		if (jars != null) for (File jar : jars) load(jar);
		// Plug-ins are enabled in the order listFiles gave their jars, which is unspecified, and
		// onLoad is never called, while Bukkit orders plug-ins by their declared dependencies and
		// calls onLoad first.
		enablePlugins();
	}

	/** A fresh class loader for each load, so a reload starts the plug-in's static fields anew. */
	private void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			loading = new PluginDescriptionFile(in);
		}
		loading.getCommands().forEach((name, command) -> commands.put(name, new Command(String.valueOf(command.getOrDefault("usage", "/<command>")))));
		plugins.put((JavaPlugin) loader.loadClass(loading.getMain()).getDeclaredConstructor().newInstance(), jar);
	}

	private void enablePlugins() {
		for (JavaPlugin plugin : plugins.keySet()) {
			pluginManager.plugins.put(plugin.getName(), plugin);
			try {
				plugin.onEnable();
			} catch (RuntimeException e) {
				log("Error occurred while enabling " + plugin.getName(), e);
			}
		}
	}

	private void disablePlugins() {
		for (JavaPlugin plugin : plugins.keySet()) {
			try {
				plugin.onDisable();
			} catch (RuntimeException e) {
				log("Error occurred while disabling " + plugin.getName(), e);
			}
			scheduler.cancelTasks(plugin);
			pluginManager.unregister(plugin);
			pluginManager.plugins.remove(plugin.getName());
		}
		commands.clear();
	}

	/** Disables the plug-ins and loads them again from their jars. */
	public void reload() {
		print("Reloading");
		List<File> jars = new ArrayList<>(plugins.values());
		disablePlugins();
		plugins.clear();
		try {
			for (File jar : jars) load(jar);
		} catch (Exception e) {
			log("Could not load the plug-ins again", e);
		}
		enablePlugins();
	}

	public void shutdown() {
		if (stopped) return;
		disablePlugins();
		stopped = true;
		print("Server stopped");
	}

	/** Runs a command line as the sender; a player's command line has no leading '/'. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}

	/**
	 * Console lines: join NAME [op], quit NAME, move NAME X Y Z [YAW PITCH], block X Y Z MATERIAL,
	 * chat NAME TEXT, NAME /COMMAND ARGS, tick [N], ping, board NAME, status NAME,
	 * food|damage|break|place|interact NAME, weather, reload, stop.
	 */
	public void handle(String line) {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? players.get(words[words[1].startsWith("/") ? 0 : 1]) : null;
		switch (words[0]) {
			case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
			case "quit" -> quit(player);
			case "move" -> move(player, words);
			case "block" -> world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
			case "chat" -> chat(player, line.trim().split(" +", 3)[2]);
			case "tick" -> { for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0 && !stopped; i--) tick(); }
			case "ping" -> print("MOTD: " + pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server")).getMotd());
			case "board" -> print(player.getScoreboard() == null || player.getScoreboard().getObjective(DisplaySlot.SIDEBAR) == null ? player.getName() + " has no sidebar" : player.getScoreboard().getObjective(DisplaySlot.SIDEBAR).toString());
			case "status" -> print(player.toString());
			case "food" -> cancelled(line, pluginManager.callEvent(new FoodLevelChangeEvent()).isCancelled());
			case "damage" -> cancelled(line, pluginManager.callEvent(new EntityDamageEvent(player)).isCancelled());
			case "break" -> cancelled(line, pluginManager.callEvent(new BlockBreakEvent()).isCancelled());
			case "place" -> cancelled(line, pluginManager.callEvent(new BlockPlaceEvent()).isCancelled());
			case "interact" -> cancelled(line, pluginManager.callEvent(new PlayerInteractEvent(player)).isCancelled());
			case "weather" -> print(line + (pluginManager.callEvent(new WeatherChangeEvent(world)).isCancelled() ? " was cancelled: " : " went through: ") + world);
			case "reload" -> reload();
			case "stop" -> shutdown();
			default -> {
				String message = line.trim().substring(words[0].length()).trim();
				if (player == null) print("Unknown console line or player: " + line);
				else if (pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, message)).isCancelled()) cancelled(line, true);
				else dispatchCommand(player, message.substring(1));
			}
		}
		dropKicked();
	}

	private void cancelled(String line, boolean cancelled) { print(line + (cancelled ? " was cancelled" : " went through")); }

	private void join(String name, boolean op) {
		if (players.containsKey(name)) {
			print(name + " is online already");
			return;
		}
		Player player = new Player(name, op, new Location(world, 0, 64, 0));
		players.put(name, player);
		String message = pluginManager.callEvent(new PlayerJoinEvent(player, "§e" + name + " joined the game")).getJoinMessage();
		if (message != null && !message.isEmpty()) broadcastMessage(message);
	}

	private void quit(Player player) {
		String message = pluginManager.callEvent(new PlayerQuitEvent(player, "§e" + player.getName() + " left the game")).getQuitMessage();
		players.remove(player.getName());
		if (message != null && !message.isEmpty()) broadcastMessage(message);
	}

	private void move(Player player, String[] words) {
		Location from = player.getLocation();
		float yaw = words.length > 6 ? Float.parseFloat(words[5]) : from.getYaw(), pitch = words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch();
		Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch);
		player.teleport(to);
		if (pluginManager.callEvent(new PlayerMoveEvent(player, from, to)).isCancelled()) player.teleport(from);
	}

	private void chat(Player player, String text) {
		AsyncPlayerChatEvent event = pluginManager.callEvent(new AsyncPlayerChatEvent(player, text));
		if (event.isCancelled()) print("chat of " + player.getName() + " was cancelled");
		else print("[chat] " + String.format(event.getFormat(), player.getName(), event.getMessage()));
	}

	private void tick() {
		world.time++;
		scheduler.tick();
		dropKicked();
	}

	private void dropKicked() {
		for (Player player : new ArrayList<>(kicked)) if (players.containsValue(player)) quit(player);
		kicked.clear();
	}
}
