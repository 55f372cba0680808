/*
 * Fills the channel cache for one channel identity by running a ChannelRequest and keeping the
 * first channel it returns, or null when it returns none.
 */
package me.lannoren.ytbridge.u441onnection.caches;

import me.lannoren.ytbridge.u441onnection.caches.sample.IdentityCache;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.requester.ChannelRequest;

/**
 * Caches the channel of a channel, taking the first result.
 */
public class ChannelCache extends IdentityCache<Channel> {

	@Override
	public Channel fetch(ChannelIdentity key) {
		ChannelRequest request = new ChannelRequest(key);
		if (!request.get().isEmpty())
			return request.get().get(0);
		// Null means no channel matched the identity.
		return null;
	}
}
