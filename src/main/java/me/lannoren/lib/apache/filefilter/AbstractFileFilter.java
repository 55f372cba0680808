package me.lannoren.lib.apache.filefilter;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;

/**
 * Bridge to commons-io's AbstractFileFilter, whose toFileVisitResult is package-private there.
 */
public abstract class AbstractFileFilter extends org.apache.commons.io.filefilter.AbstractFileFilter {

    /**
     * Maps an accept decision to a walk result: true continues, false ends the whole walk.
     */
    static FileVisitResult toFileVisitResult(final boolean accept, final Path path) {
        return accept ? FileVisitResult.CONTINUE : FileVisitResult.TERMINATE;
    }
}
