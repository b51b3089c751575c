/*
 * Runs login and user fetches through the app's shared client and checks what reaches a
 * DefaultCallback. Result stores the outcome in an AtomicReference: the body, "ok" for an empty
 * body, or "error: " plus the message. Its await polls until something is stored. Each test calls
 * the client, waits on its Result, and then checks the client's logged-in state.
 */
package com.brilezo.app.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.model.User;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Response;

/** PawlApp's client against the backend replacement. */
public class PawlClientTest extends AppTest {

    /** Records what a DefaultCallback is given: the body on success, the message on error. */
    static class Result<T> extends DefaultCallback<T> {
        /**
         * Stays null until one of the callbacks fires, which is the signal await polls for.
         */
        final AtomicReference<Object> outcome = new AtomicReference<>();

        @Override
        public void onSuccess(Call<T> call, Response<T> response) {
            // A Void login has a null body, so "ok" stands in for it and still ends the wait; a
            // User response stores the User itself.
            outcome.set(response.body() == null ? "ok" : response.body());
        }

        @Override
        public void onError(String message) {
            // The prefix keeps an error apart from a successful String body.
            outcome.set("error: " + message);
        }

        Object await() {
            // Polls until either callback has stored a value, then returns that value.
            AppTest.await(() -> outcome.get() != null);
            return outcome.get();
        }
    }

    @Test
    public void signInThenFetchTheUser() {
        Result<Void> login = new Result<>();
        PawlApp.getClient().login("rider@brilezo.test", "ride-on-2024", login);
        assertEquals("ok", login.await());
        // The session the login set is now visible to the same shared client.
        assertTrue(PawlApp.getClient().isLoggedIn());

        Result<User> user = new Result<>();
        PawlApp.getClient().getUser(user);
        // The fetch goes out after the awaited login, so it carries that session and returns the
        // signed-in rider.
        assertEquals("rider@brilezo.test", ((User) user.await()).getEmail());
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() {
        Result<Void> login = new Result<>();
        PawlApp.getClient().login("rider@brilezo.test", "not-my-password", login);
        assertEquals("error: Wrong email or password.", login.await());
        // A rejected login leaves the client logged out, and the server's message reaches onError
        // unchanged.
        assertFalse(PawlApp.getClient().isLoggedIn());
    }
}
