/*
 * Stores each command's settings in Commands.yml in the plugin directory, keyed by the command
 * name given in CommandOptions. Callers run registerDefaultCommandData and then
 * getCommandSettings. Because copyDefaults is on, saving adds only keys missing from the file and
 * keeps values already there.
 */
package me.lannoren.lib.command;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.lannoren.lib.Chat;
import me.lannoren.lib.TechClass;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CommandFile {
	
	private final File file;
	private final FileConfiguration cfg;
	
	public CommandFile(TechClass tc) {
		this.file = new File(tc.getPluginDirectory().getAbsolutePath() + "/Commands.yml");
		this.cfg = YamlConfiguration.loadConfiguration(file);
		
		// This makes save write the added defaults into the file alongside the existing values.
		cfg.options().copyDefaults(true);
	}
	
	public void registerDefaultCommandData(CommandOptions op) {
		cfg.addDefault(op.getCommand() + ".command", op.getCommand());
		cfg.addDefault(op.getCommand() + ".enabled", true);
		cfg.addDefault(op.getCommand() + ".prefix", op.getPrefix());
		cfg.addDefault(op.getCommand() + ".permission", op.getPermission());
		cfg.addDefault(op.getCommand() + ".aliases", op.getAliases());
		cfg.addDefault(op.getCommand() + ".helpPage", op.getHelpPage());
		
		try {
			// A failed save is only printed. The defaults stay in memory, so getCommandSettings
			// still returns usable values.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public CommandSettings getCommandSettings(CommandOptions op) {
		// Keys use the option's command name as the section, while the returned command value is
		// read from the file. Editing the "command" entry therefore renames the trigger without
		// moving the section.
		String command = cfg.getString(op.getCommand() + ".command");
		boolean enabled = cfg.getBoolean(op.getCommand() + ".enabled");
		String prefix = cfg.getString(op.getCommand() + ".prefix");
		String permission = cfg.getString(op.getCommand() + ".permission");
		
		ArrayList<String> aliases = Chat.convertColor(cfg.getStringList(op.getCommand() + ".aliases"));
		ArrayList<String> helpPage = Chat.convertColor(cfg.getStringList(op.getCommand() + ".helpPage"));
		
		return new CommandSettings(enabled, prefix, command, permission, helpPage, aliases);
	}

}
