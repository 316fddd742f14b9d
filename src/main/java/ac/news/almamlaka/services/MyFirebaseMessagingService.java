/*
 * Turns Firebase data messages into notifications that open MainActivity, with a separate path for
 * when the app is in the foreground. onMessageReceived reads title, body, news id and two flags
 * from the message's data map. It picks showNotification or showNotificationWithBroadcast from
 * TopicSubscriber.isAppInBackground, and falls back to showNotification on any exception. The
 * foreground path also broadcasts the intent when the breaking flag is "true", and on O and later
 * it fires the tap target at once. On O and later both paths post under channel "AlMaMlaka" with
 * id 1; below O each message gets a clock-derived id.
 */
package ac.news.almamlaka.services;

import ac.news.almamlaka.R;
import ac.news.almamlaka.ui.Activites.MainActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.news.util.TopicSubscriber;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import androidx.core.app.NotificationCompat;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Absent keys come back as null. showNotification turns a null flag into "", while the
        // foreground path needs "Isbreaking" to be present.
        Map<String, String> actual_data = remoteMessage.getData();

        // The catch also covers the foreground call. If "Isbreaking" is missing,
        // showNotificationWithBroadcast throws NullPointerException at its first equals, before
        // posting anything, and the message is shown through showNotification instead.
        try {
            if (TopicSubscriber.isAppInBackground(getApplicationContext())) {
                showNotification(actual_data.get("data_title"), actual_data.get("data_body"), actual_data.get("news_id"),
                        actual_data.get("Isbreaking"), actual_data.get("islivestrem"));

            } else {
                showNotificationWithBroadcast(actual_data.get("data_title"), actual_data.get("data_body"), actual_data.get("news_id"),
                        actual_data.get("Isbreaking"), actual_data.get("islivestrem"));
            }
        } catch (Exception e) {
            showNotification(actual_data.get("data_title"), actual_data.get("data_body"), actual_data.get("news_id"),
                    actual_data.get("Isbreaking"), actual_data.get("islivestrem"));
        }


    }


    /**
     * Gives the same notification layout as the foreground variant, but never sends a broadcast or
     * fires the intent itself; MainActivity opens only on a tap.
     */
    public final void showNotification(String title, String body, String news_id, String Isbreaking,
                                  String islivestram) {
        // On O and later the fixed id 1 means each message replaces the previous notification.
        // A null flag is sent as "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent intent = new Intent(this, MainActivity.class);
            try {
                intent.putExtra("news_id", news_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (Isbreaking == null) {
                    intent.putExtra("Isbreaking", "");
                } else {
                    intent.putExtra("Isbreaking", Isbreaking);
                }
            } catch (Exception e) {
            }
            try {
                if (islivestram == null) {
                    intent.putExtra("islivestrem", "");
                } else {
                    intent.putExtra("islivestrem", islivestram);
                }
            } catch (Exception e) {
            }

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            int sdkInt = Build.VERSION.SDK_INT;
            // Creating the channel on every call does no harm: an existing channel keeps its
            // importance and the user's settings.
            if (sdkInt >= android.os.Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel("AlMaMlaka", "AlMaMlaka", NotificationManager.IMPORTANCE_HIGH));
            // This channel id must match the channel created above, or on O and later the
            // notification is not shown.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "AlMaMlaka");

            // icon, title, text, auto-cancel, big-text style, max priority and ticker
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setAutoCancel(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            builder.setStyle(bigTextStyle);
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setTicker(title);
            NotificationCompat.BigTextStyle secondBigTextStyle = new NotificationCompat.BigTextStyle();
            secondBigTextStyle.bigText(body);
            builder.setStyle(secondBigTextStyle);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
            stackBuilder.addNextIntent(intent);
            // Request code 0 with an identical MainActivity intent makes the system hand back the
            // same PendingIntent every time. FLAG_UPDATE_CURRENT overwrites its extras with this
            // message's, so the single notification always opens the latest news id. S and later
            // require an explicit mutability flag.
            builder.setContentIntent(sdkInt >= Build.VERSION_CODES.S
                    ? stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                    : stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));
            notificationManager.notify(1, builder.build());

        } else {

            // Below O there are no channels, so sound and lights go on the notification itself,
            // and each message gets its own id and PendingIntent.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(this, MainActivity.class);
            try {
                intent.putExtra("news_id", news_id);
            } catch (Exception e) {
            }
            try {
                if (Isbreaking == null) {
                    intent.putExtra("Isbreaking", "");
                } else {
                    intent.putExtra("Isbreaking", Isbreaking);
                }
            } catch (Exception e) {
            }
            try {
                if (islivestram == null) {
                    intent.putExtra("islivestrem", "");
                } else {
                    intent.putExtra("islivestrem", islivestram);
                }
            } catch (Exception e) {
            }
            // setFlags overwrites the CLEAR_TOP just added, so MainActivity starts in a new task
            // with the old one cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // A request code of its own per notification keeps each PendingIntent's extras.
            int unique = (int) System.currentTimeMillis();
            PendingIntent pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, unique, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            } else {

                pendingIntent = PendingIntent.getActivity(this, unique, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            // title, text, icon, lights, auto-cancel, big-text style, max priority, ticker, content intent
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setLights(Color.LTGRAY, 1000, 1000);
            notificationBuilder.setAutoCancel(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setTicker(title);
            notificationBuilder.setContentIntent(pendingIntent);
            // The default ringtone is set on the builder because below O no channel supplies a
            // sound.
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(notificationSound);
            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            // Casting the clock to int keeps its low 32 bits, so ids differ between messages but
            // can be negative. Notifications posted in the same millisecond share an id, and the
            // later one replaces the earlier.
            int id = (int) System.currentTimeMillis();
            notificationManager.notify(id, notification);
        }
    }


    /**
     * Used while the app is in the foreground. A breaking item (Isbreaking exactly "true") is also
     * delivered as a broadcast, and on O and later the tap target is opened straight away instead
     * of waiting for a tap.
     */
    public final void showNotificationWithBroadcast(String title, String body, String news_id, String
                                               Isbreaking, String islivestram) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {


            PendingIntent pendingIntent = null;

            Intent intent;

            // The match is case-sensitive: only "true" selects an implicit intent with the action
            // "MyReceiver" and no component, while "TRUE" or "false" opens MainActivity. A null
            // flag throws here, and the caller's catch handles it.
            if (Isbreaking.equals("true")) {
                intent = new Intent("MyReceiver");
            } else {

                intent = new Intent(this, MainActivity.class);
            }
            try {
                intent.putExtra("news_id", news_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No null check is needed here, because the equals call above already required
            // Isbreaking to be non-null.
            try {
                intent.putExtra("Isbreaking", Isbreaking);
            } catch (Exception e) {
            }
            try {
                if (islivestram == null) {
                    intent.putExtra("islivestrem", "");
                } else {
                    intent.putExtra("islivestrem", islivestram);
                }
            } catch (Exception e) {
            }

            pendingIntent = PendingIntent.getActivity(this,
                    (int) System.currentTimeMillis(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);


            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                notificationManager.createNotificationChannel(new NotificationChannel("AlMaMlaka", "AlMaMlaka", NotificationManager.IMPORTANCE_HIGH));
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "AlMaMlaka");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // icon, title, text, auto-cancel, max priority, ticker and big-text style
                notificationBuilder.setSmallIcon(R.drawable.app_icon);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(body);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setPriority(Notification.PRIORITY_MAX);
                notificationBuilder.setTicker(title);
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(body);
                notificationBuilder.setStyle(bigTextStyle);


                // The stack holds the same intent object that is broadcast below, so receivers and
                // the tap target see the same three extras.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
                stackBuilder.addNextIntent(intent);
                // Only breaking items are broadcast, and the broadcast goes out before the
                // notification is posted.
                if (Isbreaking.equals("true")) {
                    getBaseContext().sendBroadcast(intent);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = stackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = stackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                notificationBuilder.setContentIntent(pendingIntent);
                try {

                    // Sending the stack starts it immediately, and a tap on the notification
                    // starts it again.
                    pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent is only logged, and the notification is still
                    // posted below.
                    e.printStackTrace();
                }

            }
            // Fixed id 1, as in showNotification, so the foreground and background paths replace
            // each other's notification.
            notificationManager.notify(1, notificationBuilder.build());

        } else {

            // Below O the intent choice and extras are the same, but there is no task stack and
            // nothing is fired. The intent starts only on a tap or, for breaking items, goes out
            // as a broadcast.
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            PendingIntent pendingIntent = null;
            Intent intent;

            if (Isbreaking.equals("true")) {
                intent = new Intent("MyReceiver");
            } else {

                intent = new Intent(this, MainActivity.class);
            }
            try {
                intent.putExtra("news_id", news_id);
            } catch (Exception e) {
            }


            try {
                intent.putExtra("Isbreaking", Isbreaking);
            } catch (Exception e) {
            }

            try {
                if (islivestram == null) {
                    intent.putExtra("islivestrem", "");
                } else {
                    intent.putExtra("islivestrem", islivestram);
                }
            } catch (Exception e) {
            }

            // The setFlags call discards the CLEAR_TOP added just before it, leaving NEW_TASK and
            // CLEAR_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // Each message gets its own request code, so its PendingIntent keeps its own extras
            // instead of sharing one.
            int unique = (int) System.currentTimeMillis();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(this, unique, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

            } else {

                pendingIntent = PendingIntent.getActivity(this, unique, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            // title, text, icon, lights, auto-cancel, big-text style, max priority, ticker, content intent
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setLights(Color.LTGRAY, 1000, 1000);
            notificationBuilder.setAutoCancel(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setTicker(title);
            notificationBuilder.setContentIntent(pendingIntent);
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(notificationSound);

            // The broadcast carries the activity-start flags set above along with the news_id,
            // Isbreaking and islivestrem extras.
            if (Isbreaking.equals("true")) {
                getBaseContext().sendBroadcast(intent);
            }
            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            int id = (int) System.currentTimeMillis();
            notificationManager.notify(id, notification);
        }
    }
}
