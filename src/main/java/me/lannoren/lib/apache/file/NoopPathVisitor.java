package me.lannoren.lib.apache.file;

/**
 * A {@link PathVisitor} that adds nothing to the default behavior of {@link SimplePathVisitor}.
 *
 * @see PathVisitor
 */
public class NoopPathVisitor extends SimplePathVisitor {

    /**
     * Constant for no-op path visitor.
     */
    public static final NoopPathVisitor INSTANCE = new NoopPathVisitor();
}
