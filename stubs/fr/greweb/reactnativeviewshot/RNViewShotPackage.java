// Stand-in for react-native-view-shot's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package fr.greweb.reactnativeviewshot;

import com.facebook.react.ReactPackage;

public class RNViewShotPackage implements ReactPackage {
}
