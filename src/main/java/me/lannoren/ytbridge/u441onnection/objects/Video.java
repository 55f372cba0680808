/*
 * Holds one entry of a channel's upload playlist and builds the watch link from the video ID.
 */
package me.lannoren.ytbridge.u441onnection.objects;

/**
 * Immutable entry of a channel's upload playlist.
 */
public class Video {

	private final String channelID;
	private final String videoID;
	private final String title;
	private final String description;
	private final int position;

	public Video(String channelID, String videoID, String title, String description, int position) {
		this.channelID = channelID;
		this.videoID = videoID;
		this.title = title;
		this.description = description;
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Appends the video ID to the watch address, so the ID UCbobv1 gives a URL ending in
	 * ?v=UCbobv1.
	 */
	public String getUrl() {
		return "https://www.youtube.com/watch?v=" + videoID;
	}
}
