package com.tencent.wglogin.sso;

/** The profile a sign-in channel knows of its user. */
public class UserProfile {
}
