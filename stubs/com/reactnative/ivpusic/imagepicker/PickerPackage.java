// Stand-in for react-native-image-crop-picker's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package com.reactnative.ivpusic.imagepicker;

import com.facebook.react.ReactPackage;

public class PickerPackage implements ReactPackage {
}
