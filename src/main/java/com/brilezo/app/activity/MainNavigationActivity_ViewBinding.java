/*
 * Binds MainNavigationActivity's views: it finds the bottom navigation view and the settings
 * button under a root view, assigns the first to the activity field, and routes clicks on the
 * second to goToSettings. unbind reverses both and may run only once; a second call throws
 * IllegalStateException.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class MainNavigationActivity_ViewBinding implements Unbinder {
  private MainNavigationActivity target;

  private View view7f0a010b;

  @UiThread
  public MainNavigationActivity_ViewBinding(MainNavigationActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainNavigationActivity_ViewBinding(final MainNavigationActivity target, View source) {
    this.target = target;

    View view;
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.main_navigation_bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.main_navigation_settings_button, "method 'goToSettings'");
    view7f0a010b = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap opens settings only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSettings();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainNavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationView = null;

    view7f0a010b.setOnClickListener(null);
    view7f0a010b = null;
  }
}
