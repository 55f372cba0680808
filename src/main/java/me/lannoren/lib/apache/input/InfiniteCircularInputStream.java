package me.lannoren.lib.apache.input;

import org.apache.commons.io.input.CircularInputStream;

/**
 * An {@link InputStream} wrapper around a byte array that repeats infinitely.
 * <p>
 * Similar to a <a href="https://en.wikipedia.org/wiki/Circular_buffer">Ring Buffer</a>.
 * </p>
 *
 */
public class InfiniteCircularInputStream extends CircularInputStream {

    /**
     * Constructs a new instance using the given byte array as the repeating input.
     *
     * @param repeatContent content to repeat
     */
    public InfiniteCircularInputStream(final byte[] repeatContent) {
        // The -1 passed as the second argument is what this class relies on to repeat
        // repeatContent without end.
        super(repeatContent, -1);
    }
}
