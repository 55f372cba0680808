package me.lannoren.lib;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.lannoren.lib.command.CommandBase;
import me.lannoren.lib.command.HelpCommand;
import me.lannoren.lib.common.Bootflag;
import me.lannoren.lib.config.ReloadConfigCommand;
import me.lannoren.lib.config.StyleFile;
import me.lannoren.lib.gui.GUIManager;
import me.lannoren.lib.task.TaskManager;
import me.lannoren.lib.updater.VersionsFile;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Creates the data and System folders, collects boot flags from marker files, and sets up the
 * task, GUI and command managers.
 */
public class TechClass implements Listener {
    /**
     * Static, so each new TechClass replaces the StyleFile used by getPrefix and getStyleFile.
     * getPrefix throws until one has been constructed.
     */
    private static StyleFile styleFile;
    private final JavaPlugin plugin;
    private final String pluginName;
    private final ArrayList<Bootflag> bootFlags;
    private final File pluginDirectory;
    private final File systemDirectory;
    private final ArrayList<Module> loadedModules;
    private final GUIManager guiManager;
    private final CommandBase commandBase;
    private final UsefulMethods usefulMethods;

    /**
     *
     * @param plugin The instance of the JavaPlugin (YourPlugin.this)
     * @param pluginName The name of your Plugin
     * @param isPaid If your plugin is paid, you should put true here
     */
    public TechClass(JavaPlugin plugin, String pluginName, boolean isPaid) {
        this.plugin = plugin;
        this.pluginName = pluginName;
        this.bootFlags = new ArrayList<>();
        this.usefulMethods = new UsefulMethods(this);
        if (isPaid) {
            bootFlags.add(Bootflag.PAID);
        } else {
            bootFlags.add(Bootflag.FREE);
        }
        this.pluginDirectory = getPlugin().getDataFolder();
        // Must be checked before mkdir below creates the folder, or FIRST_START could never be
        // set.
        if (!pluginDirectory.exists()) {
            bootFlags.add(Bootflag.FIRST_START);
        }
        pluginDirectory.mkdir();
        this.systemDirectory = new File(pluginDirectory.getAbsolutePath() + "/System");
        systemDirectory.mkdir();
        styleFile = new StyleFile(this, "StyleFile.yml");
        // Only the existence of these marker files is checked; their contents are never read.
        if (new File(systemDirectory.getAbsolutePath() + "/demo.dat").exists()) {
            bootFlags.add(Bootflag.DEMO);
        }
        // Read before the first log call below, because log prints nothing once REDUCE_OUTPUT is
        // set.
        if (new File(systemDirectory.getAbsolutePath() + "/optionReduceOutput.dat").exists()) {
            bootFlags.add(Bootflag.REDUCE_OUTPUT);
        }
        loadedModules = new ArrayList<>();
        if (bootFlags.contains(Bootflag.PAID)) {
            log("Thank you for purchasing " + pluginName + " from ExampleStudio");
        }

        log("Version: "  + getVersion());
        if (new VersionsFile(systemDirectory.getAbsolutePath(), this).gotUpdate()) {
            bootFlags.add(Bootflag.UPDATED);
        }
        new TaskManager(this);
        guiManager = new GUIManager(this);
        commandBase = new CommandBase(this);
        commandBase.registerCommand(new HelpCommand(this));
        commandBase.registerCommand(new ReloadConfigCommand(this));
        if (bootFlags.contains(Bootflag.DEBUG)) {
            log("§cDEBUG MODE ACTIVATED! ");
        }
        if (bootFlags.contains(Bootflag.DEMO)) {
            log("§cDEMO MODE IS ACTIVATED");
        }
        if (bootFlags.contains(Bootflag.REDUCE_OUTPUT)) {
            log("You can show the output by typing in showoutput");
        } else {
            log("You can reduce the output by typing in §ereduceoutput");
        }

        // Registered last, so reduceoutput and showoutput are handled only after setup has
        // finished.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Returns the prefix of your Plugin from the StyleFile
     * Also adds an empty space
     * @return The prefix followed by a space
     */
    public static String getPrefix() {
        return styleFile.getPrefix() + " ";
    }


    /**
     * Returns the Style File which was created by the TechClass
     * @return The instance of the StyleFile
     */
    public static StyleFile getStyleFile() {
        return styleFile;
    }



    @EventHandler
    public void toggleReduceOutput(ServerCommandEvent event) {
        // These console commands only create or delete the marker file. Flags are read in the
        // constructor, so the change applies after a restart. Cancelling keeps the server from
        // treating them as unknown commands.
        if (event.getCommand().equalsIgnoreCase("reduceoutput")) {
            try {
                new File(systemDirectory.getAbsolutePath() + "/optionReduceOutput.dat").createNewFile();
                log("§aOutput will now be reduced after a restart");
                event.setCancelled(true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (event.getCommand().equalsIgnoreCase("showoutput")) {
            new File(systemDirectory.getAbsolutePath() + "/optionReduceOutput.dat").delete();
            // Printed directly because log stays silent while REDUCE_OUTPUT is set.
            System.out.println("Output will now be shown after a restart");
            event.setCancelled(true);
        }
    }

    /**
     * Logs a message in the console
     * @param text which to log
     */
    public void log(String text) {
        if (!getBootFlags().contains(Bootflag.REDUCE_OUTPUT)) {
            // Every & becomes §, so literal ampersands in text turn into color codes as well.
            Bukkit.getConsoleSender().sendMessage("§b[§7" + pluginName + "§b] §r" + text.replace("&", "§"));
        }
    }

    public void registerModule(Module tcModule) {
        loadedModules.add(tcModule);
    }


    /**
     * Returns the instance of your plugin which was filled out in the constructor
     * @return the instance
     */
    public JavaPlugin getPlugin() {
        return plugin;
    }

    /**
     * Returns the GUIManager of the TechClass
     * @return The instance of the GUIManager
     */
    public GUIManager getGUIManager() {
        return guiManager;
    }

    /**
     * Returns the data folder of your Plugin
     * @return The DataFolder
     */
    public File getPluginDirectory() {
        return pluginDirectory;
    }
    /**
     * Returns the system folder which was created by the TechClass
     * @return The system folder
     */
    public File getSystemDirectory() {
        return systemDirectory;
    }


    public CommandBase getCommandBase() {
        return commandBase;
    }

    /**
     * Returns the version of your plugin, which you decided in the plugin.yml
     * @return Your version of your plugin
     */
    public String getVersion() {
        return this.plugin.getDescription().getVersion();
    }

    public UsefulMethods getUsefulMethods() {
        return usefulMethods;
    }

    /**
     * Returns the live list, so changes made by callers affect log and every other flag check.
     */
    public ArrayList<Bootflag> getBootFlags() {
        return bootFlags;
    }

    public String getPluginName() {
        return pluginName;
    }
}
