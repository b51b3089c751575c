/*
 * Default ApiCallback whose behaviour depends on which constructor was used. With a failure
 * delegate, successes and errors are forwarded to it, and any exception the delegate throws is
 * logged. Without a delegate, errors become a short toast shown through the Activity or through
 * the posting View, and successes are ignored. Each constructor sets only one of the three modes,
 * so the no-argument form neither logs nor shows anything.
 */
package com.brilezo.app.client.callback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

public class SimpleApiCallback<T> implements ApiCallback<T> {

    private static final String LOG_TAG = "SimpleApiCallback";

    private Context mContext = null;
    private View mPostView = null;

    private ApiFailureCallback failureCallback = null;

    private Activity mActivity;

    public SimpleApiCallback() {
    }

    public SimpleApiCallback(Activity activity) {
        mActivity = activity;
    }

    public SimpleApiCallback(Context context, View postView) {
        mContext = context;
        mPostView = postView;
    }


    public SimpleApiCallback(ApiFailureCallback callback) {
        failureCallback = callback;
    }

    /**
     * Call the callback success method.
     *
     * @param typedResponse The typed response
     */
    @Override
    public void onSuccess(T typedResponse) {
        // Success is forwarded only when the delegate also implements ApiCallback, so a plain
        // ApiFailureCallback delegate never receives success events.
        if (failureCallback instanceof ApiCallback) {
            try {
                ((ApiCallback) failureCallback).onSuccess(typedResponse);
            } catch (Exception e) {
                android.util.Log.e(LOG_TAG, "## onSuccess() failed" + e.getMessage());
            }
        }
    }

    //==============================================================================================================
    // error management
    //==============================================================================================================

    /**
     * Display a toast.
     *
     * @param message the message to display.
     */
    private void displayToast(final String message) {
        // The toast is posted to the UI thread rather than shown directly. The Activity is
        // preferred, then the Context and View pair, and with neither the message is dropped.
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                }
            });
        } else if ((null != mContext) && (null != mPostView)) {
            mPostView.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Forward the error to the failure callback, or display a toast when there is none.
     *
     * @param e the exception
     */
    @Override
    public void onNetworkError(Exception e) {
        // A delegate replaces the toast entirely. Its exceptions are logged rather than rethrown,
        // so the caller's flow continues.
        if (null != failureCallback) {
            try {
                failureCallback.onNetworkError(e);
            } catch (Exception e2) {
                android.util.Log.e(LOG_TAG, "## onNetworkError() failed" + e2.getMessage());
            }
        } else {
            displayToast(e.getLocalizedMessage());
        }
    }

    @Override
    public void onUnexpectedError(Exception e) {
        // Uses the same routing as onNetworkError: delegate first, toast otherwise.
        if (null != failureCallback) {
            try {
                failureCallback.onUnexpectedError(e);
            } catch (Exception e2) {
                android.util.Log.e(LOG_TAG, "## onUnexpectedError() failed" + e2.getMessage());
            }
        } else {
            displayToast(e.getLocalizedMessage());
        }
    }

}
