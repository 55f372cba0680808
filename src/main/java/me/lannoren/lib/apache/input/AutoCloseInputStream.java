package me.lannoren.lib.apache.input;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.input.ClosedInputStream;
import org.apache.commons.io.input.ProxyInputStream;

/**
 * A decorator which closes the underlying input stream when the stream has been consumed and closes
 * the stream. This is useful, for example, where streams are provided by a factory, and the client
 * does not have a reference to the the stream, and hence cannot close it explicitly.
 *
 * 
 * @see ClosedInputStream#CLOSED_INPUT_STREAM
 */
public class AutoCloseInputStream extends ProxyInputStream {

    /**
     * Constructs a new instance that wraps the given input stream and closes it
     * when it has been consumed.
     *
     * @param in the input stream to wrap
     */
    public AutoCloseInputStream(final InputStream in) {
        super(in);
    }

    /**
     * Closes the underlying input stream and replaces it with a {@link ClosedInputStream#CLOSED_INPUT_STREAM}.
     *
     * @throws IOException if an I/O error occurs
     */
    @Override
    public void close() throws IOException {
        // After the swap, later reads and repeated close() calls reach the replacement, so
        // afterRead, an explicit close and finalize never close the original stream twice.
        in.close();
        in = ClosedInputStream.CLOSED_INPUT_STREAM;
    }

    /**
     * If the end of the input stream has been reached, closes the underlying stream.
     *
     * @param n The number of bytes read before the hook method was called.
     * @throws IOException if an I/O error occurs while closing.
     */
    @Override
    protected void afterRead(final int n) throws IOException {
        // -1 is the read methods' end-of-stream result, so the stream closes itself as soon as it
        // is drained.
        if (n == -1) {
            close();
        }
    }

    /**
     * Ensures that the stream is closed before this object is garbage collected.
     *
     * @throws Throwable Same as {@link Object#finalize()} : might not be even called.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        // Ensure that we always close the input stream.
        close();
        // The superclass finalizer runs only if close() returned normally.
        super.finalize();
    }
}
