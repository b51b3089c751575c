/*
 * Typed success callback that also inherits the network and unexpected error callbacks.
 */
package com.brilezo.app.client.callback;

public interface ApiCallback<T> extends ApiFailureCallback {
    void onSuccess(T typedResponse);
}
