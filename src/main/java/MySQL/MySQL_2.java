package MySQL;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The stats connection. A failed connect is reported on the console, and every later statement then
 * fails with an SQLException.
 */
public class MySQL_2 {

	private Connection con;

	public MySQL_2(String host, String database, String user, String password) {
		File mysqlf = new File("plugins/SuperJump/mysql.yml");
		FileConfiguration mcfg = YamlConfiguration.loadConfiguration(mysqlf);
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + mcfg.getString("Port") + "/" + database, user, password);
			Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_GREEN + "Connected!");
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_RED + "No Connection: " + e.getMessage());
		}
	}

	private PreparedStatement prepare(String sql, Object... params) throws SQLException {
		if (con == null) throw new SQLException("No Connection to the MySQL Database");
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	/**
	 * A failed statement is reported on the console.
	 */
	public void update(String sql, Object... params) {
		try (PreparedStatement ps = prepare(sql, params)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.BLUE + "[MySQL] " + ChatColor.DARK_RED + e.getMessage());
		}
	}

	/**
	 * Closing the result closes its statement too.
	 */
	public ResultSet query(String sql, Object... params) throws SQLException {
		PreparedStatement ps = prepare(sql, params);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	public void close() {
		try {
			if (con != null) con.close();
		} catch (SQLException e) {
		}
	}
}
