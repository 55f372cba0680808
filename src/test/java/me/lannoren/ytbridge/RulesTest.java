/*
 * Checks helpers that run without a server: reading channel identities from URLs, how DoubleCache
 * picks cached or fresh values, and the Chat number and line formatting.
 */
package me.lannoren.ytbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import me.lannoren.lib.Chat;
import me.lannoren.ytbridge.u441onnection.caches.sample.DoubleCache;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

import org.junit.Test;

/** Rules that need no server: channel URLs, the cache and the chat helpers. */
public class RulesTest {

    @Test
    public void fromUrlReadsChannelAndUserUrlsOnly() {
        // A /channel/ URL gives an ID and no name, and its link part is the &id= query piece.
        ChannelIdentity byId = ChannelIdentity.fromURL("https://www.youtube.com/channel/UCabc");
        assertEquals("UCabc", byId.getId());
        assertNull(byId.getName());
        assertEquals("&id=UCabc", byId.getLinkPart());
        // A /user/ URL without www or https is accepted, and its canonical URL is rebuilt with
        // both.
        ChannelIdentity byName = ChannelIdentity.fromURL("http://youtube.com/user/bob");
        assertEquals("bob", byName.getName());
        assertEquals("&forUsername=bob", byName.getLinkPart());
        assertEquals("https://www.youtube.com/user/bob", byName.getUrl());
        // A query string after the ID is dropped.
        assertEquals("UCabc", ChannelIdentity.fromURL("https://www.youtube.com/channel/UCabc?sub_confirmation=1").getId());
        // Rejected: watch links, URLs without a scheme, other hosts, a trailing slash, /c/ paths
        // and the empty string.
        for (String url : new String[] {"https://www.youtube.com/watch?v=abc", "www.youtube.com/channel/UCabc",
                "https://example.com/channel/UCabc", "https://www.youtube.com/channel/UCabc/", "https://www.youtube.com/c/bob", ""}) {
            assertNull(url, ChannelIdentity.fromURL(url));
        }
    }

    @Test
    public void doubleCacheUsesRefreshesAndNeverKeepsNull() {
        // An array holds the count because the anonymous class can only capture effectively final
        // locals.
        int[] fetches = {0};
        DoubleCache<String, String> cache = new DoubleCache<String, String>() {
            @Override
            public String fetch(String key) {
                fetches[0]++;
                return key.equals("none") ? null : key + fetches[0];
            }
        };
        // true reuses a cached value and false fetches anew: a1 is fetched then reused, and a2
        // replaces it and is reused; the null for none is not kept, so it is fetched twice, four
        // fetches in all.
        assertEquals("a1", cache.get("a", true));
        assertEquals("a1", cache.get("a", true));
        assertEquals("a2", cache.get("a", false));
        assertEquals("a2", cache.get("a", true));
        assertNull(cache.get("none", true));
        assertNull(cache.get("none", true));
        assertEquals(4, fetches[0]);

        DoubleCache<ChannelIdentity, String> byChannel = new DoubleCache<ChannelIdentity, String>() {
            @Override
            public String fetch(ChannelIdentity key) {
                fetches[0]++;
                return key.getId();
            }
        };
        // An identity built from an ID and one read from the matching URL are the same key, so
        // only one more fetch happens.
        byChannel.get(ChannelIdentity.fromID("UCabc"), true);
        byChannel.get(ChannelIdentity.fromURL("https://www.youtube.com/channel/UCabc"), true);
        assertEquals(5, fetches[0]);
    }

    @Test
    public void beautifyGroupsDigitsAndLineSplitterCutsEveryNChars() {
        // Digits are grouped in threes with dots, and 999 stays as is.
        assertEquals("1.234.567", Chat.beautify(1234567));
        assertEquals("1.000", Chat.beautify(1000));
        assertEquals("999", Chat.beautify(999));
        // The newline is dropped and the rest, abcdefg, is cut every three characters.
        assertArrayEquals(new String[] {"abc", "def", "g"}, Chat.lineSplitter("ab\ncdefg", 3));
        assertArrayEquals(new String[] {"abc"}, Chat.lineSplitter("abc", 3));
    }
}
