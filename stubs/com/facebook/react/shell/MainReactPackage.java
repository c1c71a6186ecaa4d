// Stand-in for React Native's core package: its modules live in the native runtime; registers nothing.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
