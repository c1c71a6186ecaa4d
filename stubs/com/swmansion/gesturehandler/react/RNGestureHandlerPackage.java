// Stand-in for react-native-gesture-handler's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
