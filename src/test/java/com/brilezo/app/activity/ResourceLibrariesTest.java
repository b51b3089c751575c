/*
 * Drives the resources tab end to end under Robolectric. A signed-in rider is launched through the
 * splash screen into the main screen and the resources tab is selected. Each test then taps one
 * library button and opens the started activity by hand. The helpers chain together: resourcesTab
 * reaches the tab, resourcesTabWithBikes also waits for the material repository to report two
 * bikes, tap and open turn a click into the next running screen, and rows flattens a list's
 * visible texts for comparison. Picasso's shared instance is swapped for one that records
 * requested URLs and answers 404, and it is cleared after each test.
 */
package com.brilezo.app.activity;

import static com.brilezo.app.Journey.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilezo.app.AppTest;
import com.brilezo.app.PawlApp;
import com.brilezo.app.R;
import com.brilezo.app.model.UserMfdMaterial;
import com.brilezo.app.utils.MaterialRepository;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The manuals, videos and AR screens of the resources tab. */
@Config(qualifiers = "w400dp-h1600dp") // a screen tall enough to lay out every row
public class ResourceLibrariesTest extends AppTest {

    /** Starts the activity an intent names, as Android does, and lets it settle. */
    static Activity open(Intent intent) throws Exception {
        // Robolectric does not start activities on its own, so the intent's component class is
        // loaded by name and built with the same intent. The intent must therefore name a
        // component. setup drives the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return activity;
    }

    /** Signs in, starts the app from the launcher and opens the main screen's resources tab. */
    static Activity resourcesTab(String email, String password) throws Exception {
        signIn(email, password);
        hostServices();
        // The package manager's launcher intent starts the splash screen as the home screen would.
        Intent launch = PawlApp.getInstance().getPackageManager().getLaunchIntentForPackage("com.brilezo.app");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen only records the intent it starts, and that intent is opened here to
        // reach the main screen; the cast fails if the splash screen started anything else.
        MainNavigationActivity main = (MainNavigationActivity) open(shadowOf(splash).getNextStartedActivity());
        // Clicking the bottom-navigation item switches fragments, and the assertion after settling
        // confirms that the resources fragment is the one shown.
        main.findViewById(R.id.navigation_resources).performClick();
        settle();
        assertTrue(main.resourceFragment.isVisible());
        return main;
    }

    /** The resources tab of the seed rider, once the rider's bikes have come in. */
    static Activity resourcesTabWithBikes() throws Exception {
        Activity main = resourcesTab("rider@brilezo.test", "ride-on-2024");
        List<List<UserMfdMaterial>> bikes = new ArrayList<>();
        // The observer is never removed and every emission is appended, so the wait below reads
        // only the newest list.
        MaterialRepository.getSharedInstance().loadUserMfdMaterials().observeForever(bikes::add);
        // The expected rows have one header per bike, so the wait holds until the latest emitted
        // list has exactly two entries.
        await(() -> bikes.get(bikes.size() - 1).size() == 2);
        return main;
    }

    /** Taps a button of the screen and opens the screen it starts. */
    static Activity tap(Activity screen, int buttonId) throws Exception {
        screen.findViewById(buttonId).performClick();
        // getNextStartedActivity consumes the recorded intent, so a later tap on the same screen
        // sees only newer starts.
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** The texts of the rows a list shows, each row's texts joined by " | ". */
    static List<String> rows(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        // Each direct child of the list is one row, and a ListView only has children for rows it
        // has laid out, hence the tall screen qualifier. Texts are collected depth-first, so a
        // category label followed by a title gives "Owner's Manual | Trail 29 owner's manual".
        for (int i = 0; i < list.getChildCount(); i++) rows.add(String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
        return rows;
    }

    private static List<String> texts(View view, List<String> into) {
        // Only the view's own visibility is checked, so a hidden TextView is skipped, but a
        // visible one under a hidden parent is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        return into;
    }

    /** Picasso answering the thumbnails' host with nothing, so each thumbnail keeps its placeholder; records what was asked. */
    private static List<String> thumbnailHost() throws Exception {
        // Picasso calls the downloader on its worker threads while the test reads the list, so the
        // list is synchronized.
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        Picasso picasso = new Picasso.Builder(PawlApp.getInstance()).downloader(new Downloader() {
            @Override
            public Response load(Request request) {
                asked.add(request.url().toString());
                // A 404 with an empty body makes every load fail, so each image keeps its
                // placeholder while its URL is still recorded.
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(404).message("Not Found")
                        .body(ResponseBody.create(null, new byte[0])).build();
            }

            @Override
            public void shutdown() {
            }
        }).build();
        setPicasso(picasso);
        return asked;
    }

    private static void setPicasso(Picasso picasso) throws Exception {
        // Picasso keeps its shared instance in a private static field named singleton. Writing
        // that field reflectively makes the app's image loads go through this instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }

    @After
    public void dropPicasso() throws Exception {
        // Clearing the static field after every test keeps one test's recording instance from
        // being reused by the next.
        setPicasso(null);
    }

    @Test
    public void manualsOfTheRidersBikesOpenInAViewer() throws Exception {
        Activity manuals = tap(resourcesTabWithBikes(), R.id.resource_manuals_image_button);
        ListView list = manuals.findViewById(R.id.manual_library_list_view);
        // Rows alternate between a bike header and that bike's manuals.
        assertEquals(Arrays.asList("Green Trail", "Owner's Manual | Trail 29 owner's manual", "Fork Service | Northfork Air 140 manual",
                "Old commuter", "Owner's Manual | City 700 owner's manual"), rows(list));

        withText(list, "Northfork Air 140 manual").performClick();
        Intent viewer = shadowOf(manuals).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://docs.brilezo.example/manuals/northfork-air-140.pdf", viewer.getDataString());
    }

    @Test
    public void videosShowTheirYoutubeTitlesAndPlay() throws Exception {
        List<String> thumbnails = thumbnailHost();
        Activity videos = tap(resourcesTabWithBikes(), R.id.resource_videos_image_button);
        ListView list = videos.findViewById(R.id.video_library_list_view);
        // The wait holds until the last bike header is laid out and the row no longer shows the
        // lowercase "City 700 walkaround" text. By then the fetched title seen in the expected
        // rows has replaced it.
        await(() -> rows(list).contains("Old commuter") && withText(list, "City 700 walkaround") == null);
        assertEquals(Arrays.asList("Green Trail",
                "Setup Videos | Brilezo Trail 29 - First Setup | Suspension sag and cockpit setup.",
                "Sensor Pairing | Pairing Your Speed Sensor | Pair and calibrate the sensor.",
                "Old commuter",
                "Setup Videos | Brilezo City 700 Walkaround | Everything on the City 700.",
                "Sensor Pairing | Pairing Your Speed Sensor | Pair and calibrate the sensor."), rows(list));
        // Waits for one thumbnail request, then checks that the other bike's thumbnail was also
        // requested.
        await(() -> thumbnails.contains("http://img.youtube.com/vi/bRzCity7002/0.jpg"));
        assertTrue(thumbnails.contains("http://img.youtube.com/vi/bRz7Tr41l01/0.jpg"));

        // Position 4 is the second bike's setup video: index 0 is the first header, 1 and 2 are
        // the first bike's videos, and 3 is the second header.
        list.performItemClick(list.getChildAt(4), 4, 4);
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("https://www.youtube.com/watch?v=bRzCity7002", player.getDataString());
    }

    @Test
    public void arResourcesListPerBikeAndOpen() throws Exception {
        Activity ar = tap(resourcesTabWithBikes(), R.id.resource_ar_image_button);
        ListView list = ar.findViewById(R.id.ar_library_list_view);
        assertEquals(Arrays.asList("Green Trail", "Augmented Reality | Trail 29 AR guide", "No AR resources found for Old commuter"), rows(list));

        withText(list, "Trail 29 AR guide").performClick();
        Intent viewer = shadowOf(ar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("https://ar.brilezo.example/targets/trail29.xml", viewer.getDataString());
    }
}
