/*
 * Keeps a per-player kill streak ("momentum") and turns it into Speed and Strength potion effects.
 * A player kill raises the killer's stack when it lands within the chain window of their previous
 * kill, up to max-stacks; otherwise the stack restarts at 1. A repeating task lowers the stack one
 * step after each decay period, reapplies weaker buffs, and clears the entry at zero. The death
 * handler, decay task and command share two UUID-keyed maps on the main server thread. Config is
 * read on every use, so a reload takes effect immediately.
 */
package ro.dalsalin.yuuduelmomentum;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;

public class YuuDuelMomentumPlugin extends JavaPlugin implements Listener, CommandExecutor {

    private static final String PREFIX = ChatColor.RED + "[DuelMomentum] " + ChatColor.GRAY;

    /**
     * Maps are filled and emptied together, so a player has either both entries or neither.
     */
    private final Map<UUID, Integer> stacks = new HashMap<>();
    /**
     * Also holds the time of the latest decay step, so it serves as the clock for both chaining
     * and decay.
     */
    private final Map<UUID, Long> lastKill = new HashMap<>();
    private BukkitTask decayTask;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        if (getCommand("duelmomentum") != null) {
            getCommand("duelmomentum").setExecutor(this);
        }
        getServer().getPluginManager().registerEvents(this, this);

        // Calls tickDecay every 20 ticks, first after 20 ticks, which is about once a second at
        // normal tick rate.
        decayTask = getServer().getScheduler().runTaskTimer(this, new Runnable() {
            @Override
            public void run() {
                tickDecay();
            }
        }, 20L, 20L);
    }

    @Override
    public void onDisable() {
        if (decayTask != null) {
            decayTask.cancel();
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        Player killer = victim.getKiller();
        // Deaths with no player killer, and self-kills, leave all state unchanged.
        if (killer == null || killer.getUniqueId().equals(victim.getUniqueId())) {
            return;
        }

        UUID id = killer.getUniqueId();
        long now = System.currentTimeMillis();
        // A setting of 35 gives 35000 ms; zero or negative values clamp to one second.
        long windowMs = Math.max(1L, getConfig().getLong("chain-window-seconds", 35L)) * 1000L;
        int maxStacks = Math.max(1, getConfig().getInt("max-stacks", 8));
        int current = stacks.getOrDefault(id, 0);
        Long previous = lastKill.get(id);

        // With a 35 s window, kills at 0 s and 30 s give stack 2, and a third at 70 s restarts at
        // 1; at the cap the stack stays put but buffs are refreshed.
        if (previous != null && now - previous <= windowMs) {
            current = Math.min(maxStacks, current + 1);
        } else {
            current = 1;
        }

        stacks.put(id, current);
        lastKill.put(id, now);
        applyBuffs(killer, current);
        killer.sendMessage(PREFIX + ChatColor.GOLD + "Momentum stack: " + current + "/" + maxStacks);
    }

    // Drops one stack per decay step after the last kill (or last decay) has aged past the step.
    private void tickDecay() {
        long now = System.currentTimeMillis();
        long decayMs = Math.max(1L, getConfig().getLong("decay-step-seconds", 20L)) * 1000L;

        for (Player player : getServer().getOnlinePlayers()) {
            UUID id = player.getUniqueId();
            Integer value = stacks.get(id);
            // Only online players are checked, so an offline player's stack waits and then loses
            // one step per period after rejoining.
            if (value == null || value <= 0) {
                continue;
            }
            Long last = lastKill.get(id);
            if (last == null || now - last < decayMs) {
                continue;
            }

            int updated = value - 1;
            if (updated <= 0) {
                stacks.remove(id);
                lastKill.remove(id);
                player.sendMessage(PREFIX + ChatColor.GRAY + "Momentum faded.");
            } else {
                stacks.put(id, updated);
                // Restarting the clock spaces steps one period apart, and a kill soon after a
                // decay chains from this time.
                lastKill.put(id, now);
                applyBuffs(player, updated);
                player.sendMessage(PREFIX + ChatColor.YELLOW + "Momentum decayed to " + updated + ".");
            }
        }
    }

    private void applyBuffs(Player player, int stack) {
        int duration = Math.max(20, getConfig().getInt("effect-duration-ticks", 160));
        int speedStep = Math.max(1, getConfig().getInt("speed-stack-step", 2));
        int strengthStep = Math.max(1, getConfig().getInt("strength-stack-step", 3));
        // Stack 5 with steps 2 and 3 gives (4/2)=2 for Speed and (4/3)=1 for Strength, before the
        // amplifier caps.
        int speedAmp = Math.max(0, (stack - 1) / speedStep);
        int strengthAmp = Math.max(0, (stack - 1) / strengthStep);
        int maxSpeed = Math.max(0, getConfig().getInt("max-speed-amplifier", 2));
        int maxStrength = Math.max(0, getConfig().getInt("max-strength-amplifier", 2));
        speedAmp = Math.min(speedAmp, maxSpeed);
        strengthAmp = Math.min(strengthAmp, maxStrength);
        // Effects are non-ambient with hidden particles but a visible icon.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration, speedAmp, false, false, true));
        player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration, strengthAmp, false, false, true));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(PREFIX + "Only players can use this command.");
            return true;
        }
        Player player = (Player) sender;
        UUID id = player.getUniqueId();
        // With no argument or "status", reports the stack, showing 0 when the player has none.
        if (args.length == 0 || "status".equalsIgnoreCase(args[0])) {
            int current = stacks.getOrDefault(id, 0);
            player.sendMessage(PREFIX + "Current stack: " + ChatColor.GOLD + current);
            return true;
        }
        String sub = args[0].toLowerCase(Locale.ROOT);
        if ("reset".equals(sub)) {
            // Only the counters are cleared; any applied potion effects run until they expire.
            stacks.remove(id);
            lastKill.remove(id);
            player.sendMessage(PREFIX + ChatColor.GREEN + "Momentum reset.");
            return true;
        }
        if ("reload".equals(sub)) {
            // Only reload checks a permission; status and reset are open to any player.
            if (!player.hasPermission("yuuduelmomentum.use")) {
                player.sendMessage(PREFIX + ChatColor.RED + "No permission.");
                return true;
            }
            reloadConfig();
            player.sendMessage(PREFIX + ChatColor.GREEN + "Config reloaded.");
            return true;
        }
        player.sendMessage(PREFIX + "Usage: /duelmomentum [status|reset|reload]");
        return true;
    }
}
