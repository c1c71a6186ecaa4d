// Stand-in for react-native-webview's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package com.reactnativecommunity.webview;

import com.facebook.react.ReactPackage;

public class RNCWebViewPackage implements ReactPackage {
}
