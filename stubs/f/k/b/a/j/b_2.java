// Stand-in for the HMS task listener holder (not served by any reachable registry), under the shrunk name
// this app calls it by: only the members this app calls.
package f.k.b.a.j;

import f.k.b.a.c;

import java.util.concurrent.Executor;

public class b_2<T> {
    final Executor executor;
    final c<T> listener;

    public b_2(Executor executor, c<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
