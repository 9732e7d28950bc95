// Stand-in for the Spigot server (see README).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.put(method, listener);
        }
    }

    /** Calls each handler that takes this type of event, and prints when the event ends cancelled. */
    public <T extends Event> T callEvent(T event) {
        handlers.forEach((method, listener) -> {
            if (!method.getParameterTypes()[0].isInstance(event)) return;
            try {
                method.invoke(listener, event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        });
        if (event.isCancelled()) System.out.println(event.getClass().getSimpleName() + " cancelled");
        return event;
    }
}
