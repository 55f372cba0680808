/*
 * Assigns a YouTube rank to another player by hand in three chained stages. startProcess asks for
 * a player name in a text field, followProcess asks for a channel URL, and lastProcess offers the
 * configured ranks in a 27-slot inventory. Each stage stores its answer in the ManualDialog that
 * the module keeps for the player running the wizard, then opens the next stage, so get(player)
 * must still return that dialog in every later callback. A rejected input or a cancel removes the
 * dialog, which lets startProcess run again.
 */
package me.lannoren.ytbridge.wizard;

import me.lannoren.lib.Callback;
import me.lannoren.lib.MiniClientModule;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.CustomItem;
import me.lannoren.lib.common.GuiSetting;
import me.lannoren.lib.gui.Element;
import me.lannoren.lib.gui.InventoryView;
import me.lannoren.lib.gui.Textfield;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class ManualAdder extends MiniClientModule<ManualDialog> {
    public ManualAdder() {
        super("Manual Adder", YouTubeBridge.tc);
    }

    public void startProcess(final Player player) {
        // Only one dialog per player; a second start while the first is still stored is refused.
        if (this.get(player) != null) {
            player.sendMessage(TechClass.getPrefix()
                    + "§7You already have a proccess running!");
            return;
        }

        this.add(player, new ManualDialog());

        final Textfield textfield = Textfield.create(player,
                "§7Type in the Minecraft name of the player",
                this.getTechClass());

        textfield.open(new Callback<String>() {
            @Override
            public void run(String input) {
                // Bukkit.getPlayer resolves the name among online players, so a name with no
                // online match ends the wizard here.
                Player target = Bukkit.getPlayer(input);
                if (target == null) {
                    textfield.close();
                    player.sendMessage(TechClass.getPrefix() + "§7The player §e"
                            + input + " §7was never on this server!");
                    remove(player);
                    return;
                }

                // A player whose UUID is already stored with a YouTube rank cannot be given
                // another through this wizard.
                if (YouTubeBridge.i.dbmanager.getYouTubeUUIDS().contains(target
                        .getUniqueId())) {
                    textfield.close();
                    player.sendMessage(TechClass.getPrefix()
                            + "§7This Player already has a rank!");
                    remove(player);
                    return;
                }

                get(player).name = target.getName();
                get(player).uuid = target.getUniqueId();
                textfield.close();
                followProcess(player);
            }
        }, this.getCancelCallback());
    }

    public void followProcess(final Player player) {
        final Textfield textfield = Textfield.create(player,
                "§7Type in the Channel Url", this.getTechClass());
        textfield.open(new Callback<String>() {
            @Override
            public void run(String input) {
                ChannelIdentity ci = ChannelIdentity.fromURL(input);
                Channel c = YouTubeBridge.i.youtube.getChannel(ci, true);
                if (c == null) {
                    textfield.close();
                    player.sendMessage(TechClass.getPrefix()
                            + "§7This Channel Url is invalid");
                    remove(player);
                    return;
                }

                // res keeps the last failing check, so a channel that is both blocked and already
                // linked is reported as ALREADYUSEDLINK, because that check runs second.
                Result res = null;
                if (YouTubeBridge.i.dbmanager.isBlockedByChannel(c.getId())) {
                    res = Result.BLOCKEDLINK;
                }

                if (YouTubeBridge.i.dbmanager.getChannelIds().contains(
                        c.getId()))
                    res = Result.ALREADYUSEDLINK;

                if (res != null) {
                    textfield.close();
                    player.sendMessage(TechClass.getPrefix()
                            + "§7Can't use this channel because of this error:");
                    // The constant's name is shown here, not its style-file message.
                    player.sendMessage("§e" + res.name());
                    remove(player);
                    return;
                }

                get(player).channel = c;
                textfield.close();
                lastProcess(player);
            }
        }, this.getCancelCallback());
    }

    public void lastProcess(final Player player) {
        final InventoryView inv = InventoryView.create(player, new GuiSetting(
                "None", "Choose Rank", 27), getTechClass());

        // One paper item per configured rank, named after it; each click callback holds both the
        // view and its own rank.
        for (final Rank r : Config.ranks) {
            CustomItem ci = CustomItem.make(Material.PAPER, (short) 0);
            ci.setName(r.getName());
            inv.putItem(new Element(ci, new Callback<Player>() {
                @Override
                public void run(Player p) {
                    // A pick ends the wizard, so this close must not reopen the inventory.
                    inv.setCloseAction(null);
                    inv.close();
                    get(player).rank = r;
                    get(player).execute(player);
                    // Removal follows execute because the dialog is reached through get(player)
                    // and must still be stored until then.
                    remove(player);
                }
            }));
        }

        // Closing the menu without a pick reopens it, so the wizard can only end by choosing a
        // rank; the pick callback clears this action before closing.
        inv.setCloseAction(new Callback<Player>() {
            @Override
            public void run(Player p) {
                inv.open();
            }
        });

        inv.open();
    }

    /**
     * Both text fields use this as their cancel action; dropping the dialog lets the player start
     * a new process.
     */
    public Callback<Player> getCancelCallback() {
        return new Callback<Player>() {
            @Override
            public void run(Player p) {
                ManualAdder.this.remove(p);
                p.sendMessage(TechClass.getPrefix()
                        + "§7You §ccancelled §7the process");
            }
        };
    }

}
