/*
 * Builder for a command's code-side defaults, which CommandFile writes to Commands.yml before it
 * reads the effective settings back. Each add method returns this, so calls can be chained.
 */
package me.lannoren.lib.command;

import java.util.ArrayList;

public class CommandOptions {

	private final String prefix;
	private final String command;
	private final ArrayList<String> aliases;
	
	private ArrayList<String> helpPage;
	
	private String permission;
	
	public CommandOptions(String prefix, String command) {
		this.prefix = prefix;
		this.command = command;
		this.helpPage = new ArrayList<String>();
		// This one-line default is replaced, not extended, when addHelpPage is called.
		this.helpPage.add("§7There is no help available for §e" + prefix + command);
		this.aliases = new ArrayList<String>();
		// "None" means no permission check in CommandBase and CommandInterpreter.
		this.permission = "None";
	}
	
	public CommandOptions addHelpPage(ArrayList<String> str) {
		this.helpPage = str;
		return this;
	}
	
	public CommandOptions addAlias(String alias) {
		this.aliases.add(alias);
		return this;
	}
	
	public CommandOptions addPermission(String perm) {
		this.permission = perm;
		return this;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public String getCommand() {
		return command;
	}
	
	/**
	 * Returns the live list, so changes to it change these options.
	 */
	public ArrayList<String> getHelpPage() {
		return helpPage;
	}
	
	public ArrayList<String> getAliases() {
		return aliases;
	}
	
	public String getPermission() {
		return permission;
	}
}
