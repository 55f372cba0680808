/*
 * Shows a player the ranks and their requirements before the YouTube setup starts, and runs the
 * given callback once the player accepts. open first stops blocked players with a message, then
 * runs the callback at once when the style file disables the menu. Otherwise it builds the
 * promoteGui inventory with one entry per configured rank and an accept button that closes the
 * view before running the callback, which makes that button and the disabled-menu path the only
 * places where the callback is run.
 */
package me.lannoren.ytbridge.wizard.rewritten;

import java.util.ArrayList;

import me.lannoren.lib.Callback;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.CustomItem;
import me.lannoren.lib.common.StringParser;
import me.lannoren.lib.gui.Element;
import me.lannoren.lib.gui.InventoryView;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.wizard.Rank;
import me.lannoren.ytbridge.wizard.Result;

import org.bukkit.entity.Player;

public class ConfirmScreenMenu {
    private final Callback<Player> callback;

    public ConfirmScreenMenu(Callback<Player> cb) {
        callback = cb;
    }

    public void open(Player p) {
        if (YouTubeBridge.i.dbmanager.isBlockedByUUID(p.getUniqueId())) {
            p.sendMessage(TechClass.getPrefix()
                    + Result.BLOCKEDUSER.getMsg());
            return;
        }

        if ((Boolean) TechClass.getStyleFile().get("guis.promoteGui.disableGui",
                true)) {
            callback.run(p);
            return;
        }

        final InventoryView inventoryView = InventoryView.create(p,
                "promoteGui", YouTubeBridge.tc);
        // Slot of the first rank entry
        inventoryView.getSetting()
                .setStarting(((Integer) TechClass.getStyleFile()
                        .get("guis.promoteGui.firstRankSlot", true)));

        for (final Rank rank : Config.ranks) {
            CustomItem ci = TechClass.getStyleFile()
                    .getItem("guis.promoteGui.items.entry");

            // Ranks that need special videos get a blank spacer line and the style file's
            // special-video lore lines, added before the placeholders below are filled so those
            // lines can use them too.
            if (rank.getSpecialvideos() != 0) {
                ArrayList<String> lore = ci.getLore();
                lore.add("§e");
                lore.addAll((ArrayList<String>) TechClass.getStyleFile().get(
                        "guis.promoteGui.items.entry.specialVideoLore", true));
            }

            ci.setName(ci.getName().replace("{Rank}", rank.getName()));
            // Each placeholder is filled from this rank, except {Title} and {Desc}, which come
            // from the shared special-video config.
            ci.parseThroughLore(new StringParser() {
                @Override
                public String parse(String str) {
                    return str.replace("{Subs}", rank.getSubs() + "")
                            .replace("{Videos}", rank.getVideos() + "")
                            .replace("{Views}", rank.getViews() + "")
                            .replace("{Avg_Views}", rank.getAverageviews() + "")
                            .replace("{Rank}", rank.getName())
                            .replace("{Title}", Config.specialVideoTitle)
                            .replace("{Desc}", Config.specialVideoDescription)
                            .replace("{Specialvideos}",
                                    rank.getSpecialvideos() + "");

                }
            });

            // Entries carry no callback; the accept button placed below is the only element given
            // one.
            inventoryView.addItem(new Element(ci, null));
        }

        inventoryView.putItem(new Element(inventoryView.getSetting()
                .getItem("acceptButton"), new Callback<Player>() {
            @Override
            public void run(Player p) {
                inventoryView.close();
                callback.run(p);
            }
        }));

        inventoryView.open();
    }
}
