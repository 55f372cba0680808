/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions dump = new DumperOptions();
        dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dump.setIndent(2);
        return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(dump), dump);
    }

    @Override
    public String saveToString() {
        StringBuilder out = new StringBuilder();
        if (options().header() != null) {
            for (String line : options().header().split("\n")) {
                out.append("# ").append(line).append('\n');
            }
        }
        Map<String, Object> values = toMap();
        return out.append(values.isEmpty() ? "" : yaml().dump(values)).toString();
    }

    @Override
    public void loadFromString(String contents) {
        // Leading comment lines are not read back into options().header() here, unlike Bukkit.
        Object loaded = yaml().load(contents);
        // A top level that is not a map is silently ignored here, where Bukkit throws
        // InvalidConfigurationException.
        if (loaded instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) loaded).entrySet()) {
                set(String.valueOf(e.getKey()), e.getValue());
            }
        }
    }

    /** A missing file gives an empty configuration; one that can't be read is logged. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.load(file);
            } catch (Exception e) {
                if (Bukkit.getServer() != null) {
                    Bukkit.getServer().print("Cannot load " + file + ": " + e);
                }
            }
        }
        return config;
    }
}
