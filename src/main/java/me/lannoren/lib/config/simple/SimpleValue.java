/*
 * One typed key in a SimpleConfig with a default value. assignConfiguration must run before any
 * other call. Reads are cached until set, reset or flushCache clears them. String values are
 * passed through Chat.convertColor.
 */
package me.lannoren.lib.config.simple;

import java.util.ArrayList;
import java.util.List;

import me.lannoren.lib.Chat;

public class SimpleValue<O> {

    private final String path;
    private final O defaultValue;
    private O cached;
    private SimpleConfig conf;

    public SimpleValue(String path, O defaultValue) {
        this.path = path;
        this.defaultValue = defaultValue;
        this.cached = null;
    }

    public void assignConfiguration(SimpleConfig conf) {
        this.conf = conf;
    }

    /**
     * Registers the default, then, if the stored value is the literal string "Reset", writes the
     * default back and saves the file.
     */
    public void addDefault() {
        if (this.defaultValue != null) this.conf.getFileConfiguration().addDefault(this.path, this.defaultValue);
        if("Reset".equals(get(true))) {
            reset(true);
            this.conf.getTechClass().log("Resetting Value " + this.path + " to default in " + this.conf.getName());
        }
    }

    public O get(boolean useCache) {
        // A null result is never served from the cache, so a missing key is read again on every
        // call.
        if (useCache) if (this.cached != null) return this.cached;

        this.cached = (O) this.conf.getFileConfiguration().get(this.path);

        // Only strings are converted; a list comes back as stored, and getList gives converted
        // entries.
        if (this.cached instanceof String) this.cached = (O) Chat.convertColor((String) this.cached);

        return this.cached;
    }

    /**
     * Reads straight from the file configuration on each call and does not use the cache.
     */
    public List<String> getList() {
        List<String> list = new ArrayList<>();
        for (String entry : this.conf.getFileConfiguration().getStringList(this.path)) {
            list.add(Chat.convertColor(entry));
        }
        return list;
    }

    /**
     * Clears the cache first, so the next get returns the new value; saving to disk is optional.
     */
    public void set(O value, boolean saveToFile) {
        this.cached = null;
        this.conf.getFileConfiguration().set(this.path, value);

        if (saveToFile) this.conf.saveConfig();
    }

    public void reset(boolean toFile) {
        set(this.defaultValue, toFile);
    }

    public void flushCache() {
        this.cached = null;
    }
}
