/*
 * Map-backed cache that calls fetch on a miss or when useCache is false. Only non-null results are
 * stored, so failed lookups are retried.
 */
package me.lannoren.ytbridge.u441onnection.caches.sample;

import java.util.HashMap;

public abstract class DoubleCache<K, V> implements IDoubleCacheFetcher<K, V> {

	private final HashMap<K, V> cache = new HashMap<K, V>();

	public V get(K key, boolean useCache) {
		if (this.cache.containsKey(key) && useCache)
			return this.cache.get(key);
		V value = this.fetch(key);
		if (value != null)
			this.cache.put(key, value);
		return value;
	}
}
