package me.lannoren.ytbridge.u441onnection.caches.sample;

import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

/**
 * Cache keyed by ChannelIdentity; identities of the same ID or name hit the same entry.
 */
public abstract class IdentityCache<T> extends DoubleCache<ChannelIdentity, T> {
}
