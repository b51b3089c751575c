/*
 * Retrofit call that fetches reports/lifetime as a LifetimeReport.
 */
package com.brilezo.app.client.api;

import com.brilezo.app.client.model.LifetimeReport;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ReportApi {

    @GET("reports/lifetime")
    Call<LifetimeReport> getLifetimeReport();
}
