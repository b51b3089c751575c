/*
 * Link span whose click passes its URL to a listener in place of URLSpan's default handling; a
 * null URL makes the click do nothing.
 */
package com.brilezo.app.activity.views.format;

import android.text.style.URLSpan;
import android.view.View;

public class LinkSpan extends URLSpan {

    private OnLinkClickListener listener;

    public LinkSpan(String url, OnLinkClickListener listener) {
        super(url);
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        String webLink = getURL();
        if (webLink != null) {
            listener.onLinkClick(webLink);
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(String webLink);
    }
}
