/*
 * Reports whether the app is in the foreground, and sends topic subscribe and unsubscribe requests
 * whose outcome arrives later through a listener. subscribe and unsubscribe share one shape: build
 * a fresh object from the context, pass the topic with a "Sub" or "UnSub" tag, and attach a
 * listener on a fixed executor. The listener only logs; neither method returns a result or
 * rethrows.
 */
package app.news.util;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.huawei.hms.support.log.HMSLog;

import f.k.b.a.f_2;
import f.k.b.a.h_2;
import f.k.b.a.j.e;

import java.util.List;
import java.util.concurrent.Executor;

public class TopicSubscriber  {

    /**
     * Starts at true and becomes false only when some foreground-importance process lists this
     * package, so one such process is enough.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }

        return isInBackground;
    }

    public void subscribe(String dataFrom, Context context) {
        try {
            //Initialize access to Push
            f.k.c.g.a hms_messaging;
            // Construction holds the class's monitor, so concurrent callers build their instances
            // one at a time; the instance is not kept after this call.
            synchronized (f.k.c.g.a.class) {
                hms_messaging = new f.k.c.g.a(context);
            }
            HMSLog.i("HmsMessaging", "invoke subscribe");
            f_2<Void> subTask = hms_messaging.a(dataFrom, "Sub");
            //Add listener
            f.k.b.a.c<Void> listener = new f.k.b.a.c<Void>() {
                @Override
                public void a(f_2<Void> task) {
                    //true if the request succeeded
                    if (task.c()) {
                        Log.i("HmsMessagingOUSHHH", "subscribe topic successfully");
                    } else {
                        Log.e("HmsMessagingOUSHHH", "subscribe topic failed, return value is " + task.a().getMessage());
                    }
                }
            };
            // The listener is wrapped with this executor and handed to the task, so its callback
            // may run after subscribe has returned.
            Executor executor = h_2.b.a_4;
            ((e) subTask).d(new f.k.b.a.j.b_2<>(executor, listener));
        } catch (Exception exp) {
            // Catches exceptions from building the instance, issuing the request or attaching the
            // listener; failed requests are logged by the listener instead.
            Log.e("HmsMessagingOUSHHH", "subscribe failed, catch exception : " + exp.getMessage());
        }
    }

    public void unsubscribe(String dataFrom, Context context) {
        try{
            //Initialize access to Push
            f.k.c.g.a hms_messaging_un;
            synchronized (f.k.c.g.a.class) {
                hms_messaging_un = new f.k.c.g.a(context);
            }
            HMSLog.i("HmsMessaging", "invoke unsubscribe");
            // Same request path as subscribe, differing only in the "UnSub" tag and the log text.
            f_2<Void> unsuTask = hms_messaging_un.a(dataFrom, "UnSub");
            //Add listener - we wait for the result of the request
            f.k.b.a.c<Void> listener = new f.k.b.a.c<Void>() {
                @Override
                public void a(f_2<Void> task) {
                    //true if the request succeeded
                    if (task.c()) {
                        Log.i("HmsMessagingOUSHHH", "unsubscribe topic successfully");
                    } else {
                        Log.e("HmsMessagingOUSHHH", "subscribe topic failed, return value is " + task.a().getMessage());
                    }
                }
            };
            Executor executor = h_2.b.a_4;
            ((e) unsuTask).d(new f.k.b.a.j.b_2<>(executor, listener));
        } catch (Exception exp) {
            Log.e("HmsMessagingOUSHHH", "subscribe failed, catch exception : " +  exp.getMessage());
        }

    }

}
