package me.lannoren.ytbridge.u441onnection.caches.sample;

import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

/**
 * Cache keyed by ChannelIdentity, which does not override equals or hashCode, so only the same
 * instance hits.
 */
public abstract class IdentityCache<T> extends DoubleCache<ChannelIdentity, T> {
}
