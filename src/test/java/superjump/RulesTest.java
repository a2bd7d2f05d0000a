package superjump;

import org.junit.jupiter.api.Test;

/** Lobby and game rules, chat, server list, /leave and the sidebar designs. */
class RulesTest extends ServerTest {
	@Test
	void lobbyRulesHoldOnceTheArenaIsSetUp() throws Exception {
		start();
		assertHas(run("join Alice", "break Alice", "Alice /help"), "break Alice went through", "Unknown command");
		run("stop");
		set("config.yml", "RainInLobby", true);
		startWithArena();
		run("join Alice");
		assertHas(run("food Alice", "damage Alice", "break Alice", "place Alice", "interact Alice", "weather"),
				"food Alice was cancelled", "damage Alice was cancelled", "break Alice was cancelled", "place Alice was cancelled", "interact Alice was cancelled", "weather was cancelled: world time 5000 storm true thundering true");
		// A hunger change leaves the lobby a lobby: falling still returns there.
		assertHas(run("move Alice 5 0 5", "status Alice"), "Alice at world 0.0 100.0 0.0");
		assertHas(run("Alice /spawn", "Alice /stats"), "Alice /spawn was cancelled", "Loading Stats...");
	}

	@Test
	void gameRulesLetWeatherAndDamageThroughWhereConfigured() throws Exception {
		set("config.yml", "PlayerCanGetDamage", true);
		startWithArena();
		play("Alice", "Bob");
		assertHas(run("damage Alice", "weather", "ping"), "damage Alice went through", "weather went through: ", "storm false thundering false", "MOTD: §c§lInGame");
	}

	@Test
	void chatFollowsChatYml() throws Exception {
		start();
		run("join Alice", "join Bob");
		assertHas(run("chat Bob du ARSCH!"), "chat of Bob was cancelled", "§cDon't write such words!");
		assertHas(run("chat Bob im Marsch"), "[chat] §aBob§7 | §2>> §7im Marsch");
		set("chat.yml", "CooldownEnabled", true);
		assertHas(run("chat Alice hello &cworld 100%"), "[chat] §aAlice§7 | §2>> §7hello &cworld 100%");
		assertHas(run("chat Alice again"), "chat of Alice was cancelled", "[Alice] §7[§3SuperJump§7] §cPlease wait before write again!");
		set("chat.yml", "ReplaceWord", true);
		set("chat.yml", "EnableChatDesign", false);
		assertHas(run("chat Bob fuck, Arschloch"), "[chat] <Bob> *, *");
		set("chat.yml", "EnableChat", false);
		assertHas(run("chat Bob hi"), "chat of Bob was cancelled");
	}

	@Test
	void motdShowsLobbyMode() throws Exception {
		startWithArena();
		assertHas(run("ping"), "MOTD: §a§lWaiting...");
	}

	@Test
	void leaveSendsThePlayerToTheFallbackAndFreesTheSpot() throws Exception {
		startWithArena();
		assertHas(run("join Alice", "join Bob", "Bob /leave"), "Bob -> Connect lobby");
		assertHas(run("join Carol"), "Carol §7has joined the Game! [§52§7/§52§7]");
	}

	@Test
	void sidebarFollowsTheDesign() throws Exception {
		startWithArena();
		set("scoreboard.yml", "Design", "All");
		String a = "All" + RUN;
		play(a, "Bob");
		assertHas(run("move " + a + " 0 -1 0", "move " + a + " 0 -1 0", "board " + a), "§cStats + Fails\n§6Wins\n§c0\n   \n§6Games\n§c1\n  \n§6Deaths\n§c2\n§b==========\n§c" + a + "§7: §32\n \n§cBob§7: §30");
		set("scoreboard.yml", "Design", "Stats");
		assertHas(run("move Bob 0 -1 0", "board " + a), "§cStats\n§6Wins\n§c0\n \n§6Games\n§c1\n  \n§6Deaths\n§c2");
	}
}
