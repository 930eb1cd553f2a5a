/*
 * Stand-in for React Native's ReactNativeHost (the React Native engine can't be had): the holder
 * of an app's React Native instance; this one holds none.
 */
package com.facebook.react;

public abstract class ReactNativeHost {
}
