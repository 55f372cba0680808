/*
 * Describes an item by material, display name, durability, lore, amount and GUI slot. It is built
 * through the make factories or copied from an existing ItemStack by get. construct then turns it
 * into a fresh ItemStack. Lore can be rewritten through a StringParser before construct. Amount
 * starts at 1 and changes only through setAmount.
 */
package me.lannoren.lib.common;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class CustomItem {

    private Material material;
    private String name;
    private int amount;
    private final short durability;
    private ArrayList<String> lore;
    private int guiSlot;

    private CustomItem(Material material, String name, short durability, ArrayList<String> lore, int guiSlot) {
        this.material = material;
        this.name = name;
        this.durability = durability;
        this.lore = lore;
        this.guiSlot = guiSlot;
        this.amount = 1;
    }

    public static CustomItem make(Material material, String fancyName, ArrayList<String> lore, short durability, int guiSlot) {
        return new CustomItem(material, fancyName, durability, lore, guiSlot);
    }

    public static CustomItem make(Material material, short durability, int guiSlot) {
        return new CustomItem(material, "", durability, new ArrayList<String>(), guiSlot);
    }

    public static CustomItem make(Material material, short durability) {
        return new CustomItem(material, "", durability, new ArrayList<String>(), 0);
    }

    /**
     * Copies material, durability, display name and lore from the stack, but the GUI slot is
     * always 0 and the amount goes back to 1, so stack size is not carried over.
     */
    public static CustomItem get(ItemStack item) {
        Material material = item.getType();
        if (item.hasItemMeta()) {
            // Meta without a display name gives "", which construct treats as the default name.
            String name = item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : "";
            ArrayList<String> lore = new ArrayList<>();
            // getLore can come back null when the meta has no lore, so the copy then stays an
            // empty list.
            if (item.getItemMeta().getLore() != null)
                lore.addAll(item.getItemMeta().getLore());

            return new CustomItem(material, name, item.getDurability(), lore, 0);
        }

        return new CustomItem(material, "", item.getDurability(), new ArrayList<String>(), 0);
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public ItemStack construct() {
        ItemStack item = new ItemStack(material, amount, durability);
        // For SKULL_ITEM with durability 3 and a name holding no space, the head owner is the
        // player named by the colour-stripped name, e.g. "§6Steve" gives owner "Steve".
        if (item.getType() == Material.SKULL_ITEM && item.getDurability() == 3 && !name.contains(" ")) {

            ItemMeta meta = Bukkit.getItemFactory().getItemMeta(Material.SKULL_ITEM);
            ((SkullMeta) meta).setOwningPlayer(Bukkit.getOfflinePlayer(
                    ChatColor.stripColor(name)
            ));
            item.setItemMeta(meta);
        }
        // Meta is read back from the stack here, so a skull owner set above is kept while name and
        // lore are added.
        ItemMeta meta = item.getItemMeta();
        // An empty name leaves the material's default display name in place.
        if (!this.name.equals("")) {
            meta.setDisplayName(this.name);
        }
        // Lore is always written, so an empty list clears any lore the fresh stack had.
        meta.setLore(lore);
        item.setItemMeta(meta);
        item.setAmount(amount);

        return item;
    }

    /**
     * Builds a new list by passing each entry through the parser in order, then swaps it in. The
     * list given earlier to setLore or make is not changed. A null lore is left as it is.
     */
    public void parseThroughLore(StringParser stringParser) {

        if (lore == null) return;

        ArrayList<String> list = new ArrayList<>();

        for (String entry : lore) {
            list.add( stringParser.parse(entry) );
        }

        lore = list;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so calls can be chained, e.g. make(...).setName(...).setLore(...).
     */
    public CustomItem setName(String name) {
        this.name = name;
        return this;
    }

    public ArrayList<String> getLore() {
        return lore;
    }

    public CustomItem setLore(ArrayList<String> lore) {
        this.lore = lore;
        return this;
    }

    public int getGuiSlot() {
        return guiSlot;
    }

    public void setGuiSlot(int guiSlot) {
        this.guiSlot = guiSlot;
    }

    /**
     * The amount is applied in construct, both to the new stack and again after its meta is set.
     */
    public void setAmount(int i) {
        this.amount = i;
    }

    public short getDurability() {
        return durability;
    }

}
