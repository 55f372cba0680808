package me.lannoren.lib.command;

import java.util.Collections;
import java.util.List;

import me.lannoren.lib.TechClass;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Built-in command that lists every registered command as prefix plus name, in the command map's
 * iteration order. Disabled commands are listed too. Constructing it registers it at once, so
 * CommandBase must already be enabled.
 */
public class HelpCommand implements BaseCommand {

	private final TechClass tc;
	
	public HelpCommand(TechClass tc) {
		this.tc = tc;
		
		// Registering here means creating the object is enough to make the command active.
		tc.getCommandBase().registerCommand(this);
	}

	@Override
	public Outcome executePlayer(Player p, String[] args) {
		// Players and console get the same listing. The permission check has already been done by
		// the caller.
		return executeConsole(p, args);
	}

	@Override
	public Outcome executeConsole(CommandSender sender, String[] args) {
		for (BaseCommand baseCommand : tc.getCommandBase().getCommands().keySet()) {
			CommandSettings settings = tc.getCommandBase().getCommands().get(baseCommand);
			
			sender.sendMessage(TechClass.getPrefix() + "§7- §e" + settings.getPrefix() + settings.getCommand());
		}
		
		return Outcome.SUCCESS;
	}

	@Override
	public CommandOptions getOptions() {
		return new CommandOptions(".", "help").addPermission(tc.getPluginName().toLowerCase() + ".cmd.help").addAlias("?");
	}

	@Override
	public List<String> onCompletion(CommandSender sender, String[] args) {
		return Collections.emptyList();
	}

}
