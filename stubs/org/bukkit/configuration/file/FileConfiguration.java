// Stand-in for Bukkit's API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values) {
        this.values = values == null ? Map.of() : values;
    }

    public long getLong(String path, long def) {
        // The path is looked up as one flat key, so a dotted path such as a.b gives def here,
        // while Bukkit reads it from nested sections.
        return values.get(path) instanceof Number number ? number.longValue() : def;
    }

    public int getInt(String path, int def) {
        return (int) getLong(path, def);
    }
}
