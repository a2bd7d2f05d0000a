package Commands;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import me.Obdavex.main.Main;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Sets the arena up in arena.yml: the spawns and the lobby in the two-dot form their readers use
 * ("Pos1..world", "Pos1..x", ...), and the builder under "Arena Builder".
 */
public class COMMAND_SuperJump implements CommandExecutor {

	private Main plugin;

	public COMMAND_SuperJump(Main main) {
		plugin = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");

		if (!p.hasPermission("superjump.admin")) {
			File file2 = new File("plugins/SuperJump/messages.yml");
			FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
			p.sendMessage(Prefix + cfg2.getString("NoPermission").replace("&", "§"));
			return true;
		}

		File file = new File("plugins/SuperJump/arena.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

		if (args.length == 1 && (args[0].equalsIgnoreCase("setpos1") | args[0].equalsIgnoreCase("setpos2") | args[0].equalsIgnoreCase("setlobby"))) {
			String key = args[0].equalsIgnoreCase("setlobby") ? "Lobby" : "Pos" + args[0].substring(6);
			Location loc = p.getLocation();
			cfg.set(key + "..world", loc.getWorld().getName());
			cfg.set(key + "..x", loc.getX());
			cfg.set(key + "..y", loc.getY());
			cfg.set(key + "..z", loc.getZ());
			cfg.set(key + "..yaw", loc.getYaw());
			cfg.set(key + "..pitch", loc.getPitch());
			p.sendMessage(Prefix + "§a" + key + " was set!");
		} else if (args.length > 1 && args[0].equalsIgnoreCase("setbuilder")) {
			String builder = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
			cfg.set("Arena Builder", builder);
			p.sendMessage(Prefix + "§aArena Builder was set to " + builder + "!");
		} else {
			plugin.sendHelp(p);
			return true;
		}

		try {
			cfg.save(file);
		} catch (IOException e) {
		}
		return true;
	}
}
