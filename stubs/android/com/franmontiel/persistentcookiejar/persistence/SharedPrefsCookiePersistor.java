// Stand-in for the persistent-cookie-jar library's SharedPreferences store (not served by Maven
// Central): keeps persistent cookies in a private preferences file, one JSON entry per cookie,
// keyed by name/domain/path.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefsCookiePersistor {

    private static final String TAG = "CookiePersistor";
    static final String PREFS_NAME = "persistent_cookie_jar";

    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Every stored cookie that can be read back. Unreadable entries are dropped from the file. */
    public List<Cookie> loadAll() {
        List<Cookie> result = new ArrayList<>();
        List<String> broken = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = null;
            if (entry.getValue() instanceof String) {
                cookie = decode((String) entry.getValue());
            }
            if (cookie == null) {
                broken.add(entry.getKey());
            } else {
                result.add(cookie);
            }
        }
        // Entries that cannot be decoded are deleted here, unlike the library's loadAll, which
        // only skips them.
        if (!broken.isEmpty()) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : broken) editor.remove(key);
            editor.apply();
        }
        return result;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            // The key is name|domain|path, unlike the library's persistor, whose key is built from
            // http or https (chosen by the secure flag), the domain, the path and the name.
            editor.putString(SetCookieCache.keyOf(cookie), encode(cookie));
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.keyOf(cookie));
        }
        editor.apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    /**
     * Cookies are stored as JSON text, unlike the library, which stores each one as a hex string
     * of a Java-serialized cookie.
     */
    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("expiresAt", cookie.expiresAt());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            json.put("hostOnly", cookie.hostOnly());
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String text) {
        try {
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .expiresAt(json.getLong("expiresAt"))
                    .path(json.getString("path"));
            String domain = json.getString("domain");
            if (json.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (json.getBoolean("secure")) builder.secure();
            if (json.getBoolean("httpOnly")) builder.httpOnly();
            return builder.build();
        } catch (JSONException | RuntimeException e) {
            Log.w(TAG, "Dropping unreadable stored cookie", e);
            return null;
        }
    }
}
