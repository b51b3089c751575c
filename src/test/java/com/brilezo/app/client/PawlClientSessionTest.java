/*
 * Checks that the session cookie from a login outlives the client that received it. Before each
 * test, a JDK HttpServer on a free loopback port answers /login with a Set-Cookie whose Max-Age
 * comes from maxAge. logIn sends a login through one PawlClient and waits for the response, and
 * the checks then ask a fresh PawlClient whether it is logged in. With maxAge cut to 1 s and a 1.5
 * s wait, the cookie must count as gone.
 */
package com.brilezo.app.client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PawlClientSessionTest extends AppTest {

    private HttpServer server;
    private String baseUrl;
    /**
     * Read each time /login is handled, so a test that changes it before logIn gets that lifetime
     * in the cookie.
     */
    private int maxAge = 3600;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl is built afterwards from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "sid=s3cr3t; Max-Age=" + maxAge + "; Path=/");
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void logIn() {
        AtomicBoolean done = new AtomicBoolean();
        new PawlClient(PawlApp.getInstance(), baseUrl).login("ada@example.com", "password1", new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                done.set(true);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
        // Only onResponse sets the flag, so a failed login never satisfies this wait.
        await(done::get);
    }

    @Test
    public void sessionCookieKeepsANewClientLoggedIn() {
        assertFalse(new PawlClient(PawlApp.getInstance(), baseUrl).isLoggedIn());
        logIn();
        assertTrue(new PawlClient(PawlApp.getInstance(), baseUrl).isLoggedIn());
    }

    @Test
    public void expiredSessionCookieDoesNot() throws InterruptedException {
        maxAge = 1;
        logIn();
        // 1500 ms is past the 1 s Max-Age, so the cookie has expired by the time the new client is
        // asked.
        Thread.sleep(1500);
        assertFalse(new PawlClient(PawlApp.getInstance(), baseUrl).isLoggedIn());
    }
}
