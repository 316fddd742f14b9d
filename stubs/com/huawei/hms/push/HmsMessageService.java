// Stand-in for the HMS push service base class (not served by any reachable registry): only the members this app calls.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing here calls these callbacks; in HMS the service invokes them as messages and tokens
 * arrive.
 */
public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A data message arrived. */
    public void j(RemoteMessage message) {
    }

    /** Getting a token failed. */
    public void p(Exception e) {
    }

    /** A new token arrived. */
    public void m(String token) {
    }

    /** An upstream message was sent. */
    public void k(String msgId) {
    }

    /** Sending an upstream message failed. */
    public void n(String msgId, Exception e) {
    }
}
