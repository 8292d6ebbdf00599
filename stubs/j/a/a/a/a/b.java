// Stand-in for the GPU image library's renderer: runs queued work at once and holds the filter in use.
package j.a.a.a.a;

public class b {
    public d filter;

    public void d(Runnable runnable) {
        runnable.run();
    }
}
