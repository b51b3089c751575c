/*
 * Drives the message center and Firebase messaging as the rider meets them, checking both the
 * screen and what the server holds. messageIsReadThenDeleted opens the messages tab of the main
 * screen, opens the first message and deletes it from the detail screen, reading the server's
 * inbox through fetch after each step. The two push tests build PawlFirebaseMessagingService
 * directly, hand it a token and messages made by push, and read what was posted from the
 * NotificationManager shadow. All three rest on the seed data of the backend the runner starts:
 * three messages for the rider, the first titled "Chain service due soon".
 */
package com.brilezo.app;

import static com.brilezo.app.Journey.fetch;
import static com.brilezo.app.Journey.open;
import static com.brilezo.app.Journey.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilezo.app.activity.MainNavigationActivity;
import com.brilezo.app.activity.SplashActivity;
import com.brilezo.app.model.Message;
import com.brilezo.app.utils.ConnectivityRepository;
import com.brilezo.app.utils.SharedPreferenceUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The message center and push notifications. */
public class MessagesTest extends AppTest {

    /**
     * Asks the server, not the app's cache, so assertions see what the server stored; fetch runs
     * the main looper until a body arrives and fails the test on an error answer.
     */
    private static List<Message> inbox() {
        return fetch(callback -> PawlApp.getClient().getMessages("1", callback));
    }

    /**
     * Item 4 of the bottom navigation menu is the tab compared here against the messages tab's
     * drawables; returns the resource id its icon was created from, so the test can tell the
     * unread-notification icon from the plain one.
     */
    private static int tabIcon(Activity main) {
        return shadowOf(((BottomNavigationView) main.findViewById(R.id.main_navigation_bottom_navigation)).getMenu().getItem(4).getIcon()).getCreatedFromResId();
    }

    @Test
    public void messageIsReadThenDeleted() throws Exception {
        Activity main = start().get();
        main.findViewById(R.id.navigation_messages).performClick();
        RecyclerView list = main.findViewById(R.id.message_center_recycler);
        // Waits for both the adapter's count of 3 and at least one laid-out row, since
        // getChildAt(0) below needs a child view and not only loaded data.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // While unread messages exist, the tab shows the notification variant of its icon.
        assertEquals(R.drawable.message_tab_notification_button, tabIcon(main));
        View row = list.getChildAt(0);
        assertEquals("Chain service due soon", ((TextView) row.findViewById(R.id.list_message_summary_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.list_message_unread).getVisibility());

        // Tapping the row starts the detail screen; open builds it from the intent the main screen
        // sent.
        row.performClick();
        Activity detail = open(main).get();
        await(() -> list.getChildAt(0).findViewById(R.id.list_message_unread).getVisibility() == View.GONE);
        // The row turns read before the server answers; the answer, which stores the server's copy, lands before the delete.
        awaitAnswers();
        // msg-2 is the message behind the first row; the server must now have it marked opened.
        assertTrue(inbox().stream().anyMatch(m -> m.getMessageId().equals("msg-2") && m.isOpened()));
        detail.findViewById(R.id.message_detail_delete).performClick();
        // Delete finishes the detail screen at once; the list then drops from 3 entries to 2.
        assertTrue(detail.isFinishing());
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(inbox().stream().noneMatch(m -> m.getMessageId().equals("msg-2")));
    }

    /** A message as Firebase hands it to the app's service; without a title, a data-only one. */
    private static RemoteMessage push(String id, String title) {
        // The id goes under the key Firebase uses for message ids; the notification keys are added
        // only when a title is given.
        Bundle data = new Bundle();
        data.putString("google.message_id", id);
        if (title != null) {
            data.putString("gcm.n.e", "1");
            data.putString("gcm.n.title", title);
        }
        return new RemoteMessage(data);
    }

    /**
     * Everything posted through the app's NotificationManager, as the Robolectric shadow recorded
     * it.
     */
    private static List<Notification> notifications() {
        return shadowOf(PawlApp.getInstance().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushTokenIsRegisteredAndTheNotificationOpensTheApp() throws Exception {
        // Signed in first, so the server accepts the token and the app stores it; the await sees
        // it in the shared preferences only after that answer.
        signIn("rider@brilezo.test", "ride-on-2024");
        PawlFirebaseMessagingService service = Robolectric.buildService(PawlFirebaseMessagingService.class).create().get();
        service.onNewToken("device-token-1");
        await(() -> "device-token-1".equals(SharedPreferenceUtils.getFirebaseToken()));

        // A push with a title makes the service post a notification, on the channel named "New
        // messages".
        service.onMessageReceived(push("0:1500", "Chain service due soon"));
        Notification notification = notifications().get(0);
        assertEquals("New messages", PawlApp.getInstance().getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()).getName());
        assertEquals("Chain service due soon", shadowOf(notification).getContentTitle());
        // Sending the content intent starts the splash screen; run with that intent, it forwards a
        // signed-in rider to MainNavigationActivity.
        notification.contentIntent.send();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(PawlApp.getInstance()).getNextStartedActivity()).setup().get();
        assertEquals(MainNavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A token the server refused (signed out) is kept back and registered at the next sign-in; data-only messages show nothing. */
    @Test
    public void refusedPushTokenIsRegisteredAtSignInAndDataMessagesAreSilent() throws Exception {
        // No sign-in in this test, so the server refuses the token.
        PawlFirebaseMessagingService service = Robolectric.buildService(PawlFirebaseMessagingService.class).create().get();
        service.onNewToken("device-token-2");
        await(() -> Boolean.TRUE.equals(ConnectivityRepository.getSharedInstance().isConnected().getValue())); // answered
        // settle gives the refusal's callback time on the main looper before the stored token is
        // checked to be the empty string.
        settle();
        assertEquals("", SharedPreferenceUtils.getFirebaseToken());
        // Signing in registers the kept-back token, which then shows up in the preferences.
        signIn("rider@brilezo.test", "ride-on-2024");
        await(() -> "device-token-2".equals(SharedPreferenceUtils.getFirebaseToken()));
        // A null title builds a data-only message, after which no notification is posted.
        service.onMessageReceived(push("0:1501", null));
        assertTrue(notifications().isEmpty());
    }
}
