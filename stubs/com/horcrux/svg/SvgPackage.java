// Stand-in for react-native-svg's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package com.horcrux.svg;

import com.facebook.react.ReactPackage;

public class SvgPackage implements ReactPackage {
}
