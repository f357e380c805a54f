// Stand-in for Bukkit's API and the server, with its console.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> online = new LinkedHashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Collection<Player> getOnlinePlayers() {
        return online.values();
    }

    private Player player(String name) {
        return online.computeIfAbsent(name, Player::new);
    }

    public static void main(String[] args) throws Exception {
        new Server().run(args);
    }

    private void run(String[] args) throws Exception {
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.init(this, new File(args.length > 0 ? args[0] : "plugins", "" + description.get("name")), (Map<String, ?>) description.get("commands"));
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split(" +");
            if (words[0].equals("kill")) {
                Player victim = player(words[words.length - 1]);
                victim.killer = words.length > 2 ? player(words[1]) : null;
                pluginManager.callEvent(new PlayerDeathEvent(victim));
            } else if (words[0].equals("op")) {
                player(words[1]).op = true;
            } else if (words[0].equals("quit")) {
                // A quit fires no PlayerQuitEvent here, and a later mention of the name brings the
                // player back with no PlayerJoinEvent, while Bukkit fires both.
                online.remove(words[1]);
            } else if (words[0].equals("wait")) {
                // 20 ticks a second, in real time.
                for (int tick = Integer.parseInt(words[1]) * 20; tick > 0; tick--) {
                    Thread.sleep(50);
                    scheduler.tick();
                }
            } else if (words.length > 1 && plugin.getCommand(words[1].substring(1)) != null) {
                CommandSender sender = words[0].equals("console") ? new CommandSender("console") : player(words[0]);
                plugin.getCommand(words[1].substring(1)).execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
            }
        }
        plugin.onDisable();
    }
}
