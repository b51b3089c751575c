/*
 * Connects EditProfileActivity's views and click handlers to their resource ids, the binding class
 * that ButterKnife.bind(this) uses. The constructor looks up each required view, casts it into the
 * activity's field and, for the four clickable views, keeps the view and attaches a
 * DebouncingOnClickListener that calls the matching activity method. unbind undoes this by
 * clearing the fields and listeners, and can succeed only once.
 */
package com.brilezo.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilezo.app.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private EditProfileActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View saveButtonView;

  private View genderEditTextView;

  private View dealerModeView;

  private View changePasswordView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the content view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, using the description string to name the field
    // and method in the error.
    view = Utils.findRequiredView(source, R.id.edit_profile_save_button, "field 'mSaveButton' and method 'saveButtonPressed'");
    target.mSaveButton = Utils.castView(view, R.id.edit_profile_save_button, "field 'mSaveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a quick double tap calls saveButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveButtonPressed();
      }
    });
    target.mFirstNameLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_first_name_edit_text, "field 'mFirstNameLabel'", EditText.class);
    target.mLastNameLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_last_name_edit_text, "field 'mLastNameLabel'", EditText.class);
    target.mCityLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_city_edit_text, "field 'mCityLabel'", EditText.class);
    target.mStateLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_state_edit_text, "field 'mStateLabel'", EditText.class);
    target.mCountryLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_country_edit_text, "field 'mCountryLabel'", EditText.class);
    target.mEmailLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_email_edit_text, "field 'mEmailLabel'", EditText.class);
    target.mDateOfBirthLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_birth_date_edit_text, "field 'mDateOfBirthLabel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_gender_edit_text, "field 'mGenderLabel' and method 'genderEditTextPressed'");
    target.mGenderLabel = Utils.castView(view, R.id.edit_profile_gender_edit_text, "field 'mGenderLabel'", EditText.class);
    genderEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.genderEditTextPressed();
      }
    });
    target.mHeightLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_height_edit_text, "field 'mHeightLabel'", EditText.class);
    target.mWeightLabel = Utils.findRequiredViewAsType(source, R.id.edit_profile_weight_edit_text, "field 'mWeightLabel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.edit_profile_dealer_mode_button, "field 'mDealerModeButton' and method 'addDealer'");
    target.mDealerModeButton = Utils.castView(view, R.id.edit_profile_dealer_mode_button, "field 'mDealerModeButton'", TextView.class);
    dealerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addDealer();
      }
    });
    // Change password has a click method but no field, so only its listener and view are kept.
    view = Utils.findRequiredView(source, R.id.edit_profile_change_password_button, "method 'moveToChangePasswordScreen'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToChangePasswordScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveButton = null;
    target.mFirstNameLabel = null;
    target.mLastNameLabel = null;
    target.mCityLabel = null;
    target.mStateLabel = null;
    target.mCountryLabel = null;
    target.mEmailLabel = null;
    target.mDateOfBirthLabel = null;
    target.mGenderLabel = null;
    target.mHeightLabel = null;
    target.mWeightLabel = null;
    target.mDealerModeButton = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // holds target.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    genderEditTextView.setOnClickListener(null);
    genderEditTextView = null;
    dealerModeView.setOnClickListener(null);
    dealerModeView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
