/*
 * Binds three views of a RegisterActivity to its fields and clears them again. The constructors
 * look up each view by id under a source view, which defaults to the window's decor view, and
 * `findRequiredViewAsType` fails when a view is absent or of the wrong type. `unbind` nulls the
 * same three fields and drops the target reference, so it works only once per binding instance.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.mFullScreenFrameLayout = Utils.findRequiredViewAsType(source, R.id.fullscreen_loading_fragment, "field 'mFullScreenFrameLayout'", FrameLayout.class);
    target.mPrivacyPolicyFrameLayout = Utils.findRequiredViewAsType(source, R.id.privacy_policy_fragment, "field 'mPrivacyPolicyFrameLayout'", FrameLayout.class);
    target.mRegisterAccountButton = Utils.findRequiredViewAsType(source, R.id.register_account_button, "field 'mRegisterAccountButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second `unbind` finds `target` already null and throws, so each binding is cleared exactly
    // once and later calls cannot touch a stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFullScreenFrameLayout = null;
    target.mPrivacyPolicyFrameLayout = null;
    target.mRegisterAccountButton = null;
  }
}
