package com.tencent.wegame.event

import org.greenrobot.eventbus.EventBus

/** The app's event bus for page events (photo picking and the like): the process-wide EventBus. */
object EventBusHelper {
    @JvmStatic
    fun getDefault(): EventBus = EventBus.getDefault()
}
