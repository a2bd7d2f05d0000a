/*
 * Handles the stats command for players: console senders get no reply, and with no arguments the
 * player's wins, deaths and games are read through SQLStats and sent as seven templated lines from
 * messages.yml. The messages file is read from disk on every call, so edits to it apply without a
 * restart.
 */
package Commands;

import MySQL.SQLStats;

import java.io.File;

import me.Obdavex.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class COMMAND_Stats implements CommandExecutor{
	
	private Main plugin;

	public COMMAND_Stats(Main main) {
		plugin = main;
		}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	
		// Non-player senders are dropped silently; returning true keeps Bukkit from printing the
		// command's usage text.
		if(!(sender instanceof Player))
		return true;
		final Player p = (Player)sender;
		File file = new File("plugins/SuperJump/messages.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		
	
		if(args.length == 0 ) {

			// Any exception thrown inside this block, whether from the database lookups or from a
			// missing message key, ends in the NoDataConnectionMySQL message.
			try {
				p.sendMessage(plugin.getConfig().getString("Prefix").replace("&", "§") + cfg.getString("LoadingStats").replace("&", "§"));

			// All three lookups finish before any stats line is sent. If one throws, only the
			// LoadingStats line has reached the player.
			int winner = SQLStats.getWins(p);
			int deads = SQLStats.getDeaths(p);
			int games = SQLStats.getGames(p);

			// Stats1 to Stats7 each get the same substitutions: & becomes the § colour code, and
			// the placeholders become the numbers. For example, "&aWins: %winner%" with 12 wins
			// becomes "§aWins: 12". Note that %winner% carries the win count.
			p.sendMessage(cfg.getString("Stats1").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));	
			p.sendMessage(cfg.getString("Stats2").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));	
			p.sendMessage(cfg.getString("Stats3").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));	
			p.sendMessage(cfg.getString("Stats4").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));	
			p.sendMessage(cfg.getString("Stats5").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));	
			p.sendMessage(cfg.getString("Stats6").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));
			p.sendMessage(cfg.getString("Stats7").replace("&", "§").replace("%winner%", String.valueOf(winner)).replace("%games%", String.valueOf(games)).replace("%deaths%", String.valueOf(deads)));
			
			}catch(Exception e) {
				p.sendMessage(plugin.getConfig().getString("Prefix").replace("&", "§") + cfg.getString("NoDataConnectionMySQL").replace("&", "§"));
			}
			return true;
	
		}else {
			// Any argument at all gets only this red usage hint.
			p.sendMessage("§c/stats");
			return true;
		}
		
		
	
		
	}}
