package i.e.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's entry point. It keeps the request configuration and reports
 * initialisation at once; it never loads an ad.
 */
public class o {
    public static q configuration;

    public static void a(Context context, i.e.b.a.a.x.c listener) {
        listener.a(new i.e.b.a.a.x.b());
    }

    public static void l(q configuration) {
        o.configuration = configuration;
    }
}
