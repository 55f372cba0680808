package me.lannoren.lib.apache.file;

import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;

/**
 * Base class for {@link PathVisitor}s, with the default behavior of {@link SimpleFileVisitor}.
 * 
 * @see NoopPathVisitor
 * @see PathVisitor
 */
public abstract class SimplePathVisitor extends SimpleFileVisitor<Path> implements PathVisitor {

    /**
     * Creates a new Path visitor.
     */
    protected SimplePathVisitor() {
    }

}
