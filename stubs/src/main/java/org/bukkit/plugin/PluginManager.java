// Stand-in of the Bukkit API (stubs/, see README.md): just what the SuperJump plug-in calls, not the real Bukkit.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Enabled plug-ins by name, and the @EventHandler methods of registered listeners. */
public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method) {}

	public final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	public Plugin getPlugin(String name) { return plugins.get(name); }

	public void registerEvents(Listener listener, Plugin plugin) {
		// getMethods finds public methods only, unlike Bukkit, which also registers non-public
		// handlers declared on the listener class.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void unregister(Plugin plugin) { handlers.removeIf(handler -> handler.plugin == plugin); }

	public <T extends Event> T callEvent(T event) {
		// Handlers run in registration order here, unlike Bukkit, which calls them sorted by
		// EventPriority.
		for (Handler handler : new ArrayList<>(handlers)) {
			if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException | IllegalAccessException e) {
				Bukkit.getServer().log("Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin.getName(), e.getCause() == null ? e : e.getCause());
			}
		}
		return event;
	}
}
