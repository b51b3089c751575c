/*
 * An empty ViewModel holding no state, which the privacy policy fragment obtains through
 * `ViewModelProviders`.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModel;

public class RegistrationPrivacyPolicyViewModel extends ViewModel {
}
