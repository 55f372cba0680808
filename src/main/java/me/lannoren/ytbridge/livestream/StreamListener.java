/*
 * Module that owns the map of streaming players to channels and, when enabled, logs that
 * livestream features are off and constructs the `/streams` command, which registers itself. The
 * map is created afresh on each enable and handed out by reference through `getStreaming`.
 */
package me.lannoren.ytbridge.livestream;

import java.util.HashMap;

import me.lannoren.lib.Module;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.u441onnection.objects.Channel;

import org.bukkit.entity.Player;

public class StreamListener extends Module {

    private int loopTime;
    /**
     * Copied from the config when the instance is created, so later config changes don't reach it.
     */
    private final int repeatingTime = Config.liveStreamLoop;

    private HashMap<Player, Channel> streaming;

    public StreamListener() {
        super("Stream Listener", YouTubeBridge.tc);
    }

    @Override
    public void Enable() {
        // A new map on each enable drops any earlier entries. `StreamCommand` fetches it through
        // `getStreaming` on every run.
        streaming = new HashMap<Player, Channel>();
        if (repeatingTime != 0) {
            this.loopTime = 0;
        }

        YouTubeBridge.tc.log("&cLivestream features currently disabled, will be enabled in next update!");

        new StreamCommand(this);
    }

    public HashMap<Player, Channel> getStreaming() {
        return this.streaming;
    }

}
