/*
 * Connects SuspensionFirstTimeSetupActivity's annotated fields and click handler to the views in
 * its layout, and undoes that in unbind. The constructor looks up each required view and assigns
 * it to the target. It also hooks the continue button to saveUserMfdMaterial. unbind clears the
 * fields and the listener and may run only once.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class SuspensionFirstTimeSetupActivity_ViewBinding implements Unbinder {
    private SuspensionFirstTimeSetupActivity target;

    /**
     * Keeps the continue button so unbind can detach its listener after the target fields are
     * cleared.
     */
    private View view2131362703;

    @UiThread
    public SuspensionFirstTimeSetupActivity_ViewBinding(SuspensionFirstTimeSetupActivity target) {
        // Uses the window's decor view as the search root for an activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuspensionFirstTimeSetupActivity_ViewBinding(final SuspensionFirstTimeSetupActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception if the id is absent or the view has a different
        // type, so layout and field types must stay in step.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.suspension_first_time_setup_toolbar, "field 'toolbar'", Toolbar.class);
        target.riderWeightHeader = Utils.findRequiredViewAsType(source, R.id.suspension_first_time_setup_rider_weight_header, "field 'riderWeightHeader'", TextView.class);
        target.riderWeightView = Utils.findRequiredViewAsType(source, R.id.suspension_first_time_setup_rider_weight_value, "field 'riderWeightView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.suspension_first_time_setup_continue_button, "method 'saveUserMfdMaterial'");
        view2131362703 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not send two update requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.saveUserMfdMaterial();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SuspensionFirstTimeSetupActivity target = this.target;
        // A second unbind call throws, because target is set to null on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.riderWeightHeader = null;
        target.riderWeightView = null;

        view2131362703.setOnClickListener(null);
        view2131362703 = null;
    }
}
