/*
 * Retrofit call that fetches the list of Language entries from the languages endpoint.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.model.Language;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LanguageApi {

    @GET("languages")
    Call<List<Language>> getLanguages();
}
