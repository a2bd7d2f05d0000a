package Commands;

import java.io.File;

import me.Obdavex.main.Main;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Turns build mode on (creative) and off (adventure) for admins.
 */
public class COMMAND_Build implements CommandExecutor {

	private Main plugin;

	public COMMAND_Build(Main main) {
		plugin = main;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		String Prefix = plugin.getConfig().getString("Prefix").replace("&", "§");

		if (!p.hasPermission("superjump.admin")) {
			File file = new File("plugins/SuperJump/messages.yml");
			FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
			p.sendMessage(Prefix + cfg.getString("NoPermission").replace("&", "§"));
			return true;
		}

		plugin.buildmode = !plugin.buildmode;
		if (plugin.buildmode) {
			p.setGameMode(GameMode.CREATIVE);
			p.sendMessage(Prefix + "§aBuild mode is on!");
		} else {
			p.setGameMode(GameMode.ADVENTURE);
			p.sendMessage(Prefix + "§cBuild mode is off!");
		}
		return true;
	}
}
