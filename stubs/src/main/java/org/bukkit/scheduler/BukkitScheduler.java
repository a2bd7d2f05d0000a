// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Time passes only when the server ticks; a task runs on the next tick at the earliest, as on a server. */
public class BukkitScheduler {
	private static class Task {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;

		Task(Plugin plugin, Runnable runnable, long due, long period) { this.plugin = plugin; this.runnable = runnable; this.due = due; this.period = period; }
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private long currentTick;

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		tasks.put(nextId, new Task(plugin, runnable, currentTick + Math.max(delay, 1), period));
		return nextId++;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) { return scheduleSyncRepeatingTask(plugin, runnable, delay, -1); }

	public void cancelTask(int id) { tasks.remove(id); }

	public void cancelTasks(Plugin plugin) { tasks.values().removeIf(task -> task.plugin == plugin); }

	public void tick() {
		currentTick++;
		for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
			Task task = entry.getValue();
			if (tasks.get(entry.getKey()) != task || task.due > currentTick) continue;
			if (task.period > 0) task.due += task.period;
			else tasks.remove(entry.getKey());
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().log("Task #" + entry.getKey() + " for " + task.plugin.getName() + " generated an exception", e);
			}
		}
	}
}
