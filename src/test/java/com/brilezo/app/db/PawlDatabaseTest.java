/*
 * Stores a user and a user's bike in the app's Room database and reads them back through the
 * repositories, and checks that the database reports when it has been created. The fixtures are
 * JSON in the backend's field naming, parsed with Gson into the model classes and then saved. The
 * LiveData reads are kept active with observeForever and then polled with await until they hold
 * the expected value. The bike is read back synchronously, so its test needs no observer.
 */
package com.brilezo.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.model.User;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaterialRepository;
import com.brilezo.app.utils.UserRepository;
import com.google.gson.Gson;

import org.junit.Test;

public class PawlDatabaseTest extends AppTest {

    /**
     * A user whose active role is the single "Dealer" role with dealer id 7, in metric units.
     */
    private static final String USER = "{\"user_id\":\"u1\",\"first_name\":\"Ada\",\"last_name\":\"Rider\","
            + "\"email\":\"ada@example.com\",\"metric\":true,"
            + "\"roles\":[{\"role_id\":\"r1\",\"role_name\":\"Dealer\",\"dealer_id\":7}],"
            + "\"active_role\":{\"role_id\":\"r1\",\"role_name\":\"Dealer\",\"dealer_id\":7}}";

    /**
     * A bike nesting a status, one user attribute, and a manufactured material with its own
     * material and one attribute. The nesting checks that every level survives the round trip
     * through the database.
     */
    private static final String BIKE = "{\"user_mfd_material_id\":\"umm1\",\"user_id\":\"u1\",\"name\":\"Commuter\","
            + "\"status\":{\"status_id\":\"1\",\"name\":\"Active\"},"
            + "\"attributes\":[{\"user_mfd_material_attribute_id\":\"a1\",\"category\":\"Fit\",\"name\":\"Saddle Height\",\"value\":\"72\"}],"
            + "\"mfd_material\":{\"mfd_material_id\":\"mm1\",\"serial_number\":\"SN1\",\"parts\":[],"
            + "\"material\":{\"material_id\":\"m1\",\"name\":\"Road 5\",\"manufacturer\":\"Brilezo\",\"frame_size\":\"M\","
            + "\"attributes\":[{\"material_attribute_id\":\"ma1\",\"category\":\"Geometry\",\"name\":\"Stack\",\"value\":\"560\"}]}}}";

    @Test
    public void signedInUserIsStoredAndReadBack() {
        // Inserted straight through the DAO, so the repository read below must find the row in the
        // database.
        PawlApp.getDatabase().userDao().insert(new Gson().fromJson(USER, User.class));

        LiveData<User> user = UserRepository.getSharedInstance().getMyUser();
        // Room fills a LiveData query only while it has an active observer, so an empty observer
        // is attached to get a value.
        user.observeForever(u -> { });
        await(() -> user.getValue() != null);

        assertEquals("Ada Rider", user.getValue().getFullName());
        // The dealer id comes from active_role in the JSON and reads back as Integer 7.
        assertEquals(Integer.valueOf(7), user.getValue().getActiveRole().getDealerId());
        assertTrue(user.getValue().getMetric());
        LiveData<Boolean> dealerMode = UserRepository.getSharedInstance().isInDealerMode();
        dealerMode.observeForever(d -> { });
        // With the active role carrying dealer id 7, dealer mode is expected to turn true once its
        // LiveData is observed.
        await(() -> Boolean.TRUE.equals(dealerMode.getValue()));
    }

    /** On a first install the database tells it is created once Room has made its file. */
    @Test
    public void firstInstallTellsTheDatabaseIsCreated() {
        LiveData<Boolean> created = PawlApp.getDatabase().getDatabaseCreated();
        created.observeForever(c -> { });
        // Room opens its database lazily, so this synchronous query makes it open (and, on a first
        // install, create) the file.
        PawlApp.getDatabase().activityDao().loadActivitiesSync();
        await(() -> Boolean.TRUE.equals(created.getValue()));
    }

    @Test
    public void usersBikeIsStoredAndReadBack() {
        MaterialRepository.getSharedInstance().saveUserMfdMaterial(new Gson().fromJson(BIKE, UserMfdMaterial.class));

        // Read by the id the fixture gave the bike.
        UserMfdMaterial bike = MaterialRepository.getSharedInstance().getUserMfdMaterialSync("umm1");

        assertEquals("Commuter", bike.getName());
        assertEquals("Active", bike.getStatus().getName());
        assertEquals("SN1", bike.getMfdMaterial().getSerialNumber());
        assertEquals("Road 5", bike.getMfdMaterial().getMaterial().getName());
        // The first entry of the bike's own attribute list, which holds the saddle height.
        assertEquals("72", bike.getAttributeList().get(0).getValue());
        // The material's attribute list is stored apart from the bike's own list, and this read
        // checks it too.
        assertEquals("560", bike.getMfdMaterial().getMaterial().getAttributeList().get(0).getValue());
    }
}
