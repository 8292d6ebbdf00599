// Stand-in for the GPU image library's task that sets a filter on the renderer.
package j.a.a.a.a;

public class c implements Runnable {
    private final b renderer;
    private final d filter;

    public c(b renderer, d filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter;
    }
}
