package me.lannoren.ytbridge.u441onnection.objects;

import java.util.Objects;

/**
 * Names a channel either by ID or by username; exactly one of the two fields is set.
 */
public class ChannelIdentity {

	private String id;
	private String name;

	/**
	 * @param isId
	 * 	true - id is the given parameter <br>
	 * 	false - name is the given parameter
	 */
	public ChannelIdentity(boolean isId, String param) {
		if (isId)
			this.id = param;
		else
			this.name = param;
	}

	public static ChannelIdentity fromUsername(String username) {
		return new ChannelIdentity(false, username);
	}

	public static ChannelIdentity fromID(String id) {
		return new ChannelIdentity(true, id);
	}

	/**
	 * Query strings and spaces are dropped; the last path segment becomes the ID for /channel/
	 * URLs or the name for /user/ URLs.
	 */
	public static ChannelIdentity fromURL(String url) {
		if (url.contains("?"))
			url = url.split("\\?")[0];
		url = url.replace(" ", "");
		if (!ChannelIdentity.isChannelUrl(url))
			return null;
		String[] parts = url.split("/");
		String param = parts[parts.length - 1];
		if (url.contains("/user/"))
			return new ChannelIdentity(false, param);
		else if (url.contains("/channel/"))
			return new ChannelIdentity(true, param);
		else
			return null;
	}

	private static boolean isChannelUrl(String url) {
		if (url == "")
			return false;
		if (url.endsWith("/"))
			return false;
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			return false;
		int slashes = 0;
		for (int i = 0; i < url.length(); i++) {
			if (url.charAt(i) == '/')
				slashes++;
		}
		if (slashes != 4)
			return false;
		else if (!url.contains("youtube.com/"))
			return false;
		return true;
	}

	public String getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * The ID wins when set; otherwise the username becomes the forUsername filter.
	 */
	public String getLinkPart() {
		String end;
		if (this.id != null)
			end = "&id=" + this.id;
		else
			end = "&forUsername=" + this.name;
		return end;
	}

	/**
	 * Identities with the same ID and name are equal, so the caches find what another lookup of
	 * the same channel stored.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ChannelIdentity))
			return false;
		ChannelIdentity other = (ChannelIdentity) o;
		return Objects.equals(this.id, other.id) && Objects.equals(this.name, other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(this.id, this.name);
	}

	public String getUrl() {
		String url = "https://www.youtube.com";
		if (this.id != null)
			url += "/channel/" + this.id;
		else
			url += "/user/" + this.name;
		return url;
	}
}
