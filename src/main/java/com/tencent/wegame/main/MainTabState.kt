package com.tencent.wegame.main

/** Made with each main screen. */
class MainTabState
