package com.tencent.wegame.framework.moment.text

import com.tencent.wegame.framework.moment.textaction.TouchListeners

/** The moment texts' touch listener under the name the video detail uses. */
typealias SpanTouchListener = TouchListeners
