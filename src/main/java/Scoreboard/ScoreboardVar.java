package Scoreboard;

import MySQL.SQLStats;

import java.io.File;
import java.util.List;

import me.Obdavex.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * The fail counter and the sidebar, drawn from scoreboard.yml.
 */
public class ScoreboardVar {

	/**
	 * Every fail branch of onFall ends here, so the fail penalty is charged here too.
	 */
	public static void addFail(Player p) {
		Main.Fails.put(p, Main.Fails.getOrDefault(p, 0) + 1);
		Main.RemoveMoneyDie(p);
	}

	/**
	 * Design (Fails, Stats or All) picks the header and the lines, which are shown top to bottom in list
	 * order. %Player1% and %Player2% are the first two players of the lobby list.
	 */
	public static void updateScoreboard(Player p) {
		File sfile = new File("plugins/SuperJump/scoreboard.yml");
		FileConfiguration scfg = YamlConfiguration.loadConfiguration(sfile);
		String design = scfg.getString("Design");

		List<Player> inLobby = Main.instance.inLobby;
		Player player1 = inLobby.size() > 0 ? inLobby.get(0) : null;
		Player player2 = inLobby.size() > 1 ? inLobby.get(1) : null;
		int wins = SQLStats.getWins(p);
		int games = SQLStats.getGames(p);
		int deaths = SQLStats.getDeaths(p);

		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective obj = board.registerNewObjective("SuperJump", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(scfg.getString(design + "Header").replace("&", "§"));

		List<String> lines = scfg.getStringList("ScoreboardDesigns..." + design);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i).replace("&", "§")
					.replace("%Player1%", player1 == null ? "" : player1.getName())
					.replace("%Player2%", player2 == null ? "" : player2.getName())
					.replace("%Fails1%", String.valueOf(Main.Fails.getOrDefault(player1, 0)))
					.replace("%Fails2%", String.valueOf(Main.Fails.getOrDefault(player2, 0)))
					.replace("%Wins%", String.valueOf(wins))
					.replace("%Games%", String.valueOf(games))
					.replace("%Deaths%", String.valueOf(deaths));
			obj.getScore(line).setScore(lines.size() - i);
		}
		p.setScoreboard(board);
	}
}
