/*
 * Holds this package's version code and name, read from PackageManager.
 */
package i.i.a.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the rating library's app info: the installed version code and name.
 */
public class a {
    public final long a;
    public final String b;

    public a(long versionCode, String versionName) {
        this.a = versionCode;
        this.b = versionName;
    }

    public static a a(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new a(info.getLongVersionCode(), info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return new a(0L, "");
        }
    }
}
