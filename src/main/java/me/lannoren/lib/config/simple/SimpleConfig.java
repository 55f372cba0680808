/*
 * Base for a YAML file at path/name whose keys come from the subclass's values() array. The
 * constructor creates or loads the file, then binds each value to this config. It clears each
 * value's cache, registers its default and saves. All values share the cfg and file held here.
 */
package me.lannoren.lib.config.simple;

import java.io.File;
import java.io.IOException;

import me.lannoren.lib.TechClass;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class SimpleConfig implements IConfig {

    private final String path;
    private final String name;
    private final TechClass tc;
    private File file;
    private FileConfiguration cfg;

    /**
     * values() is called from this constructor before subclass field initialisers run, which the
     * null check in addNewValues tolerates.
     */
    public SimpleConfig(String path, String name, TechClass tc) {
        this.path = path;
        this.name = name;
        this.tc = tc;

        // Only for a newly created file is it saved and reloaded once more after addNewValues.
        if (addNewValues()) {
            saveConfig();
            loadConfig();
        }
    }

    public void saveConfig() {
        try {
            this.cfg.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getFileConfiguration() {
        return this.cfg;
    }

    /**
     * Returns true only when the file did not exist and was created in this call.
     */
    public boolean addNewValues() {
        this.file = new File(this.path + "/" + this.name);

        boolean newValueAdded = false;

        if (!this.file.exists()) {
            newValueAdded = true;
            this.tc.log("Creating new file... " + name);
            try {
                this.file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            this.tc.log("Loading file... " + name);
        }

        // cfg must be loaded before the loop because each value's addDefault writes into it.
        loadConfig();

        for (SimpleValue configValue : this.values()) {
            if (configValue != null) {

                configValue.assignConfiguration(this);
                configValue.flushCache();
                configValue.addDefault();
            }
        }

        saveConfig();

        return newValueAdded;
    }

    private void loadConfig() {
        this.cfg = YamlConfiguration.loadConfiguration(this.file);

        // copyDefaults makes the defaults registered by the values get written out on the next
        // save.
        this.cfg.options().copyDefaults(true);
    }

    /**
     * Re-reads the file but leaves each SimpleValue's cache untouched.
     */
    public void reinitalizeConfig() {
        loadConfig();
    }

    public TechClass getTechClass() {
        return tc;
    }

    public String getName() {
        return name;
    }
}
