/*
 * Retrofit interface with a single GET to achievements/me, whose JSON array is mapped to a list of
 * Achievement.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.model.Achievement;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AchievementApi {

    @GET("achievements/me")
    Call<List<Achievement>> getAchievements();
}
