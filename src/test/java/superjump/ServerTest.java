package superjump;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Runs the built jar in the stand-in server, in a fresh plugins/ folder, through console lines. */
abstract class ServerTest {
	/** Players with this suffix have no stats row yet. */
	static final String RUN = Long.toString(System.nanoTime() % 100000000);
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void newPluginsFolder() throws IOException {
		Path plugins = Path.of("plugins");
		if (Files.exists(plugins)) try (Stream<Path> files = Files.walk(plugins)) {
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		}
		Files.createDirectories(plugins);
		Files.copy(Path.of("../SuperJump.jar"), plugins.resolve("SuperJump.jar"));
	}

	@AfterEach
	void stop() {
		if (server != null) server.shutdown();
	}

	String start() throws Exception {
		out.reset();
		server = new Server(new PrintStream(out, true, UTF_8));
		server.start();
		return out.toString(UTF_8);
	}

	/** Sets the arena up with /superjump, then starts again, as arena.yml is read at load. */
	String startWithArena() throws Exception {
		start();
		run("join Admin op", "move Admin 10 100 0", "Admin /superjump setpos1", "move Admin 20 100 0", "Admin /superjump setpos2",
				"move Admin 0 100 0 180 -20", "Admin /superjump setlobby", "Admin /superjump setbuilder Bob the Builder", "stop");
		return start();
	}

	/** Two players join and are taken through the countdown and the warm-up to GO. */
	String play(String player1, String player2) {
		return run("join " + player1, "join " + player2, "tick 362");
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines) server.handle(line);
		return out.toString(UTF_8);
	}

	/** Sets one key of a file in plugins/SuperJump, keeping the others. */
	static void set(String file, String path, Object value) throws IOException {
		File yml = new File("plugins/SuperJump/" + file);
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(yml);
		cfg.set(path, value);
		cfg.save(yml);
	}

	static void assertHas(String output, String... parts) {
		for (String part : parts) assertTrue(output.contains(part), () -> "missing \"" + part + "\" in:\n" + output);
	}

	static void assertHasNot(String output, String part) {
		assertTrue(!output.contains(part), () -> "unexpected \"" + part + "\" in:\n" + output);
	}
}
