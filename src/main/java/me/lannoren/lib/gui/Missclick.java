/*
 * Carries the view, the player and the 1-based slot of a click that GUIManager found on an empty
 * slot or on an element without an action.
 */
package me.lannoren.lib.gui;

import org.bukkit.entity.Player;

public class Missclick {

	private final InventoryView view;
	private final Player p;
	private final int slot;
	
	public Missclick(InventoryView view, Player p, int slot) {
		this.view = view;
		this.p = p;
		this.slot = slot;
	}

	public InventoryView getView() {
		return view;
	}

	public Player getP() {
		return p;
	}

	public int getSlot() {
		return slot;
	}

	

	
}
