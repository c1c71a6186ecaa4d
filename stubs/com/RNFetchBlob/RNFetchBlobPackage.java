// Stand-in for react-native-fetch-blob's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

public class RNFetchBlobPackage implements ReactPackage {
}
