/*
 * Supplies the React host with this app's three native modules and no view managers. Each call
 * builds new module instances, all sharing the given context.
 */
package com.norraren.peababy;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.norraren.peababy.alipay.AlipayManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the app's own native modules with the React host.
 */
public class NativeManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // JS finds each module by its getName(), so each class needs its own name.
        return Arrays.<NativeModule>asList(
                new CommonNativeManager(reactContext),
                new WechatManager(reactContext),
                new AlipayManager(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views, so this package gives JS no native UI components.
        return Collections.emptyList();
    }
}
