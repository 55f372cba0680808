package me.lannoren.lib.command;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Contract for commands dispatched by CommandBase. Commands typed in chat, and "/" commands sent
 * by players, go to executePlayer. Console and other non-player senders reach executeConsole only
 * through a "/" command. args[0] is always the command word or a placeholder, so real arguments
 * start at index 1, as in the examples. When the permission is not "None", it is checked before
 * executePlayer is called. getOptions() is called more than once during registration, and its
 * command name is the section key in Commands.yml, so it must return the same name every time.
 */
public interface BaseCommand {

	/**
	 * Handle what happens when a player send the command<br><br>
	 * 
	 * <h1>Example:</h1>
	 * <pre>
	 * public <strong>Outcome executePlayer</strong>(Player p, String[] args) {
     *    if (!p.hasPermission(getOptions().getPermission())) {
     *        return Outcome.NO_PERMISSION;
     *    }
     *
     *    if (args.length != 3) {
     *        return Outcome.INVALID_ARGUMENTS; <--- break if not enought args or para is invalid
     *    }
     *
     *    if (Bukkit.getPlayer(args[1]) == null) {
     *        return Outcome.INVALID_ARGUMENTS; <--- break if player is offline/not exists
     *    }
     *
     *    p.getWorld().playEffect(Bukkit.getPlayer(args[1]).getLocation(), Effect.lookupByName(args[2]), 2);
     *   
     *   return Outcome.SUCCESS;
 	 *}
	 * </pre>
	 * <br>
	 * @param p The player who send the Command
	 * @param args The args the user inputed
	 * @return {@link Outcome} if the command is successful, an error occured, etc.
	 */
	public Outcome executePlayer(Player p, String[] args);

	/**
	 * Handle what happens when a console send the command<br><br>
	 * 
	 * <h1>Example:</h1>
	 * <pre>
	 * public <strong>Outcome executeConsole</strong>(CommandSender sender, String[] args) {
	 *   
	 *   if (args.length < 2) {
	 *        return Outcome.INVALID_ARGUMENTS; <--- break if not enought args or para is invalid
	 *    }
	 *    
	 *    if (Bukkit.getPlayer(args[1]) == null) {
	 *        return Outcome.INVALID_ARGUMENTS; <--- break if player is offline/not exists
	 *    }
	 *    
	 *    // do something with the console
	 *    
	 *   return Outcome.SUCCESS;
 	 *}
	 * </pre>
	 * <br>
	 * @param sender The CommandSender who send the Command (can be console!)
	 * @param args The args the user inputed
	 * @return {@link Outcome} if the command is successful, an error occured, etc.
	 */
	public Outcome executeConsole(CommandSender sender, String[] args);

	/**
	 * Handle the Autocompletion of the command when you hit <code>TAB</code>
	 * <br><br>
	 * <h2>Example:</h2>
	 * <pre>
	 * public List<String> <strong>onCompletion</strong>(CommandSender sender, String[] args) {
	 *   if (args.length == 2)
	 *     return Arrays.asList("rage", "fire"); <--- could be "spawnEntity <entity>"
	 *   
	 *   return Collections.emptyList(); <--- do not auto complete
     *}
	 * </pre>
	 * 
	 * @param sender The CommandSender who send the Command (can be console!)
	 * @param args The args the user inputed
	 */
	public List<String> onCompletion(CommandSender sender, String[] args);
	

	/**
	 * Get the options of this Command
	 * 
	 * <br><br>
	 * 
	 * <h1>Example:</h1>
	 * 
	 * <pre>
	 * public CommandOptions getOptions() {
	 * String feature = tc.getPluginName().toLowerCase(); 
	 * 
	 * return new CommandOptions(".", "effect") <-- prefix, then Command without the /
	 *        .addPermission(feature + ".cmd.effect") <-- name of the permission (!CASE SENSITIVE!)
	 *        .addAlias("eff") <-- Shortcut command: .eff = .effect
	 *        .addHelpPage(new ArrayList<String>() {{
	 *            add("§7Usage: §e.effect <effect> <player>"); 
	 *        }}); <-- help page is displayed to the user
	 *  }
	 * </pre>
	 * <br>
	 * @return a CommandOptions object
	 */
	public CommandOptions getOptions();

}
