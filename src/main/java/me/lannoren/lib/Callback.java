package me.lannoren.lib;

/**
 * Single-method interface, so a lambda can be passed wherever a Callback is expected.
 */
public interface Callback<O> {
    /**
     * Runs a callback with a given object
     *
     * @param o for the callback
     */
    void run(O o);
}
