/*
 * Receives the two kinds of request failure: network errors and unexpected errors.
 */
package com.brilezo.app.client.callback;

public interface ApiFailureCallback {
    void onNetworkError(Exception e);
    void onUnexpectedError(Exception e);
}
