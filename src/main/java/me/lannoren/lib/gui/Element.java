/*
 * Pairs a configured CustomItem with the callback run when a player clicks it; GUIManager treats a
 * null action as a slot that has no action.
 */
package me.lannoren.lib.gui;

import me.lannoren.lib.Callback;
import me.lannoren.lib.common.CustomItem;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Element {

	private final CustomItem item;
	private final Callback<Player> action;


	public Element(CustomItem item, Callback<Player> action) {
		this.item = item;
		this.action = action;
	}

	public ItemStack getItemStack() {
		return item.construct();
	}
	
	public CustomItem getItem() {
		return item;
	}
	
	public Callback<Player> getAction() {
		return action;
	}
	
}
