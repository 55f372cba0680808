package me.lannoren.lib.apache.serialization;

/**
 * Tests whether a class name is allowed.
 */
public interface ClassNameMatcher {

    /**
     * Tests whether a class name is allowed.
     *
     * @param className The class name to test.
     * @return {@code true}, when allowed.
     */
    boolean matches(String className);

}
