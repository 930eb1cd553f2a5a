/*
 * Stand-in for React Native's ReactApplication (the React Native engine can't be had): an
 * Application that gives its React Native host.
 */
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
