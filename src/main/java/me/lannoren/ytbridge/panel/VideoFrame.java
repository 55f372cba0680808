/*
 * Builds an inventory panel for one channel from style-file settings and opens it. The panel has a
 * back button that closes it and passes the clicker to the callback. After that comes one entry
 * per upload, up to the configured maximum. Each entry closes the panel and sends that video's URL
 * to whoever clicked it.
 */
package me.lannoren.ytbridge.panel;

import java.util.ArrayList;
import java.util.Arrays;

import me.lannoren.lib.Callback;
import me.lannoren.lib.Chat;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.CustomItem;
import me.lannoren.lib.gui.Element;
import me.lannoren.lib.gui.InventoryView;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.Video;

import org.bukkit.entity.Player;

public class VideoFrame {

	/**
	 * Builds and opens the video panel for a channel; the back button closes it and hands the
	 * player to onClose.
	 */
	public static void openVideos(Player p, Channel channel, Callback<Player> onClose) {
		InventoryView frame = InventoryView.create(p, "videoPanelGui", YouTubeBridge.tc);
		// The {Channel} placeholder in the title template is replaced with the channel's title
		// before any item is added.
		frame.getSetting().setTitle(frame.getSetting().getTitle().replace("{Channel}", channel.getTitle()));
		frame.addItem(new Element(TechClass.getStyleFile().getItem("guis.videoPanelGui.items.backButton"), clicker -> {
			frame.close();
			onClose.run(clicker);
		}));
		int maxSize = (int) TechClass.getStyleFile().get("guis.videoPanelGui.maxVideos", true);
		if (maxSize > 50) {
			YouTubeBridge.tc.log("§cSkipping maxVideo value from Config because 50 is the max length possible");
		}
		// The uploads are fetched once for this null check and again for the loop. When there is
		// no list, the panel opens with only the back button.
		if (YouTubeBridge.i.youtube.getUploads(channel.getIdentity(), true) != null) {
			int i = 0;
			for (Video video : YouTubeBridge.i.youtube.getUploads(channel.getIdentity(), true)) {
				i++;
				// The counter rises before the check, so with maxSize 10 and 15 uploads, entries
				// 11 to 15 are skipped. A maxSize of 0 shows no videos.
				if (i > maxSize) {
					continue;
				}
				CustomItem item = TechClass.getStyleFile().getItem("guis.videoPanelGui.items.entry");
				item.setName(item.getName().replace("{Name}", video.getTitle()));
				if ((boolean) TechClass.getStyleFile().get("guis.videoPanelGui.showDescriptions", true)) {
					int lineBreak = (int) TechClass.getStyleFile().get("guis.videoPanelGui.lineBreak", true);
					// The description is split by the configured lineBreak, and the array is
					// copied into an ArrayList to give a resizable lore list.
					item.setLore(new ArrayList<>(Arrays.asList(Chat.lineSplitter(video.getDescription(), lineBreak))));
				}
				// The lambda captures this iteration's video, so each entry sends its own URL.
				frame.addItem(new Element(item, clicker -> {
					frame.close();
					Config.sendUrl(clicker, video.getUrl());
				}));
			}
		}
		frame.open();
	}

}
