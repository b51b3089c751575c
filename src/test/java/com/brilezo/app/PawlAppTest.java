/*
 * Checks that starting the app as the runner does leaves PawlApp's instance, client, RxBle client
 * and database in place, and that VERSION_BUILD matches the build's version code.
 */
package com.brilezo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class PawlAppTest extends AppTest {

    @Test
    public void applicationStartsWithClientDatabaseAndBleClient() {
        assertNotNull(PawlApp.getInstance());
        assertNotNull(PawlApp.getClient());
        assertNotNull(PawlApp.getRxBleClient());
        assertNotNull(PawlApp.getDatabase());
        // The installed package's version, read at start, is the build's.
        assertEquals(BuildConfig.VERSION_CODE, PawlApp.VERSION_BUILD);
    }
}
