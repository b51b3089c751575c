/*
 * Builds Retrofit service proxies whose JSON is parsed by a shared Gson. That Gson reads dates in
 * three formats and reads LatLng values from objects with latitude and longitude keys. The
 * constructor fixes the base URL and the Gson converter on a Retrofit builder. It also prepares an
 * OkHttp builder carrying an interceptor from ConnectivityRepository, which
 * SessionServiceGenerator attaches when it creates services. Each createService call turns the
 * shared Retrofit builder into a fresh Retrofit instance.
 */
package com.brilezo.app.client.utils;

import com.brilezo.app.utils.ConnectivityRepository;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    /**
     * DateDeserializer tries these patterns in this order, and the first one that parses wins. A
     * string with milliseconds and a literal Z is read by the first pattern. One with a numeric
     * offset fails at the missing milliseconds and falls through to the second. A month/day/year
     * string reaches the third.
     */
    private static final String[] DATE_FORMATS = new String[] {
        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
        "yyyy-MM-dd'T'HH:mm:ssZ",
        "MM/dd/yyyy"
    };

    protected Gson gson = new GsonBuilder()
        .setLenient()
        .registerTypeAdapter(Date.class, new DateDeserializer())
        .registerTypeAdapter(LatLng.class, new JsonDeserializer<LatLng>() {
            @Override
            public LatLng deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                JsonObject obj = json.getAsJsonObject();
                // A missing latitude or longitude key makes obj.get return null, which throws
                // here. A JSON element that is not an object already fails in getAsJsonObject.
                return new LatLng(obj.get("latitude").getAsFloat(), obj.get("longitude").getAsFloat());
            }
        })
        .create();
    protected OkHttpClient.Builder httpClient;
    protected Retrofit.Builder builder;
    protected Retrofit retrofit;

    public ServiceGenerator(String base_url) {
        builder =
            new Retrofit.Builder()
                .baseUrl(base_url)
                .addConverterFactory(GsonConverterFactory.create(gson));

        retrofit = builder.build();
        httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(ConnectivityRepository.getSharedInstance().getInterceptor());
    }

    /**
     * Rebuilds the retrofit field from the shared builder on every call, so the field reflects the
     * builder's latest settings; the subclass's getCookies reads its base URL.
     */
    public <S> S createService(Class<S> serviceClass) {
        retrofit = builder.build();
        return retrofit.create(serviceClass);
    }

    private class DateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            for (String format : DATE_FORMATS) {
                try {
                    SimpleDateFormat parser = new SimpleDateFormat(format, Locale.getDefault());
                    // The quoted 'Z' marks UTC.
                    if (format.equals(DATE_FORMATS[0])) {
                        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    return parser.parse(json.getAsString());
                } catch (ParseException e) {
                    // Try the next format
                }
            }
            // Reached only after every pattern has thrown ParseException; the message lists all
            // supported patterns.
            throw new JsonParseException("Unparseable date: \"" + json.getAsString()
                + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
        }
    }
}
