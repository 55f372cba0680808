/*
 * Holds the values read from Commands.yml for one command. CommandBase and CommandInterpreter use
 * them for matching, permission checks and help output. The fields cannot be reassigned, but the
 * getters return the list objects themselves.
 */
package me.lannoren.lib.command;

import java.util.ArrayList;

public class CommandSettings {

	/**
	 * When false, chat matching skips the command and CommandInterpreter does not register it.
	 */
	private final boolean enabled;
	private final String prefix;
	private final String command;
	private final String permission;
	
	private final ArrayList<String> helpPage;
	private final ArrayList<String> aliases;
	
	public CommandSettings(boolean enabled, String prefix, String command, String permission, ArrayList<String> helpPage, ArrayList<String> aliases) {
		this.enabled = enabled;
		this.prefix = prefix;
		this.command = command;
		this.permission = permission;
		this.helpPage = helpPage;
		this.aliases = aliases;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public String getCommand() {
		return command;
	}
	
	public String getPermission() {
		return permission;
	}
	
	public ArrayList<String> getHelpPage() {
		return helpPage;
	}
	
	public ArrayList<String> getAliases() {
		return aliases;
	}
}
