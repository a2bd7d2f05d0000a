package MySQL;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.Obdavex.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Wins, games and deaths per player UUID, in the table Main creates (named by mysql.yml's Database).
 * Without MySQL (Enabled false) every value reads 0 and nothing is written; when the database can't be
 * reached the calls throw.
 */
public class SQLStats {

	private static String table() {
		File mysqlf = new File("plugins/SuperJump/mysql.yml");
		FileConfiguration mcfg = YamlConfiguration.loadConfiguration(mysqlf);
		return mcfg.getString("Database");
	}

	private static int get(Player p, String column) {
		if (Main.mysql == null) return 0;
		try (ResultSet rs = Main.mysql.query("SELECT " + column + " FROM " + table() + " WHERE UUID = ?", p.getUniqueId().toString())) {
			return rs.next() ? rs.getInt(column) : 0;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void set(Player p, String column, int value) {
		if (Main.mysql == null) return;
		String uuid = p.getUniqueId().toString();
		String table = table();
		try (ResultSet rs = Main.mysql.query("SELECT UUID FROM " + table + " WHERE UUID = ?", uuid)) {
			if (!rs.next()) {
				Main.mysql.update("INSERT INTO " + table + " (UUID, WINS, GAMES, Deaths) VALUES (?, 0, 0, 0)", uuid);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		Main.mysql.update("UPDATE " + table + " SET " + column + " = ? WHERE UUID = ?", value, uuid);
	}

	public static int getWins(Player p) {
		return get(p, "WINS");
	}

	public static int getGames(Player p) {
		return get(p, "GAMES");
	}

	public static int getDeaths(Player p) {
		return get(p, "Deaths");
	}

	public static void setWins(Player p, int wins) {
		set(p, "WINS", wins);
	}

	public static void setGames(Player p, int games) {
		set(p, "GAMES", games);
	}

	public static void setDeaths(Player p, int deaths) {
		set(p, "Deaths", deaths);
	}
}
