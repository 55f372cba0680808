/*
 * Holds one player's GUI layout and its Bukkit inventory. Elements are stored in items under
 * 1-based slots; the methods that place or move items change that map, and update copies it into
 * the inventory at slot-1, doing nothing until open has created the inventory. open registers the
 * view with the GUI manager, which routes clicks and closes back to it by player and title, and
 * setClosed drops the inventory and unregisters the view. The three callbacks are only stored here
 * and run by the manager.
 */
package me.lannoren.lib.gui;

import java.util.HashMap;

import me.lannoren.lib.Callback;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.GuiSetting;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class InventoryView implements Listener {

	private final Player p;
	private final GuiSetting setting;
	private final TechClass tc;
	/**
	 * Keys are 1-based slots up to setting.getSlots().
	 */
	private final HashMap<Integer, Element> items;
	private Inventory inv;
	private Callback<Missclick> no_item;
	private Callback<Missclick> no_action;
	private Callback<Player> close;
	
	private InventoryView(Player p, GuiSetting setting, TechClass tc) {
		this.p = p;
		inv = null;
		this.tc = tc;
		no_action = null;
		no_item = null;
		close = null;
		this.setting = setting;
		items = new HashMap<Integer, Element>();
	}
	
	public static InventoryView create(Player p, String settingNode, TechClass tc) {
		return new InventoryView(p, TechClass.getStyleFile().getGuiSetting(settingNode), tc);
	}
	
	public static InventoryView create(Player p, GuiSetting setting, TechClass tc) {
		return new InventoryView(p, setting, tc);
	}
	
	/**
	 * Tries slots starting+1 up to getSlots; with starting 9 and 54 slots it tries 10 to 54. If
	 * every slot is taken, the item is silently dropped.
	 */
	public void addItem(Element item) {
		int n = setting.getStarting();
		while(n<setting.getSlots()) {
			n+=1;
			if (!items.containsKey(n)) {
				setItem(item, n);
				return;
			}
		}
	}
	
	public void setItem(Element item, int slot) {
		// Rejects slots beyond the inventory size, e.g. slot 28 in a 27-slot view.
		if (setting.getSlots() < slot) {
			System.out.println("[INV] Error Setting item in Inventory View");
			return;
		}
		items.put(slot, item);
		update();
	}
	
	public void putItem(Element item) {
		int actual_slot = item.getItem().getGuiSlot();
		// A gui slot of 0 means no fixed position, so the item takes the next free slot.
		if (actual_slot == 0) {
			addItem(item);
			return;
		}
		setItem(item, actual_slot);
	}
	
	public void moveItem(int fromSlot, int toSlot) {
		
		Element item = items.get(fromSlot);
		items.remove(fromSlot);
		
		setItem(item, toSlot);
		
	}
	
	public void update() {
		if (inv == null) return;
		inv.clear();
		for (int slot : items.keySet()) {
			Element element = items.get(slot);
			inv.setItem(slot-1, element.getItemStack());
		}
	}
	
	public void open() {
		// Cuts titles longer than 32 characters to their first 31 before registering. isOpened and
		// getView then compare against the cut title.
		if (setting.getTitle().length() > 32) setting.setTitle(setting.getTitle().substring(0, 31));
		// Registering before the inventory is shown lets the manager find the view for the first
		// click.
		tc.getGUIManager().register(this);
		
		// Five slots means a hopper; any other count is passed as the chest size.
		inv = setting.getSlots() == 5 ? Bukkit.createInventory(null, InventoryType.HOPPER, setting.getTitle()) : Bukkit.createInventory(null, setting.getSlots(), setting.getTitle());
		update();
		p.openInventory(inv);
	}
	
	public void close() {
		if (isOpened()) p.getPlayer().closeInventory();
	}
	
	/**
	 * Decides by title only, so another inventory with the same title also counts as open.
	 */
	public boolean isOpened() {
		 if (p.getPlayer().getOpenInventory() == null) return false;
		 String title = p.getPlayer().getOpenInventory().getTitle();
		 return (title.equals(setting.getTitle()));
	}
	
	
	public Player getPlayer() {
		return p;
	}
	
	public HashMap<Integer, Element> getItems(){
		return items;
	}
	
	public String getTitle() {
		return setting.getTitle();
	}

	/**
	 * After this, update does nothing until open creates a new inventory.
	 */
	public void setClosed() {
		inv = null;
		tc.getGUIManager().unregister(this);
	}
	
	public Callback<Missclick> getNoActionAction() {
		return no_action;
	}

	public void setNoActionAction(Callback<Missclick> action) {
		this.no_action = action;
	}
	
	public Callback<Missclick> getNoItemAction() {
		return no_item;
	}

	public void setNoItemAction(Callback<Missclick> action) {
		this.no_item = action;
	}

	public Callback<Player> getCloseAction() {
		return close;
	}

	public void setCloseAction(Callback<Player> close) {
		this.close = close;
	}

	public GuiSetting getSetting() {
		return setting;
	}
	
}
