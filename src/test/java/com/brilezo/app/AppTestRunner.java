package com.brilezo.app;

import com.brilezo.backend.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.TestEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric as the host, starting the process as Android does: the manifest's content providers
 * (FirebaseApp, the process lifecycle, WorkManager) are installed before PawlApp.onCreate. Each test
 * gets a fresh backend replacement on loopback, which the brilezo.base_url and brilezo.youtube_url
 * settings point the app at, unless a backend is given on the command line.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** A backend given on the command line (-Dbrilezo.base_url=...) is used instead. */
    private static final boolean BACKEND_GIVEN = System.getProperty("brilezo.base_url") != null;
    private static BackendServer backend;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        if (!BACKEND_GIVEN) {
            if (backend != null) backend.stop();
            backend = BackendServer.start(0);
            System.setProperty("brilezo.base_url", backend.baseUrl());
            System.setProperty("brilezo.youtube_url", backend.baseUrl());
        }
        TestEnvironment environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
