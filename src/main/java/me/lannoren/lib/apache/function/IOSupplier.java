package me.lannoren.lib.apache.function;

import java.io.IOException;

/**
 * {@code IOSupplier} has the same signature as {@link java.util.function.Supplier}, but throws {@link IOException}.
 * 
 */
@FunctionalInterface
public interface IOSupplier<T> {

    /**
     * Gets a result.
     * @return a result
     * @throws IOException If I/O error occurs.
     */
    T get() throws IOException;
}
