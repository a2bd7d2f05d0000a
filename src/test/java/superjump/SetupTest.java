package superjump;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/** Start and stop, arena setup with /superjump, joining, build mode. */
class SetupTest extends ServerTest {
	static FileConfiguration yml(String file) {
		return YamlConfiguration.loadConfiguration(new File("plugins/SuperJump/" + file));
	}

	@Test
	void startWritesDefaultsKeepsSetKeysAndKeepsTheTime() throws Exception {
		String first = start();
		assertHas(first, "Connected!", "[Stats]", "No Data's");
		for (String file : new String[] {"config.yml", "allowedcommands.yml", "mysql.yml", "chat.yml", "deniedWords", "messages.yml"}) {
			assertTrue(new File("plugins/SuperJump/" + file).exists(), file);
		}
		assertFalse(new File("plugins/SuperJump/scoreboard.yml").exists());
		assertEquals(3, yml("allowedcommands.yml").getStringList("allowedcommands").size());
		// The lobby's time is set at start and put back every 200 ticks while the world's clock runs on.
		assertHas(run("tick 300", "weather"), "time 5099 storm false");
		run("stop");

		set("config.yml", "Prefix", "&1[Own] ");
		start();
		assertEquals("&1[Own] ", yml("config.yml").getString("Prefix"));
		assertEquals(3, yml("allowedcommands.yml").getStringList("allowedcommands").size());
		assertEquals(10, yml("deniedWords").getStringList("WordsDenied").size());
		assertEquals("Fails", yml("scoreboard.yml").getString("Design"));
		assertEquals(3, yml("scoreboard.yml").getStringList("ScoreboardDesigns...Fails").size());
	}

	@Test
	void superjumpStoresTheArenaInTheFormItsReadersUse() throws Exception {
		start();
		assertHas(run("join Eve", "Eve /superjump setpos1"), "You don't have enough permission!");
		assertHas(run("join Admin op", "Admin /superjump"), "/superjump setbuilder <Builder of the Map>");
		assertHas(run("Admin /superjump setbuilder"), "/superjump setpos1 - Set the Spawn for Player 1");
		assertHas(run("move Admin 10 100 -5 90 10", "Admin /superjump setpos1", "Admin /superjump setbuilder Bob the Builder"), "Pos1 was set!", "Bob the Builder");
		FileConfiguration arena = yml("arena.yml");
		assertEquals("world", arena.getString("Pos1..world"));
		assertEquals(-5.0, arena.getDouble("Pos1..z"));
		assertEquals(90.0, arena.getDouble("Pos1..yaw"));
		assertEquals("Bob the Builder", arena.getString("Arena Builder"));
		assertFalse(arena.contains("Lobby"));
		assertHas(startWithArena(), "All Data's available!");
	}

	@Test
	void joinWithoutAnArenaTellsWhoCanSetItUp() throws Exception {
		start();
		assertHas(run("join Admin op"), "No Data! Please use /superjump");
		assertHas(run("join Eve"), "[Eve] §7[§3SuperJump§7] §cNo Data! Please contact a Admin!");
	}

	@Test
	void joinPutsTwoPlayersInTheLobbyAndKicksTheThird() throws Exception {
		startWithArena();
		assertHas(run("join Alice", "status Alice"), "has joined the Game! [§51§7/§52§7]", "Alice at world 0.0 100.0 0.0 180.0 -20.0 ", "ADVENTURE health 20.0 food 20");
		assertHas(run("join Bob"), "§6§lBob §7has joined the Game! [§52§7/§52§7]");
		String third = run("join Carol");
		assertHas(third, "Carol kicked: §cNo Space!");
		assertHasNot(third, "Carol §7has joined");
		assertEquals(null, server.getPlayer("Carol"));
	}

	@Test
	void buildModeIsForAdminsAndKeepsOthersOut() throws Exception {
		startWithArena();
		assertHas(run("join Eve", "Eve /build"), "You don't have enough permission!");
		assertHas(run("join Admin op", "Admin /build", "status Admin", "ping"), "Build mode is on!", "CREATIVE", "MOTD: §cBuild");
		assertHas(run("join Mallory"), "Mallory kicked: §cBuild Mode!");
		assertHas(run("break Admin", "Admin /help"), "break Admin went through", "Unknown command");
		assertHas(run("Admin /build", "status Admin", "break Admin"), "Build mode is off!", "ADVENTURE", "break Admin was cancelled");
	}
}
