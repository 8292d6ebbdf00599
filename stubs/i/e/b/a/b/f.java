package i.e.b.a.b;

import android.content.Context;

/**
 * Stand-in for the rating library's preference helper.
 */
public class f {
    public static void E(Context context, boolean agreeShowDialog) {
        context.getSharedPreferences("androidrate_pref_file", 0).edit()
                .putBoolean("androidrate_is_agree_show_dialog", agreeShowDialog).apply();
    }
}
