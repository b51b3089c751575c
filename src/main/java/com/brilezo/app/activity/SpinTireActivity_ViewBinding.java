/*
 * Connects the activity's four annotated view fields to the layout. The constructor looks up each
 * id in the given root, which is the window's decor view by default, and assigns it to its field.
 * unbind clears the fields, and a second unbind throws.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class SpinTireActivity_ViewBinding implements Unbinder {
  private SpinTireActivity target;

  @UiThread
  public SpinTireActivity_ViewBinding(SpinTireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpinTireActivity_ViewBinding(SpinTireActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.spin_tire_progress_bar, "field 'progressBar'", ImageView.class);
    target.progressLabel = Utils.findRequiredViewAsType(source, R.id.spin_tire_progress_label, "field 'progressLabel'", TextView.class);
    target.waitProgress = Utils.findRequiredViewAsType(source, R.id.spin_tire_wait_progress, "field 'waitProgress'", ProgressBar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.spin_tire_fragment, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpinTireActivity target = this.target;
    // The target is nulled on the first call, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.progressLabel = null;
    target.waitProgress = null;
    target.fragmentContainer = null;
  }
}
