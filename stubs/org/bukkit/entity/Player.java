// Stand-in for Bukkit's API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;

public class Player extends CommandSender {
    public Player killer;
    public boolean op;

    public Player(String name) {
        super(name);
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes());
    }

    public Player getKiller() {
        return killer;
    }

    public boolean hasPermission(String permission) {
        // Every permission follows op alone, while Bukkit also honours granted permissions and
        // their defaults.
        return op;
    }

    public void addPotionEffect(PotionEffect effect) {
        System.out.println(name + " gets: " + effect);
    }
}
