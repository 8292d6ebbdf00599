package app.effects.crash;

import android.content.Context;
import android.util.Log;

/** Logs an uncaught throwable, then hands it to the handler that was default before this one. */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", context.getClass().getSimpleName() + " crashed", throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
