// Stand-in for the HMS task type (not served by any reachable registry), under the shrunk name this app
// calls it by: only the members this app calls.
package f.k.b.a;

public abstract class f_2<T> {
    /** True when the task succeeded. */
    public abstract boolean c();

    /** The failure, or null. */
    public abstract Exception a();
}
