package me.lannoren.lib.apache.input;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Reads from the {@link InputStream} bound to the current thread.
 *
 */
public class DemuxInputStream extends InputStream {

    /**
     * Bound InputStreams.
     */
    private final InheritableThreadLocal<InputStream> inputStreamLocal = new InheritableThreadLocal<>();

    /**
     * Binds the specified stream to the current thread.
     *
     * @param input the InputStream to bind.
     * @return the previously bound InputStream.
     */
    public InputStream bindStream(final InputStream input) {
        // Returning the old stream lets a caller restore it after a temporary binding. Child
        // threads started after this call begin with the same stream.
        final InputStream oldValue = inputStreamLocal.get();
        inputStreamLocal.set(input);
        return oldValue;
    }

    /**
     * Closes the stream for the current thread.
     *
     * @throws IOException if an error occurs.
     */
    @Override
    public void close() throws IOException {
        // Only the stream bound to the current thread is closed. Bindings on other threads stay
        // open.
        IOUtils.close(inputStreamLocal.get());
    }

    /**
     * Reads byte of data from the input stream.
     *
     * @return the byte or -1 if EOF is reached.
     * @throws IOException if an error occurs.
     */
    @Override
    public int read() throws IOException {
        final InputStream inputStream = inputStreamLocal.get();
        if (null != inputStream) {
            return inputStream.read();
        }
        // With no stream bound to this thread, reads report end of stream instead of failing.
        return -1;
    }
}
