/*
 * Routes player chat and registered commands to BaseCommand handlers and turns each returned
 * Outcome into a chat reply. Enable must run before registerCommand, because it creates the
 * CommandFile and the command map that registration writes to. registerCommand merges each
 * command's options into Commands.yml and reads them back as CommandSettings. Only commands whose
 * configured prefix is "/" are also handed to the server through CommandInterpreter. Every
 * registered command, whatever its prefix, is checked against chat messages in cmdChat. Both paths
 * finish in dealOutcome.
 */
package me.lannoren.lib.command;

import java.util.HashMap;

import me.lannoren.lib.Module;
import me.lannoren.lib.TechClass;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class CommandBase extends Module {

	private CommandFile file;
	/**
	 * Maps each registered command to the settings read back from Commands.yml; it stays null
	 * until Enable runs.
	 */
	private HashMap<BaseCommand, CommandSettings> commands;
	
	public CommandBase(TechClass tc) {
		super("Command Base", tc);
	}
	
	@Override
	public void Enable() {
		this.file = new CommandFile(getTechClass());
		this.commands = new HashMap<BaseCommand, CommandSettings>();
	}
	
	public HashMap<BaseCommand, CommandSettings> getCommands() {
		return commands;
	}
	
	/**
	 * Register a Command
	 * @param baseCommand the Command
	 */
	public void registerCommand(BaseCommand baseCommand) {
        // Defaults are written first so that the read below returns the file's values, letting
        // edits in Commands.yml override the code's options.
        file.registerDefaultCommandData(baseCommand.getOptions());
        CommandSettings settings = file.getCommandSettings(baseCommand.getOptions());

        // Only a "/" prefix is registered with the server's command map. Other prefixes, such as
        // ".", are handled only by cmdChat.
        if (settings.getPrefix().equals("/")) {
        	CommandInterpreter cmdInter = new CommandInterpreter(getTechClass(), baseCommand, settings);
        	cmdInter.register();
        }
        
        commands.put(baseCommand, settings);
    }
	
	@EventHandler
	public void cmdChat(AsyncPlayerChatEvent e) {
		if (e.getMessage() == null)
			return;
		
		String msg = ChatColor.stripColor(e.getMessage());
		String[] args = msg.split(" ");
		
		BaseCommand baseCommand = null;
		
		
		// The first enabled command whose prefix and name match wins; the check below skips the
		// rest. HashMap iteration order is unspecified, so which of two overlapping commands wins
		// is not defined.
		for (BaseCommand command : commands.keySet()) {

			if (baseCommand != null) {
				continue;
			}
			
			CommandSettings settings = commands.get(command);
			
			if (!settings.isEnabled()) {
				continue;
			}
			
			if (!msg.startsWith(settings.getPrefix())) {
				continue;
			}
			
			// replace removes every occurrence of the prefix, so with prefix "." the message
			// ".help me" yields args [".help", "me"] and cmd "help". args[0] stays the command
			// token, so handlers find the first real argument at args[1].
			String cmd = args[0].replace(settings.getPrefix(), "");
			
			// The command name is compared ignoring case, but aliases must match exactly.
			if (settings.getCommand().equalsIgnoreCase(cmd) || settings.getAliases().contains(cmd)) {
				baseCommand = command;
			}  
			
		}
		
		if (baseCommand == null)
			return;
		
	    // Cancelling keeps the command text from being broadcast as a normal chat message.
	    e.setCancelled(true);
		
		CommandSettings sett = commands.get(baseCommand);
		Outcome outcome = Outcome.SUCCESS;
		
		// The permission value "None", in any case, turns the permission check off.
		if (!sett.getPermission().equalsIgnoreCase("None")) {
			if (!e.getPlayer().hasPermission(sett.getPermission())) {
				outcome = Outcome.NO_PERMISSION;
			}
		}

		if (outcome == Outcome.SUCCESS)
			outcome = baseCommand.executePlayer(e.getPlayer(), args);
		
		dealOutcome(baseCommand, false, e.getPlayer(), outcome);
	}
	
	/**
	 * Default Outcome of the Commands<br><br>
	 * 
	 * If {@link Outcome#SUCCESS} no message is sent from the dealOutcome method.
	 * 
	 * @param baseCommand the Command
	 * @param console is it a console sender?
	 * @param sender the CommandSender who send the command
	 * @param outcome the result of the command
	 */
	public void dealOutcome(BaseCommand baseCommand, boolean console, CommandSender sender, Outcome outcome) {
		// SUCCESS and FAILURE send nothing. The console flag only changes the NOT_SUPPORTED
		// wording.
		if (outcome == Outcome.NO_PERMISSION) {
			sender.sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getNoPermission());
		} else if (outcome == Outcome.NOT_SUPPORTED) {
			if (console) {
				sender.sendMessage(TechClass.getPrefix() + "§7This command is not made for the §econsole");
			} else {
				sender.sendMessage(TechClass.getPrefix() + "§7This command can be only executed via the §econsole");
			}
		} else if (outcome == Outcome.INVALID_ARGUMENTS || outcome == Outcome.PRINT_HELPPAGE) {
			// The help page comes from the stored settings, so a helpPage edited in Commands.yml
			// is what gets printed.
			CommandSettings settings = commands.get(baseCommand);
			
			for (String str : settings.getHelpPage()) {
				sender.sendMessage(TechClass.getPrefix() + str);
			}
		}
	}
	
}
