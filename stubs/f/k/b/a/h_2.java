// Stand-in for the HMS task executors (not served by any reachable registry), under the shrunk names this
// app calls them by: only the members this app calls.
package f.k.b.a;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class h_2 {
    private h_2() {
    }

    public static final class b {
        /** Runs on the main thread. */
        public static final Executor a_4 = new Executor() {
            @Override
            public void execute(Runnable command) {
                new Handler(Looper.getMainLooper()).post(command);
            }
        };

        private b() {
        }
    }
}
