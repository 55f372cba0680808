package me.lannoren.lib.apache.input;

import org.apache.commons.io.input.Tailer;

/**
 * Receives events from a Tailer. The documented callbacks run on the tailer thread, so state they
 * share with other threads needs its own synchronization.
 */
public interface TailerListener {

    /**
     * Hands the listener its Tailer so it can keep a reference to it.
     */
    public void init(Tailer tailer);

    /**
     * This method is called if the tailed file is not found.
     * <p>
     * <b>Note:</b> this is called from the tailer thread.
     */
    public void fileNotFound();

    /**
     * Called if a file rotation is detected.
     *
     * This method is called before the file is reopened, and fileNotFound may <b>not</b> be called
     * before a rotation is detected.
     *
     * <p>
     * <b>Note:</b> this is called from the tailer thread.
     */
    public void fileRotated();

    /**
     * Handles a line from a Tailer.
     * <p>
     * <b>Note:</b> this is called from the tailer thread.
     *
     * @param line the line.
     */
    public void handle(String line);

    /**
     * Handles an Exception .
     * <p>
     * <b>Note:</b> this is called from the tailer thread.
     *
     * @param ex the exception.
     */
    public void handle(Exception ex);
}
