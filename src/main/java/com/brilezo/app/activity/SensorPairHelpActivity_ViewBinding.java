/*
 * Connects a SensorPairHelpActivity to its layout. The two-argument constructor looks up four
 * required views by id under the given root and stores the manual-entry one in the activity's
 * manualEntryTextView field. It gives each view a debouncing click listener that calls the
 * matching activity method. The views are kept in fields so unbind can detach those listeners and
 * drop the references; unbind may run only once, and a second call throws.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class SensorPairHelpActivity_ViewBinding implements Unbinder {
    private SensorPairHelpActivity target;

    /**
     * Kept only so unbind can remove the click listeners later; none of these is read anywhere
     * else.
     */
    private View manualEntryView;
    private View discoveryView;
    private View emailView;
    private View needMoreHelpView;

    @UiThread
    public SensorPairHelpActivity_ViewBinding(SensorPairHelpActivity target) {
        // Without an explicit root, every lookup searches the activity's whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SensorPairHelpActivity_ViewBinding(final SensorPairHelpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not found under source, and the quoted text names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.sensor_pair_help_options_manual, "field 'manualEntryTextView' and method 'goToManualEntry'");
        target.manualEntryTextView = Utils.castView(view, R.id.sensor_pair_help_options_manual, "field 'manualEntryTextView'", TextView.class);
        manualEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToManualEntry();
            }
        });
        view = Utils.findRequiredView(source, R.id.sensor_pair_help_options_discovery, "method 'backToDiscovery'");
        discoveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToDiscovery();
            }
        });
        view = Utils.findRequiredView(source, R.id.sensor_pair_help_options_email, "method 'email'");
        emailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.email();
            }
        });
        view = Utils.findRequiredView(source, R.id.sensor_pair_help_options_need_more_help, "method 'needMoreHelp'");
        needMoreHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.needMoreHelp();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SensorPairHelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the cleanup makes any later call hit the check above instead of
        // touching views already set to null.
        this.target = null;

        target.manualEntryTextView = null;

        manualEntryView.setOnClickListener(null);
        manualEntryView = null;
        discoveryView.setOnClickListener(null);
        discoveryView = null;
        emailView.setOnClickListener(null);
        emailView = null;
        needMoreHelpView.setOnClickListener(null);
        needMoreHelpView = null;
    }
}
