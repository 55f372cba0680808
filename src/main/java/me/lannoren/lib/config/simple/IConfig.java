/*
 * Supplies the SimpleValue entries that SimpleConfig binds and writes defaults for when it loads.
 */
package me.lannoren.lib.config.simple;

public interface IConfig {

    SimpleValue[] values();
    
}
