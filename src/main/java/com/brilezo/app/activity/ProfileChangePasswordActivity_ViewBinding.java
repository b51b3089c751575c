package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

/**
 * Routes the save button's clicks to ProfileChangePasswordActivity.attemptChangePassword(). The
 * activity binds no fields; it looks its text fields up by hand.
 */
public class ProfileChangePasswordActivity_ViewBinding implements Unbinder {
  private ProfileChangePasswordActivity target;

  private View saveButtonView;

  @UiThread
  public ProfileChangePasswordActivity_ViewBinding(ProfileChangePasswordActivity target) {
    // The window's decor view is the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileChangePasswordActivity_ViewBinding(final ProfileChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.change_password_save_button, "method 'attemptChangePassword'");
    saveButtonView = view;
    // Debounced so that a double tap sends the request only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attemptChangePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileChangePasswordActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener drops the button's reference to the activity.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
