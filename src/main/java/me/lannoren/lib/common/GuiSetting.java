/*
 * Holds one GUI's config key, title, slot count and a changeable starting index, as read from the
 * style file. getItem loads the item definitions stored under guis.<config>.items.<name>.
 */
package me.lannoren.lib.common;

import me.lannoren.lib.TechClass;

public class GuiSetting {

	private final String configName;
	private final int slots;
	private String title;
	private int starting;
	
	public GuiSetting(String config, String title, int slots) {
		this.configName = config;
		this.title = title;
		this.slots = slots;
		this.starting = 0;
	}

	public int getStarting() {
		return starting;
	}

	public void setStarting(int starting) {
		this.starting = starting;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getSlots() {
		return this.slots;
	}
	
	/**
	 * SmartConfig.getItem already reads the slot uncached; here it is read again through the
	 * cached lookup, and a missing .slot key gives 0.
	 */
	public CustomItem getItem(String name) {
		CustomItem item = TechClass.getStyleFile().getItem("guis." + this.configName + ".items." + name);
		
		int slot = 0;
		if(TechClass.getStyleFile().getConfig().contains("guis." + this.configName + ".items." + name + ".slot"))
			slot = (int) TechClass.getStyleFile().get("guis." + this.configName + ".items." + name + ".slot", true);
		
		item.setGuiSlot(slot);
		
		return item;
	}
	
}
