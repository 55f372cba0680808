/*
 * Callback that maps one string to another; CustomItem applies it to each lore line.
 */
package me.lannoren.lib.common;

public interface StringParser {

    String parse(String content);

}
