package me.lannoren.lib.apache.file;

import java.nio.file.FileVisitor;
import java.nio.file.Path;

/**
 * A {@link FileVisitor} for {@link Path}s.
 * 
 * @see NoopPathVisitor
 * @see SimplePathVisitor
 */
public interface PathVisitor extends FileVisitor<Path> {

}
