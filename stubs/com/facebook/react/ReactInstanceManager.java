// Stand-in for React Native's ReactInstanceManager: one ReactApplicationContext holding the native
// modules of every package, keyed by their JS names. No JS runs here.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.List;

public class ReactInstanceManager {

    private final ReactApplicationContext mReactContext;

    ReactInstanceManager(Context context, List<ReactPackage> packages) {
        mReactContext = new ReactApplicationContext(context);
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                mReactContext.addNativeModule(module);
            }
        }
    }

    void startReactApplication(String moduleName) {
        Log.i("ReactNative", "Running application " + moduleName);
    }

    /**
     * Never null in this stub, because the constructor builds the context. React Native builds it
     * in the background and returns null until it is ready.
     */
    public ReactContext getCurrentReactContext() {
        return mReactContext;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mReactContext.onActivityResult(activity, requestCode, resultCode, data);
    }
}
