// Stand-in for Bukkit's API.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED, INCREASE_DAMAGE
}
