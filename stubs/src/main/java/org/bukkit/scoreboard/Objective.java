// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

public class Objective {
	final Map<String, Integer> scores = new LinkedHashMap<>();
	DisplaySlot slot;
	private String displayName = "";

	public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public Score getScore(String entry) { return new Score(this, entry); }

	/** The display name, then the entries from the highest score down, as a sidebar shows them. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(displayName);
		scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(score -> text.append('\n').append(score.getKey()));
		return text.toString();
	}
}
