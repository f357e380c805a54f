// Stand-in for Bukkit's API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
    private final List<Runnable> tasks = new ArrayList<>();

    /**
     * The plugin argument is ignored, while Bukkit ties the task to the plugin and cancels it when
     * the plugin is disabled.
     */
    public BukkitTask runTaskTimer(Object plugin, Runnable runnable, long delay, long period) {
        long[] wait = {delay};
        Runnable task = () -> {
            if (--wait[0] <= 0) {
                wait[0] = period;
                runnable.run();
            }
        };
        tasks.add(task);
        return () -> tasks.remove(task);
    }

    public void tick() {
        new ArrayList<>(tasks).forEach(Runnable::run);
    }
}
