// Stand-in for SoLoader: React Native's native libraries are absent on the JVM, so nothing is loaded.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
