// Stand-in for Firebase's FirebaseInstanceIdService (in no served firebase-iid): only the members this app
// calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing in this stub ever calls onTokenRefresh, while Firebase calls it when the token changes.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the instance id token changes; subclasses override it. */
    public void onTokenRefresh() {
    }
}
