// Stand-in for React Native's DeviceEventManagerModule: its emitter is how native code sends events to JS.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    /**
     * Unlike React Native's, this emitter does not extend JavaScriptModule.
     */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
