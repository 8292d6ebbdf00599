package i.e.b.a.a;

import java.util.List;

/**
 * Stand-in for the ads SDK's request configuration: child-directed and under-age tags, maximum
 * content rating and test device ids.
 */
public class q {
    public final int a;
    public final int b;
    public final String c;
    public final List<String> d;
    public final Object e;

    public q(int a, int b, String c, List<String> d, Object e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
