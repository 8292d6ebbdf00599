/*
 * Keeps the application context in a static field. It then passes three device id strings, inside
 * a q built with two -1 values and two nulls, to o.l, and calls o.a with a shared no-op callback.
 */
package com.ralsaza.frame;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.editor.NoopCallback;

import i.e.b.a.a.o;
import i.e.b.a.a.q;

import java.util.ArrayList;

public class MainApplication extends Application  {
    public static Context context;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ArrayList<String> testDeviceId = new ArrayList<>();
        testDeviceId.add("TEST_DEVICE_ID_PLACEHOLDER_1");
        testDeviceId.add("TEST_DEVICE_ID_PLACEHOLDER_2");
        testDeviceId.add("TEST_DEVICE_ID_PLACEHOLDER_3");
        ArrayList<String> testDeviceIdsList = new ArrayList<String>();
        testDeviceIdsList.clear();
        testDeviceIdsList.addAll(testDeviceId);
        q configuration = new q(-1, -1, null, testDeviceIdsList, null);
        o.l(configuration);
        o.a(this, NoopCallback.INSTANCE);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // during startup.
        MultiDex.install(this);
    }
}
