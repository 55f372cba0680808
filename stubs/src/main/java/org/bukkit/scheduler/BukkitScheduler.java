/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Sync tasks run on the thread that calls tick() (the server thread, 20 ticks a second); async
 * tasks run on a thread of their own.
 */
public class BukkitScheduler {

    private final class Task implements BukkitTask {
        final int id;
        final Runnable runnable;
        final long period;
        long nextRun;

        Task(int id, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Craft Scheduler Thread");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger asyncRunning = new AtomicInteger();
    private int nextId = 1;
    private long currentTick;

    private synchronized Task add(Runnable runnable, long delay, long period) {
        Task task = new Task(nextId++, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
        return scheduleSyncDelayedTask(plugin, task, 0);
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(task, delay, -1).id;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A negative period becomes 1 here, so the task repeats every tick. CraftBukkit turns only
        // a period of 0 into 1 and runs a task with a period below 0 just once.
        return add(task, delay, Math.max(1, period)).id;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(task, delay, -1);
    }

    /**
     * Bukkit throws IllegalPluginAccessException when a plugin that is not enabled schedules a
     * task, but no such check is made here.
     */
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        int id;
        synchronized (this) {
            id = nextId++;
        }
        asyncRunning.incrementAndGet();
        async.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                Bukkit.getServer().print("Plugin " + plugin.getName() + " generated an exception while executing task " + id);
                Bukkit.getServer().printStackTrace(t);
            } finally {
                asyncRunning.decrementAndGet();
            }
        });
        return () -> id;
    }

    /** Advances one tick and runs the sync tasks that are due, in the order they were made. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            for (Task t : tasks) {
                if (t.nextRun <= currentTick) {
                    due.add(t);
                }
            }
        }
        for (Task t : due) {
            synchronized (this) {
                if (!tasks.contains(t)) {
                    continue;
                }
                if (t.period > 0) {
                    t.nextRun = currentTick + t.period;
                } else {
                    tasks.remove(t);
                }
            }
            try {
                t.runnable.run();
            } catch (Throwable e) {
                Bukkit.getServer().print("Task #" + t.id + " generated an exception");
                Bukkit.getServer().printStackTrace(e);
            }
        }
    }

    /** Waits until no async task runs (at most 30 seconds). */
    public void awaitAsync() {
        long end = System.currentTimeMillis() + 30000;
        while (asyncRunning.get() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public void shutdown() {
        async.shutdownNow();
    }
}
