// Stand-in for the HMS task implementation (not served by any reachable registry), under the shrunk name
// this app calls it by: only the members this app calls.
package f.k.b.a.j;

import f.k.b.a.f_2;

public class e<T> extends f_2<T> {
    private final Exception exception;

    /** A completed task: succeeded when exception is null, failed with it otherwise. */
    public e(Exception exception) {
        this.exception = exception;
    }

    @Override
    public boolean c() {
        return exception == null;
    }

    @Override
    public Exception a() {
        return exception;
    }

    /** Hands this task to the listener on the listener's executor. */
    public void d(final b_2<T> holder) {
        holder.executor.execute(new Runnable() {
            @Override
            public void run() {
                holder.listener.a(e.this);
            }
        });
    }
}
