/*
 * Wraps one BaseCommand as a server command, so a "/"-prefixed command goes through the server's
 * dispatch and tab completion. register places it in the server's command map, found by reflection
 * on the server object's "commandMap" field. execute checks permission, calls the handler and
 * passes the Outcome to CommandBase.dealOutcome.
 */
package me.lannoren.lib.command;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.lannoren.lib.TechClass;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class CommandInterpreter extends BukkitCommand {

	private final TechClass tc;
	
	private final BaseCommand baseCommand;
	private final CommandSettings setting;
	
	public CommandInterpreter(TechClass tc, BaseCommand baseCommand, CommandSettings settings) {
		// The description and usage are empty, and the name and aliases come from the file-backed
		// settings.
		super(settings.getCommand(), "", "", settings.getAliases());
		
		this.tc = tc;
		this.baseCommand = baseCommand;
		this.setting = settings;
	}

	public void register() {
		// A disabled command is never added to the command map.
		if (!setting.isEnabled())
			return;
		
		try {
	        final Field bukkitCommandMap = Bukkit.getServer().getClass().getDeclaredField("commandMap");
	        bukkitCommandMap.setAccessible(true);

	        CommandMap commandMap = (CommandMap) bukkitCommandMap.get(Bukkit.getServer());
	        // The command name is also passed as the fallback prefix argument of
	        // CommandMap.register.
	        commandMap.register(setting.getCommand(), this);

	    } catch (NoSuchFieldException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    }
	}
	
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// A placeholder is prepended so that argument indexes match the chat path, where args[0]
		// is the command token. For example, "/effect fire Steve" arrives as ["fire", "Steve"] and
		// becomes ["ARG_ERROR", "fire", "Steve"].
		ArrayList<String> list = new ArrayList<String>();
		list.add("ARG_ERROR");
		list.addAll(Arrays.asList(args));
		args = list.toArray(new String[list.size()]);
		
		Outcome outcome = Outcome.SUCCESS;
		
		// Only players are checked against the permission; any other sender goes straight to
		// executeConsole.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (!setting.getPermission().equalsIgnoreCase("None") && !p.hasPermission(setting.getPermission())) {
				outcome = Outcome.NO_PERMISSION;
			} else
				outcome = baseCommand.executePlayer(p, args);
		} else {
			outcome = baseCommand.executeConsole(sender, args);
		}
		
		tc.getCommandBase().dealOutcome(baseCommand, !(sender instanceof Player), sender, outcome);
		
		return false;
	}
	
	@Override
	public List<String> tabComplete(CommandSender sender, String label, String[] args) {
		if (sender instanceof Player) {
			// Players without the permission get no suggestions, unless the permission is "None".
			if (!setting.getPermission().equalsIgnoreCase("None")
					&& !((Player) sender).hasPermission(setting.getPermission())) {
				return Collections.emptyList();
			}
		}
		
		ArrayList<String> list = new ArrayList<String>(Arrays.asList(args));
		list.add("ARG_ERROR");
		
		// onCompletion receives Bukkit's args unshifted, so here args[0] is the first typed
		// argument.
		return baseCommand.onCompletion(sender, args);
	}
	
	@Override
	public List<String> tabComplete(CommandSender sender, String label, String[] args, Location loc) {
		// The location is ignored; completion depends only on the sender and the arguments.
		return this.tabComplete(sender, label, args);
	}
	
}
