package superjump;

import org.junit.jupiter.api.Test;

/** Countdown, warm-up, round timer, fails, checkpoints, finish, quitting and money. */
class RoundTest extends ServerTest {
	@Test
	void secondPlayerStartsTheCountdownThenWarmupAndGo() throws Exception {
		startWithArena();
		String a = "Go" + RUN, b = "Og" + RUN;
		assertHasNot(run("join " + a, "tick 400"), "will start");
		String countdown = run("join " + b, "tick 101", "status " + a);
		assertHas(countdown, "will start in §b10 §6seconds", " level 10 ");
		assertHasNot(countdown, "will start in §b9 ");
		String start = run("tick 200", "status " + a, "status " + b);
		assertHas(start, "in §b5 §6seconds", "in §b0 §6seconds", "SuperJump started! Teleporting!", a + " at world 10.0 100.0 0.0", b + " at world 20.0 100.0 0.0");
		String go = run("tick 61", "board " + a, a + " /stats");
		assertHas(go, "§b3§6...", "§b0§6...", "GO!!!", "§cFails\n§c" + a + "§7: §30\n \n§c" + b + "§7: §30", "Games: §4§l1");
	}

	@Test
	void warmupHoldsPlayersOnTheirSpotButLetsThemTurn() throws Exception {
		startWithArena();
		run("join Alice", "join Bob", "tick 310");
		assertHas(run("move Alice 12 100 3", "move Bob 20 100 0 180 20", "status Alice", "status Bob"), "Alice at world 10.0 100.0 0.0 0.0", "Bob at world 20.0 100.0 0.0 180.0 20.0");
		assertHas(run("tick 52", "move Alice 12 100 3", "status Alice"), "GO!!!", "Alice at world 12.0 100.0 3.0");
	}

	@Test
	void roundTimerEndsInTheLobbyAndReloads() throws Exception {
		set("config.yml", "Max Time (In Seconds)", 2);
		set("config.yml", "Shutdown", false);
		startWithArena();
		play("Alice", "Bob");
		String end = run("move Alice 15 100 0", "tick 60", "status Alice", "status Bob");
		assertHas(end, "The Round is over in: §b2 §6Seconds", "The Round is over!", "Alice at world 0.0 100.0 0.0", "Bob at world 0.0 100.0 0.0", " level 0 ");
		assertHas(run("tick 60"), "Alice -> Connect lobby", "Bob -> Connect lobby", "Reloading", "All Data's available!", "Alice kicked: §cServer is reloading!");
		assertHas(run("join Carol"), "Carol §7has joined the Game! [§51§7/§52§7]");
	}

	@Test
	void failsReturnToTheStartOrTheCheckpointAndAreCounted() throws Exception {
		startWithArena();
		String a = "Fail" + RUN;
		play(a, "Bob");
		assertHas(run("move " + a + " 10 0 0", "status " + a, "board Bob", a + " /stats"), a + " at world 10.0 100.0 0.0", "§c" + a + "§7: §31", "Deaths: §4§l1");
		assertHas(run("block 11 100 0 WATER", "block 12 100 0 FIRE", "move " + a + " 12 100 0", "move " + a + " 11 100 0", "status " + a, "board " + a),
				a + " at world 10.0 100.0 0.0", "§c" + a + "§7: §32");
		String checkpoint = run("block 30 99 0 GOLD_BLOCK", "block 30 100 0 IRON_PLATE", "move " + a + " 30 100 0", "move " + a + " 31 -1 0", "status " + a);
		assertHas(checkpoint, "Checkpoint was set!", a + " at world 30.0 100.0 0.0");
	}

	@Test
	void finishCrownsTheWinnerAndRestartsFromTheLobby() throws Exception {
		startWithArena();
		String a = "Win" + RUN;
		play(a, "Bob");
		String finish = run("block 40 99 0 DIAMOND_BLOCK", "move " + a + " 40 100 0", "status " + a, "status Bob", a + " /stats");
		assertHas(finish, "Winner: §4§l" + a, "Builder of the Map: §4§lBob the Builder", a + " at world 0.0 100.0 0.0", "Bob at world 0.0 100.0 0.0", "Wins: §4§l1");
		String later = run("tick 100", "move Bob 40 100 0");
		assertHasNot(later, "Winner");
		assertHas(later, "Server is restarting in 10 Seconds.");
		assertHas(run("tick 220"), "restarting in 5 Seconds.", "Server restarting now!");
		assertHas(run("tick 60"), "Bob -> Connect lobby", "Server stopped");
	}

	@Test
	void quitInTheLobbyStopsTheCountdownAndInTheGameCancelsIt() throws Exception {
		startWithArena();
		run("join Alice", "join Bob", "tick 100");
		String lobby = run("quit Bob", "status Alice", "tick 400");
		assertHas(lobby, "Bob §7has left the Game! [§51§7/§52§7]", " level 0 ");
		assertHasNot(lobby, "started");
		assertHas(run("join Bob", "tick 301"), "will start in §b10", "SuperJump started!");
		String game = run("tick 61", "quit Bob", "tick 280");
		assertHas(game, "Superjump was cancelled because §6Bob §4left the game!", "Server is restarting in 10 Seconds.", "Alice -> Connect lobby", "Server stopped");
	}

	@Test
	void moneyMovesForCheckpointsFailsWinsAndLeaving() throws Exception {
		set("config.yml", "EConomy-System", true);
		startWithArena();
		set("Vault.yml", "RemoveMoneyPerDie", 2.5);
		play("Alice", "Bob");
		String money = run("block 30 99 0 GOLD_BLOCK", "block 30 100 0 IRON_PLATE", "block 40 99 0 DIAMOND_BLOCK",
				"move Alice 30 100 0", "move Alice 30 -1 0", "move Alice 40 100 0");
		assertHas(money, "You got §61.0 §2money. §2New Balance: §61.0", "You lost §62.5 §2money. §2New Balance: §6-1.5", "You got §610.0 §2money. §2New Balance: §68.5");
		run("tick 400");
		start();
		play("Alice", "Bob");
		assertHas(run("quit Bob"), "[Bob] §7[§3SuperJump§7] §2You lost §610.0 §2money. §2New Balance: §6-10.0");
	}
}
