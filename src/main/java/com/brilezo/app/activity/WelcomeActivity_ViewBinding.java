/*
 * Binds the welcome screen's two buttons to fields on the activity and sends their clicks to its
 * navigation methods. The one-argument constructor searches the window's decor view, while the
 * two-argument one does the lookup, casting and listener wiring against any given root view. The
 * binding keeps the activity and both button views so that unbind can clear the fields and detach
 * the listeners. unbind may be called only once.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can null the activity's fields; unbind sets it to null to mark the binding as
   * cleared.
   */
  private WelcomeActivity target;

  /**
   * Kept so unbind removes the listener from the same view it was set on.
   */
  private View createAccountButtonView;

  private View signInButtonView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent under source, findRequiredView fails with an error that names the field
    // and method in this description.
    view = Utils.findRequiredView(source, R.id.welcome_create_account_button, "field 'mCreateAccountButton' and method 'moveToCreateAccountScreen'");
    target.mCreateAccountButton = Utils.castView(view, R.id.welcome_create_account_button, "field 'mCreateAccountButton'", Button.class);
    createAccountButtonView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap opens the account
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveToCreateAccountScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.welcome_sign_in_button, "field 'mSignInButton' and method 'moveToLoginScreen'");
    target.mSignInButton = Utils.castView(view, R.id.welcome_sign_in_button, "field 'mSignInButton'", Button.class);
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveToLoginScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreateAccountButton = null;
    target.mSignInButton = null;

    // Clearing the listeners drops the anonymous classes that captured the activity as target.
    createAccountButtonView.setOnClickListener(null);
    createAccountButtonView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
  }
}
