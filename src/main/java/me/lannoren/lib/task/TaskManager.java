package me.lannoren.lib.task;

import me.lannoren.lib.Module;
import me.lannoren.lib.TechClass;

import org.bukkit.Bukkit;

/**
 * <h1>TaskManager</h1>
 * <h2>Type: Module</h2>
 * Fires an UpdateEvent for every UpdateTime from a repeating sync task.
 */
public class TaskManager extends Module {

    public TaskManager(TechClass tc) {
        super("Task Manager", tc);
    }

    @Override
    public void Enable() {
        // One repeating task per UpdateTime. The delay equals the period, so the first event comes
        // one period after enable, not at once.
        for (UpdateTime time : UpdateTime.values()) {
            // A sync task, so the event is called on the server thread.
            Bukkit.getScheduler().scheduleSyncRepeatingTask(getPlugin(),
                    () -> Bukkit.getPluginManager().callEvent(new UpdateEvent(time)), time.getTicks(), time.getTicks());
        }
    }
}
