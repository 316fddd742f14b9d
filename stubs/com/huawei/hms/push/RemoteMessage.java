// Stand-in for the HMS push message (not served by any reachable registry): only the members this app calls.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    /** The message's fields; the data payload is under "data". */
    public final Bundle a;

    public RemoteMessage(Bundle bundle) {
        this.a = bundle;
    }
}
