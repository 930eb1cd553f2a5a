package com.tencent.privaza.autoplay

import com.tencent.wegame.autoplay.AutoPlayStrategy

/** A list's auto-play settings (AutoPlayStrategy), under the names the live lists create them by. */
typealias AutoPlayController = AutoPlayStrategy
typealias DefaultAutoPlayController = AutoPlayStrategy
