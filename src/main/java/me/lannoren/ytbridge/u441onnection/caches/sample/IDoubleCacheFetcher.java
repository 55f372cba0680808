/*
 * Loader a cache calls on a miss; DoubleCache does not store a null result.
 */
package me.lannoren.ytbridge.u441onnection.caches.sample;

public interface IDoubleCacheFetcher<K, V> {
	V fetch(K key);
}
