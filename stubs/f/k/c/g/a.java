// Stand-in for the HMS push messaging entry point (not served by any reachable registry), under the shrunk
// name this app calls it by: only the members this app calls.
package f.k.c.g;

import android.content.Context;

import f.k.b.a.f_2;
import f.k.b.a.j.e;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class a {
    /** Topics subscribed on this device ("Sub" adds, "UnSub" removes). */
    public static final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<String>());

    public a(Context context) {
    }

    /** Subscribes ("Sub") or unsubscribes ("UnSub") the topic; the returned task is already complete. */
    public f_2<Void> a(String topic, String op) {
        // Only a local set changes and the task is complete at once; HMS sends the request to its
        // push server and completes the task later.
        if ("Sub".equals(op)) {
            topics.add(topic);
        } else if ("UnSub".equals(op)) {
            topics.remove(topic);
        } else {
            return new e<>(new IllegalArgumentException("unknown operation " + op));
        }
        return new e<>(null);
    }
}
