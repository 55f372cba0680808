/* Stand-in for the Minecraft server: an online player, who prints what they see. */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ServerPlayer implements Player {

    private final Server server;
    private final String name;
    private final UUID uuid;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());
    private final InventoryView crafting;
    private InventoryView open;

    public ServerPlayer(Server server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.crafting = new InventoryView(this, new Inventory(5, "container.crafting"));
    }

    /** Shows a line to this player: printed with the player's name, and kept for tests. */
    private void show(String line) {
        String plain = ChatColor.stripColor(line);
        seen.add(plain);
        server.print("[" + name + "] " + plain);
    }

    /** Everything this player was shown, colours stripped: chat, "title: ", "action bar: ", "inventory: ". */
    public List<String> getSeen() {
        return seen;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean hasInventoryOpen() {
        return open != null;
    }

    @Override
    public void sendMessage(String message) {
        show(message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        // This stub always returns true. CraftBukkit's player reports false once the player has
        // left, so a reference kept after quit still looks online here.
        return true;
    }

    @Override
    public boolean hasPlayedBefore() {
        return server.hasPlayedBefore(uuid);
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public boolean isOp() {
        return server.isOp(name);
    }

    /** Ops hold every permission, as plugin permissions default to op. */
    @Override
    public boolean hasPermission(String node) {
        return isOp() || permissions.contains(node);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        String text = (title == null ? "" : title) + (subtitle == null || subtitle.isEmpty() ? "" : " / " + subtitle);
        if (!ChatColor.stripColor(text).trim().isEmpty()) {
            show("title: " + text);
        }
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent... components) {
                String text = TextComponent.toLegacyText(components);
                show(position == ChatMessageType.ACTION_BAR ? "action bar: " + text : text);
            }
        };
    }

    /** Another open inventory is closed first, with its InventoryCloseEvent. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        if (open != null) {
            closeInventory();
        }
        // Unlike CraftBukkit, no InventoryOpenEvent is fired, so no listener can cancel the
        // opening. There, a cancelled event leaves the view unopened and openInventory returns
        // null.
        open = new InventoryView(this, inventory);
        show("inventory: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                show("  slot " + slot + ": " + describe(item));
            }
        }
        return open;
    }

    private static String describe(ItemStack item) {
        ItemMeta meta = item.getItemMeta();
        StringBuilder text = new StringBuilder(meta.hasDisplayName() ? meta.getDisplayName() : item.getType().name());
        if (meta.getLore() != null) {
            for (String line : meta.getLore()) {
                text.append(" | ").append(line);
            }
        }
        return text.toString();
    }

    /** The close event sees the view still open; afterwards the player's own view is back. */
    @Override
    public void closeInventory() {
        if (open != null) {
            server.getPluginManager().callEvent(new InventoryCloseEvent(open));
            open = null;
        }
    }

    @Override
    public InventoryView getOpenInventory() {
        return open == null ? crafting : open;
    }
}
