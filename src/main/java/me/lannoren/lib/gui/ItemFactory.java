/*
 * Builds an ItemStack by chaining setters on one stack. build returns that same stack, so later
 * calls keep changing it. Meta setters fetch the stack's meta, change it and write it back,
 * because Bukkit's getItemMeta hands out a copy.
 */
package me.lannoren.lib.gui;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {

	protected ItemStack stack;
	
	public ItemFactory(Material material) {
		this.stack = new ItemStack(material);
	}
	
	public ItemFactory(Material material, short durability) {
		// A durability of 0 uses the plain constructor; otherwise the stack is created with amount
		// 1 and the given damage value.
		this.stack = durability == 0 ? new ItemStack(material) : new ItemStack(material, 1, durability);
	}
	
	public ItemFactory setAmount(int amount) {
		this.stack.setAmount(amount);
		return this;
	}
	
	public ItemFactory addEnchantment(Enchantment enchantment, int level) {
		// The unsafe variant accepts levels and items that the normal enchantment rules would
		// reject.
		this.stack.addUnsafeEnchantment(enchantment, level);
		return this;
	}
	
	public ItemFactory setDisplayName(String displayName) {
		ItemMeta meta = this.getItemMeta();
		meta.setDisplayName(displayName);
		this.stack.setItemMeta(meta);
		return this;
	}
	
	public ItemFactory addItemFlag(ItemFlag flag) {
		ItemMeta meta = this.getItemMeta();
		meta.addItemFlags(flag);
		this.stack.setItemMeta(meta);
		return this;
	}
	
	/**
	 * Replaces any existing lore instead of adding to it.
	 */
	public ItemFactory addLore(String... lore) {
		ItemMeta meta = this.getItemMeta();
		meta.setLore(Arrays.asList(lore));
		this.stack.setItemMeta(meta);
		return this;
	}
	
	public ItemFactory addLore(List<String> lore) {
		ItemMeta meta = this.getItemMeta();
		meta.setLore(lore);
		this.stack.setItemMeta(meta);
		return this;
	}
	
	public ItemFactory setDurability(int durability) {
		// Values above 32767 wrap when cast to short; for example, 40000 becomes -25536.
		this.stack.setDurability((short) durability);
		return this;
	}
	
	public ItemFactory setUnbreakable() {
		ItemMeta meta = this.getItemMeta();
		meta.setUnbreakable(true);
		this.stack.setItemMeta(meta);
		return this;
	}
	
	public ItemStack build() {
		return this.stack;
	}
	
	protected ItemMeta getItemMeta() {
		return this.stack.getItemMeta();
	}
	
	public ItemFactory setItemMeta(ItemMeta meta) {
		this.stack.setItemMeta(meta);
		return this;
	}
}
