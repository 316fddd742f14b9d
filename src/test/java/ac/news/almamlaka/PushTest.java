/*
 * Checks how FCM and HMS push messages become notifications or in-app signals, using Robolectric.
 * Helpers build an FCM RemoteMessage from a data Bundle, wrap an HMS payload string in an HMS
 * RemoteMessage, and set the app process importance through the shadow ActivityManager. The
 * importance matters because MyFirebaseMessagingService reads it, and the foreground and
 * background tests expect different effects. Each test drives a service made with
 * Robolectric.buildService. It then reads the posted notifications from the shadow
 * NotificationManager and the Intent saved inside each notification's content PendingIntent. The
 * below-Oreo test changes the static Build.VERSION.SDK_INT, so it must restore it in finally.
 */
package ac.news.almamlaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import ac.news.almamlaka.services.HMSPushService;
import ac.news.almamlaka.services.MyFirebaseMessagingService;
import ac.news.almamlaka.ui.Activites.MainActivity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Push messages: FCM in the background and the foreground, and HMS data messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {
    /**
     * The Robolectric application, used by every helper for the package name and for the system
     * services whose shadows the tests inspect.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        NewsServer.start();
    }

    /** The app's process as the activity manager reports it (MyFirebaseMessagingService asks it). */
    void appProcess(int importance) {
        // The process name and its package list are both the app's own package, so a lookup of the
        // app's process by package name finds this entry.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, new String[] {context.getPackageName()});
        info.importance = importance;
        // setProcesses replaces the whole list, so each call overrides any importance set earlier
        // in the same test.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    /**
     * Only data keys are set, with no notification payload, so title and body reach the service as
     * data_title and data_body. The key spellings, including Isbreaking and islivestrem, are the
     * ones the tap intent is checked for, so they must stay as written.
     */
    static RemoteMessage fcm(String newsId, String isBreaking) {
        Bundle data = new Bundle();
        data.putString("data_title", "Local story 3");
        data.putString("data_body", "The full report");
        data.putString("news_id", newsId);
        data.putString("Isbreaking", isBreaking);
        data.putString("islivestrem", "false");
        return new RemoteMessage(data);
    }

    /**
     * The whole HMS payload is one string under "data". Callers join five fields with double
     * underscores: title, body, news id, breaking flag and live flag. For example, "Local story
     * 3__The full report__103__true__false" is expected to give title Local story 3, id 103,
     * Isbreaking true and islivestrem false.
     */
    static com.huawei.hms.push.RemoteMessage hms(String data) {
        Bundle message = new Bundle();
        message.putString("data", data);
        return new com.huawei.hms.push.RemoteMessage(message);
    }

    Notification onlyNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fails unless exactly one notification was posted, so a duplicate post or a missing one
        // is caught before the first is returned.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    static void assertOpensMainActivity(Notification n, String newsId, String isBreaking, String live) {
        // getSavedIntent recovers the Intent wrapped in the notification's PendingIntent, which is
        // what a tap would launch.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(newsId, tap.getStringExtra("news_id"));
        assertEquals(isBreaking, tap.getStringExtra("Isbreaking"));
        assertEquals(live, tap.getStringExtra("islivestrem"));
    }

    @Test
    public void fcmMessageInBackgroundPostsNotification() {
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        // IMPORTANCE_CACHED makes the app look backgrounded before the message is handed to the
        // service.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(fcm("103", "false"));

        Notification n = onlyNotification();
        assertEquals("Local story 3", shadowOf(n).getContentTitle().toString());
        assertEquals("The full report", shadowOf(n).getContentText().toString());
        assertOpensMainActivity(n, "103", "false", "false");
        // In the background the message must only notify; no activity may have been started
        // directly.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void breakingFcmMessageInForegroundShowsUrgentButton() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // urgent button can be checked as hidden first.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View urgent = activity.findViewById(R.id.urgentNewsBtn);
        assertEquals(View.GONE, urgent.getVisibility());
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(fcm("103", "true"));
        // The button is shown asynchronously after the breaking message, so the test polls instead
        // of asserting at once.
        NewsServer.waitFor(() -> urgent.getVisibility() == View.VISIBLE);
    }

    @Test
    public void fcmMessageInForegroundLeavesNotificationThatOpensIt() {
        // Even with the app in the foreground, a non-breaking message must leave exactly one
        // notification whose tap carries the same extras as in the background.
        appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(fcm("103", "false"));
        assertOpensMainActivity(onlyNotification(), "103", "false", "false");
    }

    /** Below Android O each message gets a notification of its own, which opens that message with its own flags. */
    @Test
    public void belowOreoEachNotificationOpensItsOwnMessage() throws Exception {
        // Setting SDK_INT to N_MR1 makes Build.VERSION checks in the services see a pre-Oreo
        // device. The field is static and would leak into later tests unless restored.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        try {
            HMSPushService hmsService = Robolectric.buildService(HMSPushService.class).create().get();
            hmsService.j(hms("Local story 3__The full report__103__false__false"));
            // The pauses keep consecutive messages from arriving within the same millisecond.
            Thread.sleep(5);
            hmsService.j(hms("Local story 4__The full report__104__true__false"));
            Thread.sleep(5);
            // The FCM service reads the process importance, so it is set to cached before the FCM
            // messages arrive, as in the background test.
            appProcess(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
            MyFirebaseMessagingService fcmService = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            fcmService.onMessageReceived(fcm("105", "false"));
            Thread.sleep(5);
            fcmService.onMessageReceived(fcm("106", "true"));
        } finally {
            // Restored to the API level Robolectric configured for this run, whether or not the
            // block above threw.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        List<Notification> all = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Map<String, String> opened = new HashMap<>();
        // Keyed by news id: if two notifications opened the same id, or one replaced another, the
        // map would have fewer than four entries or a wrong breaking flag.
        for (Notification n : all) {
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            opened.put(tap.getStringExtra("news_id"), tap.getStringExtra("Isbreaking"));
        }
        Map<String, String> expected = new HashMap<>();
        expected.put("103", "false");
        expected.put("104", "true");
        expected.put("105", "false");
        expected.put("106", "true");
        assertEquals(expected, opened);
    }

    @Test
    public void hmsTokenIsBroadcastWithinTheAppOnly() {
        // The test expects this call to leave exactly one broadcast. The broadcast's package must
        // be the app's own, and an Intent with a package set is delivered only to that package's
        // receivers.
        Robolectric.buildService(HMSPushService.class).create().get().m("token-1");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(context.getPackageName(), sent.get(0).getPackage());
    }

    @Test
    public void hmsDataMessagePostsNotification() {
        // The payload's fourth field is true, so unlike the FCM background case the tap intent
        // must carry Isbreaking true.
        Robolectric.buildService(HMSPushService.class).create().get().j(hms("Local story 3__The full report__103__true__false"));

        Notification n = onlyNotification();
        assertEquals("Local story 3", shadowOf(n).getContentTitle().toString());
        assertEquals("The full report", shadowOf(n).getContentText().toString());
        assertOpensMainActivity(n, "103", "true", "false");
    }
}
