/*
 * Caches each channel's upload playlist ID, taking the first ID the request returns. An empty
 * result gives null, which the base cache does not store.
 */
package me.lannoren.ytbridge.u441onnection.caches;

import me.lannoren.ytbridge.u441onnection.caches.sample.IdentityCache;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.requester.UploadPlaylistIDRequest;

public class UploadIDCache extends IdentityCache<String> {

	@Override
	public String fetch(ChannelIdentity key) {
		UploadPlaylistIDRequest request = new UploadPlaylistIDRequest(key);
		if (!request.get().isEmpty())
			return request.get().get(0);
		return null;
	}
}
