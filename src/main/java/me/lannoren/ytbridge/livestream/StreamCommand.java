/*
 * Registers a players-only `/streams` command as soon as it is constructed. Each run builds an
 * inventory menu with one entry per player in the listener's streaming map. Clicking an entry
 * closes the menu and sends that streamer's channel title with `/live` appended. Console use is
 * refused and there is no tab completion.
 */
package me.lannoren.ytbridge.livestream;

import java.util.Collections;
import java.util.List;

import me.lannoren.lib.Callback;
import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;
import me.lannoren.lib.common.CustomItem;
import me.lannoren.lib.gui.Element;
import me.lannoren.lib.gui.InventoryView;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.u441onnection.objects.Channel;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class StreamCommand implements BaseCommand {

    private final StreamListener listener;

    /**
     * The listener is kept so that each run reads its current streaming map rather than a copy
     * taken at construction.
     */
    public StreamCommand(StreamListener listener) {
        this.listener = listener;

        // Registering here means constructing the object is all it takes to make the command live;
        // `StreamListener.Enable` does exactly that.
        YouTubeBridge.tc.getCommandBase().registerCommand(this);
    }

    @Override
    public Outcome executePlayer(Player p, String[] args) {
        InventoryView view = InventoryView.create(
                p, "streamGui", YouTubeBridge.tc);
        // If nobody is in the map, the menu still opens, just with no entries.
        listener.getStreaming().keySet().forEach(streamer -> {
            // The text is fixed when the menu is built, so a click shows the title as it was then:
            // a channel titled "Foo" sends "Foo/live".
            final String title = listener.getStreaming().get(streamer).getTitle() + "/live";
            CustomItem i = view.getSetting().getItem("entry");
            i.setName(i.getName().replace("{Player}", streamer.getDisplayName()));
            view.addItem(new Element(i, new Callback<Player>() {
                @Override
                public void run(Player p) {
                    p.closeInventory();
                    // `§e` is the Minecraft colour code for yellow.
                    p.sendMessage("§e" + title);
                }
            }));
        });

        view.open();

        return Outcome.SUCCESS;
    }

    @Override
    public Outcome executeConsole(CommandSender sender, String[] args) {
        return Outcome.NOT_SUPPORTED;
    }

    @Override
    public CommandOptions getOptions() {
        return new CommandOptions("/", "streams")
                .addPermission("youtubebridge.streams");
    }

    @Override
    public List<String> onCompletion(CommandSender sender, String[] args) {
        return Collections.emptyList();
    }

}
