package com.tencent.wglogin.connect;

/** What the channel's native side asks for the sign-in license when it opens. */
public interface LicenseProvider {
}
