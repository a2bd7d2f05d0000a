package superjump;

import org.junit.jupiter.api.Test;

/** /stats and the stats table, with MySQL reachable, unreachable and disabled. */
class StatsTest extends ServerTest {
	@Test
	void statsShowsThePlayersRowOrZeroWithoutOne() throws Exception {
		startWithArena();
		String a = "New" + RUN;
		assertHas(run("join " + a, a + " /stats", a + " /stats all"), "Loading Stats...", "Wins: §4§l0", "Games: §4§l0", "Deaths: §4§l0", "[" + a + "] §c/stats");
	}

	@Test
	void unreachableDatabaseIsReportedAndTheStartGoesOn() throws Exception {
		set("mysql.yml", "Port", "1");
		String start = startWithArena();
		assertHas(start, "No Connection", "All Data's available!");
		assertHas(run("join Alice", "Alice /stats"), "No Connection to the MySQL Database.");
	}

	@Test
	void withMySqlDisabledTheGameRunsWithoutStats() throws Exception {
		set("mysql.yml", "Enabled", false);
		String start = startWithArena();
		assertHas(start, "MySQL Stats was disabled!");
		assertHasNot(start, "Connecting...");
		assertHas(play("Alice", "Bob"), "GO!!!");
		assertHas(run("move Alice 0 -1 0", "board Bob", "Alice /stats"), "§cAlice§7: §31", "[Alice] /stats");
	}
}
