/*
 * Handles Firebase Cloud Messaging callbacks. A message with a notification payload has its body
 * posted as a local notification, and a message without one is ignored. Each new registration
 * token is stored through `Utility` under "token". `sendNotification` makes sure the
 * "SELECTIVEDATA" channel exists on Android O and later, then builds a notification titled with
 * the app name, with the default sound, maximum priority and auto-cancel. It always posts under
 * the same notification id.
 */
package tech.landato.SelectiveData.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Utility;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // FCM calls this for notification messages only while the app is in the foreground; in the
        // background the system tray shows them directly.
        if (remoteMessage.getNotification() != null) {
            sendNotification(remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        // Persists the token so other code can read it back from storage under the "token" key.
        Utility.getInstance().setDataBykeyValue(this, "token", token);
    }

    private void sendNotification(String messageBody) {

        NotificationManager notificationManager
                = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Creating a channel that already exists does not change its importance, so repeated
            // calls are harmless.
            NotificationChannel notificationChannel = new NotificationChannel("SELECTIVEDATA", "SELECTIVEDATA", importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;

        notificationBuilder = new NotificationCompat.Builder(this, "SELECTIVEDATA");
        notificationBuilder.setSmallIcon(R.drawable.smallicon);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(notificationSound);
        // Priority affects only devices below Android O; from O on, the channel importance set
        // above governs.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL); //requires VIBRATE permission
        notificationBuilder.setContentText(messageBody);

            // Because the id is always 0, each new notification replaces the previous one instead
            // of stacking.
            notificationManager.notify(0, notificationBuilder.build());
        }
    }
