/*
 * Adds cookie-backed sessions to ServiceGenerator. Cookies live in a PersistentCookieJar whose
 * persistence goes through SharedPreferences. Each createService call configures the shared OkHttp
 * builder with that jar and a timeout, then builds the Retrofit instance with the resulting
 * client. getCookies and clearCookies read or empty the same jar.
 */
package com.brilezo.app.client.utils;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;

public class SessionServiceGenerator extends ServiceGenerator {

    protected Context mContext;
    protected PersistentCookieJar mCookieJar;

    public SessionServiceGenerator(String base_url, Context context) {
        super(base_url);
        mContext = context;
        mCookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(
                        mContext));
    }

    @Override
    public <S> S createService(Class<S> serviceClass) {
        // The ten-second default applies to connect, read and write alike.
        return this.createService(serviceClass, 10L);
    }

    public <S> S createService(Class<S> serviceClass, long timeoutSeconds) {
        // The OkHttp and Retrofit builders are shared fields, so each call overwrites the previous
        // timeouts. Services created earlier keep the client that was built for them.
        httpClient.cookieJar(mCookieJar);
        httpClient.connectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClient.readTimeout(timeoutSeconds, TimeUnit.SECONDS);
        httpClient.writeTimeout(timeoutSeconds, TimeUnit.SECONDS);

        retrofit = builder.client(httpClient.build()).build();
        return retrofit.create(serviceClass);
    }

    public List<Cookie> getCookies() {
        // Returns only the cookies the jar would send to the base URL of the most recently built
        // Retrofit instance.
        return mCookieJar.loadForRequest(retrofit.baseUrl());
    }

    public void clearCookies() {
        mCookieJar.clear();
    }
}
