package com.tencent.wegame.core

/** App-wide feature settings read at start. */
class AppSettings {
    /** Performance monitoring (APM) collects data only when on; off here, as its SDK is a stand-in. */
    @JvmField
    var apmEnabled = false
}
