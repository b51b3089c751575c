/*
 * Wires AppTourFragment's image view from an inflated layout and clears that reference again on
 * unbind. findRequiredViewAsType fails if the layout lacks the id or the view is not an ImageView.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class AppTourFragment_ViewBinding implements Unbinder {
    private AppTourFragment target;

    @UiThread
    public AppTourFragment_ViewBinding(AppTourFragment target, View source) {
        this.target = target;

        target.appTourImageView = Utils.findRequiredViewAsType(source, R.id.app_tour_image, "field 'appTourImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppTourFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appTourImageView = null;
    }
}
