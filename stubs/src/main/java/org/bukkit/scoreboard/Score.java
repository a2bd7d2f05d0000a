// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.scoreboard;

public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) { this.objective = objective; this.entry = entry; }

	public void setScore(int score) { objective.scores.put(entry, score); }
}
