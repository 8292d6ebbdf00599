package i.i.a.a;

import android.content.Context;

/**
 * Stand-in for the rating library's rater: the single instance and the context it works in.
 */
public class b {
    public static b b;
    public final Context a;

    public b(Context context) {
        this.a = context;
    }
}
