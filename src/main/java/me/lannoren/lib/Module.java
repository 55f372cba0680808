package me.lannoren.lib;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Module implements Listener {
    private final String name;
    private final TechClass tclass;

    /**
     * Creates a new module
     * @param moduleName The name of the Module
     * @param creator The tech class of your plugin
     */
    public Module(String moduleName, TechClass creator) {
        this.name = moduleName;
        this.tclass = creator;
        // Runs from the constructor, so a subclass override of onEnable or Enable executes before
        // the subclass's own field initializers.
        onEnable();
    }
    /**
     * Can get used as constructor
     */
    public void onEnable() {
        // Registers the module as a Bukkit listener, so @EventHandler methods in subclasses
        // receive events.
        Bukkit.getPluginManager().registerEvents(this, tclass.getPlugin());

        log("Loading...");
        // The module is added to the TechClass list before Enable runs.
        tclass.registerModule(this);

        Enable();
    }

    /**
     * Returns the module name of this Module
     * @return The module name
     */
    public String getModuleName() {
        return name;
    }
    /**
     * This method gets called by the Constructor (Module)
     */
    public void Enable() {

    }

    /**
     * Logs on the console with the name of your plugin as prefix
     * @param text The text which should get logged
     */
    public void log(String text) {
        tclass.log("[" + name + "] " + text);
    }

    /**
     * Returns the instance of the TechClass
     * @return The instance
     */
    public TechClass getTechClass() {
        return tclass;
    }

    /**
     * Returns your Plugin
     * @return The instance of your plugin
     */
    public JavaPlugin getPlugin() {
        return tclass.getPlugin();
    }

    public void sync(Runnable func) {
        // Runs func on the main server thread on a later tick, not immediately.
        Bukkit.getScheduler().scheduleSyncDelayedTask(tclass.getPlugin(), func);
    }

    public boolean isFileRetarded(File f) {
        // Case-insensitive match on the .DS_STORE name only.
        return f.getName().equalsIgnoreCase(".DS_STORE");
    }
}
