/*
 * Fills the statistic cache for one channel identity by running a StatisticRequest and keeping the
 * first statistic it returns, or null when it returns none.
 */
package me.lannoren.ytbridge.u441onnection.caches;

import me.lannoren.ytbridge.u441onnection.caches.sample.IdentityCache;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.u441onnection.requester.StatisticRequest;

/**
 * Caches the statistic of a channel, taking the first result.
 */
public class StatisticCache extends IdentityCache<Statistic> {

	@Override
	public Statistic fetch(ChannelIdentity key) {
		StatisticRequest request = new StatisticRequest(key);
		if (!request.get().isEmpty())
			return request.get().get(0);
		// Null means no statistic came back for the identity.
		return null;
	}
}
