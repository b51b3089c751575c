package com.brilezo.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.brilezo.app.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PawlFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "FIREBASE_PUSH_NOTIFICATION";

    @Override
    public void onCreate() {
        super.onCreate();

        // Create the FIREBASE_PUSH_NOTIFICATION channel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Calling this for an existing channel ID does not create a duplicate channel.
            CharSequence name = getString(R.string.notification_channel_new_messages_title);
            String description = getString(R.string.notification_channel_new_messages_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onNewToken(String newToken) {
        // Firebase generates new tokens and calls this method in a few infrequent situations.
        // Each time, we need to send the new token to pawl so it can send push notifications to this device.

        // Don't call the PawlClient method here directly, because PawlApp already has logic for
        // doing the right thing when the token changes.

        PawlApp context = (PawlApp)getApplication();
        // Delegates to setFirebaseToken, which skips unchanged or empty tokens.
        if (context == null) return;

        context.setFirebaseToken(newToken);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() == null) return;

        Intent intent = new Intent(this, SplashActivity.class);

        // The stack builder object will contain an artificial back stack for the
        // started Activity. This ensures that navigating backward from the Activity
        // leads out of your application to the Home screen.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, and each one opens the splash screen.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setContentIntent(resultPendingIntent)
                .build();

        // The message ID's hash is used as the notification ID, so different messages stack and a
        // repeated ID replaces its notification.
        NotificationManagerCompat.from(this).notify(remoteMessage.getMessageId().hashCode(), notification);
    }
}
