// Stand-in for Bukkit's API.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
