// Stand-in for the HMS task completion listener (not served by any reachable registry), under the shrunk
// name this app calls it by: only the members this app calls.
package f.k.b.a;

public interface c<T> {
    void a(f_2<T> task);
}
