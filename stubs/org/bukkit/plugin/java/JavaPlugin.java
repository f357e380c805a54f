// Stand-in for Bukkit's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    private Server server;
    private File configFile;
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    public void init(Server server, File dataFolder, Map<String, ?> declaredCommands) {
        this.server = server;
        declaredCommands.keySet().forEach(name -> commands.put(name, new Command()));
        configFile = new File(dataFolder, "config.yml");
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        try {
            if (!configFile.exists()) {
                configFile.getParentFile().mkdirs();
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        try {
            // A missing file throws here, and no defaults come from the jar's config.yml. Bukkit
            // falls back to an empty config and sets the jar's file as its defaults.
            config = new FileConfiguration(new Yaml().load(Files.readString(configFile.toPath())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
