package com.tencent.wegame.framework.common.event

/** An event posted on the app's bus that carries its own handling: the screen that gets it calls handle(). */
abstract class FrameworkEvent {
    abstract fun handle()
}
