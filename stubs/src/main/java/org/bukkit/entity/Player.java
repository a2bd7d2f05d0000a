// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/** A player at the console; an operator holds every permission, anybody else none. */
public class Player implements Entity, CommandSender {
	private final String name;
	private final boolean op;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private double health = 20;
	private int foodLevel = 20, level;
	private Scoreboard scoreboard;

	public Player(String name, boolean op, Location location) { this.name = name; this.op = op; this.location = location; }

	public String getName() { return name; }
	public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
	public boolean isOp() { return op; }
	public boolean hasPermission(String permission) { return op; }
	public PlayerInventory getInventory() { return inventory; }
	public Location getLocation() { return location.clone(); }
	public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
	public void setHealth(double health) { this.health = health; }
	public void setFoodLevel(int foodLevel) { this.foodLevel = foodLevel; }
	public void setLevel(int level) { this.level = level; }
	public Scoreboard getScoreboard() { return scoreboard; }
	public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

	@Override
	public void sendMessage(String message) { Bukkit.getServer().print("[" + name + "] " + message); }

	public boolean teleport(Location to) {
		if (to.getWorld() == null) throw new IllegalArgumentException("location.world must not be null");
		location = to.clone();
		return true;
	}

	/** The player leaves once the current console line or tick is done, as a server drops a connection. */
	public void kickPlayer(String message) {
		Bukkit.getServer().print(name + " kicked: " + message);
		Bukkit.getServer().kick(this);
	}

	/** The proxy is not rebuilt: a BungeeCord message is decoded and printed. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) throw new IllegalArgumentException("Channel " + channel + " is not registered");
		StringBuilder text = new StringBuilder(name + " ->");
		try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(message))) {
			while (in.available() > 0) text.append(' ').append(in.readUTF());
		} catch (IOException e) {
			text.append(" (undecodable)");
		}
		Bukkit.getServer().print(text.toString());
	}

	@Override
	public String toString() { return name + " at " + location + " level " + level + " " + gameMode + " health " + health + " food " + foodLevel; }
}
