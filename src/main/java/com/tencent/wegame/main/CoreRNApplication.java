/*
 * Adds ReactApplication support to the core application by asking the optional RN framework
 * service for its host. If that service is not registered, getReactNativeHost returns null.
 */
package com.tencent.wegame.main;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.tencent.wegame.rn.api.FrameworkRNProtocol;

import app.service.ServiceManager;

public class CoreRNApplication extends CoreApplication implements ReactApplication {

    @Override
    public ReactNativeHost getReactNativeHost() {
        ReactNativeHost mReactNativeHost = null;
        FrameworkRNProtocol rnComponent =
                ServiceManager.getService(FrameworkRNProtocol.class);
        if (rnComponent != null) {
            mReactNativeHost = (ReactNativeHost) rnComponent.getReactContext();
        }

        return mReactNativeHost;
    }
}
