// Stand-in for realm's package: its work lives in the React Native runtime, absent on the JVM; registers nothing.
package io.realm.react;

import com.facebook.react.ReactPackage;

public class RealmReactPackage implements ReactPackage {
}
