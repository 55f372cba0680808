/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of dotted paths in key order. The root may hold defaults: they answer what the
 * section lacks and, with copyDefaults, are listed by getKeys and written on save.
 */
public class ConfigurationSection {

    private final Map<String, Object> map = new LinkedHashMap<>();
    private final ConfigurationSection root;
    private final String fullPath;
    private ConfigurationSection defaults;

    protected ConfigurationSection() {
        this.root = this;
        this.fullPath = "";
    }

    private ConfigurationSection(ConfigurationSection root, String fullPath) {
        this.root = root;
        this.fullPath = fullPath;
    }

    /** Whether the root's defaults are copied into its keys and saved values. */
    protected boolean copiesDefaults() {
        return false;
    }

    private ConfigurationSection getDefaultSection() {
        ConfigurationSection d = root.defaults;
        if (d == null || fullPath.isEmpty()) {
            return d;
        }
        return d.getConfigurationSection(fullPath);
    }

    private Object getOwn(String path) {
        int dot = path.indexOf('.');
        Object child = map.get(dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) {
            return child;
        }
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).getOwn(path.substring(dot + 1)) : null;
    }

    /**
     * An empty path is looked up as a key here, while Bukkit's get returns the section itself for
     * it.
     */
    public Object get(String path) {
        Object value = getOwn(path);
        if (value != null) {
            return value;
        }
        ConfigurationSection d = getDefaultSection();
        return d == null ? null : d.get(path);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            String key = path.substring(0, dot);
            Object child = map.get(key);
            if (!(child instanceof ConfigurationSection)) {
                if (value == null) {
                    return;
                }
                child = createSection(key);
            }
            ((ConfigurationSection) child).set(path.substring(dot + 1), value);
            return;
        }
        if (value == null) {
            map.remove(path);
        } else if (value instanceof ConfigurationSection) {
            createSection(path, ((ConfigurationSection) value).toMap());
        } else if (value instanceof Map) {
            createSection(path, (Map<?, ?>) value);
        } else {
            map.put(path, value);
        }
    }

    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            if (!(child instanceof ConfigurationSection)) {
                child = createSection(path.substring(0, dot));
            }
            return ((ConfigurationSection) child).createSection(path.substring(dot + 1));
        }
        ConfigurationSection section = new ConfigurationSection(root, fullPath.isEmpty() ? path : fullPath + "." + path);
        map.put(path, section);
        return section;
    }

    public ConfigurationSection createSection(String path, Map<?, ?> values) {
        ConfigurationSection section = createSection(path);
        for (Map.Entry<?, ?> e : values.entrySet()) {
            section.set(String.valueOf(e.getKey()), e.getValue());
        }
        return section;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof ConfigurationSection) {
                for (String sub : ((ConfigurationSection) e.getValue()).getKeys(true)) {
                    keys.add(e.getKey() + "." + sub);
                }
            }
        }
        ConfigurationSection d = getDefaultSection();
        if (d != null && root.copiesDefaults()) {
            keys.addAll(d.getKeys(deep));
        }
        return keys;
    }

    /** The values as nested maps, defaults merged in where they are copied. */
    public Map<String, Object> toMap() {
        Map<String, Object> result = new LinkedHashMap<>();
        ConfigurationSection d = getDefaultSection();
        if (d != null && root.copiesDefaults()) {
            result.putAll(d.toMap());
        }
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            result.put(e.getKey(), v instanceof ConfigurationSection ? ((ConfigurationSection) v).toMap() : v);
        }
        return result;
    }

    public void addDefault(String path, Object value) {
        if (root.defaults == null) {
            root.defaults = new ConfigurationSection();
        }
        // The path counts from the root even when called on a subsection, while Bukkit puts the
        // subsection's own path in front of it.
        root.defaults.set(path, value);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    public List<String> getStringList(String path) {
        List<String> result = new ArrayList<>();
        Object value = get(path);
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                // Any item but a map or list is kept here, while Bukkit keeps only strings and
                // primitive wrappers such as numbers and booleans.
                if (o != null && !(o instanceof Map) && !(o instanceof List)) {
                    result.add(String.valueOf(o));
                }
            }
        }
        return result;
    }
}
