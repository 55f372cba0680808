package me.lannoren.lib.apache.filefilter;

import java.io.File;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Objects;

/**
 * This filter accepts a {@link Path} if and only if it's the same file path as the wrapped
 * {@link Path}.
 *
 */
public class PathEqualsFileFilter extends AbstractFileFilter {

    /** The file name to use in comparisons. */
    private final Path path;

    /**
     * Constructs a new filter for a single filename.
     *
     * @param file The file name to check for.
     */
    public PathEqualsFileFilter(final Path file) {
        this.path = file;
    }

    /**
     * Checks to see if two paths are the same file
     *
     * @param file The File to check
     * @return {@code true} if the path of the file equals the wrapped path
     * @throws NullPointerException if the file object is null
     */
    @Override
    public boolean accept(final File file) {
        // Path.equals compares path text rather than file identity, so a relative path does not
        // match its absolute form.
        return Objects.equals(path, file.toPath());
    }

    /**
     * Checks to see if two paths are the same file
     *
     * @param path The path to check
     * @param attributes Ignored
     * @return the visit result for whether the path equals the wrapped path
     */
    @Override
    public FileVisitResult accept(final Path path, final BasicFileAttributes attributes) {
        // Objects.equals lets a null wrapped path match only a null argument.
        return toFileVisitResult(Objects.equals(this.path, path), path);
    }
}
