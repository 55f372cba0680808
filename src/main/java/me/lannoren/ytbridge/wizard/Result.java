/*
 * Lists the reasons a setup or rank check can stop, each paired with a message from the style
 * file. The messages are looked up once, when the enum is initialized, and getMsg returns that
 * stored text; the manual wizard shows the constant name instead.
 */
package me.lannoren.ytbridge.wizard;

import me.lannoren.lib.TechClass;

public enum Result {
    USER(TechClass.getStyleFile().getMessage("cancelUser")),
    TIMEOUT(TechClass.getStyleFile().getMessage("cancelTimeout")),
    NOSUBS(TechClass.getStyleFile().getMessage("cancelSubs")),
    NOVIDEOS(TechClass.getStyleFile().getMessage("cancelVideos")),
    NOVIEWS(TechClass.getStyleFile().getMessage("cancelViews")),
    NOSPECIALVIDEO(TechClass.getStyleFile().getMessage("cancelSpecialVideos")),
    NOAVARAGEVIEWS(
            TechClass.getStyleFile().getMessage("cancelAverageViews")),
    INVALIDLINK(TechClass.getStyleFile().getMessage("cancelInvalidLink")),
    BLOCKEDLINK(TechClass.getStyleFile().getMessage("cancelBlockedLink")),
    BLOCKEDUSER(TechClass.getStyleFile().getMessage("cancelBlockedUser")),
    ALREADYUSEDLINK(
            TechClass.getStyleFile().getMessage("cancelAlreadyUsedLink")),
    CHAT(TechClass.getStyleFile().getMessage("cancelChat"));

    private final String msg;

    private Result(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return this.msg;
    }

}
