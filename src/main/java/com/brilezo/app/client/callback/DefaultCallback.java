/*
 * Turns a Retrofit Callback into two abstract hooks. Successful HTTP responses go to onSuccess,
 * while non-2xx responses and transport failures both end in onError with a message string.
 */
package com.brilezo.app.client.callback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefaultCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            Gson gson = new GsonBuilder().create();
            try {
                // Reads the error body as JSON with a message field. A missing body, an empty body
                // or malformed JSON throws, or leaves the result null, so control reaches the
                // catch and the generic text is sent.
                ErrorResponse parsedResponse = gson.fromJson(response.errorBody().string(), ErrorResponse.class);
                onError(parsedResponse.getMessage());
            } catch (Exception e) {
                onError("An unexpected error occurred");
            }
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(t.getMessage());
    }

    public abstract void onError(String message);

    public class ErrorResponse {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
