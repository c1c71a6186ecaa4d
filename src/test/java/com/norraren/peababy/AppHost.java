package com.norraren.peababy;

import android.os.Looper;
import android.util.Pair;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone and the JS side around the app: starts MainActivity as Android does, takes native
 * modules from the React host by their JS names and reads the events sent to JS.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected static MainActivity startMainActivity() {
        // setup() runs create, start and resume, so the React host is built and the app started on
        // return.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static ReactContext reactContext() {
        // The host builds its instance manager on first call, so this works even before
        // MainActivity starts.
        return ((ReactApplication) MainApplication.sharedInstance).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T module(String jsName) {
        // An unknown name gives null; a wrong target type fails with ClassCastException at the
        // caller.
        return (T) reactContext().getNativeModule(jsName);
    }

    protected static List<Pair<String, Object>> events() {
        // A copy, so later events do not change a list already taken.
        return reactContext().getEmittedEvents();
    }

    protected static Map<String, Object> data(Pair<String, Object> event) {
        return ((WritableNativeMap) event.second).toHashMap();
    }

    /** Runs the main looper until JS has got count events, sent from another thread, for up to five seconds. */
    protected static List<Pair<String, Object>> awaitEvents(int count) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds; idling runs work posted to the main thread.
        // Returns whatever arrived, possibly fewer than count.
        for (int i = 0; i < 500 && events().size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return events();
    }
}
