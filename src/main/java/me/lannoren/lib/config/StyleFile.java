/*
 * SmartConfig over a bundled style resource, with sync on so that new keys from the resource are
 * merged in. It exposes the chat prefix, the no-permission text, messages.<key> lookups and GUI
 * settings read from guis.<name>.
 */
package me.lannoren.lib.config;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.GuiSetting;
import me.lannoren.lib.config.smart.SmartConfig;
import me.lannoren.lib.config.smart.SmartValue;

public class StyleFile extends SmartConfig {

	/**
	 * These fields are filled by SmartConfig.loadValues at construction and again on each reload.
	 */
	@SmartValue(path="prefix")
	private String prefix;
	
	@SmartValue(path="messages.noPermission")
	private String noPermission;
	
	public StyleFile(TechClass tc, String resource) {
		super(tc, resource, true);
	}
	
	public String getPrefix() {
		return this.prefix;
	}
	
	public String getMessage(String message) {
		return (String)this.get("messages." + message, true);
	}
	
	public GuiSetting getGuiSetting(String name) {
		// Both title and slots are read through the cache. A missing slots key yields null, which
		// the int cast cannot unbox.
		return new GuiSetting(name, (String)this.get("guis." + name + ".title", true), (int)this.get("guis." + name + ".slots", true));
	}

	public String getNoPermission() {
		return this.noPermission;
	}

}
