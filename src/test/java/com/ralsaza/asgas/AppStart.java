/*
 * Runs the real start-up path under Robolectric and prints an outline of the first screen the user
 * would see, so it can be checked without a device. start() sets the storage address, builds
 * SplashActivity, reads the intent the splash fired and builds the activity it names from that
 * same intent. print then walks the shown window's view tree depth first, one indent level per
 * nesting depth.
 */
package com.ralsaza.asgas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.effects.AppConfig;
import app.storage.StorageServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -B test -Dtest=AppStart): starts the storage stand-in and points
 * AppConfig.storageServer at it, launches SplashActivity in Robolectric, follows it to the screen it
 * opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Set before any activity is built, so code that reads AppConfig.storageServer during
        // start-up sees this address.
        AppConfig.storageServer = new StorageServer(new File("stubs/storage")).address();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The screen class is looked up by name from the intent's component, and asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the splash's intent gives the new screen the same extras and flags it would get
        // at runtime.
        Activity shown = Robolectric.buildActivity(screen, next).setup().visible().get();
        System.out.println("SplashActivity opened " + screen.getName()
                + " (justLaunched=" + SplashActivity.Companion.getJustLaunched() + ")");
        print(shown.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped along with all of its children, so hidden parts of
        // the layout never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry 0x7f in the top byte. For example, 0x7f0a0012 >>> 24 == 0x7f gets
        // a name, while framework ids (0x01...) and NO_ID (-1, which is not > 0) get none.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Plain containers with no id, text or click handler print nothing, but their children are
        // still visited.
        if (!id.isEmpty() || !text.isEmpty() || view.isClickable()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text + (view.isClickable() ? " [control]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
