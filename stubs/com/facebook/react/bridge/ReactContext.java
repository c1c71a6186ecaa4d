// Stand-in for React Native's ReactContext: holds the native modules by JS name, hands activity
// results to listeners, and records every event sent to JS (name and data) in order, as no JS runs
// here to receive them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final Map<String, NativeModule> mNativeModules = new HashMap<>();
    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private final List<Pair<String, Object>> mEmittedEvents = new CopyOnWriteArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return mNativeModules.get(moduleName);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = new DeviceEventManagerModule.RCTDeviceEventEmitter() {
            @Override
            public void emit(String eventName, Object data) {
                mEmittedEvents.add(new Pair<>(eventName, data));
            }
        };
        // Only RCTDeviceEventEmitter works here; other interfaces throw ClassCastException, where
        // React Native returns a proxy to JS.
        return jsInterface.cast(emitter);
    }

    /** The events sent to JS so far, in order: (event name, data). */
    public List<Pair<String, Object>> getEmittedEvents() {
        return new ArrayList<>(mEmittedEvents);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
