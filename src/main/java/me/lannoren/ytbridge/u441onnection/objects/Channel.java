package me.lannoren.ytbridge.u441onnection.objects;

/**
 * Immutable channel data from the branding settings; the identity is the one it was requested by.
 */
public class Channel {

	/**
	 * Kept as passed in, not rebuilt from id. It can be a username identity while id holds the
	 * channel ID.
	 */
	private final ChannelIdentity identity;
	private final String id;
	private final String title;
	private final String description;
	private final String keywords;

	/**
	 * All fields are final and are set only here, so a Channel never changes after the fetch.
	 */
	public Channel(ChannelIdentity identity, String id, String title, String description, String keywords) {
		this.identity = identity;
		this.id = id;
		this.title = title;
		this.description = description;
		this.keywords = keywords;
	}

	public ChannelIdentity getIdentity() {
		return identity;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
