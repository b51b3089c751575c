// Stand-in for the persistent-cookie-jar library's CookieJar (not served by Maven Central): an
// OkHttp CookieJar that keeps cookies in memory and writes the persistent ones (those with an
// expiry) to SharedPreferences, so a jar built later in the same app starts with them.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;

        List<Cookie> stored = persistor.loadAll();
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> live = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : stored) {
            if (isExpired(cookie, now)) expired.add(cookie);
            else live.add(cookie);
        }
        if (!expired.isEmpty()) persistor.removeAll(expired);
        cache.addAll(live);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Each cookie replaces any cached one with the same name/domain/path, whatever kind it is.
        cache.addAll(cookies);

        long now = System.currentTimeMillis();
        List<Cookie> toStore = new ArrayList<>();
        List<Cookie> toForget = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (isExpired(cookie, now)) {
                // An already expired cookie is how a server deletes one.
                cache.remove(cookie);
                toForget.add(cookie);
            } else if (cookie.persistent()) {
                toStore.add(cookie);
            } else {
                // A session cookie lives in memory only; it also displaces a stored one.
                toForget.add(cookie);
            }
        }
        if (!toForget.isEmpty()) persistor.removeAll(toForget);
        if (!toStore.isEmpty()) persistor.saveAll(toStore);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> matching = new ArrayList<>();
        List<Cookie> expired = new ArrayList<>();
        for (Cookie cookie : cache.snapshot()) {
            if (isExpired(cookie, now)) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (!expired.isEmpty()) {
            for (Cookie cookie : expired) cache.remove(cookie);
            persistor.removeAll(expired);
        }
        return matching;
    }

    /** Forgets every cookie, in memory and in SharedPreferences. */
    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }

    private static boolean isExpired(Cookie cookie, long now) {
        return cookie.expiresAt() < now;
    }
}
