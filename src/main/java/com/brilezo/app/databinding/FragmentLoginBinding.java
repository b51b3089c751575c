/*
 * Gives code typed, non-null access to the login layout's views and keeps the two sign-in
 * listeners that a subclass applies. The constructor only stores the views it is given and passes
 * the observed-field count up. Each setter is left to the subclass, while each getter reads the
 * shared protected field. Every static factory resolves to R.layout.fragment_login, and each
 * overload without a component argument uses DataBindingUtil's default component.
 */
package com.brilezo.app.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilezo.app.R;

/**
 * Base binding for the fragment_login layout. It holds the views that have ids and the two social
 * sign-in click listeners, which the subclass puts on the Google and Facebook buttons.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the bindings array the subclass
   * builds, so it is final and never null after construction.
   */
  @NonNull
  public final TextView createAccountLabel;

  @NonNull
  public final TextView forgotPasswordLabel;

  @NonNull
  public final ScrollView loginForm;

  @NonNull
  public final ProgressBar loginProgress;

  @NonNull
  public final Button signInAccountButton;

  @NonNull
  public final EditText signInEmail;

  @NonNull
  public final EditText signInPassword;

  @Bindable
  protected View.OnClickListener mFacebookSignIn;

  /**
   * Stays null until setGoogleSignIn runs, so getGoogleSignIn returns null before then.
   */
  @Bindable
  protected View.OnClickListener mGoogleSignIn;

  /**
   * The subclass casts its bindings slots in this parameter order, for example slot 5 to
   * signInEmail and slot 6 to signInPassword. Swapping the two EditText or two TextView parameters
   * would still compile but bind the wrong views.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView createAccountLabel, TextView forgotPasswordLabel, ScrollView loginForm,
      ProgressBar loginProgress, Button signInAccountButton, EditText signInEmail,
      EditText signInPassword) {
    // _localFieldCount is the number of observed fields the subclass uses (none here).
    super(_bindingComponent, _root, _localFieldCount);
    this.createAccountLabel = createAccountLabel;
    this.forgotPasswordLabel = forgotPasswordLabel;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.signInAccountButton = signInAccountButton;
    this.signInEmail = signInEmail;
    this.signInPassword = signInPassword;
  }

  /**
   * The implementation stores the listener, marks its dirty flag and requests a rebind, so the
   * button picks it up on the next binding pass.
   */
  public abstract void setFacebookSignIn(@Nullable View.OnClickListener facebookSignIn);

  @Nullable
  public View.OnClickListener getFacebookSignIn() {
    return mFacebookSignIn;
  }

  public abstract void setGoogleSignIn(@Nullable View.OnClickListener googleSignIn);

  @Nullable
  public View.OnClickListener getGoogleSignIn() {
    return mGoogleSignIn;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, attachToRoot has no effect when root is null. A non-null root still
    // supplies the layout params even when attachToRoot is false.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is not attached and no container layout params are applied.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_login layout.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
