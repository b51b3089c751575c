/*
 * Fans one Retrofit response or failure out to a list of callbacks, calling each one in list order
 * on the same thread.
 */
package com.brilezo.app.client.callback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiCallback<T> implements Callback<T> {

    List<Callback<T>> mCallbacks;

    public MultiCallback() {
        mCallbacks = new ArrayList<>();
    }

    public MultiCallback(Callback<T> callback) {
        mCallbacks = new ArrayList<>();

        // A null argument is skipped, so this constructor never puts null into the list.
        if (callback != null) {
            mCallbacks.add(callback);
        }
    }

    public MultiCallback(List<Callback<T>> callback) {
        // Keeps the caller's list itself, so entries added to it later, here or elsewhere, also
        // receive events.
        mCallbacks = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // An exception thrown by one callback ends the loop, so the callbacks after it are not
        // called.
        for (Callback<T> callback : mCallbacks) {
            callback.onResponse(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        for (Callback<T> callback : mCallbacks) {
            callback.onFailure(call, t);
        }
    }

    public void add(Callback<T> callback) {
        mCallbacks.add(callback);
    }
}
