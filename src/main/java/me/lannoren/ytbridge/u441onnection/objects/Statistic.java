/*
 * Immutable holder for one channel's statistics as parsed by StatisticRequest. Each count is -1
 * when the response lacked that field, so a viewCount of -1 means unknown rather than zero. The
 * identity is the one the lookup used, while id is the channel ID the API returned.
 */
package me.lannoren.ytbridge.u441onnection.objects;

public class Statistic {
	
	private final ChannelIdentity identity;
	private final String id;
	private final long viewCount;
	private final long commentCount;
	private final long subscriberCount;
	/**
	 * False both when the API reports visible counts and when the field was absent.
	 */
	private final boolean hiddenSubscriberCount;
	private final long videoCount;
	
	public Statistic(ChannelIdentity identity, String id, long viewCount, long commentCount, long subscriberCount, boolean hiddenSubscriberCount, long videoCount) {
		this.identity = identity;
		this.id = id;
		this.viewCount = viewCount;
		this.commentCount = commentCount;
		this.subscriberCount = subscriberCount;
		this.hiddenSubscriberCount = hiddenSubscriberCount;
		this.videoCount = videoCount;
	}

	public ChannelIdentity getIdentity() {
		return identity;
	}

	public String getId() {
		return id;
	}

	public long getViewCount() {
		return viewCount;
	}

	public long getCommentCount() {
		return commentCount;
	}

	public long getSubscriberCount() {
		return subscriberCount;
	}

	public boolean isHiddenSubscriberCount() {
		return hiddenSubscriberCount;
	}

	public long getVideoCount() {
		return videoCount;
	}
}
