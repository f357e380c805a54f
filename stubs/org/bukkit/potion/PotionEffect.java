// Stand-in for Bukkit's API.
package org.bukkit.potion;

public class PotionEffect {
    private final String text;

    public PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
        // The ambient, particles and icon flags are ignored, while Bukkit's PotionEffect keeps
        // them.
        text = type + " " + amplifier + " for " + duration + " ticks";
    }

    @Override
    public String toString() {
        return text;
    }
}
