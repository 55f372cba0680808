/*
 * Players-only `/panel` command that opens the control panel for the sender; console use is
 * refused and tab completion is empty.
 */
package me.lannoren.ytbridge.panel;

import java.util.Collections;
import java.util.List;

import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PanelCommand implements BaseCommand {

    private final Panel panel;

    public PanelCommand(Panel panel) {
        this.panel = panel;
    }

    @Override
    public Outcome executePlayer(Player p, String[] args) {
        panel.openPanel(p);
        return Outcome.SUCCESS;
    }

    @Override
    public Outcome executeConsole(CommandSender sender, String[] args) {
        return Outcome.NOT_SUPPORTED;
    }

    @Override
    public CommandOptions getOptions() {
        // No permission is attached, so any player can open the panel; admin-only parts are
        // filtered inside `Panel` through `admin`.
        return new CommandOptions("/", "panel");
    }

    @Override
    public List<String> onCompletion(CommandSender sender, String[] args) {
        return Collections.emptyList();
    }

}
