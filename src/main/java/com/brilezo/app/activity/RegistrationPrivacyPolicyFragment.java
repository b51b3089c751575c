/*
 * Shows the registration privacy policy with three checkboxes and a create-account button. The
 * button is enabled only while the description and age-verification boxes are both checked. Links
 * in the description text are rewritten so a tap opens the URL in a viewing activity. A valid
 * press packs the three choices into a `PrivacySelections`, asks the `RegisterActivity` to close
 * this fragment, and hands the selections to the register fragment found by id.
 * `validateSelectedOptions` reads the checkbox and button fields set in `onCreateView`, which is
 * why `onStart` can call it.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilezo.app.R;
import com.brilezo.app.model.PrivacySelections;
import com.brilezo.app.utils.UIUtils;

public class RegistrationPrivacyPolicyFragment extends Fragment {

    private RegistrationPrivacyPolicyViewModel mViewModel;
    private CheckBox descriptionCheckbox;
    private CheckBox descriptionCommercialCheckbox;
    private CheckBox ageVerificationCheckbox;
    private RegisterActivityFragment registerFragment;

    private Button registrationButton;
    private TextView descriptionText;

    public static RegistrationPrivacyPolicyFragment newInstance() {
        return new RegistrationPrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.registration_privacy_policy_fragment, container, false);

        // Screen density turns dp into pixels for the extra left padding. For example, at density
        // 2.0, 10dp becomes (int)(10 × 2.0 + 0.5) = 20 px added to the existing left padding; the
        // + 0.5 rounds rather than truncates.
        final float scale = this.getResources().getDisplayMetrics().density;

        // The checkbox and text setup runs only when the inflated layout contains the description
        // checkbox.
        if (v.findViewById(R.id.privacy_policy_description_checkbox) != null) {

            descriptionText = (TextView) v.findViewById(R.id.privacy_policy_description_text);
            descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
            // `replaceAll` receives the `URLSpan` class, a converter and a listener. The listener
            // parses the string it is given as a `Uri` and opens it with `ACTION_VIEW`.
            // `LinkMovementMethod` is set first so the spans respond to touches.
            descriptionText.setText(UIUtils.RichTextUtils
                    .replaceAll((Spanned) descriptionText.getText(), URLSpan.class,
                            new UIUtils.URLSpanConverter(), new UIUtils.ClickSpan.OnClickListener() {
                                @Override
                                public void onClick(String string) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(string));
                                    startActivity(intent);
                                }
                            }));
            descriptionCheckbox = (CheckBox) v.findViewById(R.id.privacy_policy_description_checkbox);
            descriptionCheckbox.setPadding(descriptionCheckbox.getPaddingLeft() + (int)(10.0f * scale + 0.5f),
                    descriptionCheckbox.getPaddingTop(),
                    descriptionCheckbox.getPaddingRight(),
                    descriptionCheckbox.getPaddingBottom());
            // Toggling a required box re-evaluates the button state at once.
            descriptionCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> validateSelectedOptions());

            descriptionCheckbox.clearFocus();

            // The commercial checkbox gets no change listener because `validateSelectedOptions`
            // ignores it, so its state never affects the button.
            descriptionCommercialCheckbox = (CheckBox) v.findViewById(R.id.privacy_policy_description_commercial_checkbox);
            descriptionCommercialCheckbox.setPadding(descriptionCommercialCheckbox.getPaddingLeft() + (int)(10.0f * scale + 0.5f),
                    descriptionCommercialCheckbox.getPaddingTop(),
                    descriptionCommercialCheckbox.getPaddingRight(),
                    descriptionCommercialCheckbox.getPaddingBottom());

            descriptionCommercialCheckbox.clearFocus();

            ageVerificationCheckbox = (CheckBox) v.findViewById(R.id.privacy_policy_description_age_verification_checkbox);
            ageVerificationCheckbox.setPadding(ageVerificationCheckbox.getPaddingLeft() + (int)(10.0f * scale + 0.5f),
                    ageVerificationCheckbox.getPaddingTop(),
                    ageVerificationCheckbox.getPaddingRight(),
                    ageVerificationCheckbox.getPaddingBottom());
            ageVerificationCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> validateSelectedOptions());

            ageVerificationCheckbox.clearFocus();
        }

        if (v.findViewById(R.id.privacy_policy_create_account_button) != null) {
            registrationButton = (Button) v.findViewById(R.id.privacy_policy_create_account_button);
            // If no fragment has this id, `registerFragment` stays null and both click handlers
            // below do nothing past validation.
            registerFragment = (RegisterActivityFragment) getFragmentManager()
                    .findFragmentById(R.id.register_activity_fragment);

            registrationButton.setOnClickListener(v1 -> {
                View focusView = null;
                boolean cancel = false;

                // Each required box is checked separately so every missing one shows its own
                // error. When both are unchecked, focus ends on the age box because it is assigned
                // last.
                if (!descriptionCheckbox.isChecked()) {
                    descriptionCheckbox.setError(getString(R.string.error_input_field_required_popup_message));
                    focusView = descriptionCheckbox;
                    cancel = true;
                }

                if (!ageVerificationCheckbox.isChecked()) {
                    ageVerificationCheckbox.setError(getString(R.string.error_input_field_required_popup_message));
                    focusView = ageVerificationCheckbox;
                    cancel = true;
                }

                // `focusView` is non-null whenever `cancel` is true, since each branch that sets
                // `cancel` also sets `focusView`.
                if (cancel) {
                    focusView.requestFocus();
                } else {
                    // This branch casts the host activity to `RegisterActivity`. The fragment is
                    // closed before `createAccount` receives the selections.
                    if (getActivity() != null && registerFragment != null) {
                        PrivacySelections selections = new PrivacySelections(descriptionCheckbox.isChecked(),
                                descriptionCommercialCheckbox.isChecked(),
                                ageVerificationCheckbox.isChecked());
                        ((RegisterActivity) getActivity()).closePrivacyPolicyFragment();
                        registerFragment.createAccount(selections);
                    }
                }
            });

            ImageView closeImageView = (ImageView) v.findViewById(R.id.privacy_policy_close_image);
            // The close image only dismisses the fragment and creates no account; like the create
            // button, it acts only when the register fragment was found.
            closeImageView.setOnClickListener(v12 -> {
                if (getActivity() != null && registerFragment != null) {
                    ((RegisterActivity) getActivity()).closePrivacyPolicyFragment();
                }
            });
        }


        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(RegistrationPrivacyPolicyViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the button state whenever the fragment becomes visible, matching any checkbox
        // states restored since creation.
        validateSelectedOptions();
    }

    /**
     * The button is enabled only when both the description and age boxes are checked. For example,
     * description checked but age unchecked gives a disabled button, black text on warmGray. Both
     * checked gives white text on black.
     */
    private void validateSelectedOptions() {
        if (descriptionCheckbox.isChecked() && ageVerificationCheckbox.isChecked()) {
            registrationButton.setEnabled(true);
            registrationButton.setTextColor(getResources().getColor(R.color.white));
            registrationButton.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            registrationButton.setEnabled(false);
            registrationButton.setTextColor(getResources().getColor(R.color.black));
            registrationButton.setBackgroundColor(getResources().getColor(R.color.warmGray));
        }
    }

}
