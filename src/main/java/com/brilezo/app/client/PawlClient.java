/*
 * Wraps a set of Retrofit service interfaces for the app's backend and exposes one asynchronous
 * method per endpoint, together with a small amount of login state kept in memory. The constructor
 * builds each backend service from one SessionServiceGenerator bound to the base URL, builds the
 * YouTube service from a second generator, and sets the logged-in flag if a stored, unexpired
 * session cookie exists. Most request methods create a logging callback. They enqueue the call
 * either with that callback alone or with a MultiCallback that holds it plus the caller's
 * callback, so results arrive later and nothing is returned. Login and register responses go
 * through LoginCallback, which sets the shared logged-in flag on a successful status; clearSession
 * resets that flag, and sendEmail and hasSentForgotPassword share a one-shot password-reset flag.
 * Several bike, part and maintenance methods switch to a dealer endpoint that also takes a user
 * id.
 */
package com.brilezo.app.client;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.client.api.AchievementApi;
import com.brilezo.app.client.api.ActivityApi;
import com.brilezo.app.client.api.AuthenticationApi;
import com.brilezo.app.client.api.BrilezoApi;
import com.brilezo.app.client.api.GarminApi;
import com.brilezo.app.client.api.HealthApi;
import com.brilezo.app.client.api.LanguageApi;
import com.brilezo.app.client.api.MessageApi;
import com.brilezo.app.client.api.NotificationApi;
import com.brilezo.app.client.api.ProductApi;
import com.brilezo.app.client.api.ReportApi;
import com.brilezo.app.client.api.UserApi;
import com.brilezo.app.client.api.YoutubeApi;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.client.callback.MultiCallback;
import com.brilezo.app.client.model.AddUserMfdPartBody;
import com.brilezo.app.client.model.ConfirmMfdMaterialBody;
import com.brilezo.app.client.model.CustomMfdMaterial;
import com.brilezo.app.client.model.EcoReport;
import com.brilezo.app.client.model.LifetimeReport;
import com.brilezo.app.client.model.MaintenanceResponse;
import com.brilezo.app.client.model.ManufacturerResponse;
import com.brilezo.app.client.model.MaterialStatusResponse;
import com.brilezo.app.client.model.PostMfdPartResponse;
import com.brilezo.app.client.model.PushNotificationDevice;
import com.brilezo.app.client.model.UserPassword;
import com.brilezo.app.client.utils.SessionServiceGenerator;
import com.brilezo.app.db.entity.ActivityEntity;
import com.brilezo.app.model.Achievement;
import com.brilezo.app.model.Dealer;
import com.brilezo.app.model.Language;
import com.brilezo.app.model.Message;
import com.brilezo.app.model.MfdMaterial;
import com.brilezo.app.model.MfdPart;
import com.brilezo.app.model.PrivacySelections;
import com.brilezo.app.model.Role;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.model.UserMfdPart;
import com.brilezo.app.model.WheelSizeResponse;
import com.brilezo.app.model.maintenance.PerformedMaintenance;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.Credentials;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PawlClient Class
 *
 * <h1>PawlClient</h1>
 * Pawl API Client
 *
 * <p>
 * PawlClient takes user's credentials in order to login to the client and retrieve their respective data
 * in order to populate it appropriately.
 * </p>
 *
 */
public class PawlClient {

    /**
     * Pawl-API endpoint
     */
    @SuppressWarnings("WeakerAccess")
    static final String DEFAULT_PAWL_BASE_URL = "https://prod-api.example";
    /**
     * Name of the cookie the constructor looks for when deciding whether a stored session is still
     * valid. If it differs from the cookie name the server actually sets, no stored session is
     * ever recognised and every new client starts logged out.
     */
    @SuppressWarnings("WeakerAccess")
    static final String DEFAULT_SESSION_COOKIE_NAME = "sid";

    /**
     * Log tag used by the success and failure messages of the logging callbacks below.
     */
    private final static String TAG = PawlClient.class.getSimpleName();

    /**
     * Main generator for every backend service except YouTube; cookie reading (getCookies) and
     * cookie clearing (clearCookies) both go through this one instance.
     */
    private SessionServiceGenerator serviceGenerator;
    /**
     * Base URL the main generator was built with, after a null argument has been replaced by the
     * default endpoint.
     */
    private String mBaseURL;

    /**
     * Read once, when the instance is created; the brilezo.youtube_url system property overrides
     * the built-in default, and a separate generator uses the result.
     */
    private final String youtubeApiUrl = System.getProperty("brilezo.youtube_url", "https://www.googleapis.com");
    /**
     * Sent as the part parameter of every request made by getYoutubeVideoData.
     */
    private final String youtubePartType = "snippet";

    /**
     * Overwritten in the constructor with a string resource, then sent as the key parameter of
     * every YouTube video request.
     */
    private String youtubeApiKey = "";

    /**
     * In-memory login flag. The constructor sets it from the stored cookie, LoginCallback sets it
     * true on a successful status, and only clearSession sets it back to false; logout does not
     * touch it.
     */
    private Boolean mLoggedIn = false;
    /**
     * One-shot flag that sendEmail's callback writes and hasSentForgotPassword reads; each read
     * resets it to false.
     */
    private Boolean mRequestedPasswordReset = false;
    /**
     * Retrofit service proxies, one per API area, all assigned once in the main constructor and
     * never reassigned; mBike holds the ProductApi and serves the bike, part, manufacturer, wheel
     * size and maintenance calls.
     */
    private ActivityApi mActivity;
    private AuthenticationApi mAuthentication;
    private UserApi mUser;
    private ProductApi mBike;
    private ReportApi mReport;
    private AchievementApi mAchievement;
    private MessageApi mMessage;
    private NotificationApi mNotification;
    private HealthApi mHealth;
    /**
     * The only proxy built from the separate YouTube generator rather than from serviceGenerator.
     */
    private YoutubeApi mYoutube;
    private BrilezoApi mBrilezo;
    private LanguageApi mLanguage;
    private GarminApi mGarmin;

    /**
     * The Pawl Client constructor, that accepts a Context and a base URL.
     *
     * @param context Current view context
     * @param baseUrl Base URL at which the API is relatively located.
     */
    public PawlClient(Context context, @Nullable String baseUrl) {

        // Only null is replaced by the default endpoint; any other string, including one read from
        // a system property by the one-argument constructor, is used as given.
        if(baseUrl == null) baseUrl = PawlClient.DEFAULT_PAWL_BASE_URL;

        mBaseURL = baseUrl;

        // Must come before the cookie loop and the createService calls, since both read from this
        // generator.
        serviceGenerator = new SessionServiceGenerator(mBaseURL, context);

        // An unexpired session cookie means the user is still logged in
        for(Cookie c : serviceGenerator.getCookies()) {
            // OkHttp's expiresAt is in epoch milliseconds, so it compares directly with
            // currentTimeMillis. The loop does not stop at the first match; any single matching,
            // unexpired cookie is enough to set the flag.
            if(c.name().equals(PawlClient.DEFAULT_SESSION_COOKIE_NAME) && c.expiresAt() > System.currentTimeMillis()) {
                // The login state is decided once, here. A cookie that expires later is not
                // rechecked, and mLoggedIn stays true until clearSession is called.
                mLoggedIn = true;
            }
        }

        // The second Long argument differs per service: 40 for authentication, 3 for health and 20
        // for the others that pass one. The YouTube, Brilezo, language and Garmin services use the
        // single-argument overload.
        mActivity = serviceGenerator.createService(ActivityApi.class, 20L);
        mAuthentication = serviceGenerator.createService(AuthenticationApi.class, 40L);
        mUser = serviceGenerator.createService(UserApi.class, 20L);
        mBike = serviceGenerator.createService(ProductApi.class, 20L);
        mReport = serviceGenerator.createService(ReportApi.class, 20L);
        mAchievement = serviceGenerator.createService(AchievementApi.class, 20L);
        mMessage = serviceGenerator.createService(MessageApi.class, 20L);
        mNotification = serviceGenerator.createService(NotificationApi.class, 20L);
        mHealth = serviceGenerator.createService(HealthApi.class, 3L);
        // A second generator is needed because YouTube requests use youtubeApiUrl as their base
        // rather than mBaseURL; it is built from the same context.
        SessionServiceGenerator youtubeServiceGenerator = new SessionServiceGenerator(youtubeApiUrl, context);
        mYoutube = youtubeServiceGenerator.createService(YoutubeApi.class);
        // Loaded once per client instance, so a changed resource is only picked up by a newly
        // built PawlClient.
        youtubeApiKey = context.getResources().getString(R.string.google_maps_api_key);
        mBrilezo = serviceGenerator.createService(BrilezoApi.class);
        mLanguage = serviceGenerator.createService(LanguageApi.class);
        mGarmin = serviceGenerator.createService(GarminApi.class);
    }

    /**
     * The Pawl Client constructor, which accepts a necessary context.
     *
     * @param context Current view context
     */
    public PawlClient(Context context) {
        // Without the brilezo.base_url setting, the main constructor falls back to DEFAULT_PAWL_BASE_URL.
        this(context, System.getProperty("brilezo.base_url"));
    }

    /**
     * The Pawl Client constructor, which also logs in with the given credentials
     * if there is no valid session yet.
     *
     * @param context  Current view context
     * @param baseUrl  Base URL at which the API is relatively located.
     * @param email    User email
     * @param password User password
     */
    public PawlClient(Context context, @Nullable String baseUrl, String email, String password) {

        // Delegating first ensures the services exist and the cookie check has run before login is
        // attempted.
        this(context, baseUrl);

        // Login runs only when no valid session cookie was found. It is asynchronous and takes no
        // callback here, so isLoggedIn may still return false right after this constructor
        // returns, until the response arrives and LoginCallback runs.
        if(!(mLoggedIn)) login(email, password);
    }

    /**
     * Client login
     *
     * Authenticates user according to email and password, then changes client's state to reflect the fact said
     * user is logged-in.
     *
     * @param email    User email
     * @param password User password
     * @param callback A callback that is called when the login is completed
     */
    public void login(String email, String password, @Nullable Callback<Void> callback) {

        // Credentials.basic turns email and password into an HTTP Basic authorization value, sent
        // as the first login argument while both social-token slots stay null.
        String credentials = Credentials.basic(email, password);

        // LoginCallback is always inside the wrapper, so a successful status marks the client
        // logged in whether or not the caller passed a callback.
        MultiCallback<Void> multiCallback = new MultiCallback<>(new LoginCallback());
        // A null caller callback is simply not added; the request is still sent with only
        // LoginCallback attached.
        if (callback != null) multiCallback.add(callback);

        // The shared login call has three slots: credentials, Facebook token and Google token.
        // Each login method fills one slot and passes null for the other two.
        mAuthentication.login(credentials, null, null).enqueue(multiCallback);
    }

    /**
     * Client login
     *
     * Authenticates user according to email and password, then changes client's state to reflect the fact said
     * user is logged-in.
     *
     * @param email    User email
     * @param password User password
     */
    public void login(String email, String password) {
        // Convenience overload without a callback; the outcome is visible only through isLoggedIn
        // once the response has arrived.
        login(email, password, null);
    }

    /**
     * Facebook login
     *
     * Transmits the facebook access token to the server. If the login succeeds, the client's state is
     * updated to logged-in.
     *
     * @param facebookAccessToken Facebook access token
     * @param callback A callback that is called when the login is completed
     */
    public void loginWithFacebook(String facebookAccessToken, @Nullable Callback<Void> callback) {

        // Uses the same LoginCallback wrapper as the password login, so a successful Facebook
        // login also sets mLoggedIn.
        MultiCallback<Void> multiCallback = new MultiCallback<>(new LoginCallback());
        if (callback != null) multiCallback.add(callback);

        // The Facebook token goes in the second slot; credentials and the Google token are null.
        mAuthentication.login(null, facebookAccessToken, null).enqueue(multiCallback);
    }

    /**
     * Google login
     *
     * Transmits the google id token to the server. If the login succeeds, the client's state is
     * updated to logged-in.
     *
     * @param googleIdToken Google ID token
     * @param callback A callback that is called when the login is completed
     */
    public void loginWithGoogle(String googleIdToken, @Nullable Callback<Void> callback) {

        // Same wrapper pattern as the other login methods; only the token slot differs.
        MultiCallback<Void> multiCallback = new MultiCallback<>(new LoginCallback());
        if (callback != null) multiCallback.add(callback);

        // The Google ID token goes in the third slot; credentials and the Facebook token are null.
        mAuthentication.login(null, null, googleIdToken).enqueue(multiCallback);
    }

    /**
     * Client register
     *
     * Attempts to register a user on Pawl's database and if successful, logs the user in.
     *
     * @param email      User email
     * @param password   User password
     * @param first_name User first name
     * @param last_name  User last name
     * @param fcm_token  Firebase device token
     * @param policies   The user's privacy policy selections
     * @param callback   Any callback for when the register is completed
     */
    public void register(String email,
                         String password,
                         String first_name,
                         String last_name,
                         @Nullable String fcm_token,
                         PrivacySelections policies,
                         @Nullable Callback<Object> callback) {

        // Registration body. The property names are the server's JSON keys, so renaming one
        // changes the request the server receives.
        JsonObject json = new JsonObject();

        try {
            json.addProperty("email", email);
            json.addProperty("password", password);
            json.addProperty("given_name", first_name);
            json.addProperty("family_name", last_name);
            // Gson serialises the PrivacySelections object into a nested JSON tree under
            // privacy_policy, following that class's field names.
            json.add("privacy_policy", new Gson().toJsonTree(policies));
            // TextUtils.isEmpty covers both null and empty tokens, so device_token and target are
            // either both sent or both left out.
            if (!TextUtils.isEmpty(fcm_token)) {
                json.addProperty("device_token", fcm_token);
                json.addProperty("target", "android");
            }
        } catch (JsonParseException e) {
            // Exceptions are only printed; the request below is still sent with whatever
            // properties were added before the exception was thrown.
            e.printStackTrace();
        }

        // Registration reuses LoginCallback, so a successful registration marks the client logged
        // in without a separate login call. LoginCallback is generic, which lets it serve this
        // Callback<Object> as well as the Void login calls.
        MultiCallback<Object> multiCallback = new MultiCallback<>(new LoginCallback());
        if (callback != null) multiCallback.add(callback);

        // Both token slots are null here; the email and password travel in the JSON body instead
        // of in an authorization value.
        mAuthentication.register(null, null, json).enqueue(multiCallback);
    }

    /**
     * Facebook registration
     *
     * Registers an user on Pawl using their Facebook access token.
     *
     * @param facebookAccessToken    User's facebook access token
     * @param fcm_token  Firebase device token
     * @param policies   The user's privacy policy selections
     * @param callback   Any callback for when the register is completed
     */
    public void registerWithFacebook(String facebookAccessToken,
                                     @Nullable String fcm_token,
                                     PrivacySelections policies,
                                     @Nullable Callback<Object> callback) {

        // The Facebook registration body carries only the privacy selections and, when present,
        // the device fields; the user's identity comes from the token argument.
        JsonObject json = new JsonObject();

        try {
            json.add("privacy_policy", new Gson().toJsonTree(policies));
            if (!TextUtils.isEmpty(fcm_token)) {
                json.addProperty("device_token", fcm_token);
                json.addProperty("target", "android");
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // Same LoginCallback wrapper, so a successful Facebook registration also sets mLoggedIn.
        MultiCallback<Object> multiCallback = new MultiCallback<>(new LoginCallback());
        if (callback != null) multiCallback.add(callback);

        // The Facebook token takes the first register slot, matching the argument order of the
        // plain register call.
        mAuthentication.register(facebookAccessToken, null, json).enqueue(multiCallback);
    }

    /**
     * Google registration
     *
     * Registers an user on Pawl using their Google ID token.
     *
     * @param googleIdToken    User's google id token
     * @param fcm_token  Firebase device token
     * @param policies   The user's privacy policy selections
     * @param callback   Any callback for when the register is completed
     */
    public void registerWithGoogle(String googleIdToken,
                                   @Nullable String fcm_token,
                                   PrivacySelections policies,
                                   @Nullable Callback<Object> callback) {

        // Same body shape as the Facebook registration: privacy selections plus optional device
        // fields.
        JsonObject json = new JsonObject();

        try {
            json.add("privacy_policy", new Gson().toJsonTree(policies));
            if (!TextUtils.isEmpty(fcm_token)) {
                json.addProperty("device_token", fcm_token);
                json.addProperty("target", "android");
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // LoginCallback again ties a successful registration to the logged-in flag.
        MultiCallback<Object> multiCallback = new MultiCallback<>(new LoginCallback());
        if (callback != null) multiCallback.add(callback);

        // The Google ID token takes the second register slot.
        mAuthentication.register(null, googleIdToken, json).enqueue(multiCallback);
    }

    /**
     * Client register
     *
     * Attempts to register a user on Pawl's database and if successful, logs the user in.
     *
     * @param email      User email
     * @param password   User password
     * @param first_name User first name
     * @param last_name  User last name
     * @param fcm_token  Firebase device token
     * @param policies   The user's privacy policy selections
     */
    public void register(String email,
                         String password,
                         String first_name,
                         String last_name,
                         String fcm_token,
                         PrivacySelections policies
    ) {

        // fcm_token is not annotated nullable here but is forwarded unchanged, and a null or empty
        // token still leaves out the device fields.
        register(email, password, first_name, last_name, fcm_token, policies, null);
    }


    /**
     * Client Send Email
     *
     * Requests a password reset email for the specified address.
     *
     * @param email    User email
     * @param callback A Retrofit callback that determines what to with a response object containing the server's response.
     */
    public void sendEmail(String email, @Nullable DefaultCallback<Void> callback) {

        // The reset request body contains only the email address.
        JsonObject json = new JsonObject();

        try {
            json.addProperty("email", email);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        // Keeps mRequestedPasswordReset in step with the latest reset request. Retrofit calls
        // onResponse for any HTTP response, including error statuses, so every response sets the
        // flag, while only network-level failures clear it.
        Callback<Void> resetCallback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                PawlClient.this.mRequestedPasswordReset = true;
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                PawlClient.this.mRequestedPasswordReset = false;
            }
        };

        // Without a caller callback, resetCallback is enqueued alone; with one, both go into a
        // MultiCallback so the flag is still updated alongside the caller's handling.
        if(callback == null) {
            mAuthentication.resetPassword(json).enqueue(resetCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(resetCallback);
            multiCallback.add(callback);
            mAuthentication.resetPassword(json).enqueue(multiCallback);
        }
    }

    /**
     * Get Logged-In State
     * <p>
     * Returns whether this session has logged in or not.
     *
     * @return Boolean
     */
    public Boolean isLoggedIn() {
        // Reports local state only and makes no request, so a session that has ended on the server
        // can still read true here.
        return mLoggedIn;
    }

    /**
     * Check if has sent forgot password request.
     *
     * @return Boolean value that's true only on the first call to this function after sendEmail() is called.
     */

    public Boolean hasSentForgotPassword() {
        // Read-and-clear. After one sendEmail response arrives, the first call returns true and
        // every later call returns false until another reset response arrives.
        Boolean requestedPwReset = mRequestedPasswordReset;
        mRequestedPasswordReset = false;
        return requestedPwReset;
    }

    /**
     * Clear Session
     *
     * Clears the session cookies and marks the client as logged out.
     *
     * @return Boolean True if successful
     */
    public boolean clearSession() {
        // Local sign-out only: clears the stored cookies and the flag without contacting the
        // server. logout() makes the server call and leaves both untouched, so each method does
        // only its own half.
        if (serviceGenerator != null) {
            serviceGenerator.clearCookies();
            mLoggedIn = false;
            return true;
        }
        return false;
    }

    //User

    public UserApi getUser() {
        // Exposes the raw UserApi proxy for user endpoints this class does not wrap; the proxy
        // comes from the same serviceGenerator as the wrapped calls.
        return mUser;
    }

    /**
     * Fetches the session user's profile; the logging callback only writes debug lines and does
     * not read the body.
     */
    public void getUser(@Nullable DefaultCallback<User> callback) {

        Callback<User> logCallback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                Log.d(TAG, "GET user success");
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.d(TAG, "GET user failed");
            }
        };

        // The null check picks between enqueueing the logging callback alone and a MultiCallback
        // holding it plus the caller's callback. The same two-way pattern repeats in most request
        // methods below.
        if(callback == null) {
            mUser.getMyUser().enqueue(logCallback);
        } else {
            MultiCallback<User> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mUser.getMyUser().enqueue(multiCallback);
        }
    }

    /**
     * Sends the whole User object as the update body; the response is typed Void, so no body is
     * read.
     */
    public void putUser(User user, @Nullable DefaultCallback<Void> callback) {

        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "PUT user success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(TAG, "PUT user failed");
            }
        };

        if(callback == null) {
            mUser.updateMyUser(user).enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mUser.updateMyUser(user).enqueue(multiCallback);
        }
    }

    /**
     * A password change for a logged-in user goes through UserApi, unlike the reset email, which
     * goes through the authentication service.
     */
    public void putUserPassword(UserPassword newPassword, @Nullable DefaultCallback<Void> callback) {

        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "PUT user password success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(TAG, "PUT user password failed");
            }
        };

        if(callback == null) {
            mUser.updateMyPassword(newPassword).enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mUser.updateMyPassword(newPassword).enqueue(multiCallback);
        }
    }

    /**
     * Dealer id and region id are forwarded unchanged; the response is typed as a User.
     */
    public void registerAsDealer(String dealerId, Integer regionId, @Nullable DefaultCallback<User> callback) {

        Callback<User> logCallback = new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                Log.d(TAG, "POST dealer role success");
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.d(TAG, "POST dealer role failed");
            }
        };

        if(callback == null) {
            mUser.registerAsDealer(dealerId, regionId).enqueue(logCallback);
        } else {
            MultiCallback<User> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mUser.registerAsDealer(dealerId, regionId).enqueue(multiCallback);
        }
    }

    /**
     * Sends the full role list in one request and receives a list of roles back.
     */
    public void updateUserRoles(List<Role> roles, @Nullable DefaultCallback<List<Role>> callback) {

        Callback<List<Role>> logCallback = new Callback<List<Role>>() {
            @Override
            public void onResponse(Call<List<Role>> call, Response<List<Role>> response) {
                Log.d(TAG, "PUT roles success");
            }

            @Override
            public void onFailure(Call<List<Role>> call, Throwable t) {
                Log.d(TAG, "PUT roles failed");
            }
        };

        if(callback == null) {
            mUser.updateUserRoles(roles).enqueue(logCallback);
        } else {
            MultiCallback<List<Role>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mUser.updateUserRoles(roles).enqueue(multiCallback);
        }
    }

    // Activity

    public void getActivities(@Nullable DefaultCallback<List<ActivityEntity>> callback) {

        // Failures here log at error level, unlike the user calls above, which log them at debug
        // level.
        Callback<List<ActivityEntity>> logCallback = new Callback<List<ActivityEntity>>() {
            @Override
            public void onResponse(Call<List<ActivityEntity>> call, Response<List<ActivityEntity>> response) {
                Log.d(TAG, "Get activities success");
            }

            @Override
            public void onFailure(Call<List<ActivityEntity>> call, Throwable t) {
                Log.e(TAG, "Get activities failure");
            }
        };

        if(callback == null) {
            mActivity.getActivities().enqueue(logCallback);
        } else {
            MultiCallback<List<ActivityEntity>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mActivity.getActivities().enqueue(multiCallback);
        }
    }

    /**
     * All four filters are nullable and forwarded unchanged; no defaults are filled in here, and
     * the result is left as a raw JsonObject for the caller to read.
     */
    public void getAggregateActivities(@Nullable Long startTimestamp, @Nullable Long endTimestamp, @Nullable Integer intervalThresholdInDays, @Nullable String bikeId, @Nullable DefaultCallback<JsonObject> callback) {

        Callback<JsonObject> logCallback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.e("GET aggregate request", "Request success");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("GET aggregate request", "Request failure");
            }
        };

        if(callback == null) {
            mActivity.getAggregateActivities(startTimestamp, endTimestamp, intervalThresholdInDays, bikeId).enqueue(logCallback);
        } else {
            MultiCallback<JsonObject> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mActivity.getAggregateActivities(startTimestamp, endTimestamp, intervalThresholdInDays, bikeId).enqueue(multiCallback);
        }
    }


    /**
     * Single-activity convenience: wraps the entity in a one-element list and reuses the batch
     * upload, so the callback still receives a list.
     */
    public void postActivities(ActivityEntity activity, @Nullable DefaultCallback<List<ActivityEntity>> callback) {
        List<ActivityEntity> list = new ArrayList<>();
        list.add(activity);

        postActivities(list, callback);
    }

    /**
     * All activities go up in a single request; an empty list is sent as is, without any check.
     */
    public void postActivities(List<ActivityEntity> activities, @Nullable DefaultCallback<List<ActivityEntity>> callback) {

        Callback<List<ActivityEntity>> logCallback = new Callback<List<ActivityEntity>>() {
            @Override
            public void onResponse(Call<List<ActivityEntity>> call, Response<List<ActivityEntity>> response) {
                Log.d(TAG, "POST activity success");
            }

            @Override
            public void onFailure(Call<List<ActivityEntity>> call, Throwable t) {
                Log.e(TAG, "POST activity failure");
            }
        };

        if(callback == null) {
            mActivity.createActivities(activities).enqueue(logCallback);
        } else {
            MultiCallback<List<ActivityEntity>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mActivity.createActivities(activities).enqueue(multiCallback);
        }
    }

    /**
     * Deletes one activity by id; the response body, if any, is parsed as a JsonObject.
     */
    public void deleteActivity(String activityId, @Nullable DefaultCallback<JsonObject> callback) {

        Callback<JsonObject> logCallback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "DELETE activity success");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.d(TAG, "DELETE activity failure");
            }
        };

        if (callback == null) {
            mActivity.deleteActivity(activityId).enqueue(logCallback);
        } else {
            MultiCallback<JsonObject> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mActivity.deleteActivity(activityId).enqueue(multiCallback);
        }
    }

    /**
     * Looks up materials by bike serial number. The four fixed true flags are forwarded to
     * ProductApi unchanged; the sensor-serial lookup below passes three.
     */
    public void getMfdMaterialsFromBikeSerialNo(String bikeSerialNo, @Nullable DefaultCallback<List<MfdMaterial>> callback) {

        Callback<List<MfdMaterial>> logCallback = new Callback<List<MfdMaterial>>() {
            @Override
            public void onResponse(Call<List<MfdMaterial>> call, Response<List<MfdMaterial>> response) {
                Log.d(TAG, "GET materials success");
            }

            @Override
            public void onFailure(Call<List<MfdMaterial>> call, Throwable t) {
                Log.e(TAG, "GET materials failure");
            }
        };

        if(callback == null) {
            mBike.getBikeWithBikeSerialNo(bikeSerialNo, true, true, true, true).enqueue(logCallback);
        } else {
            MultiCallback<List<MfdMaterial>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getBikeWithBikeSerialNo(bikeSerialNo, true, true, true, true).enqueue(multiCallback);
        }
    }

    /**
     * Same lookup keyed by sensor serial number, with three fixed true flags instead of four.
     */
    public void getMfdMaterialsFromSensorSerialNo(String sensorSerialNo, @Nullable DefaultCallback<List<MfdMaterial>> callback) {

        Callback<List<MfdMaterial>> logCallback = new Callback<List<MfdMaterial>>() {
            @Override
            public void onResponse(Call<List<MfdMaterial>> call, Response<List<MfdMaterial>> response) {
                Log.d(TAG, "GET materials success");
            }

            @Override
            public void onFailure(Call<List<MfdMaterial>> call, Throwable t) {
                Log.e(TAG, "GET materials failure");
            }
        };

        if(callback == null) {
            mBike.getBikeWithSensorSerialNo(sensorSerialNo, true, true, true).enqueue(logCallback);
        } else {
            MultiCallback<List<MfdMaterial>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getBikeWithSensorSerialNo(sensorSerialNo, true, true, true).enqueue(multiCallback);
        }
    }

    /**
     * as_sensor is final because the anonymous logging callback reads it. It is also forwarded as
     * the third flag to confirmBike, after two fixed true values.
     */
    public void confirmBikeInformation(String serialNo, final Boolean as_sensor, ConfirmMfdMaterialBody body, @Nullable Callback<UserMfdMaterial> callback) {

        Callback<UserMfdMaterial> logCallback = new Callback<UserMfdMaterial>() {
            @Override
            public void onResponse(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                Log.d(TAG, "POST bike information success. Registered: " + String.valueOf(as_sensor));
            }

            @Override
            public void onFailure(Call<UserMfdMaterial> call, Throwable t) {
                Log.e(TAG, "POST bike information failure");
            }
        };

        if(callback == null) {
            mBike.confirmBike(serialNo, true, true, as_sensor, body).enqueue(logCallback);
        } else {
            MultiCallback<UserMfdMaterial> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.confirmBike(serialNo, true, true, as_sensor, body).enqueue(multiCallback);
        }
    }

    /**
     * Posts the CustomMfdMaterial unchanged and receives the created UserMfdMaterial.
     */
    public void createCustomBike(CustomMfdMaterial mfd_material, @Nullable Callback<UserMfdMaterial> callback) {

        Callback<UserMfdMaterial> logCallback = new Callback<UserMfdMaterial>() {
            @Override
            public void onResponse(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                Log.d(TAG, "POST custom bike information success");
            }

            @Override
            public void onFailure(Call<UserMfdMaterial> call, Throwable t) {
                Log.e(TAG, "POST custom bike information failure");
            }
        };

        if(callback == null) {
            mBike.createCustomBike(mfd_material).enqueue(logCallback);
        } else {
            MultiCallback<UserMfdMaterial> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.createCustomBike(mfd_material).enqueue(multiCallback);
        }
    }

    /**
     * The dealer endpoint, which also takes the owner's user id, is used only when isDealer is
     * true and userId is non-null. In every other case, including a dealer with a null userId, the
     * plain endpoint updates the bike by id alone. The JSON body is sent unchanged on both paths.
     */
    public void updateBike(@NonNull String bikeId, boolean isDealer, @Nullable String userId, @NonNull JsonObject jsonObject, @Nullable Callback<UserMfdMaterial> callback) {

        Callback<UserMfdMaterial> logCallback = new Callback<UserMfdMaterial>() {
            @Override
            public void onResponse(Call<UserMfdMaterial> call, Response<UserMfdMaterial> response) {
                Log.d(TAG, "PUT bike update success");
            }

            @Override
            public void onFailure(Call<UserMfdMaterial> call, Throwable t) {
                Log.e(TAG, "PUT bike update failure");
            }
        };

        if(isDealer && userId != null) {
            if(callback == null) {
                mBike.updateBikeAsDealer(bikeId, userId, jsonObject).enqueue(logCallback);
            } else {
                MultiCallback<UserMfdMaterial> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.updateBikeAsDealer(bikeId, userId, jsonObject).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.updateBike(bikeId, jsonObject).enqueue(logCallback);
            } else {
                MultiCallback<UserMfdMaterial> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.updateBike(bikeId, jsonObject).enqueue(multiCallback);
            }
        }
    }

    /**
     * Unlike most logging callbacks, this one checks isSuccessful, so an error status writes no
     * log line at all.
     */
    public void deleteUserBike(@NonNull String bikeId, @Nullable Callback<JsonObject> callback) {

        Callback<JsonObject> logCallback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response.isSuccessful()) {
                    Log.d(TAG, "DELETE user bike success");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "DELETE user bike failure");
            }
        };

        if(callback == null) {
            mBike.deleteUserBike(bikeId).enqueue(logCallback);
        } else {
            MultiCallback<JsonObject> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.deleteUserBike(bikeId).enqueue(multiCallback);
        }
    }

    /**
     * Dealer lookup that returns user-owned bikes by sensor serial; the argument is named
     * bikeSerialNo but goes to the sensor-serial endpoint with four true flags.
     */
    public void getUserMfdMaterialsFromSensorSerial(String bikeSerialNo, @Nullable DefaultCallback<List<UserMfdMaterial>> callback) {

        Callback<List<UserMfdMaterial>> logCallback = new Callback<List<UserMfdMaterial>>() {
            @Override
            public void onResponse(Call<List<UserMfdMaterial>> call, Response<List<UserMfdMaterial>> response) {
                Log.d(TAG, "GET materials as dealer success");
            }

            @Override
            public void onFailure(Call<List<UserMfdMaterial>> call, Throwable t) {
                Log.e(TAG, "GET materials as dealer failure");
            }
        };

        if(callback == null) {
            mBike.getBikesAsDealerWithSensorSerial(bikeSerialNo, true, true, true, true).enqueue(logCallback);
        } else {
            MultiCallback<List<UserMfdMaterial>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getBikesAsDealerWithSensorSerial(bikeSerialNo, true, true, true, true).enqueue(multiCallback);
        }
    }

    /**
     * Dealer lookup by bike serial; same four fixed flags as the sensor variant.
     */
    public void getUserMfdMaterialsFromBikeSerial(String bikeSerialNo, @Nullable DefaultCallback<List<UserMfdMaterial>> callback) {

        Callback<List<UserMfdMaterial>> logCallback = new Callback<List<UserMfdMaterial>>() {
            @Override
            public void onResponse(Call<List<UserMfdMaterial>> call, Response<List<UserMfdMaterial>> response) {
                Log.d(TAG, "GET materials as dealer success");
            }

            @Override
            public void onFailure(Call<List<UserMfdMaterial>> call, Throwable t) {
                Log.e(TAG, "GET materials as dealer failure");
            }
        };

        if(callback == null) {
            mBike.getBikesAsDealerWithBikeSerial(bikeSerialNo, true, true, true, true).enqueue(logCallback);
        } else {
            MultiCallback<List<UserMfdMaterial>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getBikesAsDealerWithBikeSerial(bikeSerialNo, true, true, true, true).enqueue(multiCallback);
        }
    }

    /**
     * Takes a plain Retrofit Callback rather than DefaultCallback, and logs success at verbose
     * level.
     */
    public void getManufacturers(@Nullable Callback<ManufacturerResponse> callback) {
        Callback<ManufacturerResponse> logCallback = new Callback<ManufacturerResponse>() {
            @Override
            public void onResponse(Call<ManufacturerResponse> call, Response<ManufacturerResponse> response) {
                Log.v(TAG, "GET manufacturers success");
            }

            @Override
            public void onFailure(Call<ManufacturerResponse> call, Throwable t) {
                Log.e(TAG, "GET manufacturers failure");
            }
        };

        if(callback == null) {
            mBike.getManufacturers().enqueue(logCallback);
        } else {
            MultiCallback<ManufacturerResponse> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getManufacturers().enqueue(multiCallback);
        }
    }

    /**
     * Fetches the wheel size list through ProductApi.
     */
    public void getWheelSizes(@Nullable DefaultCallback<WheelSizeResponse> callback) {
        Callback<WheelSizeResponse> logCallback = new Callback<WheelSizeResponse>() {
            @Override
            public void onResponse(Call<WheelSizeResponse> call, Response<WheelSizeResponse> response) {
                Log.d(TAG, "GET wheel sizes success");
            }

            @Override
            public void onFailure(Call<WheelSizeResponse> call, Throwable t) {
                Log.e(TAG, "GET wheel sizes failure");
            }
        };

        if(callback == null) {
            mBike.getWheelSizes().enqueue(logCallback);
        } else {
            MultiCallback<WheelSizeResponse> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getWheelSizes().enqueue(multiCallback);
        }
    }

    /**
     * Fetches the material status list through ProductApi.
     */
    public void getMaterialStatuses(@Nullable DefaultCallback<MaterialStatusResponse> callback) {
        Callback<MaterialStatusResponse> logCallback = new Callback<MaterialStatusResponse>() {
            @Override
            public void onResponse(Call<MaterialStatusResponse> call, Response<MaterialStatusResponse> response) {
                Log.d(TAG, "GET wheel sizes success");
            }

            @Override
            public void onFailure(Call<MaterialStatusResponse> call, Throwable t) {
                Log.e(TAG, "GET wheel sizes failure");
            }
        };

        if(callback == null) {
            mBike.getMaterialStatuses().enqueue(logCallback);
        } else {
            MultiCallback<MaterialStatusResponse> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.getMaterialStatuses().enqueue(multiCallback);
        }
    }

    /**
     * The eco report goes through ActivityApi, not ReportApi. The logging callback is empty but
     * still serves as the MultiCallback's base.
     */
    public void getEcoReport(Integer distance, @Nullable DefaultCallback<EcoReport> callback) {
        Callback<EcoReport> logCallback = new Callback<EcoReport>() {
            @Override
            public void onResponse(Call<EcoReport> call, Response<EcoReport> response) {

            }

            @Override
            public void onFailure(Call<EcoReport> call, Throwable t) {

            }
        };

        if(callback == null) {
            mActivity.getEcoReport(distance).enqueue(logCallback);
        } else {
            MultiCallback<EcoReport> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mActivity.getEcoReport(distance).enqueue(multiCallback);
        }
    }

    /**
     * No logging wrapper: the caller's callback must be non-null and is enqueued directly. The
     * enqueue itself runs on AsyncTask's shared background executor, so this method returns before
     * the call has even been queued.
     */
    public void getUserBikes(@NonNull final Callback<List<UserMfdMaterial>> callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                mBike.getUserBikes(true, true, true, true).enqueue(callback);
            }
        });
    }

    /**
     * Adds a part through the non-user, non-dealer endpoint; the response type is
     * PostMfdPartResponse, not MfdPart.
     */
    public void addMfdPartToMfdMaterial(@NonNull AddUserMfdPartBody partBody, @Nullable final Callback<PostMfdPartResponse> callback) {

        Callback<PostMfdPartResponse> logCallback = new Callback<PostMfdPartResponse>() {
            @Override
            public void onResponse(Call<PostMfdPartResponse> call, Response<PostMfdPartResponse> response) {
                Log.d(TAG, "POST add sensor to bike success");
            }

            @Override
            public void onFailure(Call<PostMfdPartResponse> call, Throwable t) {
                Log.e(TAG, "POST add sensor to bike failure");
            }
        };

        if(callback == null) {
            mBike.addMfdPartToMfdMaterial(partBody).enqueue(logCallback);
        } else {
            MultiCallback<PostMfdPartResponse> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.addMfdPartToMfdMaterial(partBody).enqueue(multiCallback);
        }
    }

    /**
     * The dealer endpoint is used only when isDealer is true and userId is non-null. The condition
     * is written negated, but the routing matches updateBike.
     */
    public void addUserMfdPartToUserMfdMaterial(@NonNull AddUserMfdPartBody partBody, boolean isDealer, @Nullable String userId, @Nullable final Callback<MfdPart> callback) {

        Callback<MfdPart> logCallback = new Callback<MfdPart>() {
            @Override
            public void onResponse(Call<MfdPart> call, Response<MfdPart> response) {
                Log.d(TAG, "POST add sensor to bike success");
            }

            @Override
            public void onFailure(Call<MfdPart> call, Throwable t) {
                Log.e(TAG, "POST add sensor to bike failure");
            }
        };

        if(!isDealer || userId == null) {
            if(callback == null) {
                mBike.addUserMfdPartToUserMfdMaterial(partBody).enqueue(logCallback);
            } else {
                MultiCallback<MfdPart> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.addUserMfdPartToUserMfdMaterial(partBody).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.addUserMfdPartToUserMfdMaterialAsDealer(userId, partBody).enqueue(logCallback);
            } else {
                MultiCallback<MfdPart> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.addUserMfdPartToUserMfdMaterialAsDealer(userId, partBody).enqueue(multiCallback);
            }
        }
    }

    /**
     * Same routing as addUserMfdPartToUserMfdMaterial; the dealer variant takes the part id, then
     * the user id, then the body.
     */
    public void updateUserMfdPart(@NonNull String partId, @NonNull JsonObject jsonObject, boolean isDealer, @Nullable String userId, @Nullable final Callback<UserMfdPart> callback) {

        Callback<UserMfdPart> logCallback = new Callback<UserMfdPart>() {
            @Override
            public void onResponse(Call<UserMfdPart> call, Response<UserMfdPart> response) {
                Log.d(TAG, "POST add sensor to bike success");
            }

            @Override
            public void onFailure(Call<UserMfdPart> call, Throwable t) {
                Log.e(TAG, "POST add sensor to bike failure");
            }
        };

        if(!isDealer || userId == null) {
            if(callback == null) {
                mBike.updateUserMfdPart(partId, jsonObject).enqueue(logCallback);
            } else {
                MultiCallback<UserMfdPart> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.updateUserMfdPart(partId, jsonObject).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.updateUserMfdPartAsDealer(partId, userId, jsonObject).enqueue(logCallback);
            } else {
                MultiCallback<UserMfdPart> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.updateUserMfdPartAsDealer(partId, userId, jsonObject).enqueue(multiCallback);
            }
        }
    }

    /**
     * Deletes a part from a material, addressed by both ids; there is no dealer variant.
     */
    public void deleteMfdPart(@NonNull String mfdMaterialId, @NonNull String mfdPartId, @Nullable final Callback<Void> callback) {

        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "DELETE part on bike success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "DELETE part on bike failure");
            }
        };

        if(callback == null) {
            mBike.deleteMfdPart(mfdMaterialId, mfdPartId).enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.deleteMfdPart(mfdMaterialId, mfdPartId).enqueue(multiCallback);
        }
    }

    /**
     * isDealer is a Boolean, so a null value throws NullPointerException when it is unboxed in the
     * condition below.
     */
    public void deleteUserMfdPart(@NonNull final String mfdPartId, Boolean isDealer, @Nullable String userId, @Nullable final Callback<Void> callback) {

        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "DELETE part on bike success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "DELETE part on bike failure");
            }
        };

        if(!isDealer || userId == null) {
            if(callback == null) {
                mBike.deleteUserMfdPart(mfdPartId).enqueue(logCallback);
            } else {
                MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.deleteUserMfdPart(mfdPartId).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.deleteUserMfdPartAsDealer(mfdPartId, userId).enqueue(logCallback);
            } else {
                MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.deleteUserMfdPartAsDealer(mfdPartId, userId).enqueue(multiCallback);
            }
        }
    }

    /**
     * Unlike the part methods above, routing depends on isDealer alone, so a dealer call with a
     * null userId still goes to the dealer endpoint carrying that null. isDealer must be non-null
     * because it is unboxed. The argument order also differs between the two endpoints.
     */
    public void updateUserMfdPartAttributes(@NonNull String mfdMaterialId, @NonNull JsonObject jsonObject, @NonNull String mfdPartId, Boolean isDealer, @Nullable String userId, @Nullable final DefaultCallback<MfdPart> callback) {

        Callback<MfdPart> logCallback = new Callback<MfdPart>() {
            @Override
            public void onResponse(Call<MfdPart> call, Response<MfdPart> response) {
                Log.d(TAG, "PUT part attributes success");
            }

            @Override
            public void onFailure(Call<MfdPart> call, Throwable t) {
                Log.e(TAG, "PUT part attributes failure");
            }
        };

        if(isDealer) {
            if(callback == null) {
                mBike.updateUserMfdPartAttributesAsDealer(mfdMaterialId, userId, mfdPartId, jsonObject).enqueue(logCallback);
            } else {
                MultiCallback<MfdPart> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.updateUserMfdPartAttributesAsDealer(mfdMaterialId, userId, mfdPartId, jsonObject).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.updateUserMfdPartAttributes(mfdMaterialId, mfdPartId, jsonObject).enqueue(logCallback);
            } else {
                MultiCallback<MfdPart> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.updateUserMfdPartAttributes(mfdMaterialId, mfdPartId, jsonObject).enqueue(multiCallback);
            }
        }
    }

    /**
     * Server-side logout only; the cookies and mLoggedIn are left as they are, and clearSession
     * handles those. The callback is not annotated nullable, but null is handled.
     */
    public void logout(Callback<Void> callback) {

        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        };

        if(callback == null) {
            mAuthentication.logout().enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mAuthentication.logout().enqueue(multiCallback);
        }
    }

    /**
     * Like getUserBikes, this hands the caller's callback straight to enqueue from a background
     * AsyncTask with no logging wrapper, so the callback must be non-null.
     */
    public void getLanguages(final Callback<List<Language>> callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                mLanguage.getLanguages().enqueue(callback);
            }
        });
    }

    /**
     * Default search: a 25-mile radius, state "MI" and at most 10 results, all forwarded to the
     * full overload.
     */
    public void getDealerLocations(Double lat, Double lng, @Nullable DefaultCallback<List<Dealer>> callback) {
        int radiusMiles = 25;
        String state = "MI";
        int limit = 10;
        getDealerLocations(lat, lng, radiusMiles, state, limit, callback);
    }

    /**
     * All five search parameters are forwarded to BrilezoApi unchanged.
     */
    public void getDealerLocations(Double lat, Double lng, Integer radiusMiles, String state, Integer limit, @Nullable DefaultCallback<List<Dealer>> callback) {

        Callback<List<Dealer>> logCallback = new Callback<List<Dealer>>() {
            @Override
            public void onResponse(Call<List<Dealer>> call, Response<List<Dealer>> response) {
                Log.d(TAG, "GET dealer locations success");
            }

            @Override
            public void onFailure(Call<List<Dealer>> call, Throwable t) {
                Log.e(TAG, "GET dealer locations failure");
            }
        };

        if(callback == null) {
            mBrilezo.getDealerLocations(lat, lng, radiusMiles, state, limit).enqueue(logCallback);
        } else {
            MultiCallback<List<Dealer>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBrilezo.getDealerLocations(lat, lng, radiusMiles, state, limit).enqueue(multiCallback);
        }
    }

    /**
     * Uses the YouTube proxy built on its own base URL and sends the fixed part value and the
     * resource key with every call; the logging callback does nothing.
     */
    public void getYoutubeVideoData(String videoId, @Nullable DefaultCallback<JsonObject> callback) {
        Callback<JsonObject> logCallback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        };

        if(callback == null) {
            mYoutube.getVideoSnippets(videoId, youtubePartType, youtubeApiKey).enqueue(logCallback);
        } else {
            MultiCallback<JsonObject> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mYoutube.getVideoSnippets(videoId, youtubePartType, youtubeApiKey).enqueue(multiCallback);
        }
    }

    /**
     * Lifetime totals come from ReportApi; the empty logging callback only serves as the
     * MultiCallback's base.
     */
    public void getLifetimeStats(@Nullable DefaultCallback<LifetimeReport> callback) {

        Callback<LifetimeReport> logCallback = new Callback<LifetimeReport>() {
            @Override
            public void onResponse(Call<LifetimeReport> call, Response<LifetimeReport> response) {

            }

            @Override
            public void onFailure(Call<LifetimeReport> call, Throwable t) {

            }
        };

        if(callback == null) {
            mReport.getLifetimeReport().enqueue(logCallback);
        } else {
            MultiCallback<LifetimeReport> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mReport.getLifetimeReport().enqueue(multiCallback);
        }
    }

    /**
     * Fetches the achievement list; the logging callback is empty.
     */
    public void getAchievements(@Nullable DefaultCallback<List<Achievement>> callback) {
        Callback<List<Achievement>> logCallback = new Callback<List<Achievement>>() {
            @Override
            public void onResponse(Call<List<Achievement>> call, Response<List<Achievement>> response) {

            }

            @Override
            public void onFailure(Call<List<Achievement>> call, Throwable t) {

            }
        };

        if(callback == null) {
            mAchievement.getAchievements().enqueue(logCallback);
        } else {
            MultiCallback<List<Achievement>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mAchievement.getAchievements().enqueue(multiCallback);
        }
    }

    /**
     * Routing depends on isDealer alone; the dealer endpoint takes userId first, then bikeId, then
     * a fixed true flag, which the plain endpoint also passes after bikeId.
     */
    public void getMaintenances(String bikeId, boolean isDealer, @Nullable String userId, @Nullable DefaultCallback<MaintenanceResponse> callback) {

        Callback<MaintenanceResponse> logCallback = new Callback<MaintenanceResponse>() {
            @Override
            public void onResponse(Call<MaintenanceResponse> call, Response<MaintenanceResponse> response) {
                Log.d(TAG, "GET maintenances for bike success");
            }

            @Override
            public void onFailure(Call<MaintenanceResponse> call, Throwable t) {
                Log.e(TAG, "GET maintenances for bike failure");
            }
        };

        if(isDealer) {
            if(callback == null) {
                mBike.getMaintenanceInformationAsDealer(userId, bikeId, true).enqueue(logCallback);
            } else {
                MultiCallback<MaintenanceResponse> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.getMaintenanceInformationAsDealer(userId, bikeId, true).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.getMaintenanceInformation(bikeId, true).enqueue(logCallback);
            } else {
                MultiCallback<MaintenanceResponse> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.getMaintenanceInformation(bikeId, true).enqueue(multiCallback);
            }
        }
    }

    /**
     * The dealer path passes userId, even when it is null, together with the whole maintenance
     * object; the plain path sends only the object.
     */
    public void postPartMaintenance(PerformedMaintenance maintenance, boolean isDealer, @Nullable String userId, @Nullable DefaultCallback<PerformedMaintenance> callback) {

        Callback<PerformedMaintenance> logCallback = new Callback<PerformedMaintenance>() {
            @Override
            public void onResponse(Call<PerformedMaintenance> call, Response<PerformedMaintenance> response) {
                Log.d(TAG, "POST part maintenance success");
            }

            @Override
            public void onFailure(Call<PerformedMaintenance> call, Throwable t) {
                Log.e(TAG, "POST part maintenance failure");
            }
        };

        if(isDealer) {
            if(callback == null) {
                mBike.createPartMaintenanceAsDealer(userId, maintenance).enqueue(logCallback);
            } else {
                MultiCallback<PerformedMaintenance> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.createPartMaintenanceAsDealer(userId, maintenance).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.createPartMaintenance(maintenance).enqueue(logCallback);
            } else {
                MultiCallback<PerformedMaintenance> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.createPartMaintenance(maintenance).enqueue(multiCallback);
            }
        }
    }

    /**
     * Only the notes change: the body is a new JSON object with a single notes field, and the
     * record is addressed by getUserMfdPartMaintenanceId, so no other field of maintenance is
     * sent.
     */
    public void putPartMaintenance(PerformedMaintenance maintenance, @Nullable DefaultCallback<PerformedMaintenance> callback) {

        Callback<PerformedMaintenance> logCallback = new Callback<PerformedMaintenance>() {
            @Override
            public void onResponse(Call<PerformedMaintenance> call, Response<PerformedMaintenance> response) {
                Log.d(TAG, "PUT part maintenance success");
            }

            @Override
            public void onFailure(Call<PerformedMaintenance> call, Throwable t) {
                Log.e(TAG, "PUT part maintenance failure");
            }
        };

        // For example, notes of "chain oiled" produce a body of {"notes":"chain oiled"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("notes", maintenance.getNotes());

        if(callback == null) {
            mBike.updatePartMaintenanceNotes(maintenance.getUserMfdPartMaintenanceId(), jsonObject).enqueue(logCallback);
        } else {
            MultiCallback<PerformedMaintenance> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.updatePartMaintenanceNotes(maintenance.getUserMfdPartMaintenanceId(), jsonObject).enqueue(multiCallback);
        }
    }

    /**
     * Same dealer routing as postPartMaintenance, posting to the material maintenance endpoints
     * instead.
     */
    public void postMaterialMaintenance(PerformedMaintenance maintenance, boolean isDealer, @Nullable String userId, @Nullable DefaultCallback<PerformedMaintenance> callback) {

        Callback<PerformedMaintenance> logCallback = new Callback<PerformedMaintenance>() {
            @Override
            public void onResponse(Call<PerformedMaintenance> call, Response<PerformedMaintenance> response) {
                Log.d(TAG, "POST material maintenance success");
            }

            @Override
            public void onFailure(Call<PerformedMaintenance> call, Throwable t) {
                Log.e(TAG, "POST material maintenance failure");
            }
        };

        if(isDealer) {
            if(callback == null) {
                mBike.createMaterialMaintenanceAsDealer(userId, maintenance).enqueue(logCallback);
            } else {
                MultiCallback<PerformedMaintenance> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.createMaterialMaintenanceAsDealer(userId, maintenance).enqueue(multiCallback);
            }
        } else {
            if(callback == null) {
                mBike.createMaterialMaintenance(maintenance).enqueue(logCallback);
            } else {
                MultiCallback<PerformedMaintenance> multiCallback = new MultiCallback<>(logCallback);
                multiCallback.add(callback);
                mBike.createMaterialMaintenance(maintenance).enqueue(multiCallback);
            }
        }
    }

    /**
     * Same notes-only update as putPartMaintenance, addressed by getUserMfdMaterialMaintenanceId
     * instead.
     */
    public void putMaterialMaintenance(PerformedMaintenance maintenance, @Nullable DefaultCallback<PerformedMaintenance> callback) {

        Callback<PerformedMaintenance> logCallback = new Callback<PerformedMaintenance>() {
            @Override
            public void onResponse(Call<PerformedMaintenance> call, Response<PerformedMaintenance> response) {
                Log.d(TAG, "PUT material maintenance success");
            }

            @Override
            public void onFailure(Call<PerformedMaintenance> call, Throwable t) {
                Log.e(TAG, "PUT material maintenance failure");
            }
        };

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("notes", maintenance.getNotes());

        if(callback == null) {
            mBike.updateMaterialMaintenanceNotes(maintenance.getUserMfdMaterialMaintenanceId(), jsonObject).enqueue(logCallback);
        } else {
            MultiCallback<PerformedMaintenance> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mBike.updateMaterialMaintenanceNotes(maintenance.getUserMfdMaterialMaintenanceId(), jsonObject).enqueue(multiCallback);
        }
    }

    /**
     * Fetches the messages for the given user id.
     */
    public void getMessages(String userId, @Nullable DefaultCallback<List<Message>> callback) {
        Callback<List<Message>> logCallback = new Callback<List<Message>>() {

            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                Log.d(TAG, "GET messages success");
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                Log.e(TAG, "GET messages failure");
            }
        };

        if(callback == null) {
            mMessage.getMessages(userId).enqueue(logCallback);
        } else {
            MultiCallback<List<Message>> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mMessage.getMessages(userId).enqueue(multiCallback);
        }
    }
    /**
     * The MultiCallback is always built here, even when the caller passed null.
     */
    public void getDealerMessages(List<String> userIds, String dealerId, @Nullable DefaultCallback<List<Message>> callback) {

        Callback<List<Message>> logCallback = new Callback<List<Message>>() {

            @Override
            public void onResponse(Call<List<Message>> call, Response<List<Message>> response) {
                Log.d(TAG, "GET messages success");
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                Log.e(TAG, "GET messages failure");
            }
        };

        MultiCallback<List<Message>> multiCallback = new MultiCallback<>(logCallback);
        if(callback != null) {
            multiCallback.add(callback);
        }

        // A one-element list uses the single-id endpoint; any other size, including an empty list,
        // uses the list endpoint. userIds must be non-null because size() is called on it.
        if(userIds.size() == 1) {
            mMessage.getDealerMessages(userIds.get(0), dealerId).enqueue(multiCallback);
        } else {
            mMessage.getDealerMessages(userIds, dealerId).enqueue(multiCallback);
        }
    }


    /**
     * Deletes one message by id; the response is typed Void.
     */
    public void deleteMessage(String messageId, @Nullable DefaultCallback<Void> callback) {
        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "GET messages success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "GET messages failure");
            }
        };

        if(callback == null) {
            mMessage.deleteMessage(messageId).enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mMessage.deleteMessage(messageId).enqueue(multiCallback);
        }
    }

    /**
     * The message id is read from the message itself and sent alongside the full object.
     */
    public void updateMessage(Message message, @Nullable DefaultCallback<Message> callback) {

        Callback<Message> logCallback = new Callback<Message>() {
            @Override
            public void onResponse(Call<Message> call, Response<Message> response) {
                Log.d(TAG, "PUT message success");
            }

            @Override
            public void onFailure(Call<Message> call, Throwable t) {
                Log.e(TAG, "PUT message failure");
            }
        };

        if(callback == null) {
            mMessage.updateMessage(message.getMessageId(), message).enqueue(logCallback);
        } else {
            MultiCallback<Message> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mMessage.updateMessage(message.getMessageId(), message).enqueue(multiCallback);
        }
    }

    /**
     * Wraps the raw token in a PushNotificationDevice before sending it.
     */
    public void registerForPushNotifications(String token, @Nullable DefaultCallback<Void> callback) {
        Callback<Void> logCallback = new Callback<Void>() {

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "POST push notifications registration success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(TAG, "POST push notifications registration failure");
            }
        };

        PushNotificationDevice device = new PushNotificationDevice(token);

        if(callback == null) {
            mNotification.registerForPushNotifications(device).enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mNotification.registerForPushNotifications(device).enqueue(multiCallback);
        }
    }

    /**
     * Starts the Garmin OAuth request; the JsonObject response is handed to the caller unparsed.
     */
    public void requestGarminRegistration(@Nullable DefaultCallback<JsonObject> callback) {
        Callback<JsonObject> logCallback = new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                Log.d(TAG, "POST Garmin OAuth success");
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "POST Garmin OAuth failure");
            }
        };

        if(callback == null) {
            mGarmin.sendOAuthRequest().enqueue(logCallback);
        } else {
            MultiCallback<JsonObject> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mGarmin.sendOAuthRequest().enqueue(multiCallback);
        }
    }

    /**
     * The health service was created with a Long argument of 3, unlike the 20 used by most
     * services.
     */
    public void checkServerHealth(@Nullable DefaultCallback<Void> callback) {
        Callback<Void> logCallback = new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.d(TAG, "GET health success");
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e(TAG, "GET health failure");
            }
        };

        if(callback == null) {
            mHealth.getHealth().enqueue(logCallback);
        } else {
            MultiCallback<Void> multiCallback = new MultiCallback<>(logCallback);
            multiCallback.add(callback);
            mHealth.getHealth().enqueue(multiCallback);
        }
    }

    /**
     * Generic, so one class can serve Void login calls and Object registration calls. Only a
     * successful status changes state; an error status or a network failure leaves mLoggedIn as it
     * was, so a failed login never sets it to false.
     */
    private class LoginCallback<T> implements Callback<T>
    {
        @Override
        public void onResponse(Call<T> call, Response<T> response)
        {
            // isSuccessful is true only for HTTP status codes 200 to 299.
            if (response.isSuccessful())
            {
                mLoggedIn = true;

                // Store the current FCM token if none is saved yet
                if (TextUtils.isEmpty(SharedPreferenceUtils.getFirebaseToken()))
                {
                    // The current token is saved only when SharedPreferenceUtils holds none yet,
                    // so an already saved token is never overwritten here.
                    String firebaseToken = PawlApp.getInstance().getCurrentFirebaseToken();
                    PawlApp.getInstance().setFirebaseToken(firebaseToken);
                }
            }
        }

        /**
         * Network failures change no client state here.
         */
        @Override
        public void onFailure(Call<T> call, Throwable t)
        {

        }
    }
}
