/*
 * Assigns AppTourActivity's pager and dismiss-button fields from views found by id, and sets them
 * back to null on unbind. Each lookup fails if the id is missing or the view has another type.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class AppTourActivity_ViewBinding implements Unbinder {
    private AppTourActivity target;

    @UiThread
    public AppTourActivity_ViewBinding(AppTourActivity target) {
        // The one-argument form searches the activity window's decor view, which holds the content
        // set in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppTourActivity_ViewBinding(AppTourActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.app_tour_pager, "field 'viewPager'", ViewPager.class);
        target.dismissButton = Utils.findRequiredViewAsType(source, R.id.app_tour_dismiss, "field 'dismissButton'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppTourActivity target = this.target;
        // Once target has been nulled, a repeated unbind throws here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.dismissButton = null;
    }
}
