/*
 * Turns push payloads received through j into system notifications that open MainActivity, and
 * relays token and send events as broadcasts. j splits the "data" string on "__" into title, body,
 * news id and two flags, then hands them to showNotification. On Android O and later the
 * notification goes to channel "AlMaMlaka" under the fixed id 1, so a new message replaces the
 * previous one. Below O each message gets a clock-derived id and its own PendingIntent, so
 * notifications pile up. m, k and n log and broadcast under the action
 * "com.huawei.codelabpush.action"; p only logs.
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
import android.text.TextUtils;
import android.util.Log;

import app.news.util.TopicSubscriber;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

import androidx.core.app.NotificationCompat;

public class HMSPushService extends HmsMessageService {

    public final void onTokenRefreshed() {
        //token is refreshed
    }


    /**
     * Each optional field is read in its own try, so a short payload loses only the fields past
     * its end: "Title__Body__42" gives news_id "42", while Isbreaking and islivestrem stay "".
     */
    @Override
    public void j(RemoteMessage message) {
        String news_id = "";

        // payload: title__body__news_id__Isbreaking__islivestrem
        String Msg[] = message.a.getString("data").split("__");
        try {
            news_id = Msg[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        String Isbreaking = "";

        try {
            Isbreaking = Msg[3];
        } catch (Exception e) {
            e.printStackTrace();
        }
        String islivestrem = "";

        try {
            islivestrem = Msg[4];
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both branches and the catch call showNotification with the same arguments, so the
        // background check does not change the result. Title and body are read without any index
        // guard: with fewer than two fields the call throws, the catch repeats it, and the
        // exception leaves j.
        try {
            if (TopicSubscriber.isAppInBackground(getApplicationContext())) {
                showNotification(Msg[0], Msg[1], news_id, Isbreaking, islivestrem);
            } else {
                showNotification(Msg[0], Msg[1], news_id, Isbreaking, islivestrem);
            }
        } catch (Exception e) {
            showNotification(Msg[0], Msg[1], news_id, Isbreaking, islivestrem);
        }
    }

    /**
     * The flags are passed through as received; a null flag is sent as "".
     */
    public final void showNotification(String title, String body, String news_id, String Isbreaking,
                                  String islivestram) {
        // Both branches put the same three extras on an explicit MainActivity intent. They differ
        // in how the notification is channelled, identified and made tappable.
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


            //Create PendingIntent
            PendingIntent.getActivity(this,
                    (int) System.currentTimeMillis(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);


            PendingIntent.getActivity(this,
                    (int) System.currentTimeMillis(), intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating an existing channel again on every message leaves its importance and
                // the user's settings unchanged, so this call is harmless to repeat.
                NotificationChannel notificationChannel = new NotificationChannel("AlMaMlaka", "AlMaMlaka", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The channel id here must equal the one just created, or on O and later the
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
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent. Its extras are replaced by the latest message's.
            // Android 12 and later require an explicit mutability flag when creating a
            // PendingIntent. Without one, creation throws.
            builder.setContentIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE)
                    : stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

            // With the fixed id 1, posting again replaces the earlier notification instead of
            // adding one.
            notificationManager.notify(1, builder.build());
        } else {
            // Below O there are no channels, so the builder takes no channel id, and sound and
            // lights are set on the notification itself.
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
            // setFlags replaces every flag, so the CLEAR_TOP added just before does not survive.
            // The intent ends with NEW_TASK and CLEAR_TASK, which start MainActivity in a fresh
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // A request code of its own per notification keeps each PendingIntent's extras.
            int unique = (int) System.currentTimeMillis();
            // The (int) cast keeps the low 32 bits of the millisecond clock, so the request code
            // can be negative. Two messages in the same millisecond share one code, and the later
            // one's extras replace the earlier one's.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, unique, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            // title, text, icon, lights, auto-cancel, big-text style, max priority, ticker, content intent
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(body);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            // The light blinks LTGRAY, 1000 ms on and 1000 ms off.
            notificationBuilder.setLights(Color.LTGRAY, 1000, 1000);
            notificationBuilder.setAutoCancel(true);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(body);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setTicker(title);
            notificationBuilder.setContentIntent(pendingIntent);
            // The default notification sound is set on the builder because below O there is no
            // channel to carry it.
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(notificationSound);
            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            long when = System.currentTimeMillis();
            // Unlike the O and later path, the id here is not fixed but comes from the clock.
            int id = (int) when;
            notificationManager.notify(id, notification);
        }
    }

    @Override
    public void p(Exception e) {
        // Logs the exception text under the tag PushDemoLog and does nothing else with it.
        Log.i("PushDemoLog", "" + e.toString());
    }

    /**
     * The token is logged and, when non-empty, triggers onTokenRefreshed. The broadcast below is
     * sent either way, even for an empty token.
     */
    @Override
    public void m(String token) {
        Log.i("PushDemoLog", "received refresh token:" + token);
        if (!TextUtils.isEmpty(token)) {
            onTokenRefreshed();
        }
        Intent intent = new Intent();
//package the data in the intent
        intent.setAction("com.huawei.codelabpush.action");
        // Delivered within this app only: the token is not for other apps.
        intent.setPackage(getPackageName());
        // Receivers of this action tell the events apart by the "method" extra (onNewToken,
        // onMessageSent or onSendError), with "msg" holding a readable line.
        intent.putExtra("method", "onNewToken");
        intent.putExtra("msg", "onNewToken called, token: " + token);
//send the broadcast message
        sendBroadcast(intent);
    }

    /**
     * Logs the message id and broadcasts it under the same action, with method set to
     * "onMessageSent".
     */
    @Override
    public void k(String s) {
        Log.i("PushDemoLog", "onMessageSent called, Message id:" + s);
//convert the sent message to a broadcast.
        Intent intent = new Intent();
//package the data in the intent
        intent.setAction("com.huawei.codelabpush.action");
        intent.putExtra("method", "onMessageSent");
        intent.putExtra("msg", "onMessageSent called, Message id:" + s);
//send the broadcast message
        sendBroadcast(intent);
    }


    @Override
    public void n(String s, Exception e) {
        // The cast assumes e is a SendException. Any other type throws ClassCastException before
        // anything is logged or broadcast.
        SendException exception = (SendException) e;

        Log.i("PushDemoLog", "onSendError called, message id:" + s + ", ErrCode:"
                + exception.getErrorCode() + ", description:" + e.getMessage());
//convert the send error to a broadcast.
        Intent intent = new Intent();
//package the data in the intent
        intent.setAction("com.huawei.codelabpush.action");
        intent.putExtra("method", "onSendError");
        intent.putExtra("msg", "onSendError called, message id:" + s + ", ErrCode:"
                + exception.getErrorCode() + ", description:" + e.getMessage());
//send the broadcast message
        sendBroadcast(intent);
    }
}
