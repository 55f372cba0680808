/*
 * Startup flags; SmartConfig.get logs each uncached lookup when DEBUG is among the flags.
 */
package me.lannoren.lib.common;

public enum Bootflag {

    PAID,
    FREE,
    FIRST_START,
    DEBUG,
    DEMO,
    UPDATED,
    PIRATED,
    REDUCE_OUTPUT,
}
