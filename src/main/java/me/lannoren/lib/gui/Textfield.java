/*
 * Captures one line of chat from a player as text input. open stores the callbacks, registers the
 * listeners and shows the prompt as a title. While registered, the player's chat is swallowed and
 * their commands are blocked with a hint; typing cancel closes the field and runs the cancel
 * callback. Any other line goes to the input callback without closing the field, so that callback
 * must call close to end input.
 */
package me.lannoren.lib.gui;

import me.lannoren.lib.Callback;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.actionbar.Title;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Textfield implements Listener {
	
	private final Player p;
	private final String main, sub, cancelToAbortMessage;
	private final TechClass tc;
	private Callback<String> callback;
	private Callback<Player> cancel_callback;
	
	private Textfield(Player p, String main, String sub, TechClass tc) {
		this.p = p;
		this.main = main;
		this.sub = sub;
		// This hint is fixed and does not follow a custom sub text.
		this.cancelToAbortMessage = "§7Write §ccancel §7to abort";
		this.tc = tc;
	}
	
	public static Textfield create(Player p, String main, TechClass tc) {
		return new Textfield(p, main, "§7Write §ccancel §7to abort", tc);
	}
	
	public static Textfield create(Player p, String main, String sub, TechClass tc) {
		return new Textfield(p, main, sub, tc);
	}
	
	public void open(Callback<String> callback, Callback<Player> cancel) {
		this.callback = callback;
		this.cancel_callback = cancel;
		Bukkit.getPluginManager().registerEvents(this, tc.getPlugin());
		Title.sendFullTitle(p, 0, 300, 0, main, sub);
	}
	
	@EventHandler(priority = EventPriority.LOWEST)
	public void enter(AsyncPlayerChatEvent e) {
		// Players are matched by name, not by object identity.
		if (!e.getPlayer().getName().equals(p.getName())) return;
		e.setCancelled(true);
		
		// Matches cancel in any letter case.
		if (e.getMessage().equalsIgnoreCase("cancel")) {
			close();
			if (cancel_callback !=null) cancel_callback.run(e.getPlayer());
		} else {
			callback.run(e.getMessage());
		}
	}
	
	@EventHandler
	public void cmdblocker(PlayerCommandPreprocessEvent e) {
		
		if (e.getPlayer().getPlayer().getName().equals(p.getName())) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(TechClass.getPrefix() + cancelToAbortMessage);
			return;
		}
	}
	
	/**
	 * Leaving the server aborts the field as "cancel" does.
	 */
	@EventHandler
	public void quit(PlayerQuitEvent e) {
		if (!e.getPlayer().getName().equals(p.getName())) return;
		close();
		if (cancel_callback !=null) cancel_callback.run(e.getPlayer());
	}
	
	public void close() {
		// Clears the prompt title and detaches every handler, so later chat and commands pass
		// through normally.
		Title.clearTitle(p);
		HandlerList.unregisterAll(this);
	}
	
}
