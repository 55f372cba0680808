package me.lannoren.lib.apache.file;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Filters paths while visiting.
 *
 *
 * @see PathVisitor
 * @see SimplePathVisitor
 * @see NoopPathVisitor
 */
@FunctionalInterface
public interface PathFilter {

    /**
     * Accepts a given {@link Path}.
     * 
     * @param path The {@link Path} to test.
     * @param attributes The attributes of the path.
     * @return Whether to continue walking, fail, or skip subtree.
     */
    FileVisitResult accept(Path path, BasicFileAttributes attributes);
}
