/*
 * Routes Bukkit inventory click and close events to open InventoryView objects. A view adds itself
 * to opened when it opens and is removed on close. getView finds a view by player name and exact
 * title, so clicks and closes on any other inventory are ignored. Enable must run before any view
 * registers, since it creates opened.
 */
package me.lannoren.lib.gui;

import java.util.ArrayList;

import me.lannoren.lib.Callback;
import me.lannoren.lib.Module;
import me.lannoren.lib.TechClass;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class GUIManager extends Module {

	private ArrayList<InventoryView> opened;
	
	public GUIManager(TechClass tc) {
		super("GUI Manager", tc);
	}

	@Override
	public void Enable() {
		
		opened = new ArrayList<InventoryView>();
		
	}
	
	public void register(InventoryView view) {
		opened.add(view);
	}
	
	public void unregister(InventoryView view) {
		opened.remove(view);
	}
	
	public InventoryView getView(Player p, String title) {
		// Returns the first match, so two views with the same title for one player resolve to the
		// earlier one.
		for (InventoryView view : opened) {
			if (!p.getName().equals(view.getPlayer().getName())) continue;
			if (!view.getTitle().equals(title)) continue;
			return view;
		}
		return null;
	}
	
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void on(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		InventoryView view = getView(p, e.getView().getTitle());
		if (view == null) return;	
		// Cancelling before the slot check blocks every click while a managed view is open, in the
		// top or the bottom inventory.
		e.setCancelled(true);
		// A click in the player's own inventory below the view runs nothing.
		if (e.getRawSlot() >= e.getView().getTopInventory().getSize()) return;
		
		// Views key slots from 1, so Bukkit slot 0 is key 1.
		int clickedSlot = e.getSlot() + 1;
		
		if (view.getItems().containsKey(clickedSlot)) {
			Element element = view.getItems().get(clickedSlot);
			if (element.getAction() == null) {
				if (view.getNoActionAction() != null) {
					view.getNoActionAction().run(new Missclick(view, p, clickedSlot));
				}
				return;
			}
			element.getAction().run(p);
			// Redraws only when the action left this view showing, since it may have opened
			// another one.
			if (view.isOpened()) {
				view.update();
			}
		} else {
			if (view.getNoItemAction() != null) {
				view.getNoItemAction().run(new Missclick(view, p, clickedSlot));
			}
			return;
		}
		
	
	}
	
	@EventHandler
	public void on(InventoryCloseEvent e) {
		Player p = (Player) e.getPlayer();

		InventoryView view = getView(p, e.getView().getTitle());
		if (view == null) return;	
		view.setClosed();	
		// The close action runs on the next tick, as an inventory can't be opened while one closes.
		Callback<Player> closeAction = view.getCloseAction();
		if (closeAction != null) sync(() -> closeAction.run(p));
	}
		
	
}
