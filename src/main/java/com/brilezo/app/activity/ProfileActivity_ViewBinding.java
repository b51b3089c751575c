/*
 * Binds ten view fields of ProfileActivity by id and sends clicks on the edit button to
 * moveToEditScreen. The one-argument constructor binds against the window's decor view, so it
 * needs setContentView to have run already, as ProfileActivity does before calling
 * ButterKnife.bind. unbind clears the fields and the button listener and may run only once.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Holds the edit button so unbind can remove its click listener.
   */
  private View view2131362472;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Binding against the decor view finds every view that the activity's content layout inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.mAgeLabel = Utils.findRequiredViewAsType(source, R.id.profile_age_label, "field 'mAgeLabel'", TextView.class);
    target.mWeightHeaderLabel = Utils.findRequiredViewAsType(source, R.id.profile_weight_header_label, "field 'mWeightHeaderLabel'", TextView.class);
    target.mHeightHeaderLabel = Utils.findRequiredViewAsType(source, R.id.profile_height_header_label, "field 'mHeightHeaderLabel'", TextView.class);
    target.mWeightLabel = Utils.findRequiredViewAsType(source, R.id.profile_weight_label, "field 'mWeightLabel'", TextView.class);
    target.mHeightLabel = Utils.findRequiredViewAsType(source, R.id.profile_height_label, "field 'mHeightLabel'", TextView.class);
    target.mEmailLabel = Utils.findRequiredViewAsType(source, R.id.profile_email_label, "field 'mEmailLabel'", TextView.class);
    // One lookup serves both mEditButton and the click handler. The description names both, so a
    // missing view is reported for each use.
    view = Utils.findRequiredView(source, R.id.profile_edit_button, "field 'mEditButton' and method 'moveToEditScreen'");
    target.mEditButton = Utils.castView(view, R.id.profile_edit_button, "field 'mEditButton'", Button.class);
    view2131362472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToEditScreen();
      }
    });
    target.mNameLabel = Utils.findRequiredViewAsType(source, R.id.profile_name_label, "field 'mNameLabel'", TextView.class);
    target.mLocationHeaderImage = Utils.findRequiredViewAsType(source, R.id.profile_location_marker, "field 'mLocationHeaderImage'", ImageView.class);
    target.mLocationLabel = Utils.findRequiredViewAsType(source, R.id.profile_location_label, "field 'mLocationLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // target is cleared first, so a second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgeLabel = null;
    target.mWeightHeaderLabel = null;
    target.mHeightHeaderLabel = null;
    target.mWeightLabel = null;
    target.mHeightLabel = null;
    target.mEmailLabel = null;
    target.mEditButton = null;
    target.mNameLabel = null;
    target.mLocationHeaderImage = null;
    target.mLocationLabel = null;

    // Removing the listener stops the button from holding an anonymous listener that refers back
    // to the activity.
    view2131362472.setOnClickListener(null);
    view2131362472 = null;
  }
}
