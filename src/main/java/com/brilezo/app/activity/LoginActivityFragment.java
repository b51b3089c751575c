/*
 * Presents a login form with three sign-in routes: email and password, Google, and Facebook. Each
 * route ends in a call to the app client with pawlLoginCallback. On success, that callback
 * refreshes user data, stores a created-account flag, and replaces the task with
 * MainNavigationActivity. On failure, it shows a dialog and signs out of both social providers.
 * onAttach must run before either social button is used, because it builds gso and
 * facebookCallbackManager; onActivityResult then routes returning sign-in screens by request code.
 */
package com.brilezo.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.databinding.FragmentLoginBinding;
import com.brilezo.app.utils.ActivityRepository;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.brilezo.app.utils.UserRepository;
import com.brilezo.app.utils.auth.FacebookAuthUtils;
import com.brilezo.app.utils.auth.GoogleAuthUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivityFragment extends Fragment {

    // Configure Facebook Button
    List<String> fbPermissions = new ArrayList<>(Arrays.asList("email"));
    /**
     * Opens Facebook's login screen asking only for the email permission. The result returns
     * through onActivityResult into facebookCallbackManager, which hands it to fbLoginCallback.
     */
    View.OnClickListener facebookSignIn = view -> {

        LoginManager.getInstance().logInWithReadPermissions(LoginActivityFragment.this, fbPermissions);
    };

    // Configure Google Button
    GoogleSignInOptions gso;
    /**
     * A new Google client is built from gso on every click, so gso must already have been set in
     * onAttach. The chosen account comes back in onActivityResult under REQUEST_GOOGLE_SIGN_IN.
     */
    View.OnClickListener googleSignIn = view -> {

        //take user to Google auth page
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, REQUEST_GOOGLE_SIGN_IN);
    };

    FragmentLoginBinding binding;
    CallbackManager facebookCallbackManager;
    public static String TAG = "LoginActivityFragment";
    private static int REQUEST_FACEBOOK_SIGN_IN = 1;
    /**
     * The one request code onActivityResult checks; any other code is passed to
     * facebookCallbackManager.
     */
    private static int REQUEST_GOOGLE_SIGN_IN = 2;

    /**
     * Serves both as the name of a private preferences file and as the boolean key inside it,
     * which is written true after a successful login.
     */
    private static String CREATED_ACCOUNT = "com.brilezo.app.CREATED_ACCOUNT";

    // UI references.
    private EditText emailView;
    private EditText passwordView;
    /**
     * loginFormView and progressView are null until onCreateView runs, and showProgress swaps
     * between them.
     */
    private View loginFormView;
    private View progressView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Log.d(TAG, getResources().getString(R.string.google_oauth_client_id));
        // The same options are reused by the Google button and by the sign-out in
        // pawlLoginCallback's error path.
        this.gso = GoogleAuthUtils.getDefaultOptions(getResources().getString(R.string.google_oauth_client_id));

        // fbLoginCallback is a field initialised at construction, so it already exists when
        // onAttach registers it here.
        this.facebookCallbackManager = FacebookAuthUtils.createLoginCallbackManager(fbLoginCallback);

        // ensures user will always be asked to login for Facebook, even if not logged out
        LoginManager.getInstance().logOut();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentLoginBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Set up the login form.
        emailView = root.findViewById(R.id.sign_in_email);

        passwordView = (EditText) root.findViewById(R.id.sign_in_password);
        // The Done key or IME_NULL (an Enter press) submits the form just as the sign-in button
        // does; returning true consumes the action.
        passwordView.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE || id == EditorInfo.IME_NULL) {
                attemptEmailLogin();
                return true;
            }
            return false;
        });

        // Make the 'Create Account' field Underlined
        TextView createAccountLabel = root.findViewById(R.id.create_account_label);
        createAccountLabel.setPaintFlags(createAccountLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        createAccountLabel.setOnClickListener(view -> {

            // Makes sure the form, not the spinner, is showing before leaving for registration.
            showProgress(false);

            if (getContext() != null) {
                Intent registerIntent = new Intent(getContext(), RegisterActivity.class);
                startActivity(registerIntent);
            }
        });

        Button emailSignInButton = (Button) root.findViewById(R.id.sign_in_account_button);
        emailSignInButton.setOnClickListener((view) -> attemptEmailLogin());

        // Make the 'Forgot Password' field Underlined
        TextView forgotPasswordLabel = root.findViewById(R.id.forgot_password_label);
        forgotPasswordLabel.setPaintFlags(forgotPasswordLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPasswordLabel.setOnClickListener(view -> {

            showProgress(false);

            if (getContext() != null) {
                Intent forgotPassIntent = new Intent(getContext(), ForgotPasswordActivity.class);
                startActivity(forgotPassIntent);
            }
        });

        loginFormView = root.findViewById(R.id.login_form);
        progressView = root.findViewById(R.id.login_progress);

        binding.setFacebookSignIn(facebookSignIn);
        binding.setGoogleSignIn(googleSignIn);

        return root;
    }

    /**
     * With show true, the form fades to alpha 0 and becomes GONE while the spinner fades to 1 and
     * becomes VISIBLE; show false reverses both. Visibility is set before each fade and again in
     * onAnimationEnd, so each view ends in the requested state.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {

        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            // The platform's short animation duration in milliseconds, used for both fades.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
            loginFormView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            loginFormView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google request code is handled here; every other result goes to the Facebook
        // callback manager.
        if (requestCode == REQUEST_GOOGLE_SIGN_IN) {

            //pull Google User out of intent data and pass into handleSignInResult
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {

            //pass Facebook result data to callback manager
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * getResult(ApiException.class) throws when sign-in failed or was cancelled; the status code
     * is logged and a toast is shown. On success, the account's ID token goes to loginWithGoogle
     * with the shared callback.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.d(TAG, String.format("Google signin - %s : %s", account.getDisplayName(), account.getId()));

            PawlApp.getClient().loginWithGoogle(account.getIdToken(), pawlLoginCallback);

        } catch (ApiException e) {
            Log.w(TAG, String.format("Google failure code - %s", e.getStatusCode()));
            Toast.makeText(getContext(), R.string.sign_in_screen_login_failed_popup_message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On success, the Facebook access token string is sent to loginWithFacebook. A cancel only
     * logs, and an error logs and shows the same failure toast as Google.
     */
    private FacebookCallback<LoginResult> fbLoginCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            Log.d(TAG, String.format("Facebook signin - %s : %s", loginResult.getAccessToken(), loginResult.getAccessToken()));
            PawlApp.getClient().loginWithFacebook(loginResult.getAccessToken().getToken(), pawlLoginCallback);
        }

        @Override
        public void onCancel() {
            Log.w(TAG, "Facebook signin cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            Log.w(TAG, String.format("Facebook failure code - %s", error.toString()));
            Toast.makeText(getContext(), R.string.sign_in_screen_login_failed_popup_message, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shared by all three sign-in routes, so success and failure handling is identical whichever
     * route was used.
     */
    private DefaultCallback<Void> pawlLoginCallback = new DefaultCallback<Void>() {

        @Override
        public void onSuccess(Call<Void> call, Response<Void> response) {

            // The response can arrive after the fragment has detached; without this check,
            // getActivity() below would be null.
            if(getActivity() != null) {

                showProgress(false);

                // Hit my user endpoint
                UserRepository.getSharedInstance().requestMyUser();

                // Navigation happens only while the hosting activity is still running and the
                // fragment still has a context.
                if (!getActivity().isFinishing() && getContext() != null) {

                    Intent mainAppIntent = new Intent(getContext(), MainNavigationActivity.class);

                    SharedPreferences loginPreferences = getActivity().getSharedPreferences(
                            CREATED_ACCOUNT, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = loginPreferences.edit();
                    editor.putBoolean(CREATED_ACCOUNT, true);
                    editor.apply();
                    // Marks the app tour as shown alongside the created-account flag.
                    SharedPreferenceUtils.setHasShownAppTour(true);

                    // refresh all user activities
                    ActivityRepository.getSharedInstance().requestAllActivities();

                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the main
                    // screen does not return to login; finish() then ends the hosting activity.
                    mainAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainAppIntent);
                    getActivity().finish();
                }
            }
        }

        @Override
        public void onError(String message) {

            // The dialog needs a live context and an activity that is not finishing; the social
            // sign-outs below run either way.
            if (getContext() != null) {

                showProgress(false);

                if (getActivity() != null && !getActivity().isFinishing()) {

                    new AlertDialog.Builder(getContext())
                            .setTitle(getString(R.string.sign_in_screen_login_failed_popup_title))
                            .setMessage(getString(R.string.sign_in_screen_login_failed_popup_message))
                            .setNeutralButton(getString(R.string.dismiss_alert_action), (dialog, which) -> {})
                            .show();
                }
            }

            //sign out of social profiles
            GoogleSignIn.getClient(PawlApp.getInstance(), gso).signOut().addOnCompleteListener(
                    task -> Log.d(TAG, "Logged back out of Google account"));
            // Logging out of both providers means the next Google or Facebook attempt asks the
            // user to choose again.
            LoginManager.getInstance().logOut();
        }
    };

    /**
     * The password is checked before the email, so when both fail the email field receives focus
     * because its assignment comes last. For example, an empty email and the password "abc" set
     * both errors and focus the email field. Only when both pass is the spinner shown and login
     * called.
     */
    private void attemptEmailLogin() {

        // Reset errors.
        emailView.setError(null);
        passwordView.setError(null);

        // Store values at the time of the login attempt.
        String email = emailView.getText().toString();
        String password = passwordView.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!isPasswordValid(password)) {
            passwordView.setError(getString(R.string.error_invalid_password_popup_message));
            focusView = passwordView;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailView.setError(getString(R.string.error_input_field_required_popup_message));
            focusView = emailView;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailView.setError(getString(R.string.error_invalid_email_address_popup_message));
            focusView = emailView;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner and send the login request.
            showProgress(true);
            PawlApp.getClient().login(email, password, pawlLoginCallback);
        }
    }

    private boolean isEmailValid(String email) {

        Pattern pattern;
        Matcher matcher;
        String EMAIL_PATTERN = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}";
        pattern = Pattern.compile(EMAIL_PATTERN);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean isPasswordValid(String password) {

        // The length must be greater than 6: a 7-character password passes and a 6-character one
        // fails.
        return password.length() > 6;
    }

}
