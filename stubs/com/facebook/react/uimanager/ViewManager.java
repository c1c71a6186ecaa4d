// Stand-in for React Native's ViewManager: views are drawn by the native runtime, absent here.
package com.facebook.react.uimanager;

/**
 * Not generic, unlike React Native's ViewManager<T, C>.
 */
public abstract class ViewManager {
}
