/*
 * Command that reloads every SmartConfig in the static registry and then fires a ConfigReloadEvent
 * so listeners can re-read their values. It then tells the sender that the reload is done. Players
 * and the console take the same path, and the command offers no tab completions.
 */
package me.lannoren.lib.config;

import java.util.Collections;
import java.util.List;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;
import me.lannoren.lib.config.smart.SmartConfig;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadConfigCommand implements BaseCommand {

    private final TechClass tc;

    public ReloadConfigCommand(TechClass tc) {
        this.tc = tc;
    }

    @Override
    public Outcome executePlayer(Player player, String[] strings) {
        // Players get no special handling; they go through the console path.
        return executeConsole(player, strings);
    }

    @Override
    public Outcome executeConsole(CommandSender commandSender, String[] strings) {

        // Every config reloads before the event fires, so listeners already see the new values.
        for (SmartConfig config : SmartConfig.configs) {
            config.reloadConfig();
        }

        // The event carries no data; listeners read the reloaded configs themselves.
        Bukkit.getPluginManager().callEvent(new ConfigReloadEvent());

        commandSender.sendMessage(TechClass.getPrefix() + "§7Reloaded all configurations");
        return Outcome.SUCCESS;
    }

    @Override
    public CommandOptions getOptions() {
        return new CommandOptions(".", "rlconfig")
                .addPermission("configuration.reload")
                .addAlias("reloadconfig")
                .addAlias("configreload");
    }

    @Override
    public List<String> onCompletion(CommandSender commandSender, String[] strings) {
        // An empty list means no argument suggestions are offered.
        return Collections.emptyList();
    }
}
