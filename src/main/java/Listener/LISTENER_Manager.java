/*
 * Enforces lobby and jump-course rules through Bukkit event handlers that the constructor
 * registers. Lobby-side handlers cancel hunger, block edits, interactions and most commands
 * depending on plugin.alldatas. They also send players who sink below the lobby floor back to the
 * lobby spawn read from arena.yml. While plugin.inGame2 is set, onFall returns players who touch
 * cobweb, fire, water or lava, or who drop to MinY, to their checkpoint (or to plugin.Teilung when
 * none exists), counts a death and refreshes every scoreboard, while onCheck records a checkpoint
 * on an iron plate over a gold block. plugin.canSet links the two: onCheck adds the player, and
 * onFall removes them 100 ticks after a return to a checkpoint.
 */
package Listener;

import MySQL.SQLStats;

import Scoreboard.ScoreboardVar;

import java.io.File;

import me.Obdavex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

/**
 * Listener for lobby and in-game rules. Every handler except pvp and onWeather does nothing
 * while plugin.buildmode is set.
 */
public class LISTENER_Manager implements Listener {
	
	/**
	 * Plugin instance whose flags, player maps and config the handlers consult on every event.
	 */
	private Main plugin;
	
	public LISTENER_Manager(Main plugin){
		this.plugin = plugin;
		// Registration happens here, so constructing the object is all that is needed to activate
		// the handlers.
		this.plugin.getServer().getPluginManager().registerEvents(this, this.plugin);
	}
	
	@EventHandler
	public void onFood(FoodLevelChangeEvent e){
		if(plugin.buildmode)return;
		// Every hunger change is cancelled outside build mode, in the lobby and in game alike.
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		if(plugin.buildmode)return;
		// Block breaking is blocked only while alldatas is set; with it unset, breaking is allowed
		// even outside build mode.
		if(plugin.alldatas){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		if(plugin.buildmode)return;
		if(plugin.alldatas){
			e.setCancelled(true);
		}
	}
	
	@EventHandler
	public void pvp(EntityDamageEvent e){
		// Damage to non-player entities is left untouched.
		if(!(e.getEntity() instanceof Player)){
			return;
		}
		
		// getBoolean returns false for a missing key, so an absent PlayerCanGetDamage also cancels
		// all damage to players.
		if(!plugin.getConfig().getBoolean("PlayerCanGetDamage")){
			e.setCancelled(true);
			return;
		}
	}
	

	@EventHandler
	public void onLobbyFall(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(plugin.buildmode)return;
		// Only acts in the lobby phase; falls during a game are handled by onFall.
		if(plugin.inGame2){
			return;
		}
		// With MinY Lobby at 50, a player at Y 49.5 or 50 is teleported and one at 50.1 is not;
		// since this runs on each move event, arena.yml is read again on every move at or below
		// the limit.
		if(p.getLocation().getY()<=plugin.getConfig().getDouble("MinY Lobby") | p.getLocation().getY()==plugin.getConfig().getDouble("MinY Lobby")){
			
			File file = new File("plugins/SuperJump/arena.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			
			// The lobby spawn is stored as a world name, coordinates and view angles; pitch and
			// yaw are narrowed to float because Location holds them as floats.
			String world = cfg.getString("Lobby..world");
			
			double x = cfg.getDouble("Lobby..x");
			double y = cfg.getDouble("Lobby..y");
			double z = cfg.getDouble("Lobby..z");
			double pitch = cfg.getDouble("Lobby..pitch");
			double yaw = cfg.getDouble("Lobby..yaw");
			
			Location lobby = new Location(Bukkit.getWorld(world), x, y, z);
			lobby.setPitch((float) pitch);
			lobby.setYaw((float) yaw);
			p.teleport(lobby);
		}
	}
	
	@EventHandler
	public void onWeather(WeatherChangeEvent e){//Mit Rain
		// In the lobby the weather change is always cancelled; when RainInLobby is on, storm and
		// thunder are first set directly on the world with a duration of 1000000 ticks.
		if(!plugin.inGame2){
		
				if(plugin.getConfig().getBoolean("RainInLobby")){
					e.getWorld().setThundering(true);
					e.getWorld().setStorm(true);
					e.getWorld().setWeatherDuration(1000000);
				}
				e.setCancelled(true);
			
	
		}	
		else{
		// In game the event is never cancelled; RainInGame only forces a storm on top of whatever
		// change was requested.
		if(plugin.getConfig().getBoolean("RainInGame")){
			e.getWorld().setThundering(true);
			e.getWorld().setStorm(true);
			e.getWorld().setWeatherDuration(1000000);
		}
			
	
		}
	}
	
	@EventHandler
	public void onFall(PlayerMoveEvent e){//TP Back 
		// Declared final so the delayed Runnables below can capture the player.
		final Player p = e.getPlayer();
		
		if(plugin.buildmode)return;
		
		if(!plugin.inGame2)return;
		
		 // The hazard checks form an else-if chain in the order cobweb, fire, water, lava, then
		 // height, so only the first match acts; each hazard has its own config toggle and returns
		 // when it is off, so a player standing in water below MinY with TpBackInWater false is
		 // not returned at all.
		 if(p.getLocation().getBlock().getType()==Material.WEB){
			if(!plugin.getConfig().getBoolean("TpBackInCobweb"))return;
			// No checkpoint yet: the player goes to their Teilung location, and this path
			// schedules no canSet removal.
			if(plugin.checkpoint.get(p)==null){
			p.teleport(plugin.Teilung.get(p));
			// The death count is read and rewritten through SQLStats, one increment per return.
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			
			// Every online player's scoreboard is rebuilt after the fail is added.
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			return;
			}
			else{
			p.teleport(plugin.checkpoint.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			// After 100 ticks (5 seconds at 20 ticks per second) the player leaves canSet, letting
			// onCheck accept a new checkpoint again.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

				@Override
				public void run() {
					plugin.canSet.remove(p);
					
				}
				
			}, 100);
			return;
			}
			
			
		}
		else if(p.getLocation().getBlock().getType()==Material.FIRE){
			if(plugin.buildmode)return;
			// Same return sequence as for cobweb, gated by TpBackInFire.
			if(!plugin.getConfig().getBoolean("TpBackInFire"))return;
			if(!plugin.inGame2)return;
			if(plugin.checkpoint.get(p)==null){
			p.teleport(plugin.Teilung.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			return;
			}
			p.teleport(plugin.checkpoint.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

				@Override
				public void run() {
					plugin.canSet.remove(p);
					
				}
				
			}, 100);
			return;
		}
		else if(p.getLocation().getBlock().getType()==Material.WATER | p.getLocation().getBlock().getType() == Material.STATIONARY_WATER){
			if(plugin.buildmode)return;
			if(!plugin.getConfig().getBoolean("TpBackInWater"))return;
			if(!plugin.inGame2)return;
			if(plugin.checkpoint.get(p)==null){
			p.teleport(plugin.Teilung.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			return;
			}
			p.teleport(plugin.checkpoint.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

				@Override
				public void run() {
					plugin.canSet.remove(p);
					
				}
				
			}, 100);
			
			return;
		}
		else if(p.getLocation().getBlock().getType()==Material.LAVA | p.getLocation().getBlock().getType()==Material.STATIONARY_LAVA){
			if(plugin.buildmode)return;
			if(!plugin.getConfig().getBoolean("TpBackInLava"))return;
			if(!plugin.inGame2)return;
			if(plugin.checkpoint.get(p)==null){
			p.teleport(plugin.Teilung.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			return;
			}
			p.teleport(plugin.checkpoint.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

				@Override
				public void run() {
					plugin.canSet.remove(p);
					
				}
				
			}, 100);
			
			
			return;
		}
		else if(p.getLocation().getY()<=plugin.getConfig().getDouble("MinY") || p.getLocation().getY()==plugin.getConfig().getDouble("MinY")){
			if(plugin.buildmode)return;
			if(!plugin.inGame2)return;
			if(plugin.checkpoint.get(p)==null){//Gibt kein Checkpoint
			p.teleport(plugin.Teilung.get(p));//Zur Teilung
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			
			return;
			}
			p.teleport(plugin.checkpoint.get(p));
			SQLStats.setDeaths(p, SQLStats.getDeaths(p) + 1);
			p.setHealth(20);
			p.setFoodLevel(20);
			ScoreboardVar.addFail(p);
			
			for(Player splayers:Bukkit.getOnlinePlayers()){
				ScoreboardVar.updateScoreboard(splayers);
			}
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

				@Override
				public void run() {
					plugin.canSet.remove(p);
					
				}
				
			}, 100);
			
			
			return;
		}
		
		
	}
	
	@EventHandler
	public void onCheck(PlayerMoveEvent e){//Check
		final Player p = e.getPlayer();
		if(plugin.buildmode)return;
		if(!plugin.inGame2)return;
		// A checkpoint pad is an iron pressure plate in the player's block with a gold block
		// directly below it.
		if(p.getLocation().subtract(0,1,0).getBlock().getType()==Material.GOLD_BLOCK & p.getLocation().getBlock().getType()==Material.IRON_PLATE){
			if(!plugin.inGame2)return;
			if(p.getLocation().equals(plugin.checkpoint.get(p)))return;
			// canSet blocks further checkpoints until onFall's delayed task removes the player.
			if(plugin.canSet.contains(p))return;
		
			// The Prefix color codes written with & are turned into §, the section sign Minecraft
			// uses for formatting codes.
			String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");
			if(plugin.checkpoint.get(p)==null){//ZUM ERSTEN MAL
			plugin.checkpoint.put(p, p.getLocation());//SET Checkpoint
			plugin.canSet.add(p);
			p.sendMessage(Prefix + "§2Checkpoint was set!");
			// Money is awarded on every set, whether it is the first checkpoint or a replacement.
			Main.AddMoneyCheckpoint(p);
			return;
			
			}
			// The previous checkpoint is replaced with the current location.
			plugin.checkpoint.remove(p);
			plugin.checkpoint.put(p, p.getLocation());//SET Checkpoint
			plugin.canSet.add(p);
			p.sendMessage(Prefix + "§2Checkpoint was set!");
			Main.AddMoneyCheckpoint(p);
			return;
		}
					
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		if(plugin.buildmode)return;
		// Interactions are cancelled only while alldatas is set.
		if(!plugin.alldatas)return;
		e.setCancelled(true);
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		if(plugin.buildmode)return;
		if(!plugin.alldatas)return;
		// These are substring checks, so any command containing stats, build or leave anywhere
		// passes, for example "/rebuild" or "/sj leave"; everything else is cancelled while
		// alldatas is set.
		if(e.getMessage().contains("stats"))return;
		if(e.getMessage().contains("build"))return;
		if(e.getMessage().contains("leave"))return;
		else e.setCancelled(true);
	}
	
}
