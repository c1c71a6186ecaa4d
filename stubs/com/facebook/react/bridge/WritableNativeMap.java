// Stand-in for React Native's WritableNativeMap, backed by a plain map that can be read back.
package com.facebook.react.bridge;

import java.util.HashMap;

public class WritableNativeMap implements WritableMap {

    /**
     * Values live in a Java map here, not native memory as in React Native.
     */
    private final HashMap<String, Object> mValues = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mValues);
    }
}
