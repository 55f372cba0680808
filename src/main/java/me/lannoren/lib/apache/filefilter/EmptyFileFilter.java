package me.lannoren.lib.apache.filefilter;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.stream.Stream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.IOFileFilter;

/**
 * This filter accepts {@link File}s that are empty. An empty file is a normal file that has zero
 * size or a directory with no file entries.
 * <p>
 * Please refer to {@link AbstractFileFilter} for javadoc on inherited methods.
 * </p>
 */
public class EmptyFileFilter extends AbstractFileFilter implements Serializable {

    /** An instance to re-use. */
    public static final IOFileFilter EMPTY = new EmptyFileFilter();
    /** An instance to negate and re-use. */
    public static final IOFileFilter NOT_EMPTY = EmptyFileFilter.EMPTY.negate();
    /** The serialization version. */
    private static final long serialVersionUID = 3631422087512832211L;

    /**
     * Restricts instantiation
     */
    protected EmptyFileFilter() {
        // empty
    }

    /**
     * Checks to see if the file is empty.
     * <p>
     * For a directory, the result is {@code true} if the directory is empty.
     * </p>
     *
     * @param file the File to check
     * @return {@code true} if the file or directory is empty, {@code false} otherwise
     * @throws NullPointerException if the file is {@code null}
     */
    @Override
    public boolean accept(final File file) {
        // A directory counts as empty when it has no entries. Anything else counts as empty when
        // its length is zero.
        if (file.isDirectory()) {
            // Only the number of entries matters, so the plain listFiles() is enough.
            final File[] files = file.listFiles();
            // listFiles() returns null when the directory cannot be listed, and that case is
            // passed to IOUtils.length.
            return IOUtils.length(files) == 0;
        }
        return file.length() == 0;
    }

    /**
     * Checks to see if the path is empty.
     * <p>
     * For a directory, the result is {@code true} if the directory is empty.
     * </p>
     *
     * @param file The path to check
     * @param attributes Ignored
     * @return {@code true} if the file or directory is empty, {@code false} otherwise
     * @see #EMPTY
     * @see #NOT_EMPTY
     */
    @Override
    public FileVisitResult accept(final Path file, final BasicFileAttributes attributes) {
        try {
            if (Files.isDirectory(file)) {
                // Files.list holds the directory open, so try-with-resources closes it. findFirst
                // stops after one entry, so a large directory is never fully listed.
                try (Stream<Path> stream = Files.list(file)) {
                    return toFileVisitResult(!stream.findFirst().isPresent(), file);
                }
            }
            return toFileVisitResult(Files.size(file) == 0, file);
        } catch (final IOException e) {
            // An I/O failure, such as the path disappearing between the isDirectory check and the
            // listing, goes to handle(e) instead of propagating.
            return handle(e);
        }
    }
}
