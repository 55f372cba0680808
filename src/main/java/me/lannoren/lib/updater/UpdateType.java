/*
 * Three kinds of update, from largest change to smallest, each with the fixed message that Updater
 * logs and shows to operators.
 */
package me.lannoren.lib.updater;

public enum UpdateType {

    MAJOR("This update is a major recode of this plugin!"),
    FEATURE("This update includes some new features!"),
    BUGFIX("This update fixes some bugs ");

    private final String message;

    UpdateType(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
