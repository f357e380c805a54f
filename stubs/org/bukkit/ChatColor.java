// Stand-in for Bukkit's API.
package org.bukkit;

public enum ChatColor {
    RED, GRAY, GOLD, YELLOW, GREEN;

    @Override
    public String toString() {
        return "§" + "c76ea".charAt(ordinal());
    }
}
