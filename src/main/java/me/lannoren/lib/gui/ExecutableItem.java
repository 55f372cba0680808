/*
 * Turns an item into a trigger: while registered, any player interaction with an item whose meta
 * equals the stored stack's meta runs the action for that player. The constructor registers the
 * listener only when the stack has meta; without meta the object exists but never fires.
 * unregister stops it.
 */
package me.lannoren.lib.gui;

import me.lannoren.lib.Callback;
import me.lannoren.lib.TechClass;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ExecutableItem implements Listener {

	private final ItemStack item;
	private final Callback<Player> action;
	private final TechClass tc;

	private ExecutableItem(ItemStack stack, Callback<Player> action, TechClass tc) {
		item = stack;
		this.action = action;
		this.tc = tc;
		if (!stack.hasItemMeta()) {
			tc.log("§cExecutable Item Skipped because of missing itemmeta");
			return;
		}
		
		register();
	}

	public static ExecutableItem create(ItemStack stack, Callback<Player> action, TechClass tc) {
		return new ExecutableItem(stack, action, tc);
	}
	
	private void register() {
		Bukkit.getPluginManager().registerEvents(this, tc.getPlugin());
	}
	
	public void unregister() {
		HandlerList.unregisterAll(this);
	}

	@EventHandler
	public void toggle(PlayerInteractEvent e) {

		final Player p = e.getPlayer();

		// Events without an item, or with an item that has no meta, run nothing.
		if (e.getItem() != null) {

			if (!e.getItem().hasItemMeta())
				return;

			if (e.getItem().getItemMeta().equals(item.getItemMeta())) {
				action.run(p);
			}
			return;
		}

	}

	public ItemStack getItem() {
		return item;
	}

}
