// Stand-in for the persistent-cookie-jar library's in-memory cookie cache (not served by Maven
// Central): holds at most one cookie per name/domain/path, a newer cookie replacing an older one.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /** Identity of a cookie: two cookies with the same key replace each other. */
    public static String keyOf(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            String key = keyOf(cookie);
            // Remove first so the replacement also moves to the end of the insertion order.
            cookies.remove(key);
            cookies.put(key, cookie);
        }
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(keyOf(cookie));
    }

    /** A copy of the cached cookies, in the order they were stored. */
    public synchronized List<Cookie> snapshot() {
        return new ArrayList<>(cookies.values());
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
