package com.brilezo.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilezo.app.R;

/**
 * Account creation. The layout declares the form (RegisterActivityFragment) with the create-account
 * button under it. A valid form opens the privacy consent (RegistrationPrivacyPolicyFragment) over
 * it; the consent's button closes the consent and has the form create the account, while the
 * loading frame covers the screen.
 */
public class RegisterActivity extends PawlActivity {

    @BindView(R.id.fullscreen_loading_fragment)
    FrameLayout mFullScreenFrameLayout;

    @BindView(R.id.privacy_policy_fragment)
    FrameLayout mPrivacyPolicyFrameLayout;

    @BindView(R.id.register_account_button)
    AppCompatButton mRegisterAccountButton;

    private RegisterActivityFragment registerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        registerFragment = (RegisterActivityFragment) getSupportFragmentManager()
                .findFragmentById(R.id.register_activity_fragment);

        mRegisterAccountButton.setOnClickListener(view -> {
            if (registerFragment != null && registerFragment.validateForm()) {
                showPrivacyPolicyFragment();
            }
        });

        // After a recreation the consent fragment is restored into its frame; the frame must show it.
        if (getSupportFragmentManager().findFragmentById(R.id.privacy_policy_fragment) != null) {
            mPrivacyPolicyFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showPrivacyPolicyFragment() {
        hideSoftKeyboard();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.privacy_policy_fragment, RegistrationPrivacyPolicyFragment.newInstance())
                .commit();
        mPrivacyPolicyFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the consent fragment and uncovers the form. Called by the consent's close image and,
     * just before the account is created, by its create-account button.
     */
    public void closePrivacyPolicyFragment() {
        Fragment privacyPolicyFragment = getSupportFragmentManager().findFragmentById(R.id.privacy_policy_fragment);
        if (privacyPolicyFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(privacyPolicyFragment).commit();
        }
        mPrivacyPolicyFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Covers the screen, and blocks its touches, while the account is being created.
     */
    public void showLoading(boolean show) {
        mFullScreenFrameLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the consent first; the request in flight cannot be cancelled, so Back waits.
        if (mFullScreenFrameLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mPrivacyPolicyFrameLayout.getVisibility() == View.VISIBLE) {
            closePrivacyPolicyFragment();
            return;
        }
        super.onBackPressed();
    }
}
