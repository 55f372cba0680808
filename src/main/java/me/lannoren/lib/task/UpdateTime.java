package me.lannoren.lib.task;

/**
 * How often an UpdateEvent is fired, in server ticks (20 a second).
 */
public enum UpdateTime {

    /**
     * 80 ticks is four seconds at 20 ticks a second.
     */
    SLOWER(80);

    private final long ticks;

    UpdateTime(long ticks) {
        this.ticks = ticks;
    }

    public long getTicks() {
        return ticks;
    }
}
